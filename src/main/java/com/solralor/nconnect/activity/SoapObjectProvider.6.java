package com.solralor.nconnect.activity;

import android.content.Context;
import com.solralor.nconnect.utils.Constants;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Each static method builds one SOAP request for the operation named in its SoapObject, adds every
 * argument plus "apikey", and sends it through callWebService. Property names are sent exactly as
 * written here, including case, so "rating" and "comments" stay lowercase while most others are
 * capitalised.
 */
public class SoapObjectProvider {

    /**
     * Shared by GetServiceTicketsRaisings, SaveServiceTicket and UpdateServiceTicket. Those three
     * return this field rather than a local, so a failed call returns whatever the last successful
     * call of any of the three stored, or null if none has succeeded yet. A call on another thread
     * can also replace the value between assignment and return.
     */
    static SoapObject results;
    /**
     * Used both as the element namespace of every request and property and as the prefix of every
     * SOAP action, which is this namespace followed directly by the operation name.
     */
    static String namespace = "http://tempuri.org/";
    /**
     * Added as the last "apikey" property of every request. It is public and non-final, so
     * whatever value it holds when a method runs is what gets sent.
     */
    public static String accesToken = "YOUR_API_KEY";

    /**
     * Sends a review and rating to Save_StudentReviewsRatings. Returns the service response, or
     * null if anything in building or calling throws.
     */
    public static SoapObject SaveSchoolStoreAddresses(Context context, int organisationid, int branchid,
                                                      final String RatingGivenByName, final String Phone, final String Email, final String Comments, final int Rating) {

        SoapObject request = new SoapObject(namespace, "Save_StudentReviewsRatings");

        // A fresh PropertyInfo is created for each field because addProperty keeps the object it
        // is given. Reusing one instance would change properties that were already added.
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        // Properties are written to the request in the order they are added, so reordering these
        // blocks changes the order of the outgoing elements.
        propertyInfo.setName("BranchID");
        propertyInfo.setValue(branchid);
        // Integer.class makes the primitive int travel as an integer field rather than text.
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        // Lowercase name, unlike the capitalised fields around it. Renaming it changes the element
        // the service receives.
        propertyInfo.setName("rating");
        propertyInfo.setValue(Rating);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("Email");
        propertyInfo.setValue(Email);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("OrganisationID");
        propertyInfo.setValue(organisationid);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("RatingGivenByName");
        propertyInfo.setValue(RatingGivenByName);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("Phone");
        propertyInfo.setValue(Phone);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        // Lowercase on the wire, like "rating".
        propertyInfo.setName("comments");
        propertyInfo.setValue(Comments);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("apikey");
        propertyInfo.setValue(accesToken);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        SoapObject response;
        try {
            // The context is used only to look up the third argument; it is read again on every
            // call, not cached.
            response = callWebService(namespace + "Save_StudentReviewsRatings",
                    request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * Fetches delivery charges for the given organisation, branch and assignLevel. Returns null on
     * any failure.
     */
    public static SoapObject GetSchoolStoreDeliverySources(Context context, int organisationID, int branchID, int assignLevel) {

        SoapObject request = new SoapObject(namespace, "GET_SchoolStore_SourceWiseDeliveryCharges");

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("OrganisationID");
        propertyInfo.setValue(organisationID);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("BranchID");
        propertyInfo.setValue(branchID);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("AssignLevel");
        propertyInfo.setValue(assignLevel);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("apikey");
        propertyInfo.setValue(accesToken);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);


        SoapObject response;
        try {
            response = callWebService(namespace + "GET_SchoolStore_SourceWiseDeliveryCharges", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * Saves the address, payment and delivery choices for one order. Returns null on any failure.
     */
    public static SoapObject SaveSchoolStoreOrderAddressDetails(Context context, int studentEnrollmentID,
                                                                int SchoolStoreSaleID, int SchoolStoreStudentAddressDetailsID,
                                                                int PaymentID, int DeliverySourceID, double DeliveryCharges) {

        SoapObject request = new SoapObject(namespace, "SAVE_SchoolStoreOrderAddressDetails");

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("StudentEnrollmentID");
        propertyInfo.setValue(studentEnrollmentID);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("SchoolStoreSaleID");
        propertyInfo.setValue(SchoolStoreSaleID);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("SchoolStoreStudentAddressDetailsID");
        propertyInfo.setValue(SchoolStoreStudentAddressDetailsID);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        // The parameter is PaymentID, but the element name is SchoolStorePaymentID. The wire name
        // is what must match the operation.
        propertyInfo.setName("SchoolStorePaymentID");
        propertyInfo.setValue(PaymentID);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("DeliverySourceID");
        propertyInfo.setValue(DeliverySourceID);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("DeliveryCharges");
        // The double is sent as its Java string form, not as a numeric type. For example, 45.5
        // becomes "45.5" and 40 becomes "40.0". Values of 10,000,000 or more switch to exponent
        // form, such as "1.0E7". NaN and Infinity become "NaN" and "Infinity".
        propertyInfo.setValue(String.valueOf(DeliveryCharges));
        // Declared as String to match the converted value above. Changing one without the other
        // sends a mismatched type.
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("apikey");
        propertyInfo.setValue(accesToken);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        SoapObject response;
        try {
            response = callWebService(namespace + "SAVE_SchoolStoreOrderAddressDetails", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * Fetches the language options for a student's enrollment, class and academic year. Returns
     * null on any failure.
     */
    public static SoapObject GetSchoolStoreLanguages(Context context, int organisationId, int studentEnrollmentId,
                                                     int classId, int AcademicYearId) {

        SoapObject request = new SoapObject(namespace, "GET_Language_SchoolStore");

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("OrganisationID");
        propertyInfo.setValue(organisationId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("StudentEnrollmentID");
        propertyInfo.setValue(studentEnrollmentId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("ClassID");
        propertyInfo.setValue(classId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("AcademicYearID");
        propertyInfo.setValue(AcademicYearId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("apikey");
        propertyInfo.setValue(accesToken);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);


        SoapObject response;
        try {
            response = callWebService(namespace + "GET_Language_SchoolStore", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * Sends tabledata unchanged as one string field. Its format is whatever the caller builds;
     * nothing here checks or escapes it beyond normal XML serialization.
     */
    public static SoapObject UpdateSchoolStoreStudentLanguages(Context context, int studentEnrollmentId, int academicYearId,
                                                               String tabledata) {

        SoapObject request = new SoapObject(namespace, "Update_SchoolStoreStudentLanguages");

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("StudentEnrollmentID");
        propertyInfo.setValue(studentEnrollmentId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("AcademicYearID");
        propertyInfo.setValue(academicYearId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("tabledata");
        propertyInfo.setValue(tabledata);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("apikey");
        propertyInfo.setValue(accesToken);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);


        SoapObject response;
        try {
            response = callWebService(namespace + "Update_SchoolStoreStudentLanguages", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * Unlike most methods here, failure does not yield null. The shared results field is returned,
     * so an earlier response from a ticket call can come back after this one fails.
     */
    public static SoapObject GetServiceTicketsRaisings(Context context, int userid, int StudentEnrollmentId, int StatusType) {

        SoapObject request = new SoapObject(namespace, "Get_ServiceTicketsRaisings");

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("UserID");
        propertyInfo.setValue(userid);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("StudentEnrollmentID");
        propertyInfo.setValue(StudentEnrollmentId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("StatusType");
        propertyInfo.setValue(StatusType);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("apikey");
        propertyInfo.setValue(accesToken);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        // No local response variable is used, so a successful call also overwrites the value seen
        // by the other two ticket methods.
        try {
            results = callWebService(namespace + "Get_ServiceTicketsRaisings", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Creates a ticket through Save_ServiceTicket_New. FileName and FileBytes are passed as plain
     * strings exactly as received, and null values are added as they are. On failure it returns
     * the previous shared results, not null.
     */
    public static SoapObject SaveServiceTicket(Context context, int userID, int StudentEnrollmentID,
                                               int OrganisationID, int BranchID, int ServiceRequestID,
                                               String ServiceReqText, String Message, int NotifyUsers,
                                               String FileName, String FileBytes) {

        SoapObject request = new SoapObject(namespace, "Save_ServiceTicket_New");

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("UserID");
        propertyInfo.setValue(userID);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("StudentEnrollmentID");
        propertyInfo.setValue(StudentEnrollmentID);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("OrganisationID");
        propertyInfo.setValue(OrganisationID);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("BranchID");
        propertyInfo.setValue(BranchID);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("ServiceRequestID");
        propertyInfo.setValue(ServiceRequestID);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("ServiceReqText");
        propertyInfo.setValue(ServiceReqText);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("Message");
        propertyInfo.setValue(Message);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        // NotifyUsers is an int flag sent as an integer. Its meaning is fixed by the operation,
        // not checked here.
        propertyInfo.setName("NotifyUsers");
        propertyInfo.setValue(NotifyUsers);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("FileName");
        propertyInfo.setValue(FileName);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("FileBytes");
        propertyInfo.setValue(FileBytes);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("apikey");
        propertyInfo.setValue(accesToken);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        // Writes to the shared results field; see the note on that field.
        try {
            results = callWebService(namespace + "Save_ServiceTicket_New", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Records the outcome for one ticket. IsSatisfied is an int, not a boolean, so callers pass
     * the numeric value the operation expects. On failure it returns the previous shared results,
     * not null.
     */
    public static SoapObject UpdateServiceTicket(Context context, int userID, int ServiceRequestTicketID,
                                                 int IsSatisfied, String NotSatisfiedReason, String Remarks) {

        SoapObject request = new SoapObject(namespace, "Update_ServiceTicket");

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("UserID");
        propertyInfo.setValue(userID);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("ServiceRequestTicketID");
        propertyInfo.setValue(ServiceRequestTicketID);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("IsSatisfied");
        propertyInfo.setValue(IsSatisfied);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("NotSatisfiedReason");
        propertyInfo.setValue(NotSatisfiedReason);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("Remarks");
        propertyInfo.setValue(Remarks);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("apikey");
        propertyInfo.setValue(accesToken);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        // Writes to the shared results field; see the note on that field.
        try {
            results = callWebService(namespace + "Update_ServiceTicket", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Fetches current health details for one enrollment and year. Returns null on any failure.
     */
    public static SoapObject GetStudentHealthDetails(Context context, int studentEnrollmentId, int academicYearId, int organisationId) {

        SoapObject request = new SoapObject(namespace, "GET_StudentHealthDetails");

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("StudentEnrollmentID");
        propertyInfo.setValue(studentEnrollmentId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("AcademicYearID");
        propertyInfo.setValue(academicYearId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("OrganisationID");
        propertyInfo.setValue(organisationId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("apikey");
        propertyInfo.setValue(accesToken);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        SoapObject response;
        try {
            response = callWebService(namespace + "GET_StudentHealthDetails", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * Takes the same three identifiers as GetStudentHealthDetails but calls
     * GET_StudentHealthHistory. Returns null on any failure.
     */
    public static SoapObject GetStudentHealthHistory(Context context, int studentEnrollmentId, int academicYearId, int organisationId) {

        SoapObject request = new SoapObject(namespace, "GET_StudentHealthHistory");

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("StudentEnrollmentID");
        propertyInfo.setValue(studentEnrollmentId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("AcademicYearID");
        propertyInfo.setValue(academicYearId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("OrganisationID");
        propertyInfo.setValue(organisationId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("apikey");
        propertyInfo.setValue(accesToken);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        SoapObject response;
        try {
            response = callWebService(namespace + "GET_StudentHealthHistory", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * Only the enrollment id and apikey are sent; there is no paging or date filter. Returns null
     * on any failure.
     */
    public static SoapObject getSMSMessages(Context context, int StudentEnrollmentId) {

        SoapObject request = new SoapObject(namespace, "GET_SMSToStudent");

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("StudentEnrollmentID");
        propertyInfo.setValue(StudentEnrollmentId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("apikey");
        propertyInfo.setValue(accesToken);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        SoapObject response;
        try {
            response = callWebService(namespace + "GET_SMSToStudent",
                    request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * Lists the forms available for one enrollment within an organisation. Returns null on any
     * failure.
     */
    public static SoapObject GetStudentDynamicForms(Context context, int StudentEnrollmentId, int organisationId) {

        SoapObject request = new SoapObject(namespace, "Get_StudentDynamicForms");

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("StudentEnrollmentID");
        propertyInfo.setValue(StudentEnrollmentId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("OrganisationID");
        propertyInfo.setValue(organisationId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("apikey");
        propertyInfo.setValue(accesToken);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        SoapObject response;
        try {
            response = callWebService(namespace + "Get_StudentDynamicForms",
                    request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }


    /**
     * Fetches the columns and data of one form, identified by FormID, for one enrollment. Returns
     * null on any failure.
     */
    public static SoapObject GetDynamicFormColumnsData(Context context, int StudentEnrollmentId, int FormId) {

        SoapObject request = new SoapObject(namespace, "Get_DynamicFormColumnsData");

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("StudentEnrollmentID");
        propertyInfo.setValue(StudentEnrollmentId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("FormID");
        propertyInfo.setValue(FormId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("apikey");
        propertyInfo.setValue(accesToken);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        SoapObject response;
        try {
            response = callWebService(namespace + "Get_DynamicFormColumnsData",
                    request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * Sends values unchanged as the single "Values" string. Its structure is set by the caller and
     * the operation, not checked here. Returns null on any failure.
     */
    public static SoapObject SaveStudentDynamicFormData(Context context, int StudentEnrollmentId, int organisationId,
                                                        int academicYearId, int userId, String values) {

        SoapObject request = new SoapObject(namespace, "Save_StudentDynamicFormData");

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("StudentEnrollmentID");
        propertyInfo.setValue(StudentEnrollmentId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("OrganisationID");
        propertyInfo.setValue(organisationId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("AcademicYearID");
        propertyInfo.setValue(academicYearId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("UserID");
        propertyInfo.setValue(userId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        // Capital V on the wire, although the parameter is lowercase.
        propertyInfo.setName("Values");
        propertyInfo.setValue(values);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(namespace);
        propertyInfo.setName("apikey");
        propertyInfo.setValue(accesToken);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        SoapObject response;
        try {
            response = callWebService(namespace + "Save_StudentDynamicFormData",
                    request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }
}
