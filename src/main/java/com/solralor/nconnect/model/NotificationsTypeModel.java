/*
 * Holds notifications in three typed lists, General, Attendance and Transport, which Gson fills
 * from their JSON keys. It also implements Parcelable so an instance can be passed between Android
 * components. writeToParcel writes the three lists in a fixed order, the Parcel constructor reads
 * them back in that same order through each element type's CREATOR, and CREATOR is the entry point
 * Android uses to rebuild instances.
 */
package com.solralor.nconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class NotificationsTypeModel implements Parcelable {


        /**
         * Android looks up this public static CREATOR field by name to unparcel the class.
         * createFromParcel delegates to the Parcel constructor.
         */
        public final static Parcelable.Creator<NotificationsTypeModel> CREATOR = new Creator<NotificationsTypeModel>() {


                @SuppressWarnings({
                        "unchecked"
                })
                public NotificationsTypeModel createFromParcel(Parcel in) {
                        return new NotificationsTypeModel(in);
                }

                // Returns an array of the requested size with every slot null.
                public NotificationsTypeModel[] newArray(int size) {
                        return (new NotificationsTypeModel[size]);
                }

        }
                ;

        /**
         * Each list starts as null, and that null is written to the parcel as is.
         */
        @SerializedName("General")
        @Expose
        private ArrayList<General> general = null;
        @SerializedName("Attendance")
        @Expose
        private ArrayList<Attendance> attendance = null;
        @SerializedName("Transport")
        @Expose
        private ArrayList<Transport> transport = null;


        /**
         * Reads general, then attendance, then transport, which matches the write order in
         * writeToParcel. Swapping either order makes the lists read back wrong. A list written as
         * null comes back as null.
         */
        public NotificationsTypeModel(Parcel in) {
                this.general = in.createTypedArrayList(com.solralor.nconnect.model.General.CREATOR);
                this.attendance = in.createTypedArrayList(com.solralor.nconnect.model.Attendance.CREATOR);
                this.transport = in.createTypedArrayList(com.solralor.nconnect.model.Transport.CREATOR);
        }

        /**
         * No-argument constructor used for plain construction. It leaves all three lists null.
         */
        public NotificationsTypeModel() {
        }

        public ArrayList<General> getGeneral() {
                return general;
        }

        public void setGeneral(ArrayList<General> general) {
                this.general = general;
        }

        public ArrayList<Attendance> getAttendance() {
                return attendance;
        }

        public void setAttendance(ArrayList<Attendance> attendance) {
                this.attendance = attendance;
        }

        public ArrayList<Transport> getTransport() {
                return transport;
        }

        public void setTransport(ArrayList<Transport> transport) {
                this.transport = transport;
        }

        /**
         * Returns 0 because none of the fields carry file descriptors.
         */
        public int describeContents() {
                return 0;
        }

        /**
         * The flags argument is not passed on. Each list is written with writeTypedList, so its
         * elements' own writeToParcel runs, in the order the constructor reads them.
         */
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(general);
                dest.writeTypedList(attendance);
                dest.writeTypedList(transport);
        }
}
