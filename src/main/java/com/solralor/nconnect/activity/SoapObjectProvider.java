package com.solralor.nconnect.activity;

import android.content.Context;
import android.util.Log;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.Constants;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/*
 * Builds SOAP requests for the school web service and returns the responses.
 */
public class SoapObjectProvider {

    /**
     * Tag string built from the class name. No method shown here reads it.
     */
    static String TAG = SoapObjectProvider.class.getName();
    static String namespace = "http://tempuri.org/";
    /**
     * Shared by every method that assigns to it. callWebService clears it first, so a call that
     * throws leaves null here, and null is returned. Some methods use a local variable instead.
     */
    static SoapObject results;

    /**
     * Sent as the "apikey" property on every request built in this class. Changing it affects all
     * calls at once.
     */
    public static String accesToken = "YOUR_API_KEY";

    /**
     * Sends the installed app version and package name to the central service URL, which comes
     * from a string resource rather than from the school address. Returns the shared results
     * field, which is null if the call throws.
     */
    public static SoapObject parentVersionCheck(Context context, String user_version, String package_name) {

        String SOAP_ACTION = namespace + "Parent_login_versioncheck";
        SoapObject request = new SoapObject(namespace, "Parent_login_versioncheck");

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        PropertyInfo usecurrentversion = new PropertyInfo();
        usecurrentversion.namespace = namespace;
        usecurrentversion.setName("usercurrentversion");
        usecurrentversion.setValue(user_version);
        usecurrentversion.setType(String.class);
        request.addProperty(usecurrentversion);

        PropertyInfo packageName = new PropertyInfo();
        packageName.namespace = namespace;
        packageName.setName("packagename");
        packageName.setValue(package_name);
        packageName.setType(String.class);
        request.addProperty(packageName);

        try {
            // The endpoint comes from R.string.service_url. It is fixed at build time and is the
            // same for every school.
            results = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Checks a user name against the central service and also sends the package name, app version
     * and device type. This runs before a school-specific address is known, so it uses the
     * resource URL.
     */
    public static SoapObject ValidateUserName(Context context, String UserName, String packageName, String usercurrentversion, String deviceType) {
        String SOAP_ACTION = namespace + "CHK_UserName_NarayanaApp";
        SoapObject request = new SoapObject(namespace, "CHK_UserName_NarayanaApp");
        PropertyInfo userName = new PropertyInfo();
        userName.namespace = namespace;
        userName.setName("UserName");
        userName.setValue(UserName);
        userName.setType(String.class);
        request.addProperty(userName);

        PropertyInfo packagename = new PropertyInfo();
        packagename.namespace = namespace;
        packagename.setName("packagename");
        packagename.setValue(packageName);
        packagename.setType(String.class);
        request.addProperty(packagename);

        PropertyInfo currentVersion = new PropertyInfo();
        currentVersion.namespace = namespace;
        currentVersion.setName("usercurrentversion");
        currentVersion.setValue(usercurrentversion);
        currentVersion.setType(String.class);
        request.addProperty(currentVersion);

        PropertyInfo devicetype = new PropertyInfo();
        devicetype.namespace = namespace;
        devicetype.setName("device_type");
        devicetype.setValue(deviceType);
        devicetype.setType(String.class);
        request.addProperty(devicetype);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try {
            // If this call fails, the shared results field is left null and null is returned.
            results = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Logs a parent in against the school-specific endpoint returned by Constants.getSchoolName.
     * That endpoint has to be set up first, for example through GetWebUrlByUserName.
     */
    public static SoapObject ParentLogin(Context context, String UserName, String Password, String DeviceID, String DToken, String DeviceType, String Usercurrentversion, String Packagename, int Organisation) {
        String SOAP_ACTION = namespace + "CHK_Parentlogin_Latest";
        SoapObject request = new SoapObject(namespace, "CHK_Parentlogin_Latest");
        PropertyInfo username = new PropertyInfo();
        username.namespace = namespace;
        username.setName("username");
        username.setValue(UserName);
        username.setType(String.class);
        request.addProperty(username);

        PropertyInfo password = new PropertyInfo();
        password.namespace = namespace;
        password.setName("pwd");
        password.setValue(Password);
        password.setType(String.class);
        request.addProperty(password);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        PropertyInfo devicetype = new PropertyInfo();
        devicetype.namespace = namespace;
        devicetype.setName("device_type");
        devicetype.setValue(DeviceType);
        devicetype.setType(String.class);
        request.addProperty(devicetype);

        PropertyInfo deviceid = new PropertyInfo();
        deviceid.namespace = namespace;
        deviceid.setName("device_id");
        deviceid.setValue(DeviceID);
        deviceid.setType(String.class);
        request.addProperty(deviceid);

        PropertyInfo devicetoken = new PropertyInfo();
        devicetoken.namespace = namespace;
        devicetoken.setName("device_token");
        devicetoken.setValue(DToken);
        devicetoken.setType(String.class);
        request.addProperty(devicetoken);

        PropertyInfo usercurrentversion = new PropertyInfo();
        usercurrentversion.namespace = namespace;
        usercurrentversion.setName("usercurrentversion");
        usercurrentversion.setValue(Usercurrentversion);
        usercurrentversion.setType(String.class);
        request.addProperty(usercurrentversion);

        PropertyInfo packagename = new PropertyInfo();
        packagename.namespace = namespace;
        packagename.setName("packagename");
        packagename.setValue(Packagename);
        packagename.setType(String.class);
        request.addProperty(packagename);

        // The organisation id is an int value but is declared with type String, so it goes out as
        // that int value with a String type tag.
        PropertyInfo organisationId = new PropertyInfo();
        organisationId.namespace = namespace;
        organisationId.setName("OrganisationID");
        organisationId.setValue(Organisation);
        organisationId.setType(String.class);
        request.addProperty(organisationId);

        try {
            // The URL is per school, unlike the version and user-name checks, which use the
            // central resource URL.
            results = callWebService(SOAP_ACTION, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Looks up the web address tied to a user name through the central service. The login and data
     * calls further down send their requests to a school address from Constants.getSchoolName
     * instead of this central one.
     */
    public static SoapObject GetWebUrlByUserName(Context context, String username) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "GetWebUrlByUserName_Narayana";
        SoapObject request = new SoapObject(namespace, "GetWebUrlByUserName_Narayana");
        PropertyInfo userName = new PropertyInfo();
        userName.namespace = namespace;
        userName.setName("username");
        userName.setValue(username);
        userName.setType(String.class);
        request.addProperty(userName);
        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        try {
            results = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Fetches assignments for one enrollment between a minimum and a maximum assignment id. The
     * two bounds are longs.
     */
    public static SoapObject GetAssignmentDetails(Context context, int StudentEnrollmentID, long MinAssignmentID, long MaxAssignmentID) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "Parent_get_assignments";
        SoapObject request = new SoapObject(namespace, "Parent_get_assignments");

        PropertyInfo studentenrollment = new PropertyInfo();
        studentenrollment.namespace = namespace;
        studentenrollment.setName("StudentEnrollmentID");
        studentenrollment.setValue(StudentEnrollmentID);
        studentenrollment.setType(Integer.class);
        request.addProperty(studentenrollment);

        // The minimum and maximum ids are long values but are declared with type Integer. The
        // values are passed exactly as given.
        PropertyInfo minAssignmentID = new PropertyInfo();
        minAssignmentID.namespace = namespace;
        minAssignmentID.setName("MinAssignmentID");
        minAssignmentID.setValue(MinAssignmentID);
        minAssignmentID.setType(Integer.class);
        request.addProperty(minAssignmentID);

        PropertyInfo maxAssignmentID = new PropertyInfo();
        maxAssignmentID.namespace = namespace;
        maxAssignmentID.setName("MaxAssignmentID");
        maxAssignmentID.setValue(MaxAssignmentID);
        maxAssignmentID.setType(Integer.class);
        request.addProperty(maxAssignmentID);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try {
            results = callWebService(SOAP_ACTION, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Fetches events for one enrollment in an id range. FilterType is sent under the name
     * "IsAcademicRelated", so the parameter name and the wire name differ.
     */
    public static SoapObject GetMonthlyEventsDetails(Context context, int StudentEnrollmentID, long MinID, long MaxID, int EventTypeID, int FilterType) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "get_MonthlyEventsList";
        SoapObject request = new SoapObject(namespace, "get_MonthlyEventsList");

        PropertyInfo studentenrollment = new PropertyInfo();
        studentenrollment.namespace = namespace;
        studentenrollment.setName("StudentEnrollmentID");
        studentenrollment.setValue(StudentEnrollmentID);
        studentenrollment.setType(Integer.class);
        request.addProperty(studentenrollment);

        PropertyInfo minID = new PropertyInfo();
        minID.namespace = namespace;
        minID.setName("MinID");
        minID.setValue(MinID);
        minID.setType(Integer.class);
        request.addProperty(minID);

        PropertyInfo maxID = new PropertyInfo();
        maxID.namespace = namespace;
        maxID.setName("MaxID");
        maxID.setValue(MaxID);
        maxID.setType(Integer.class);
        request.addProperty(maxID);

        PropertyInfo eventTypeID = new PropertyInfo();
        eventTypeID.namespace = namespace;
        eventTypeID.setName("EventTypeID");
        eventTypeID.setValue(EventTypeID);
        eventTypeID.setType(Integer.class);
        request.addProperty(eventTypeID);

        // The wire name is IsAcademicRelated even though the value comes from FilterType. Keep
        // this name when renaming the parameter.
        PropertyInfo isAcademicEvents = new PropertyInfo();
        isAcademicEvents.namespace = namespace;
        isAcademicEvents.setName("IsAcademicRelated");
        isAcademicEvents.setValue(FilterType);
        isAcademicEvents.setType(Integer.class);
        request.addProperty(isAcademicEvents);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try {
            results = callWebService(SOAP_ACTION, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Fetches messages for a user id between a minimum and a maximum message id. It uses the
     * school endpoint and returns the shared results field.
     */
    public static SoapObject getParentMessages(Context context, int user_id, long minMesID, long maxMesID) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "Parent_get_messages";
        SoapObject request = new SoapObject(namespace, "Parent_get_messages");

        PropertyInfo userId = new PropertyInfo();
        userId.namespace = namespace;
        userId.setName("UserId");
        userId.setValue(user_id);
        userId.setType(Integer.class);
        request.addProperty(userId);

        PropertyInfo minMessageID = new PropertyInfo();
        minMessageID.namespace = namespace;
        minMessageID.setName("MinMessageID");
        minMessageID.setValue(minMesID);
        minMessageID.setType(Integer.class);
        request.addProperty(minMessageID);

        PropertyInfo maxMessageID = new PropertyInfo();
        maxMessageID.namespace = namespace;
        maxMessageID.setName("MaxMessageID");
        maxMessageID.setValue(maxMesID);
        maxMessageID.setType(Integer.class);
        request.addProperty(maxMessageID);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try {
            results = callWebService(SOAP_ACTION, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * This overload takes a single id and calls a different operation, get_assignmentFilesByID,
     * than the three-argument GetAssignmentDetails. Overload resolution alone picks which service
     * is hit.
     */
    public static SoapObject GetAssignmentDetails(Context context, int Id) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "get_assignmentFilesByID";
        SoapObject request = new SoapObject(namespace, "get_assignmentFilesByID");

        PropertyInfo id = new PropertyInfo();
        id.namespace = namespace;
        id.setName("Id");
        id.setValue(Id);
        id.setType(Integer.class);
        request.addProperty(id);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try {
            results = callWebService(SOAP_ACTION, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Fetches the files of one event by its id from the school endpoint.
     */
    public static SoapObject GetEventsDetails(Context context, int Id) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "get_EventFilesByID";
        SoapObject request = new SoapObject(namespace, "get_EventFilesByID");
        PropertyInfo id = new PropertyInfo();
        id.namespace = namespace;
        id.setName("Id");
        id.setValue(Id);
        id.setType(Integer.class);
        request.addProperty(id);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try {
            results = callWebService(SOAP_ACTION, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends the current, new and confirmation passwords as separate fields. No comparison of the
     * new and confirmed values happens here.
     */
    public static SoapObject GetChangePassword(Context context, String UserName, String Password, String NewPassword, String ConfirmPassword) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "ChangepasswordRequest";
        SoapObject request = new SoapObject(namespace, "ChangepasswordRequest");
        PropertyInfo username = new PropertyInfo();
        username.namespace = namespace;
        username.setName("username");
        username.setValue(UserName);
        username.setType(String.class);
        request.addProperty(username);

        PropertyInfo currentPassword = new PropertyInfo();
        currentPassword.namespace = namespace;
        currentPassword.setName("CurrentPassword");
        currentPassword.setValue(Password);
        currentPassword.setType(String.class);
        request.addProperty(currentPassword);

        PropertyInfo newPassword = new PropertyInfo();
        newPassword.namespace = namespace;
        newPassword.setName("NewPassword");
        newPassword.setValue(NewPassword);
        newPassword.setType(String.class);
        request.addProperty(newPassword);

        PropertyInfo confirmPassword = new PropertyInfo();
        confirmPassword.namespace = namespace;
        confirmPassword.setName("ConfirmPassword");
        confirmPassword.setValue(ConfirmPassword);
        confirmPassword.setType(String.class);
        request.addProperty(confirmPassword);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        // A local variable is used here instead of the shared field, so a failed call returns null.
        SoapObject soapObject = null;
        try {
            soapObject = callWebService(SOAP_ACTION, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;
    }

    /**
     * Looks up the email tied to a mobile number and a date of birth. The date string is sent in
     * whatever format the caller supplies.
     */
    public static SoapObject CheckForgotUserCredentials(Context context, String mobile, String dateOfBirth) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "GetEmailForUserData_App";
        SoapObject request = new SoapObject(namespace, "GetEmailForUserData_App");
        PropertyInfo mobileNo = new PropertyInfo();
        mobileNo.namespace = namespace;
        mobileNo.setName("Mobile");
        mobileNo.setValue(mobile);
        mobileNo.setType(String.class);
        request.addProperty(mobileNo);

        PropertyInfo dob = new PropertyInfo();
        dob.namespace = namespace;
        dob.setName("DOB");
        dob.setValue(dateOfBirth);
        dob.setType(String.class);
        request.addProperty(dob);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        // Local result: this returns null on any exception.
        SoapObject soapObject = null;
        try {
            soapObject = callWebService(SOAP_ACTION, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;
    }

    /**
     * Asks the service to send user data to the given email for a user id.
     */
    public static SoapObject SentEmailForUserData(Context context, String email, int Userid) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "SentEmailForUserData_App";
        SoapObject request = new SoapObject(namespace, "SentEmailForUserData_App");
        PropertyInfo emailID_pi = new PropertyInfo();
        emailID_pi.namespace = namespace;
        emailID_pi.setName("Email");
        emailID_pi.setValue(email);
        emailID_pi.setType(String.class);
        request.addProperty(emailID_pi);

        PropertyInfo userID = new PropertyInfo();
        userID.namespace = namespace;
        userID.setName("Userid");
        userID.setValue(Userid);
        userID.setType(Integer.class);
        request.addProperty(userID);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SoapObject soapObject = null;
        try {
            soapObject = callWebService(SOAP_ACTION, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;
    }

    public static SoapObject GetForgotPassword(Context context, String userName, String mobileOrEmail, int rbtnType, String baseUrl) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "GetForgotUserInfo_App";
        SoapObject request = new SoapObject(namespace, "GetForgotUserInfo_App");

        PropertyInfo username = new PropertyInfo();
        username.namespace = namespace;
        // The wire name is "Usename", without the r. It must match the server field exactly.
        username.setName("Usename");
        username.setValue(userName);
        username.setType(String.class);
        request.addProperty(username);

        PropertyInfo mobileOrMail = new PropertyInfo();
        mobileOrMail.namespace = namespace;
        mobileOrMail.setName("MobileOrMail");
        mobileOrMail.setValue(mobileOrEmail);
        mobileOrMail.setType(String.class);
        request.addProperty(mobileOrMail);

        // rbtnType is an int value declared with type String.
        PropertyInfo rbntType = new PropertyInfo();
        rbntType.namespace = namespace;
        rbntType.setName("rbtntype");
        rbntType.setValue(rbtnType);
        rbntType.setType(String.class);
        request.addProperty(rbntType);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        // Local result: this returns null on failure.
        SoapObject soapObject = null;
        try {
            soapObject = callWebService(SOAP_ACTION, request, baseUrl + Constants.SCHOOL_SERVICE_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;
    }

    /**
     * Fetches day-wise attendance for one enrollment, academic year, month and year. Month and
     * year are sent exactly as the caller passes them, with no range check.
     */
    public static SoapObject GetAttendance(Context context, int StudentEnrollmentID, int AcademicYearID, int month, int year) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "GetStudentAttendance_DayStatus";
        SoapObject request = new SoapObject(namespace, "GetStudentAttendance_DayStatus");
        PropertyInfo studentEnrollmentID = new PropertyInfo();
        studentEnrollmentID.namespace = namespace;
        studentEnrollmentID.setName("StudentEnrollmentID");
        studentEnrollmentID.setValue(StudentEnrollmentID);
        studentEnrollmentID.setType(Integer.class);
        request.addProperty(studentEnrollmentID);

        PropertyInfo academicYearID = new PropertyInfo();
        academicYearID.namespace = namespace;
        academicYearID.setName("AcademicYearID");
        academicYearID.setValue(AcademicYearID);
        academicYearID.setType(Integer.class);
        request.addProperty(academicYearID);

        PropertyInfo month1 = new PropertyInfo();
        month1.namespace = namespace;
        month1.setName("month");
        month1.setValue(month);
        month1.setType(Integer.class);
        request.addProperty(month1);

        PropertyInfo year1 = new PropertyInfo();
        year1.namespace = namespace;
        year1.setName("year");
        year1.setValue(year);
        year1.setType(Integer.class);
        request.addProperty(year1);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try {
            results = callWebService(SOAP_ACTION, request, Constants.getSchoolName(context));

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike most methods, this one also shows a short toast on failure, using the given
            // Context, and then returns the shared results field.
            toastTryAgain(context);
        }
        return results;
    }

    /**
     * Fetches diary entries for a user, an academic year and a date string. The date goes out
     * exactly as it is passed in.
     */
    public static SoapObject GetDairyByDate(Context context, int userId, int academicId, String date) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "Get_StudentDairy";
        SoapObject request = new SoapObject(namespace, "Get_StudentDairy");
        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.namespace = namespace;
        propertyInfo1.setName("UserId");
        propertyInfo1.setValue(userId);
        propertyInfo1.setType(Integer.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.namespace = namespace;
        propertyInfo2.setName("AcademicYearID");
        propertyInfo2.setValue(academicId);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.namespace = namespace;
        propertyInfo3.setName("Date");
        propertyInfo3.setValue(date);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        // Local result: a failed call returns null.
        SoapObject soapObject = null;
        try {
            soapObject = callWebService(SOAP_ACTION, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;
    }

    /**
     * Updates the father's and mother's phone numbers and email addresses for one enrollment. The
     * isFather int is sent as IsFather and the user id as UserID.
     */
    public static SoapObject updateProfileData(Context context, int studentEnrollmentID, String fatherPhone, String fatherEmail, String motherPhone, String motherEmail, int isFather, int userID) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "UpdateParentdetails_App";
        SoapObject request = new SoapObject(namespace, "UpdateParentdetails_App");
        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.namespace = namespace;
        propertyInfo1.setName("StudentEnrollmentID");
        propertyInfo1.setValue(studentEnrollmentID);
        propertyInfo1.setType(Integer.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.namespace = namespace;
        propertyInfo2.setName("FatherPhone");
        propertyInfo2.setValue(fatherPhone);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.namespace = namespace;
        propertyInfo3.setName("FatherEmailID");
        propertyInfo3.setValue(fatherEmail);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.namespace = namespace;
        propertyInfo4.setName("MotherPhone");
        propertyInfo4.setValue(motherPhone);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.namespace = namespace;
        propertyInfo5.setName("MotherEmailID");
        propertyInfo5.setValue(motherEmail);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);

        PropertyInfo propertyInfo6 = new PropertyInfo();
        propertyInfo6.namespace = namespace;
        propertyInfo6.setName("IsFather");
        propertyInfo6.setValue(isFather);
        propertyInfo6.setType(Integer.class);
        request.addProperty(propertyInfo6);

        PropertyInfo propertyInfo7 = new PropertyInfo();
        propertyInfo7.namespace = namespace;
        propertyInfo7.setName("UserID");
        propertyInfo7.setValue(userID);
        propertyInfo7.setType(Integer.class);
        request.addProperty(propertyInfo7);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try {
            results = callWebService(SOAP_ACTION, request, Constants.getSchoolName(context));

        } catch (Exception e) {
            e.printStackTrace();
            // On failure a toast is shown and the shared results field, left null, is returned.
            toastTryAgain(context);
        }
        return results;
    }

    /**
     * Fetches report card terms for an enrollment, a branch and an academic year. BranchID is
     * added before AcademicYearID even though the parameter order is the other way round.
     */
    public static SoapObject GetStudentAcademicDetails(Context context, int studentEnrollmentID, int academicYearID, int branchId) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "Get_StudentCCEReportCardTerms";
        SoapObject request = new SoapObject(namespace, "Get_StudentCCEReportCardTerms");
        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.namespace = namespace;
        propertyInfo1.setName("StudentEnrollmentID");
        propertyInfo1.setValue(studentEnrollmentID);
        propertyInfo1.setType(Integer.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.namespace = namespace;
        propertyInfo2.setName("BranchID");
        propertyInfo2.setValue(branchId);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.namespace = namespace;
        propertyInfo3.setName("AcademicYearID");
        propertyInfo3.setValue(academicYearID);
        propertyInfo3.setType(Integer.class);
        request.addProperty(propertyInfo3);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try {
            results = callWebService(SOAP_ACTION, request, Constants.getSchoolName(context));

        } catch (Exception e) {
            e.printStackTrace();
            // A toast is shown on failure, as in GetAttendance. The returned value is the shared
            // field.
            toastTryAgain(context);
        }
        return results;
    }


    /**
     * Sends only the API key. Shows a short "Try again" toast on failure, posted to the main
     * thread so that it can be called from a background thread.
     */
    public static SoapObject GetAcademicYearsDetails(Context context) {

        SoapObject request = new SoapObject(namespace, "get_AcademicYears");


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);


        try {
            results = callWebService(namespace + "get_AcademicYears", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            toastTryAgain(context);
        }
        // results is a static field shared by every method; callWebService clears it first, so
        // a failed call returns null.
        return results;
    }



    /**
     * The parameters go out in the order StudentEnrollmentID, BranchSectionID, AcademicYearID,
     * AcademicPlaningTermID, then apikey. The names must match the server's element names exactly,
     * including the spelling "Planing".
     */
    public static SoapObject GetCCEEvalBestDetails(Context context, int studentEnrollmentID, int branchSectionID, int academicYearID, int academicPlaningTermID) {
        SoapObject request = new SoapObject(namespace, "GetCCEEvaluationResultsTermWise_App");
        PropertyInfo studentEnrollmentID_pi = new PropertyInfo();
        studentEnrollmentID_pi.namespace = namespace;
        studentEnrollmentID_pi.setName("StudentEnrollmentID");
        studentEnrollmentID_pi.setValue(studentEnrollmentID);
        studentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(studentEnrollmentID_pi);

        PropertyInfo branchSectionID_pi = new PropertyInfo();
        branchSectionID_pi.namespace = namespace;
        branchSectionID_pi.setName("BranchSectionID");
        branchSectionID_pi.setValue(branchSectionID);
        branchSectionID_pi.setType(Integer.class);
        request.addProperty(branchSectionID_pi);

        PropertyInfo academicYearID_pi = new PropertyInfo();
        academicYearID_pi.namespace = namespace;
        academicYearID_pi.setName("AcademicYearID");
        academicYearID_pi.setValue(academicYearID);
        academicYearID_pi.setType(Integer.class);
        request.addProperty(academicYearID_pi);

        PropertyInfo academicPlaningTermID_pi = new PropertyInfo();
        academicPlaningTermID_pi.namespace = namespace;
        academicPlaningTermID_pi.setName("AcademicPlaningTermID");
        academicPlaningTermID_pi.setValue(academicPlaningTermID);
        academicPlaningTermID_pi.setType(Integer.class);
        request.addProperty(academicPlaningTermID_pi);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);


        try {
            results = callWebService(namespace + "GetCCEEvaluationResultsTermWise_App", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            toastTryAgain(context);
        }
        return results;

    }

    /**
     * Sends StudentEnrollmentID, AcademicYearID and AcademicPlaningTermID but no section ID,
     * unlike GetCCEEvalBestDetails.
     */
    public static SoapObject GetCoscholasticDetails(Context context, int studentEnrollmentID, int academicYearID, int academicPlaningTermID) {
        SoapObject request = new SoapObject(namespace, "GetStudentCoscholasticResultsTermWise_App");
        PropertyInfo student_id = new PropertyInfo();
        student_id.namespace = namespace;
        student_id.setName("StudentEnrollmentID");
        student_id.setValue(studentEnrollmentID);
        student_id.setType(Integer.class);
        request.addProperty(student_id);

        PropertyInfo academicYearID_pi = new PropertyInfo();
        academicYearID_pi.namespace = namespace;
        academicYearID_pi.setName("AcademicYearID");
        academicYearID_pi.setValue(academicYearID);
        academicYearID_pi.setType(Integer.class);
        request.addProperty(academicYearID_pi);

        PropertyInfo academicPlaningTermID_pi = new PropertyInfo();
        academicPlaningTermID_pi.namespace = namespace;
        academicPlaningTermID_pi.setName("AcademicPlaningTermID");
        academicPlaningTermID_pi.setValue(academicPlaningTermID);
        academicPlaningTermID_pi.setType(Integer.class);
        request.addProperty(academicPlaningTermID_pi);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try {
            results = callWebService(namespace + "GetStudentCoscholasticResultsTermWise_App", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            toastTryAgain(context);
        }
        return results;
    }

    /**
     * No toast here on failure; the stack trace is printed and the shared results value, left
     * null, is returned.
     */
    public static SoapObject GetStudentTransportInfo_App(Context context, int studentEnrollmentID, int classID) {
        SoapObject request = new SoapObject(namespace, "GetStudentTransportInfo_App");

        PropertyInfo studentEnrollmentID_pi = new PropertyInfo();
        studentEnrollmentID_pi.namespace = namespace;
        studentEnrollmentID_pi.setName("StudentEnrollmentID");
        studentEnrollmentID_pi.setValue(studentEnrollmentID);
        studentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(studentEnrollmentID_pi);

        PropertyInfo classID_pi = new PropertyInfo();
        classID_pi.namespace = namespace;
        classID_pi.setName("ClassID");
        classID_pi.setValue(classID);
        classID_pi.setType(Integer.class);
        request.addProperty(classID_pi);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);



        try {
            results = callWebService(namespace + "GetStudentTransportInfo_App", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }



    /**
     * The capitalised parameter names are plain ints and are sent under the same names.
     */
    public static SoapObject GetFeePaidDetails(Context context, int StudentEnrollmentID, int AcademicYearID, int ClassID, int BranchID) {
        SoapObject request = new SoapObject(namespace, "GetStudentFeeTransactions_App");

        PropertyInfo studentEnrollmentID_pi = new PropertyInfo();
        studentEnrollmentID_pi.namespace = namespace;
        studentEnrollmentID_pi.setName("StudentEnrollmentID");
        studentEnrollmentID_pi.setValue(StudentEnrollmentID);
        studentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(studentEnrollmentID_pi);

        PropertyInfo academicYearID_pi = new PropertyInfo();
        academicYearID_pi.namespace = namespace;
        academicYearID_pi.setName("AcademicYearID");
        academicYearID_pi.setValue(AcademicYearID);
        academicYearID_pi.setType(Integer.class);
        request.addProperty(academicYearID_pi);

        PropertyInfo classID_pi = new PropertyInfo();
        classID_pi.namespace = namespace;
        classID_pi.setName("ClassID");
        classID_pi.setValue(ClassID);
        classID_pi.setType(Integer.class);
        request.addProperty(classID_pi);

        PropertyInfo branchID_pi = new PropertyInfo();
        branchID_pi.namespace = namespace;
        branchID_pi.setName("BranchID");
        branchID_pi.setValue(BranchID);
        branchID_pi.setType(Integer.class);
        request.addProperty(branchID_pi);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);


        try {
            results = callWebService(namespace + "GetStudentFeeTransactions_App", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            toastTryAgain(context);
        }
        return results;
    }



    /**
     * On failure there is no toast and the shared results value, left null, is returned.
     */
    public static SoapObject EventCalender(Context context, int OrganisationID, int StudentEnrollmentID, int AcademicYearID) {
        SoapObject request = new SoapObject(namespace, "Get_EventsList");

        PropertyInfo organisationID_pi = new PropertyInfo();
        organisationID_pi.namespace = namespace;
        organisationID_pi.setName("OrganisationID");
        organisationID_pi.setValue(OrganisationID);
        organisationID_pi.setType(Integer.class);
        request.addProperty(organisationID_pi);

        PropertyInfo studentEnrollmentID_pi = new PropertyInfo();
        studentEnrollmentID_pi.namespace = namespace;
        studentEnrollmentID_pi.setName("StudentEnrollmentID");
        studentEnrollmentID_pi.setValue(StudentEnrollmentID);
        studentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(studentEnrollmentID_pi);

        PropertyInfo academicYearID_pi = new PropertyInfo();
        academicYearID_pi.namespace = namespace;
        academicYearID_pi.setName("AcademicYearID");
        academicYearID_pi.setValue(AcademicYearID);
        academicYearID_pi.setType(Integer.class);
        request.addProperty(academicYearID_pi);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);


        try {
            results = callWebService(namespace + "Get_EventsList", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * The operation name ends in "_New"; the SOAPAction string below must use the same name.
     */
    public static SoapObject Timetable(Context context, int StudentEnrollmentID, int AcademicYearID) {
        SoapObject request = new SoapObject(namespace, "Get_StudentTimeTable_New");

        PropertyInfo studentEnrollmentID_pi = new PropertyInfo();
        studentEnrollmentID_pi.namespace = namespace;
        studentEnrollmentID_pi.setName("StudentEnrollmentID");
        studentEnrollmentID_pi.setValue(StudentEnrollmentID);
        studentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(studentEnrollmentID_pi);

        PropertyInfo academicYearID_pi = new PropertyInfo();
        academicYearID_pi.namespace = namespace;
        academicYearID_pi.setName("AcademicYearID");
        academicYearID_pi.setValue(AcademicYearID);
        academicYearID_pi.setType(Integer.class);
        request.addProperty(academicYearID_pi);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);


        try {
            results = callWebService(namespace + "Get_StudentTimeTable_New", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends the year first, then the organisation and branch.
     */
    public static SoapObject AcademicMonths(Context context, int AcademicYearID, int OrganisationID, int BranchID) {
        SoapObject request = new SoapObject(namespace, "get_AcademicMonths");

        PropertyInfo academicYearID_pi = new PropertyInfo();
        academicYearID_pi.namespace = namespace;
        academicYearID_pi.setName("AcademicYearID");
        academicYearID_pi.setValue(AcademicYearID);
        academicYearID_pi.setType(Integer.class);
        request.addProperty(academicYearID_pi);

        PropertyInfo organisationID_pi = new PropertyInfo();
        organisationID_pi.namespace = namespace;
        organisationID_pi.setName("OrganisationID");
        organisationID_pi.setValue(OrganisationID);
        organisationID_pi.setType(Integer.class);
        request.addProperty(organisationID_pi);

        PropertyInfo branchID_pi = new PropertyInfo();
        branchID_pi.namespace = namespace;
        branchID_pi.setName("BranchID");
        branchID_pi.setValue(BranchID);
        branchID_pi.setType(Integer.class);
        request.addProperty(branchID_pi);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);


        try {
            results = callWebService(namespace + "get_AcademicMonths", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

////.............................................payonline...................................................................

    public static SoapObject GetFeeTypeWiseFeeDetails(Context context, int studentEnrollmentID, int academicYearID, int classID, int branchSectionID) {
        // The whole request build sits inside the try, so an exception from building a
        // PropertyInfo is also turned into a null return instead of reaching the caller.
        SoapObject request = null;
        SoapObject response = null;
        try {
            request = new SoapObject(namespace, "GetStudentFeeDetailsForPayOnline_App");
            PropertyInfo studentEnrollmentID_pi = new PropertyInfo();
            studentEnrollmentID_pi.namespace = namespace;
            studentEnrollmentID_pi.setName("StudentEnrollmentID");
            studentEnrollmentID_pi.setValue(studentEnrollmentID);
            studentEnrollmentID_pi.setType(Integer.class);
            request.addProperty(studentEnrollmentID_pi);

            PropertyInfo academicYearID_pi = new PropertyInfo();
            academicYearID_pi.namespace = namespace;
            academicYearID_pi.setName("AcademicYearID");
            academicYearID_pi.setValue(academicYearID);
            academicYearID_pi.setType(Integer.class);
            request.addProperty(academicYearID_pi);

            PropertyInfo classID_pi = new PropertyInfo();
            classID_pi.namespace = namespace;
            classID_pi.setName("ClassID");
            classID_pi.setValue(classID);
            classID_pi.setType(Integer.class);
            request.addProperty(classID_pi);

            PropertyInfo branchSectionID_pi = new PropertyInfo();
            branchSectionID_pi.namespace = namespace;
            branchSectionID_pi.setName("BranchSectionID");
            branchSectionID_pi.setValue(branchSectionID);
            branchSectionID_pi.setType(Integer.class);
            request.addProperty(branchSectionID_pi);

            PropertyInfo apikey = new PropertyInfo();
            apikey.namespace = namespace;
            apikey.setName("apikey");
            apikey.setValue(accesToken);
            apikey.setType(String.class);
            request.addProperty(apikey);
            response = callWebService(namespace + "GetStudentFeeDetailsForPayOnline_App", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            // This one uses a local response, so any failure while building or sending the
            // request returns null.
            response = null;
        }

        return response;
    }

    /**
     * The parameter BranchsectionID is sent under the element name "BranchSectionID" with a
     * capital S; the element name, not the Java name, is what the server sees.
     */
    public static SoapObject GetInstallmentWiseFeeDetails(Context context, int StudentEnrollmentID, int AcademicYearID, int OrganisationID, int BranchsectionID) {
        SoapObject request = null;
        SoapObject response = null;

        try {
            request = new SoapObject(namespace, "FeeDetails_InstallmentWise_App");
            PropertyInfo studentEnrollmentID_pi = new PropertyInfo();
            studentEnrollmentID_pi.namespace = namespace;
            studentEnrollmentID_pi.setName("StudentEnrollmentID");
            studentEnrollmentID_pi.setValue(StudentEnrollmentID);
            studentEnrollmentID_pi.setType(Integer.class);
            request.addProperty(studentEnrollmentID_pi);

            PropertyInfo academicYearID_pi = new PropertyInfo();
            academicYearID_pi.namespace = namespace;
            academicYearID_pi.setName("AcademicYearID");
            academicYearID_pi.setValue(AcademicYearID);
            academicYearID_pi.setType(Integer.class);
            request.addProperty(academicYearID_pi);

            PropertyInfo organisationID_pi = new PropertyInfo();
            organisationID_pi.namespace = namespace;
            organisationID_pi.setName("OrganisationID");
            organisationID_pi.setValue(OrganisationID);
            organisationID_pi.setType(Integer.class);
            request.addProperty(organisationID_pi);

            PropertyInfo branchSectionID_pi = new PropertyInfo();
            branchSectionID_pi.namespace = namespace;
            branchSectionID_pi.setName("BranchSectionID");
            branchSectionID_pi.setValue(BranchsectionID);
            branchSectionID_pi.setType(Integer.class);
            request.addProperty(branchSectionID_pi);

            PropertyInfo apikey = new PropertyInfo();
            apikey.namespace = namespace;
            apikey.setName("apikey");
            apikey.setValue(accesToken);
            apikey.setType(String.class);
            request.addProperty(apikey);


            response = callWebService(namespace + "FeeDetails_InstallmentWise_App", request, Constants.getSchoolName(context));
        } catch (Exception e) {

            e.printStackTrace();
            response = null;

        }

        return response;
    }

    /**
     * This has the same parameters and null-on-failure behaviour as GetInstallmentWiseFeeDetails;
     * only the operation name differs.
     */
    public static SoapObject GetDueMonthWiseFeeDetails(Context context, int StudentEnrollmentID, int AcademicYearID, int OrganisationID, int BranchsectionID) {
        SoapObject request = null;
        SoapObject response = null;
        try {
            request = new SoapObject(namespace, "FeeDetails_MonthWise_App");

            PropertyInfo studentEnrollmentID_pi = new PropertyInfo();
            studentEnrollmentID_pi.namespace = namespace;
            studentEnrollmentID_pi.setName("StudentEnrollmentID");
            studentEnrollmentID_pi.setValue(StudentEnrollmentID);
            studentEnrollmentID_pi.setType(Integer.class);
            request.addProperty(studentEnrollmentID_pi);

            PropertyInfo academicYearID_pi = new PropertyInfo();
            academicYearID_pi.namespace = namespace;
            academicYearID_pi.setName("AcademicYearID");
            academicYearID_pi.setValue(AcademicYearID);
            academicYearID_pi.setType(Integer.class);
            request.addProperty(academicYearID_pi);

            PropertyInfo organisationID_pi = new PropertyInfo();
            organisationID_pi.namespace = namespace;
            organisationID_pi.setName("OrganisationID");
            organisationID_pi.setValue(OrganisationID);
            organisationID_pi.setType(Integer.class);
            request.addProperty(organisationID_pi);

            PropertyInfo branchSectionID_pi = new PropertyInfo();
            branchSectionID_pi.namespace = namespace;
            branchSectionID_pi.setName("BranchSectionID");
            branchSectionID_pi.setValue(BranchsectionID);
            branchSectionID_pi.setType(Integer.class);
            request.addProperty(branchSectionID_pi);

            PropertyInfo apikey = new PropertyInfo();
            apikey.namespace = namespace;
            apikey.setName("apikey");
            apikey.setValue(accesToken);
            apikey.setType(String.class);
            request.addProperty(apikey);



            response = callWebService(namespace + "FeeDetails_MonthWise_App", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * FeeAccountID goes fourth, just before the API key.
     */
    public static SoapObject GetStudentFeeDueDetailsFeeAccountWise(Context context, int StudentEnrollmentID, int AcademicYearID, int ClassID, int FeeAccountID) {
        SoapObject request = null;
        SoapObject response = null;
        try {
            request = new SoapObject(namespace, "Get_StudentFee_FeeAccountwise_New");

            PropertyInfo studentEnrollmentID_pi = new PropertyInfo();
            studentEnrollmentID_pi.namespace = namespace;
            studentEnrollmentID_pi.setName("StudentEnrollmentID");
            studentEnrollmentID_pi.setValue(StudentEnrollmentID);
            studentEnrollmentID_pi.setType(Integer.class);
            request.addProperty(studentEnrollmentID_pi);

            PropertyInfo academicYearID_pi = new PropertyInfo();
            academicYearID_pi.namespace = namespace;
            academicYearID_pi.setName("AcademicYearID");
            academicYearID_pi.setValue(AcademicYearID);
            academicYearID_pi.setType(Integer.class);
            request.addProperty(academicYearID_pi);

            PropertyInfo classID_pi = new PropertyInfo();
            classID_pi.namespace = namespace;
            classID_pi.setName("ClassID");
            classID_pi.setValue(ClassID);
            classID_pi.setType(Integer.class);
            request.addProperty(classID_pi);

            PropertyInfo feeAccountID_pi = new PropertyInfo();
            feeAccountID_pi.namespace = namespace;
            feeAccountID_pi.setName("FeeAccountID");
            feeAccountID_pi.setValue(FeeAccountID);
            feeAccountID_pi.setType(Integer.class);
            request.addProperty(feeAccountID_pi);

            PropertyInfo apikey = new PropertyInfo();
            apikey.namespace = namespace;
            apikey.setName("apikey");
            apikey.setValue(accesToken);
            apikey.setType(String.class);
            request.addProperty(apikey);



            response = callWebService(namespace + "Get_StudentFee_FeeAccountwise_New", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }


    /**
     * Sends OrganisationID, AcademicYearID and BranchID, and returns null on any exception.
     */
    public static SoapObject GetFeePayOfferDetails(Context context, int orgID, int acdyearID, int branchID) {
        SoapObject request = null;
        SoapObject response = null;
        try {
            request = new SoapObject(namespace, "Get_FeePayOfferDetails_MultipleOffers");
            PropertyInfo orgid_pi = new PropertyInfo();
            orgid_pi.namespace = namespace;
            orgid_pi.setName("OrganisationID");
            orgid_pi.setValue(orgID);
            orgid_pi.setType(Integer.class);
            request.addProperty(orgid_pi);
            PropertyInfo acdyear_pi = new PropertyInfo();

            acdyear_pi.namespace = namespace;
            acdyear_pi.setName("AcademicYearID");
            acdyear_pi.setValue(acdyearID);
            acdyear_pi.setType(Integer.class);
            request.addProperty(acdyear_pi);
            PropertyInfo branchid_pi = new PropertyInfo();

            branchid_pi.namespace = namespace;
            branchid_pi.setName("BranchID");
            branchid_pi.setValue(branchID);
            branchid_pi.setType(Integer.class);
            request.addProperty(branchid_pi);

            PropertyInfo apikey = new PropertyInfo();
            apikey.namespace = namespace;
            apikey.setName("apikey");
            apikey.setValue(accesToken);
            apikey.setType(String.class);
            request.addProperty(apikey);

            response = callWebService(namespace + "Get_FeePayOfferDetails_MultipleOffers", request, Constants.getSchoolName(context));
        } catch (Exception e) {


            e.printStackTrace();
            response = null;
        }

        return response;

    }

    /**
     * The fourth parameter goes out as "FeeTotalPaidConcessionSettingID"; its casing differs from
     * the Java parameter name.
     */
    public static SoapObject GetStudentFeeTypeOfferDetails(Context context, int stdenrollid, int academicyearID, int classID, int feetotalPaidConcessionsettingID) {
        SoapObject request = null;
        SoapObject response = null;
        try {
            request = new SoapObject(namespace, "Get_StudentFeeTypeOfferDetails");


            PropertyInfo stdEnrollmentid_pi = new PropertyInfo();
            stdEnrollmentid_pi.namespace = namespace;
            stdEnrollmentid_pi.setName("StudentEnrollmentID");
            stdEnrollmentid_pi.setValue(stdenrollid);
            stdEnrollmentid_pi.setType(Integer.class);
            request.addProperty(stdEnrollmentid_pi);

            PropertyInfo academicYearID_pi = new PropertyInfo();
            academicYearID_pi.namespace = namespace;
            academicYearID_pi.setName("AcademicYearID");
            academicYearID_pi.setValue(academicyearID);
            academicYearID_pi.setType(Integer.class);
            request.addProperty(academicYearID_pi);

            PropertyInfo classID_pi = new PropertyInfo();
            classID_pi.namespace = namespace;
            classID_pi.setName("ClassID");
            classID_pi.setValue(classID);
            classID_pi.setType(Integer.class);
            request.addProperty(classID_pi);


            PropertyInfo feetotalPaidConcession_pi = new PropertyInfo();
            feetotalPaidConcession_pi.namespace = namespace;
            feetotalPaidConcession_pi.setName("FeeTotalPaidConcessionSettingID");
            feetotalPaidConcession_pi.setValue(feetotalPaidConcessionsettingID);
            feetotalPaidConcession_pi.setType(Integer.class);
            request.addProperty(feetotalPaidConcession_pi);

            PropertyInfo apikey = new PropertyInfo();
            apikey.namespace = namespace;
            apikey.setName("apikey");
            apikey.setValue(accesToken);
            apikey.setType(String.class);
            request.addProperty(apikey);


            response = callWebService(namespace + "Get_StudentFeeTypeOfferDetails", request, Constants.getSchoolName(context));
        } catch (Exception e) {

            e.printStackTrace();
            response = null;
        }

        return response;

    }

    /**
     * This sends only the enrolment and year IDs plus the key, and returns null on failure.
     */
    public static SoapObject GetBuyBooks(Context context, int stdEnrollmentID, int academicYearID) {
        SoapObject request = null;
        SoapObject response = null;
        try {
            request = new SoapObject(namespace, "Get_BuyBooks");


            PropertyInfo stdEnrollmentid_pi = new PropertyInfo();
            stdEnrollmentid_pi.namespace = namespace;
            stdEnrollmentid_pi.setName("StudentEnrollmentID");
            stdEnrollmentid_pi.setValue(stdEnrollmentID);
            stdEnrollmentid_pi.setType(Integer.class);
            request.addProperty(stdEnrollmentid_pi);

            PropertyInfo academicYearID_pi = new PropertyInfo();
            academicYearID_pi.namespace = namespace;
            academicYearID_pi.setName("AcademicYearID");
            academicYearID_pi.setValue(academicYearID);
            academicYearID_pi.setType(Integer.class);
            request.addProperty(academicYearID_pi);

            PropertyInfo apikey = new PropertyInfo();
            apikey.namespace = namespace;
            apikey.setName("apikey");
            apikey.setValue(accesToken);
            apikey.setType(String.class);
            request.addProperty(apikey);


            response = callWebService(namespace + "Get_BuyBooks", request, Constants.getSchoolName(context));
        } catch (Exception e) {

            e.printStackTrace();
            response = null;
        }

        return response;

    }



    /**
     * Like the older methods, this writes the shared results field, which a failed call leaves
     * null.
     */
    public static SoapObject GetPaymentGateWays(Context context, int OrganisationID, int BranchID, int FeeAccountId) {
        SoapObject request = new SoapObject(namespace, "GetPaymentGateWays");

        PropertyInfo organisationID_pi = new PropertyInfo();
        organisationID_pi.namespace = namespace;
        organisationID_pi.setName("OrganisationID");
        organisationID_pi.setValue(OrganisationID);
        organisationID_pi.setType(Integer.class);
        request.addProperty(organisationID_pi);

        PropertyInfo branchID_pi = new PropertyInfo();
        branchID_pi.namespace = namespace;
        branchID_pi.setName("BranchID");
        branchID_pi.setValue(BranchID);
        branchID_pi.setType(Integer.class);
        request.addProperty(branchID_pi);

        PropertyInfo feeAccountID_pi = new PropertyInfo();
        feeAccountID_pi.namespace = namespace;
        feeAccountID_pi.setName("FeeAccountID");
        feeAccountID_pi.setValue(FeeAccountId);
        feeAccountID_pi.setType(Integer.class);
        request.addProperty(feeAccountID_pi);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);


        try {
            results = callWebService(namespace + "GetPaymentGateWays", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }
    /**
     * The request is built inside the try, as in the other pay-online methods, so any failure
     * gives a null return.
     */
    public static SoapObject GetViewTransactionsStatus(Context context, int studentEnrollmentID, int AcademicYearID) {
        SoapObject request = null;
        SoapObject response = null;
        try {
            request = new SoapObject(namespace, "GetViewTransactionsStatusForPayOnline_App");

        PropertyInfo studentEnrollmentID_pi = new PropertyInfo();
        studentEnrollmentID_pi.namespace = namespace;
        studentEnrollmentID_pi.setName("StudentEnrollmentID");
        studentEnrollmentID_pi.setValue(studentEnrollmentID);
        studentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(studentEnrollmentID_pi);

        PropertyInfo academicYearID_pi = new PropertyInfo();
        academicYearID_pi.namespace = namespace;
        academicYearID_pi.setName("AcademicYearID");
        academicYearID_pi.setValue(AcademicYearID);
        academicYearID_pi.setType(Integer.class);
        request.addProperty(academicYearID_pi);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        response = callWebService(namespace + "GetViewTransactionsStatusForPayOnline_App", request, Constants.getSchoolName(context));
        } catch (Exception e) {

            e.printStackTrace();
            response = null;
        }
        return response;
    }

    /**
     * Builds the "PayOnline_New_AllFee" request. The result goes into a local variable, so it is
     * null whenever the call throws. Amount is sent as a string, and strFeeJson goes under the
     * name "dtfeejson".
     */
    public static SoapObject getPayonlineWithStatusCheckingResult(Context ctx,int OrganisationID, int UserId, String UserName, int PaymentGatewayID, int SID, int  BranchID, int AcademicYearID, String Amount,String strFeeJson) {

        SoapObject soapObject = null;
        String SOAP_ACTION = namespace + "PayOnline_New_AllFee";
        String NAMESPACE = namespace;
        SoapObject request = new SoapObject(namespace,"PayOnline_New_AllFee");

        // ksoap2 writes properties in the order they are added, so the element order in the
        // envelope follows these blocks from top to bottom.
        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("UserName");
        pi1.setValue(UserName);
        pi1.setType(String.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = NAMESPACE;
        pi2.setName("OrganisationID");
        pi2.setValue(OrganisationID);
        pi2.setType(Integer.class);
        request.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.namespace = NAMESPACE;
        pi3.setName("UserId");
        pi3.setValue(UserId);
        pi3.setType(Integer.class);
        request.addProperty(pi3);

        PropertyInfo pi4 = new PropertyInfo();
        pi4.namespace = NAMESPACE;
        pi4.setName("PaymentGatewayID");
        pi4.setValue(PaymentGatewayID);
        pi4.setType(Integer.class);
        request.addProperty(pi4);

        PropertyInfo pi5 = new PropertyInfo();
        pi5.namespace = NAMESPACE;
        pi5.setName("SID");
        pi5.setValue(SID);
        pi5.setType(Integer.class);
        request.addProperty(pi5);

        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = NAMESPACE;
        // The wire name differs from the parameter name. The service sees "dtfeejson", not
        // "strFeeJson".
        pi6.setName("dtfeejson");
        pi6.setValue(strFeeJson);
        pi6.setType(String.class);
        request.addProperty(pi6);

        PropertyInfo pi7 = new PropertyInfo();
        pi7.namespace = NAMESPACE;
        pi7.setName("Amount");
        pi7.setValue(Amount);
        pi7.setType(String.class);
        request.addProperty(pi7);

        PropertyInfo pi11 = new PropertyInfo();
        pi11.namespace = NAMESPACE;
        pi11.setName("BranchID");
        pi11.setValue(BranchID);
        pi11.setType(Integer.class);
        request.addProperty(pi11);

        PropertyInfo pi12 = new PropertyInfo();
        pi12.namespace = NAMESPACE;
        pi12.setName("AcademicYearID");
        pi12.setValue(AcademicYearID);
        pi12.setType(Integer.class);
        request.addProperty(pi12);

        // The key is added after the operation's own parameters, as it is in every method of this
        // class.
        PropertyInfo pi13 = new PropertyInfo();
        pi13.namespace = NAMESPACE;
        pi13.setName("apikey");
        pi13.setValue(accesToken);
        pi13.setType(String.class);
        request.addProperty(pi13);
        // Any exception is printed and swallowed, leaving soapObject null.
        try{
            soapObject = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return soapObject;
    }

    /**
     * Same parameters and property order as getPayonlineWithStatusCheckingResult, but it calls
     * "PayOnline_AllFee". The result is stored in the shared static field and then returned from
     * it.
     */
    public static SoapObject getPayonlineResult(Context ctx,int OrganisationID, int UserId, String UserName, int PaymentGatewayID, int SID, int  BranchID, int AcademicYearID, String Amount,String strFeeJson) {
        String SOAP_ACTION = namespace + "PayOnline_AllFee";
        String NAMESPACE = namespace;
        SoapObject request = new SoapObject(namespace,"PayOnline_AllFee");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("UserName");
        pi1.setValue(UserName);
        pi1.setType(String.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = NAMESPACE;
        pi2.setName("OrganisationID");
        pi2.setValue(OrganisationID);
        pi2.setType(Integer.class);
        request.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.namespace = NAMESPACE;
        pi3.setName("UserId");
        pi3.setValue(UserId);
        pi3.setType(Integer.class);
        request.addProperty(pi3);

        PropertyInfo pi4 = new PropertyInfo();
        pi4.namespace = NAMESPACE;
        pi4.setName("PaymentGatewayID");
        pi4.setValue(PaymentGatewayID);
        pi4.setType(Integer.class);
        request.addProperty(pi4);

        PropertyInfo pi5 = new PropertyInfo();
        pi5.namespace = NAMESPACE;
        pi5.setName("SID");
        pi5.setValue(SID);
        pi5.setType(Integer.class);
        request.addProperty(pi5);

        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = NAMESPACE;
        pi6.setName("dtfeejson");
        pi6.setValue(strFeeJson);
        pi6.setType(String.class);
        request.addProperty(pi6);

        PropertyInfo pi7 = new PropertyInfo();
        pi7.namespace = NAMESPACE;
        pi7.setName("Amount");
        pi7.setValue(Amount);
        pi7.setType(String.class);
        request.addProperty(pi7);

        PropertyInfo pi11 = new PropertyInfo();
        pi11.namespace = NAMESPACE;
        pi11.setName("BranchID");
        pi11.setValue(BranchID);
        pi11.setType(Integer.class);
        request.addProperty(pi11);

        PropertyInfo pi12 = new PropertyInfo();
        pi12.namespace = NAMESPACE;
        pi12.setName("AcademicYearID");
        pi12.setValue(AcademicYearID);
        pi12.setType(Integer.class);
        request.addProperty(pi12);

        PropertyInfo pi13 = new PropertyInfo();
        pi13.namespace = NAMESPACE;
        pi13.setName("apikey");
        pi13.setValue(accesToken);
        pi13.setType(String.class);
        request.addProperty(pi13);
        // When the call throws, results is left null.
        try{
            results = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return results;
    }
    /**
     * Fetches the classes for payment ("Get_ClassesForMakePayment") for one enrollment and branch.
     * Returns null if the call throws.
     */
    public static  SoapObject GetAcademicYearClasses(Context ctx,int StudentEnrollmentID, int BranchID) {
        SoapObject soapObject = null;
        String SOAP_ACTION = namespace + "Get_ClassesForMakePayment";
        String NAMESPACE = namespace;
        SoapObject request = new SoapObject(namespace, "Get_ClassesForMakePayment");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("StudentEnrollmentID");
        pi1.setValue(StudentEnrollmentID);
        pi1.setType(Integer.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = NAMESPACE;
        pi2.setName("BranchID");
        pi2.setValue(BranchID);
        pi2.setType(Integer.class);
        request.addProperty(pi2);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try{
            soapObject = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return soapObject;
    }

    /**
     * Sends a fee receipt by email ("SendEmail_FeeReceipt"). FileBytes is passed through unchanged
     * as a string property, so the caller must already have encoded the file content as text. The
     * transaction id goes out under the name "MCBTransactionID".
     */
    public static  SoapObject SendReceiptEmail(Context ctx,String MCBTranId, String FileName, String FileBytes) {
        SoapObject soapObject = null;
        String SOAP_ACTION = namespace + "SendEmail_FeeReceipt";
        String NAMESPACE = namespace;
        SoapObject request = new SoapObject(namespace, "SendEmail_FeeReceipt");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("MCBTransactionID");
        pi1.setValue(MCBTranId);
        pi1.setType(String.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = NAMESPACE;
        pi2.setName("FileName");
        pi2.setValue(FileName);
        pi2.setType(String.class);
        request.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.namespace = NAMESPACE;
        pi3.setName("FileBytes");
        pi3.setValue(FileBytes);
        pi3.setType(String.class);
        request.addProperty(pi3);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        // Failures are printed only. No message is shown, and null is returned.
        try{
            soapObject = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){

            ex.printStackTrace();
        }
        return soapObject;
    }


    /**
     * Gets anecdotes for a student. The AcademicYear parameter is sent under the name
     * "AcademicYearID". The result goes through the shared static field.
     */
    public static SoapObject GetStudentAnecdotes(Context ctx, int StudentEnrollmentID, int BranchSectionID, int AcademicYear) {
        String SOAP_ACTION = namespace+"Get_StudentAnecdotes";
        String NAMESPACE = namespace;
        SoapObject request = new SoapObject(namespace,"Get_StudentAnecdotes");
        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("StudentEnrollmentID");
        pi1.setValue(StudentEnrollmentID);
        pi1.setType(Integer.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = NAMESPACE;
        pi2.setName("BranchSectionID");
        pi2.setValue(BranchSectionID);
        pi2.setType(Integer.class);
        request.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.namespace = NAMESPACE;
        pi3.setName("AcademicYearID");
        pi3.setValue(AcademicYear);
        pi3.setType(Integer.class);
        request.addProperty(pi3);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        // On failure a short "Try again" toast is shown with ctx.
        try{
            results = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
            toastTryAgain(ctx);
        }
        return results;
    }


    /**
     * Has no parameters of its own; the request carries only the apikey. The result goes through
     * the shared static field.
     */
    public static SoapObject GetServiceTicketStatus(Context ctx) {
        String SOAP_ACTION = namespace+"Get_ServiceTicketStatus";
        String NAMESPACE = namespace;
        SoapObject request = new SoapObject(namespace,"Get_ServiceTicketStatus");

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        try{
            results = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
            toastTryAgain(ctx);
        }
        return results;
    }

    /**
     * Carries only the apikey. The result goes through the shared static field.
     */
    public static SoapObject GetServiceRequestReasons(Context ctx) {
        String SOAP_ACTION = namespace+"Get_ServiceRequestReasons";
        String NAMESPACE = namespace;

        SoapObject request = new SoapObject(namespace,"Get_ServiceRequestReasons");

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        try{
            results = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
            toastTryAgain(ctx);
        }
        return results;
    }
    /**
     * Gets concern type categories for one organisation. The result goes through the shared static
     * field.
     */
    public static SoapObject GetConcernTypeCategories(Context ctx,int OrganisationID) {
        String SOAP_ACTION = namespace+"Get_ConcernTypeCategories";
        String NAMESPACE = namespace;
        SoapObject request = new SoapObject(namespace,"Get_ConcernTypeCategories");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("OrganisationID");
        pi1.setValue(OrganisationID);
        pi1.setType(Integer.class);
        request.addProperty(pi1);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        try{
            results = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
            toastTryAgain(ctx);
        }
        return results;
    }

    /**
     * The method name differs from the operation it calls, "Get_ServiceRequests_New". Keep
     * SOAP_ACTION and the SoapObject name in step if either changes.
     */
    public static SoapObject GetServiceCategories(Context ctx,int OrganisationID,int ConcernTypeCategoryID) {
        String SOAP_ACTION = namespace+"Get_ServiceRequests_New";
        String NAMESPACE = namespace;

        SoapObject request = new SoapObject(namespace,"Get_ServiceRequests_New");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("OrganisationID");
        pi1.setValue(OrganisationID);
        pi1.setType(Integer.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = NAMESPACE;
        pi2.setName("ConcernTypeCategoryID");
        pi2.setValue(ConcernTypeCategoryID);
        pi2.setType(Integer.class);
        request.addProperty(pi2);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        try{
            results = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
            toastTryAgain(ctx);
        }
        return results;
    }

    /**
     * Gets the owner of a service request within a branch. The result goes through the shared
     * static field.
     */
    public static SoapObject GetServiceRequestOwner(Context ctx,int BranchID,int ServiceRequestID) {
        String SOAP_ACTION = namespace+"Get_ServiceRequestOwner";
        String NAMESPACE = namespace;

        SoapObject request = new SoapObject(namespace,"Get_ServiceRequestOwner");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("BranchID");
        pi1.setValue(BranchID);
        pi1.setType(Integer.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = NAMESPACE;
        pi2.setName("ServiceRequestID");
        pi2.setValue(ServiceRequestID);
        pi2.setType(Integer.class);
        request.addProperty(pi2);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        try{
            results = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
            toastTryAgain(ctx);
        }
        return results;
    }


    /**
     * Gets the edit settings for one enrollment within an organisation. Returns null if the call
     * throws.
     */
    public static  SoapObject GetStudentEditSettings(Context ctx,int StudentEnrollmentID, int OrganisationID) {
        SoapObject soapObject = null;
        String SOAP_ACTION = namespace + "Get_StudentEditSettings";
        String NAMESPACE = namespace;
        SoapObject request = new SoapObject(namespace, "Get_StudentEditSettings");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("StudentEnrollmentID");
        pi1.setValue(StudentEnrollmentID);
        pi1.setType(Integer.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = NAMESPACE;
        pi2.setName("OrganisationID");
        pi2.setValue(OrganisationID);
        pi2.setType(Integer.class);
        request.addProperty(pi2);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try{
            soapObject = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return soapObject;
    }


    /**
     * Gets the master data for the student edit screen ("Get_MasterData_StudentEdit"). Returns
     * null if the call throws.
     */
    public static  SoapObject GetMasterDataStudentEdit(Context ctx,int StudentEnrollmentID, int OrganisationID) {
        SoapObject soapObject = null;
        String SOAP_ACTION = namespace + "Get_MasterData_StudentEdit";
        String NAMESPACE = namespace;
        SoapObject request = new SoapObject(namespace, "Get_MasterData_StudentEdit");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("StudentEnrollmentID");
        pi1.setValue(StudentEnrollmentID);
        pi1.setType(Integer.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = NAMESPACE;
        pi2.setName("OrganisationID");
        pi2.setValue(OrganisationID);
        pi2.setType(Integer.class);
        request.addProperty(pi2);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try{
            soapObject = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return soapObject;
    }


    /**
     * Sends six integer filters in a fixed order before the key. Returns null if the call throws.
     */
    public static  SoapObject GetInBoxMessages(Context ctx,int FromUserID, int ToUserID,int BranchID,int OrganisationID,int ClassID,int BranchSectionID) {
        SoapObject soapObject = null;
        String SOAP_ACTION = namespace + "GetInBoxMessages";
        String NAMESPACE = namespace;
        SoapObject request = new SoapObject(namespace, "GetInBoxMessages");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("FromUserID");
        pi1.setValue(FromUserID);
        pi1.setType(Integer.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = NAMESPACE;
        pi2.setName("ToUserID");
        pi2.setValue(ToUserID);
        pi2.setType(Integer.class);
        request.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.namespace = NAMESPACE;
        pi3.setName("BranchID");
        pi3.setValue(BranchID);
        pi3.setType(Integer.class);
        request.addProperty(pi3);


        PropertyInfo pi4 = new PropertyInfo();
        pi4.namespace = NAMESPACE;
        pi4.setName("OrganisationID");
        pi4.setValue(OrganisationID);
        pi4.setType(Integer.class);
        request.addProperty(pi4);


        PropertyInfo pi5 = new PropertyInfo();
        pi5.namespace = NAMESPACE;
        pi5.setName("ClassID");
        pi5.setValue(ClassID);
        pi5.setType(Integer.class);
        request.addProperty(pi5);

        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = NAMESPACE;
        pi6.setName("BranchSectionID");
        pi6.setValue(BranchSectionID);
        pi6.setType(Integer.class);
        request.addProperty(pi6);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try{
            soapObject = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return soapObject;
    }

    /**
     * The operation name is spelled "GeClassTeacherAndSubjectTeachers" in both the action and the
     * request. It must match the service exactly, so keep it as it is.
     */
    public static  SoapObject GeClassTeacherAndSubjectTeachers(Context ctx,int BranchSectionID, int AcademicYearID,int StudentUserID) {
        SoapObject soapObject = null;
        String SOAP_ACTION = namespace + "GeClassTeacherAndSubjectTeachers";
        String NAMESPACE = namespace;
        SoapObject request = new SoapObject(namespace, "GeClassTeacherAndSubjectTeachers");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("BranchSectionID");
        pi1.setValue(BranchSectionID);
        pi1.setType(Integer.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = NAMESPACE;
        pi2.setName("AcademicYearID");
        pi2.setValue(AcademicYearID);
        pi2.setType(Integer.class);
        request.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.namespace = NAMESPACE;
        pi3.setName("StudentUserID");
        pi3.setValue(StudentUserID);
        pi3.setType(Integer.class);
        request.addProperty(pi3);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try{
            soapObject = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return soapObject;
    }


    /**
     * Sends a message under "ComposeMessage". The To, Subject and Message values are Strings but
     * are declared with an Integer type on their PropertyInfo. Returns null if the call throws.
     */
    public static  SoapObject ComposeMessage(Context ctx,String To, int OrganisationID,int UserId,String Subject,String Message) {
        SoapObject soapObject = null;
        String SOAP_ACTION = namespace + "ComposeMessage";
        String NAMESPACE = namespace;
        SoapObject request = new SoapObject(namespace, "ComposeMessage");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("To");
        pi1.setValue(To);
        pi1.setType(Integer.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = NAMESPACE;
        pi2.setName("OrganisationID");
        pi2.setValue(OrganisationID);
        pi2.setType(Integer.class);
        request.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.namespace = NAMESPACE;
        pi3.setName("UserId");
        pi3.setValue(UserId);
        pi3.setType(Integer.class);
        request.addProperty(pi3);


        PropertyInfo pi4 = new PropertyInfo();
        pi4.namespace = NAMESPACE;
        pi4.setName("Subject");
        pi4.setValue(Subject);
        pi4.setType(Integer.class);
        request.addProperty(pi4);


        PropertyInfo pi5 = new PropertyInfo();
        pi5.namespace = NAMESPACE;
        pi5.setName("Message");
        pi5.setValue(Message);
        pi5.setType(Integer.class);
        request.addProperty(pi5);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try{
            soapObject = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return soapObject;
    }

    /**
     * jsondata is sent as one string property, so the caller must already have serialised it.
     * Returns null if the call throws.
     */
    public static  SoapObject UpdateStudentData(Context ctx,int StudentEnrollmentID, String jsondata) {
        SoapObject soapObject = null;
        String SOAP_ACTION = namespace + "Update_StudentData";
        String NAMESPACE = namespace;
        SoapObject request = new SoapObject(namespace, "Update_StudentData");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("StudentEnrollmentID");
        pi1.setValue(StudentEnrollmentID);
        pi1.setType(Integer.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = NAMESPACE;
        pi2.setName("jsondata");
        pi2.setValue(jsondata);
        pi2.setType(String.class);
        request.addProperty(pi2);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try{
            soapObject = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return soapObject;
    }


    /**
     * The operation name starts with uppercase "GET_", which differs from the casing of the other
     * operations in this class. Returns null if the call throws.
     */
    public static  SoapObject GetStudentOnlineExaminationsAnswers(Context ctx,int StudentEnrollmentID, int OnlineExaminationID) {
        SoapObject soapObject = null;
        String SOAP_ACTION = namespace + "GET_StudentOnlineExaminations_Answers";
        String NAMESPACE = namespace;
        SoapObject request = new SoapObject(namespace, "GET_StudentOnlineExaminations_Answers");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = NAMESPACE;
        pi1.setName("StudentEnrollmentID");
        pi1.setValue(StudentEnrollmentID);
        pi1.setType(Integer.class);
        request.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = NAMESPACE;
        pi2.setName("OnlineExaminationID");
        pi2.setValue(OnlineExaminationID);
        pi2.setType(Integer.class);
        request.addProperty(pi2);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = NAMESPACE;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try{
            soapObject = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return soapObject;
    }

    /**
     * Sends ClassID, AcademicYearID, BranchID, StudentEnrollmentID and apikey, in that order. It
     * returns the raw response, or null if callWebService throws.
     */
    public static SoapObject GetClassSubjects(Context _context, int ClassID,
                                              int AcademicYearID, int BranchID, int StudentEnrollmentID) {
        // The operation name here must match the suffix of the action passed to callWebService
        // below, or the two will name different operations.
        SoapObject request = new SoapObject(namespace, "Get_StudentClassSubjects");
        PropertyInfo ClassID_pi = new PropertyInfo();
        ClassID_pi.setNamespace(namespace);
        ClassID_pi.setName("ClassID");
        ClassID_pi.setValue(ClassID);
        ClassID_pi.setType(Integer.class);
        // ksoap2 writes properties in the order they are added. Keep this order when adding or
        // moving parameters.
        request.addProperty(ClassID_pi);

        PropertyInfo AcademicYearID_pi = new PropertyInfo();
        AcademicYearID_pi.setNamespace(namespace);
        AcademicYearID_pi.setName("AcademicYearID");
        AcademicYearID_pi.setValue(AcademicYearID);
        AcademicYearID_pi.setType(Integer.class);
        request.addProperty(AcademicYearID_pi);

        PropertyInfo BranchID_pi = new PropertyInfo();
        BranchID_pi.setNamespace(namespace);
        BranchID_pi.setName("BranchID");
        BranchID_pi.setValue(BranchID);
        BranchID_pi.setType(Integer.class);
        request.addProperty(BranchID_pi);

        PropertyInfo StudentEnrollmentID_pi = new PropertyInfo();
        StudentEnrollmentID_pi.setNamespace(namespace);
        StudentEnrollmentID_pi.setName("StudentEnrollmentID");
        StudentEnrollmentID_pi.setValue(StudentEnrollmentID);
        StudentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_pi);

        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        // The apikey is always added last, after the method's own parameters.
        request.addProperty(apikey_pi);

        SoapObject object = null;

        // Any exception from the network call or from reading the school name is printed and
        // swallowed. The method then returns null, so callers must check for null.
        try {
            // The school name read from the context is passed with every call. All helpers resolve
            // it the same way, per call, rather than caching it.
            object = callWebService(namespace + "Get_StudentClassSubjects", request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
    /**
     * Menu list request. BranchID is added before UserTypeID, which differs from the parameter
     * order of this method. The request order is what gets sent.
     */
    public static SoapObject GetMenuList(Context _context, int OrganisationID,
                                         int UserTypeID, int BranchID, int LanguageID) {

        SoapObject request = new SoapObject(namespace, "Get_MobileAppMenuList_All");

        PropertyInfo OrganisationID_pi = new PropertyInfo();
        OrganisationID_pi.setNamespace(namespace);
        OrganisationID_pi.setName("OrganisationID");
        OrganisationID_pi.setValue(OrganisationID);
        OrganisationID_pi.setType(Integer.class);
        request.addProperty(OrganisationID_pi);

        PropertyInfo BranchID_pi = new PropertyInfo();
        BranchID_pi.setNamespace(namespace);
        BranchID_pi.setName("BranchID");
        BranchID_pi.setValue(BranchID);
        BranchID_pi.setType(Integer.class);
        request.addProperty(BranchID_pi);

        PropertyInfo UserTypeID_pi = new PropertyInfo();
        UserTypeID_pi.setNamespace(namespace);
        UserTypeID_pi.setName("UserTypeID");
        UserTypeID_pi.setValue(UserTypeID);
        UserTypeID_pi.setType(Integer.class);
        request.addProperty(UserTypeID_pi);

        PropertyInfo LanguageID_pi = new PropertyInfo();
        LanguageID_pi.setNamespace(namespace);
        LanguageID_pi.setName("LanguageID");
        LanguageID_pi.setValue(LanguageID);
        LanguageID_pi.setType(Integer.class);
        request.addProperty(LanguageID_pi);

        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        SoapObject object = null;

        try {
            object = callWebService(namespace + "Get_MobileAppMenuList_All", request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
    /**
     * Sends ExaminationID, BranchSectionID, StudentEnrollmentID and Type, then apikey. It returns
     * null on failure.
     */
    public static SoapObject GetStudentMarks(Context _context, int ExaminationID,
                                             int BranchSectionID, int StudentEnrollmentID, int Type) {

        // The operation name starts with a lowercase "get", and the action string below uses the
        // same spelling. Names are matched as written, so both must change together.
        SoapObject request = new SoapObject(namespace,
                "get_StudentMarks");

        PropertyInfo ExaminationID_pi = new PropertyInfo();
        ExaminationID_pi.setNamespace(namespace);
        ExaminationID_pi.setName("ExaminationID");
        ExaminationID_pi.setValue(ExaminationID);
        ExaminationID_pi.setType(Integer.class);
        request.addProperty(ExaminationID_pi);

        PropertyInfo BranchSectionID_pi = new PropertyInfo();
        BranchSectionID_pi.setNamespace(namespace);
        BranchSectionID_pi.setName("BranchSectionID");
        BranchSectionID_pi.setValue(BranchSectionID);
        BranchSectionID_pi.setType(Integer.class);
        request.addProperty(BranchSectionID_pi);

        PropertyInfo StudentEnrollmentID_pi = new PropertyInfo();
        StudentEnrollmentID_pi.setNamespace(namespace);
        StudentEnrollmentID_pi.setName("StudentEnrollmentID");
        StudentEnrollmentID_pi.setValue(StudentEnrollmentID);
        StudentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_pi);

        PropertyInfo Type_pi = new PropertyInfo();
        Type_pi.setNamespace(namespace);
        Type_pi.setName("Type");
        Type_pi.setValue(Type);
        Type_pi.setType(Integer.class);
        request.addProperty(Type_pi);

        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        SoapObject object = null;

        try {
            object = callWebService(namespace + "get_StudentMarks", request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
    /**
     * Sends SubjectSyllabusID and StudentEnrollmentID, then apikey. It returns null on failure.
     */
    public static SoapObject GetChapterTopics(Context _context, int SubjectSyllabusID,
                                              int StudentEnrollmentID) {
        SoapObject request = new SoapObject(namespace, "Get_ChapterTopics_New");

        PropertyInfo SubjectSyllabusID_pi = new PropertyInfo();
        SubjectSyllabusID_pi.setNamespace(namespace);
        SubjectSyllabusID_pi.setName("SubjectSyllabusID");
        SubjectSyllabusID_pi.setValue(SubjectSyllabusID);
        SubjectSyllabusID_pi.setType(Integer.class);
        request.addProperty(SubjectSyllabusID_pi);

        PropertyInfo StudentEnrollmentID_pi = new PropertyInfo();
        StudentEnrollmentID_pi.setNamespace(namespace);
        StudentEnrollmentID_pi.setName("StudentEnrollmentID");
        StudentEnrollmentID_pi.setValue(StudentEnrollmentID);
        StudentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_pi);


        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        SoapObject object = null;

        try {
            object = callWebService(namespace + "Get_ChapterTopics_New", request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
    /**
     * Fetches the questions for one online examination. It returns null on failure.
     */
    public static SoapObject GetStudentOnlineExaminationsQuestions(Context _context, int UserID,
                                                                   int StudentEnrollmentID, int OnlineExaminationID) {

        SoapObject request = new SoapObject(namespace,
                "GET_StudentOnlineExaminations_Questions_New");

        PropertyInfo UserID_pi = new PropertyInfo();
        UserID_pi.setNamespace(namespace);
        UserID_pi.setName("UserID");
        UserID_pi.setValue(UserID);
        UserID_pi.setType(Integer.class);
        request.addProperty(UserID_pi);

        PropertyInfo StudentEnrollmentID_pi = new PropertyInfo();
        StudentEnrollmentID_pi.setNamespace(namespace);
        StudentEnrollmentID_pi.setName("StudentEnrollmentID");
        StudentEnrollmentID_pi.setValue(StudentEnrollmentID);
        StudentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_pi);

        PropertyInfo OnlineExaminationID_pi = new PropertyInfo();
        OnlineExaminationID_pi.setNamespace(namespace);
        OnlineExaminationID_pi.setName("OnlineExaminationID");
        OnlineExaminationID_pi.setValue(OnlineExaminationID);
        OnlineExaminationID_pi.setType(Integer.class);
        request.addProperty(OnlineExaminationID_pi);

        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        SoapObject object = null;

        try {
            object = callWebService(namespace + "GET_StudentOnlineExaminations_Questions_New",
                    request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
    /**
     * Saves answers for an online examination. answersjson is passed through as a single string
     * property without being parsed or checked here. IsFinished is sent as an int exactly as
     * given.
     */
    public static SoapObject SaveOnlineExaminationAnswers(Context _context, int UserID,
                                                          String answersjson, int OnlineExaminationID, int StudentEnrollmentID, int IsFinished) {

        SoapObject request = new SoapObject(namespace,
                "Save_OnlineExaminationAnswers_New");

        PropertyInfo UserID_pi = new PropertyInfo();
        UserID_pi.setNamespace(namespace);
        UserID_pi.setName("UserID");
        UserID_pi.setValue(UserID);
        UserID_pi.setType(Integer.class);
        request.addProperty(UserID_pi);

        // The answer payload goes into one string element. Its size and content are whatever the
        // caller built.
        PropertyInfo answersjson_pi = new PropertyInfo();
        answersjson_pi.setNamespace(namespace);
        answersjson_pi.setName("answersjson");
        answersjson_pi.setValue(answersjson);
        answersjson_pi.setType(String.class);
        request.addProperty(answersjson_pi);

        PropertyInfo OnlineExaminationID_pi = new PropertyInfo();
        OnlineExaminationID_pi.setNamespace(namespace);
        OnlineExaminationID_pi.setName("OnlineExaminationID");
        OnlineExaminationID_pi.setValue(OnlineExaminationID);
        OnlineExaminationID_pi.setType(Integer.class);
        request.addProperty(OnlineExaminationID_pi);


        PropertyInfo StudentEnrollmentID_pi = new PropertyInfo();
        StudentEnrollmentID_pi.setNamespace(namespace);
        StudentEnrollmentID_pi.setName("StudentEnrollmentID");
        StudentEnrollmentID_pi.setValue(StudentEnrollmentID);
        StudentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_pi);

        PropertyInfo IsFinished_pi = new PropertyInfo();
        IsFinished_pi.setNamespace(namespace);
        IsFinished_pi.setName("IsFinished");
        IsFinished_pi.setValue(IsFinished);
        IsFinished_pi.setType(Integer.class);
        request.addProperty(IsFinished_pi);

        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        // A null return means the call threw. In that case the app cannot tell whether the server
        // stored the answers.
        SoapObject object = null;

        try {
            object = callWebService(namespace + "Save_OnlineExaminationAnswers_New",
                    request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
    /**
     * Sends only OnlineExaminationID and apikey. It returns null on failure.
     */
    public static SoapObject GetOnlineExaminationSyllabus(Context _context, int OnlineExaminationID) {
        SoapObject request = new SoapObject(namespace, "GET_OnlineExaminationSyllabus");

        PropertyInfo OnlineExaminationID_pi = new PropertyInfo();
        OnlineExaminationID_pi.setNamespace(namespace);
        OnlineExaminationID_pi.setName("OnlineExaminationID");
        OnlineExaminationID_pi.setValue(OnlineExaminationID);
        OnlineExaminationID_pi.setType(Integer.class);
        request.addProperty(OnlineExaminationID_pi);

        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        SoapObject object = null;

        try {
            object = callWebService(namespace + "GET_OnlineExaminationSyllabus", request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }


    /**
     * Sends the single int argument and apikey to get_EventTypes. It returns null on failure.
     */
    public static SoapObject getEventTypes(Context _context, int EventTypeID) {
        SoapObject request = new SoapObject(namespace, "get_EventTypes");

        PropertyInfo eventTypId = new PropertyInfo();
        eventTypId.setNamespace(namespace);
        eventTypId.setName("OrganisationID");
        eventTypId.setValue(EventTypeID);
        eventTypId.setType(Integer.class);
        request.addProperty(eventTypId);


        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        SoapObject object = null;

        try {
            object = callWebService(namespace + "get_EventTypes", request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }



    /**
     * Library log request. SEID, YID and OID are sent as StudentEnrollmentID, AcademicYearID and
     * OrganisationID, in that order.
     */
    public static SoapObject getLibraryResult(Context _context, int SEID, int YID, int OID) {
        SoapObject request = new SoapObject(namespace, "GetBooksLog_App");

        PropertyInfo id_prop = new PropertyInfo();
        id_prop.setNamespace(namespace);
        id_prop.setName("StudentEnrollmentID");
        id_prop.setValue(SEID);
        id_prop.setType(Integer.class);
        request.addProperty(id_prop);

        PropertyInfo acid = new PropertyInfo();
        acid.setNamespace(namespace);
        acid.setName("AcademicYearID");
        acid.setValue(YID);
        acid.setType(Integer.class);
        request.addProperty(acid);

        PropertyInfo orgId = new PropertyInfo();
        orgId.setNamespace(namespace);
        orgId.setName("OrganisationID");
        orgId.setValue(OID);
        orgId.setType(Integer.class);
        request.addProperty(orgId);

        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        SoapObject object = null;

        try {
            object = callWebService(namespace + "GetBooksLog_App", request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
    /**
     * Sends SubjectGUID and StudentEnrollmentID, then apikey. It returns null on failure.
     */
    public static SoapObject GetSubjectChapters(Context _context, String SubjectGUID, int StudentEnrollmentID) {
        SoapObject request = new SoapObject(namespace, "Get_SubjectChapters_New");

        PropertyInfo SubjectGUID_pi = new PropertyInfo();
        SubjectGUID_pi.setNamespace(namespace);
        SubjectGUID_pi.setName("SubjectGUID");
        SubjectGUID_pi.setValue(SubjectGUID);
        SubjectGUID_pi.setType(Integer.class);
        request.addProperty(SubjectGUID_pi);

        PropertyInfo StudentEnrollmentID_pi = new PropertyInfo();
        StudentEnrollmentID_pi.setNamespace(namespace);
        StudentEnrollmentID_pi.setName("StudentEnrollmentID");
        StudentEnrollmentID_pi.setValue(StudentEnrollmentID);
        StudentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_pi);


        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        SoapObject object = null;

        try {
            object = callWebService(namespace + "Get_SubjectChapters_New", request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
    /**
     * Lists online examinations for one enrollment and academic year. It returns null on failure.
     */
    public static SoapObject GetStudentOnlineExaminations(Context _context, int StudentEnrollmentID, int AcademicYearID) {

        SoapObject request = new SoapObject(namespace,
                "GET_StudentOnlineExaminations");

        PropertyInfo StudentEnrollmentID_pi = new PropertyInfo();
        StudentEnrollmentID_pi.setNamespace(namespace);
        StudentEnrollmentID_pi.setName("StudentEnrollmentID");
        StudentEnrollmentID_pi.setValue(StudentEnrollmentID);
        StudentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_pi);

        PropertyInfo AcademicYearID_pi = new PropertyInfo();
        AcademicYearID_pi.setNamespace(namespace);
        AcademicYearID_pi.setName("AcademicYearID");
        AcademicYearID_pi.setValue(AcademicYearID);
        AcademicYearID_pi.setType(Integer.class);
        request.addProperty(AcademicYearID_pi);

        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        SoapObject object = null;

        try {
            object = callWebService(namespace + "GET_StudentOnlineExaminations", request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
    /**
     * Sends UserID and IsRead to UpdateMessage_App. Despite the Get prefix, the name only mirrors
     * the other helpers. It returns null on failure.
     */
    public static SoapObject GetUpdateMessage(Context _context, int UserID, int IsRead) {
        SoapObject request = new SoapObject(namespace, "UpdateMessage_App");

        PropertyInfo userID = new PropertyInfo();
        userID.setNamespace(namespace);
        userID.setName("UserID");
        userID.setValue(UserID);
        userID.setType(Integer.class);
        request.addProperty(userID);

        PropertyInfo isRead = new PropertyInfo();
        isRead.setNamespace(namespace);
        isRead.setName("IsRead");
        isRead.setValue(IsRead);
        isRead.setType(Integer.class);
        request.addProperty(isRead);


        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        SoapObject object = null;
        try {
            object = callWebService(namespace + "UpdateMessage_App", request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
    /**
     * The parameter MessgaeID is sent under the element name "MessageID", and UserID is sent as
     * "UserId" with a lowercase d. Element names are case-sensitive in XML, so keep these
     * spellings exactly.
     */
    public static SoapObject GetReplyMessage(Context _context, int MessgaeID, int UserID,
                                             String Subject, String Message, String ToID, int OrganisationID) {
        SoapObject request = new SoapObject(namespace, "ReplyMessage");

        // Properties go out in this order: MessageID, UserId, Subject, Message, ToID,
        // OrganisationID, then apikey.
        PropertyInfo MessgaeID_pi = new PropertyInfo();
        MessgaeID_pi.setNamespace(namespace);
        MessgaeID_pi.setName("MessageID");
        MessgaeID_pi.setValue(MessgaeID);
        MessgaeID_pi.setType(Integer.class);
        request.addProperty(MessgaeID_pi);

        PropertyInfo UserID_prop = new PropertyInfo();
        UserID_prop.setNamespace(namespace);
        UserID_prop.setName("UserId");
        UserID_prop.setValue(UserID);
        UserID_prop.setType(Integer.class);
        request.addProperty(UserID_prop);

        PropertyInfo Subject_prop = new PropertyInfo();
        Subject_prop.setNamespace(namespace);
        Subject_prop.setName("Subject");
        Subject_prop.setValue(Subject);
        Subject_prop.setType(Integer.class);
        request.addProperty(Subject_prop);

        PropertyInfo Message_prop = new PropertyInfo();
        Message_prop.setNamespace(namespace);
        Message_prop.setName("Message");
        Message_prop.setValue(Message);
        Message_prop.setType(Integer.class);
        request.addProperty(Message_prop);

        PropertyInfo ToID_prop = new PropertyInfo();
        ToID_prop.setNamespace(namespace);
        ToID_prop.setName("ToID");
        ToID_prop.setValue(ToID);
        ToID_prop.setType(Integer.class);
        request.addProperty(ToID_prop);

        PropertyInfo OrganisationID_prop = new PropertyInfo();
        OrganisationID_prop.setNamespace(namespace);
        OrganisationID_prop.setName("OrganisationID");
        OrganisationID_prop.setValue(OrganisationID);
        OrganisationID_prop.setType(Integer.class);
        request.addProperty(OrganisationID_prop);

        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        // Returns null if the reply call throws. It does not say whether the server stored the
        // reply.
        SoapObject object = null;
        try {
            object = callWebService(namespace + "ReplyMessage", request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Sends BranchID, StudentEnrollmentID, Month and Year as ints exactly as given. No range is
     * checked here.
     */
    public static SoapObject GetLunchMenu(Context _context, int BranchID,
                                          int StudentEnrollmentID, int Month, int Year) {
        SoapObject request = new SoapObject(namespace,
                "GetStudentLunchDetails_App");

        PropertyInfo BranchID_pi = new PropertyInfo();
        BranchID_pi.setNamespace(namespace);
        BranchID_pi.setName("BranchID");
        BranchID_pi.setValue(BranchID);
        BranchID_pi.setType(Integer.class);
        request.addProperty(BranchID_pi);

        PropertyInfo StudentEnrollmentID_pi = new PropertyInfo();
        StudentEnrollmentID_pi.setNamespace(namespace);
        StudentEnrollmentID_pi.setName("StudentEnrollmentID");
        StudentEnrollmentID_pi.setValue(StudentEnrollmentID);
        StudentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_pi);

        PropertyInfo Month_pi = new PropertyInfo();
        Month_pi.setNamespace(namespace);
        Month_pi.setName("Month");
        Month_pi.setValue(Month);
        Month_pi.setType(Integer.class);
        request.addProperty(Month_pi);

        PropertyInfo Year_pi = new PropertyInfo();
        Year_pi.setNamespace(namespace);
        Year_pi.setName("Year");
        Year_pi.setValue(Year);
        Year_pi.setType(Integer.class);
        request.addProperty(Year_pi);

        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        // Unlike the other helpers, this one stores the response in the shared static field,
        // which a failed call leaves null. Callers on different threads share that one field.
        try {
            results = callWebService(namespace+"GetStudentLunchDetails_App", request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }
    /**
     * Sends only StudentEnrollmentID and apikey. It returns null on failure.
     */
    public static SoapObject GetTransportNotificationsGPS(Context _context, int StudentEnrollmentID) {
        SoapObject request = new SoapObject(namespace,
                "GetTransportNotifications_GPS");

        PropertyInfo StudentEnrollmentID_pi = new PropertyInfo();
        StudentEnrollmentID_pi.setNamespace(namespace);
        StudentEnrollmentID_pi.setName("StudentEnrollmentID");
        StudentEnrollmentID_pi.setValue(StudentEnrollmentID);
        StudentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_pi);

        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        SoapObject object = null;

        try {
            object = callWebService(namespace + "GetTransportNotifications_GPS", request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Sends eight int parameters in the order they are added below, followed by apikey. It returns
     * null on failure.
     */
    public static SoapObject GetSchoolStoreItemCategoriesByKit(Context _context, int OrganisationID,
                                                               int  BranchID, int StudentEnrollmentID, int ClassID, int AcademicYearID, int SaleAcademicYearID,
                                                               int  AssignedLeval, int SchoolStoreItemGroupID) {

        SoapObject request = new SoapObject(namespace, "GET_SchoolStoreItemCategoriesByKit");

        PropertyInfo OrganisationID_pi = new PropertyInfo();
        OrganisationID_pi.setNamespace(namespace);
        OrganisationID_pi.setName("OrganisationID");
        OrganisationID_pi.setValue(OrganisationID);
        OrganisationID_pi.setType(Integer.class);
        request.addProperty(OrganisationID_pi);

        PropertyInfo BranchID_pi = new PropertyInfo();
        BranchID_pi.setNamespace(namespace);
        BranchID_pi.setName("BranchID");
        BranchID_pi.setValue(BranchID);
        BranchID_pi.setType(Integer.class);
        request.addProperty(BranchID_pi);

        PropertyInfo StudentEnrollmentID_pi = new PropertyInfo();
        StudentEnrollmentID_pi.setNamespace(namespace);
        StudentEnrollmentID_pi.setName("StudentEnrollmentID");
        StudentEnrollmentID_pi.setValue(StudentEnrollmentID);
        StudentEnrollmentID_pi.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_pi);

        PropertyInfo ClassID_pi = new PropertyInfo();
        ClassID_pi.setNamespace(namespace);
        ClassID_pi.setName("ClassID");
        ClassID_pi.setValue(ClassID);
        ClassID_pi.setType(Integer.class);
        request.addProperty(ClassID_pi);

        PropertyInfo AcademicYearID_pi = new PropertyInfo();
        AcademicYearID_pi.setNamespace(namespace);
        AcademicYearID_pi.setName("AcademicYearID");
        AcademicYearID_pi.setValue(AcademicYearID);
        AcademicYearID_pi.setType(Integer.class);
        request.addProperty(AcademicYearID_pi);

        PropertyInfo SaleAcademicYearID_pi = new PropertyInfo();
        SaleAcademicYearID_pi.setNamespace(namespace);
        SaleAcademicYearID_pi.setName("SaleAcademicYearID");
        SaleAcademicYearID_pi.setValue(SaleAcademicYearID);
        SaleAcademicYearID_pi.setType(Integer.class);
        request.addProperty(SaleAcademicYearID_pi);

        // The element name "AssignedLeval" is spelled as the service expects. Renaming it changes
        // the request.
        PropertyInfo AssignedLeval_pi = new PropertyInfo();
        AssignedLeval_pi.setNamespace(namespace);
        AssignedLeval_pi.setName("AssignedLeval");
        AssignedLeval_pi.setValue(AssignedLeval);
        AssignedLeval_pi.setType(Integer.class);
        request.addProperty(AssignedLeval_pi);

        PropertyInfo SchoolStoreItemGroupID_pi = new PropertyInfo();
        SchoolStoreItemGroupID_pi.setNamespace(namespace);
        SchoolStoreItemGroupID_pi.setName("SchoolStoreItemGroupID");
        SchoolStoreItemGroupID_pi.setValue(SchoolStoreItemGroupID);
        SchoolStoreItemGroupID_pi.setType(Integer.class);
        request.addProperty(SchoolStoreItemGroupID_pi);


        PropertyInfo apikey_pi = new PropertyInfo();
        apikey_pi.setNamespace(namespace);
        apikey_pi.setName("apikey");
        apikey_pi.setValue(accesToken);
        apikey_pi.setType(String.class);
        request.addProperty(apikey_pi);

        SoapObject object = null;

        try {
            // The action string wraps onto two lines but is still namespace plus the same
            // operation name used for the request.
            object = callWebService(namespace + "GET_SchoolStoreItemCategoriesByKit",
                    request, Constants.getSchoolName(_context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

   /**
    * Requests the store items for one kit, identified by organisation, branch, enrolment, class,
    * academic years, level and item group. Returns null when the call throws.
    */
   public static SoapObject GetSchoolStoreItemsByKit(Context context, int organisationID, int branchID, int studentEnrollmentID, int classID, int academicYearID, int saleAcademicYearID,
                                                 int assignedLevel, int schoolStoreItemGroupID) {
    String methodname = "GET_SchoolStoreItemsByKit";

    // Properties are added in the order they are sent, so keep new ones in the same position as
    // the service expects.
    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi2 = new PropertyInfo();
    pi2.setNamespace(namespace);
    pi2.setName("OrganisationID");
    pi2.setValue(organisationID);
    pi2.setType(Integer.class);
    inputdetails.addProperty(pi2);

     PropertyInfo pi3 = new PropertyInfo();
     pi3.setNamespace(namespace);
     pi3.setName("BranchID");
     pi3.setValue(branchID);
     pi3.setType(Integer.class);
     inputdetails.addProperty(pi3);

     PropertyInfo pi4 = new PropertyInfo();
     pi4.setNamespace(namespace);
     pi4.setName("StudentEnrollmentID");
     pi4.setValue(studentEnrollmentID);
     pi4.setType(Integer.class);
     inputdetails.addProperty(pi4);

     PropertyInfo pi5 = new PropertyInfo();
     pi5.setNamespace(namespace);
     pi5.setName("ClassID");
     pi5.setValue(classID);
     pi5.setType(Integer.class);
     inputdetails.addProperty(pi5);

     PropertyInfo pi6 = new PropertyInfo();
     pi6.setNamespace(namespace);
     pi6.setName("AcademicYearID");
     pi6.setValue(academicYearID);
     pi6.setType(Integer.class);
     inputdetails.addProperty(pi6);

     PropertyInfo pi7 = new PropertyInfo();
     pi7.setNamespace(namespace);
     pi7.setName("SaleAcademicYearID");
     pi7.setValue(saleAcademicYearID);
     pi7.setType(Integer.class);
     inputdetails.addProperty(pi7);

     PropertyInfo pi8 = new PropertyInfo();
     pi8.setNamespace(namespace);
     // The property name is sent exactly as written and must match the service's parameter name,
     // so it differs from the Java parameter name.
     pi8.setName("AssignedLeval");
     pi8.setValue(assignedLevel);
     pi8.setType(Integer.class);
     inputdetails.addProperty(pi8);

     PropertyInfo pi9 = new PropertyInfo();
     pi9.setNamespace(namespace);
     pi9.setName("SchoolStoreItemGroupID");
     pi9.setValue(schoolStoreItemGroupID);
     pi9.setType(Integer.class);
     inputdetails.addProperty(pi9);

     // The key goes last here and in every other builder.
     PropertyInfo pi10 = new PropertyInfo();
     pi10.setNamespace(namespace);
     pi10.setName("apikey");
     pi10.setValue(accesToken);
     pi10.setType(String.class);
     inputdetails.addProperty(pi10);


     // This local hides the static field, so a failed call returns null.
     SoapObject results = null;
    try {
      // Any exception from the call, including a network failure, is caught and printed, and the
      // method then returns null.
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
        return results;
  }


  /**
   * Requests one student's day-by-day attendance for a single month of an academic year.
   */
  public static SoapObject GetStudentAttendanceByMonth(Context context, int studentEnrollmentID, int academicYearID, int month, int year) {
    String methodname = "GetStudentAttendanceByMonth_DayStatus";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi4 = new PropertyInfo();
    pi4.setNamespace(namespace);
    pi4.setName("StudentEnrollmentID");
    pi4.setValue(studentEnrollmentID);
    pi4.setType(Integer.class);
    inputdetails.addProperty(pi4);

    PropertyInfo pi5 = new PropertyInfo();
    pi5.setNamespace(namespace);
    pi5.setName("AcademicYearID");
    pi5.setValue(academicYearID);
    pi5.setType(Integer.class);
    inputdetails.addProperty(pi5);

    PropertyInfo pi6 = new PropertyInfo();
    pi6.setNamespace(namespace);
    pi6.setName("month");
    pi6.setValue(month);
    pi6.setType(Integer.class);
    inputdetails.addProperty(pi6);

    PropertyInfo pi7 = new PropertyInfo();
    pi7.setNamespace(namespace);
    pi7.setName("year");
    pi7.setValue(year);
    pi7.setType(Integer.class);
    inputdetails.addProperty(pi7);

    PropertyInfo pi10 = new PropertyInfo();
    pi10.setNamespace(namespace);
    pi10.setName("apikey");
    pi10.setValue(accesToken);
    pi10.setType(String.class);
    inputdetails.addProperty(pi10);


    // The result is stored in the shared static field rather than a local.
    try
    {
      results = callWebService(namespace+methodname, inputdetails,Constants.getSchoolName(context));
    }  catch (Exception e)
    {  e.printStackTrace();  }
    return results;
  }



  /**
   * Builds the same request as GetSchoolStoreItemsByKit, plus a sub-category ID that narrows the
   * items returned.
   */
  public static SoapObject GetSchoolStoreItemsByKitCategory(Context context, int organisationID, int branchID, int studentEnrollmentID, int classID, int academicYearID, int saleAcademicYearID,
                                                     int assignedLevel, int schoolStoreItemGroupID, int schoolStoreSubCategoryID) {
    String methodname = "GET_SchoolStoreItemsByKitCategory";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi2 = new PropertyInfo();
    pi2.setNamespace(namespace);
    pi2.setName("OrganisationID");
    pi2.setValue(organisationID);
    pi2.setType(Integer.class);
    inputdetails.addProperty(pi2);

    PropertyInfo pi3 = new PropertyInfo();
    pi3.setNamespace(namespace);
    pi3.setName("BranchID");
    pi3.setValue(branchID);
    pi3.setType(Integer.class);
    inputdetails.addProperty(pi3);

    PropertyInfo pi4 = new PropertyInfo();
    pi4.setNamespace(namespace);
    pi4.setName("StudentEnrollmentID");
    pi4.setValue(studentEnrollmentID);
    pi4.setType(Integer.class);
    inputdetails.addProperty(pi4);

    PropertyInfo pi5 = new PropertyInfo();
    pi5.setNamespace(namespace);
    pi5.setName("ClassID");
    pi5.setValue(classID);
    pi5.setType(Integer.class);
    inputdetails.addProperty(pi5);

    PropertyInfo pi6 = new PropertyInfo();
    pi6.setNamespace(namespace);
    pi6.setName("AcademicYearID");
    pi6.setValue(academicYearID);
    pi6.setType(Integer.class);
    inputdetails.addProperty(pi6);

    PropertyInfo pi7 = new PropertyInfo();
    pi7.setNamespace(namespace);
    pi7.setName("SaleAcademicYearID");
    pi7.setValue(saleAcademicYearID);
    pi7.setType(Integer.class);
    inputdetails.addProperty(pi7);

    PropertyInfo pi8 = new PropertyInfo();
    pi8.setNamespace(namespace);
    // The name must match the service's spelling, as in the kit request.
    pi8.setName("AssignedLeval");
    pi8.setValue(assignedLevel);
    pi8.setType(Integer.class);
    inputdetails.addProperty(pi8);

    PropertyInfo pi9 = new PropertyInfo();
    pi9.setNamespace(namespace);
    pi9.setName("SchoolStoreItemGroupID");
    pi9.setValue(schoolStoreItemGroupID);
    pi9.setType(Integer.class);
    inputdetails.addProperty(pi9);

    // The sub-category is added after the item group and before the key, so it keeps that position
    // in the sent request.
    PropertyInfo pi11 = new PropertyInfo();
    pi11.setNamespace(namespace);
    pi11.setName("SchoolStoreSubCategoryID");
    pi11.setValue(schoolStoreSubCategoryID);
    pi11.setType(Integer.class);
    inputdetails.addProperty(pi11);

    PropertyInfo pi10 = new PropertyInfo();
    pi10.setNamespace(namespace);
    pi10.setName("apikey");
    pi10.setValue(accesToken);
    pi10.setType(String.class);
    inputdetails.addProperty(pi10);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }


  /**
   * Places a store order. The item list travels as one JSON string in "itemsjson", and the total,
   * coupon and wallet values are sent as strings. Returns null when the call throws.
   */
  public static SoapObject SaveOrderSchoolStoreItems(Context context, String prefix, int saleSourceID, int saleTypeID, int organisationID, int userID, int branchID,
                                              int studentEnrollmentID, int classID, int academicYearID, int saleAcademicYearID, String itemsjson, double Amountttl,
                                              String couponValues, String walletAmount, int SchoolstroeID, int FeeAccountID, int PaymentModeID,
                                              int schoolStoreStudentAddressDetailsID, int isCashDelivery) {
    String methodname = "Save_SchoolStore_Order_New";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi0 = new PropertyInfo();
    pi0.setNamespace(namespace);
    pi0.setName("Prefix");
    pi0.setValue(prefix);
    pi0.setType(String.class);
    inputdetails.addProperty(pi0);


    PropertyInfo pi1 = new PropertyInfo();
    pi1.setNamespace(namespace);
    pi1.setName("SaleSourceID");
    pi1.setValue(saleSourceID);
    pi1.setType(Integer.class);
    inputdetails.addProperty(pi1);

    PropertyInfo pi2 = new PropertyInfo();
    pi2.setNamespace(namespace);
    pi2.setName("SaleTypeID");
    pi2.setValue(saleTypeID);
    pi2.setType(Integer.class);
    inputdetails.addProperty(pi2);


    PropertyInfo pi3 = new PropertyInfo();
    pi3.setNamespace(namespace);
    pi3.setName("OrganisationID");
    pi3.setValue(organisationID);
    pi3.setType(Integer.class);
    inputdetails.addProperty(pi3);

    PropertyInfo pi4 = new PropertyInfo();
    pi4.setNamespace(namespace);
    pi4.setName("UserID");
    pi4.setValue(userID);
    pi4.setType(Integer.class);
    inputdetails.addProperty(pi4);

    PropertyInfo pi5 = new PropertyInfo();
    pi5.setNamespace(namespace);
    pi5.setName("BranchID");
    pi5.setValue(branchID);
    pi5.setType(Integer.class);
    inputdetails.addProperty(pi5);

    PropertyInfo pi6 = new PropertyInfo();
    pi6.setNamespace(namespace);
    pi6.setName("StudentEnrollmentID");
    pi6.setValue(studentEnrollmentID);
    pi6.setType(Integer.class);
    inputdetails.addProperty(pi6);

    PropertyInfo pi7 = new PropertyInfo();
    pi7.setNamespace(namespace);
    pi7.setName("ClassID");
    pi7.setValue(classID);
    pi7.setType(Integer.class);
    inputdetails.addProperty(pi7);

    PropertyInfo pi8 = new PropertyInfo();
    pi8.setNamespace(namespace);
    pi8.setName("AcademicYearID");
    pi8.setValue(academicYearID);
    pi8.setType(Integer.class);
    inputdetails.addProperty(pi8);

    PropertyInfo pi9 = new PropertyInfo();
    pi9.setNamespace(namespace);
    pi9.setName("SaleAcademicYearID");
    pi9.setValue(saleAcademicYearID);
    pi9.setType(Integer.class);
    inputdetails.addProperty(pi9);

    PropertyInfo pi10 = new PropertyInfo();
    pi10.setNamespace(namespace);
    pi10.setName("itemsjson");
    pi10.setValue(itemsjson);
    pi10.setType(String.class);
    inputdetails.addProperty(pi10);

    PropertyInfo pi11 = new PropertyInfo();
    pi11.setNamespace(namespace);
    pi11.setName("Amountttl");
    // The double is sent as its Java string form, so 1250.5 becomes "1250.5", 100 becomes "100.0",
    // and 10000000.0 becomes "1.0E7".
    pi11.setValue(String.valueOf(Amountttl));
    pi11.setType(String.class);
    inputdetails.addProperty(pi11);

    PropertyInfo pi12 = new PropertyInfo();
    pi12.setNamespace(namespace);
    pi12.setName("CouponValues");
    pi12.setValue(couponValues);
    pi12.setType(String.class);
    inputdetails.addProperty(pi12);

    PropertyInfo pi13 = new PropertyInfo();
    pi13.setNamespace(namespace);
    pi13.setName("WalletAmount");
    // The wallet amount is passed through as the caller formatted it, unlike the total, which is
    // converted here.
    pi13.setValue(walletAmount);
    pi13.setType(String.class);
    inputdetails.addProperty(pi13);

    PropertyInfo pi14 = new PropertyInfo();
    pi14.setNamespace(namespace);
    // The property name is sent as spelled and must match the service.
    pi14.setName("SchoolstroeID");
    pi14.setValue(SchoolstroeID);
    pi14.setType(Integer.class);
    inputdetails.addProperty(pi14);

    PropertyInfo pi15 = new PropertyInfo();
    pi15.setNamespace(namespace);
    pi15.setName("FeeAccountID");
    pi15.setValue(FeeAccountID);
    pi15.setType(Integer.class);
    inputdetails.addProperty(pi15);


PropertyInfo pi16 = new PropertyInfo();
    pi16.setNamespace(namespace);
    pi16.setName("PaymentModeID");
    pi16.setValue(PaymentModeID);
    pi16.setType(Integer.class);
    inputdetails.addProperty(pi16);

    PropertyInfo pi17 = new PropertyInfo();
    pi17.setNamespace(namespace);
    pi17.setName("SchoolStoreStudentAddressDetailsID");
    pi17.setValue(schoolStoreStudentAddressDetailsID);
    pi17.setType(Integer.class);
    inputdetails.addProperty(pi17);

    PropertyInfo pi18 = new PropertyInfo();
    pi18.setNamespace(namespace);
    // The delivery flag is sent as an int rather than a boolean, so callers pass a number.
    pi18.setName("IsCashDelivery");
    pi18.setValue(isCashDelivery);
    pi18.setType(Integer.class);
    inputdetails.addProperty(pi18);

    PropertyInfo pi19 = new PropertyInfo();
    pi19.setNamespace(namespace);
    pi19.setName("apikey");
    pi19.setValue(accesToken);
    pi19.setType(String.class);
    inputdetails.addProperty(pi19);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }


  /**
   * Lists the orders placed for one enrolment within an organisation and academic year.
   */
  public static SoapObject GetSchoolStoreOrders(Context context, int organisationID, int studentEnrollmentID, int academicYearID) {
    String methodname = "GET_SchoolStoreOrderDetails";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi5 = new PropertyInfo();
    pi5.setNamespace(namespace);
    pi5.setName("OrganisationID");
    pi5.setValue(organisationID);
    pi5.setType(Integer.class);
    inputdetails.addProperty(pi5);

    PropertyInfo pi6 = new PropertyInfo();
    pi6.setNamespace(namespace);
    pi6.setName("StudentEnrollmentID");
    pi6.setValue(studentEnrollmentID);
    pi6.setType(Integer.class);
    inputdetails.addProperty(pi6);

    PropertyInfo pi7 = new PropertyInfo();
    pi7.setNamespace(namespace);
    pi7.setName("AcademicYearID");
    pi7.setValue(academicYearID);
    pi7.setType(Integer.class);
    inputdetails.addProperty(pi7);

    PropertyInfo pi10 = new PropertyInfo();
    pi10.setNamespace(namespace);
    pi10.setName("apikey");
    pi10.setValue(accesToken);
    pi10.setType(String.class);
    inputdetails.addProperty(pi10);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }

  /**
   * Lists the items of one sale. GetSchoolStoreOrderItemsByCat takes the same input but calls a
   * different service method.
   */
  public static SoapObject GetSchoolStoreOrderItems(Context context, int schoolStoreSaleID) {
    String methodname = "GET_SchoolStoreOrderItems";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi6 = new PropertyInfo();
    pi6.setNamespace(namespace);
    pi6.setName("SchoolStoreSaleID");
    pi6.setValue(schoolStoreSaleID);
    pi6.setType(Integer.class);
    inputdetails.addProperty(pi6);

    PropertyInfo pi10 = new PropertyInfo();
    pi10.setNamespace(namespace);
    pi10.setName("apikey");
    pi10.setValue(accesToken);
    pi10.setType(String.class);
    inputdetails.addProperty(pi10);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }

  /**
   * Takes the same single sale ID as GetSchoolStoreOrderItems, but sends it to the by-category
   * method.
   */
  public static SoapObject GetSchoolStoreOrderItemsByCat(Context context, int schoolStoreSaleID) {
    String methodname = "GET_SchoolStoreOrderItemsByCat";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi6 = new PropertyInfo();
    pi6.setNamespace(namespace);
    pi6.setName("SchoolStoreSaleID");
    pi6.setValue(schoolStoreSaleID);
    pi6.setType(Integer.class);
    inputdetails.addProperty(pi6);

    PropertyInfo pi10 = new PropertyInfo();
    pi10.setNamespace(namespace);
    pi10.setName("apikey");
    pi10.setValue(accesToken);
    pi10.setType(String.class);
    inputdetails.addProperty(pi10);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }




  /**
   * Lists the saved delivery addresses for one enrolment.
   */
  public static SoapObject GetSchoolStoreAddresses(Context context, int studentEnrollmentID) {
    String methodname = "GET_SchoolStoreStudentAddress";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi3 = new PropertyInfo();
    pi3.setNamespace(namespace);
    pi3.setName("StudentEnrollmentID");
    pi3.setValue(studentEnrollmentID);
    pi3.setType(Integer.class);
    inputdetails.addProperty(pi3);

    PropertyInfo pi7 = new PropertyInfo();
    pi7.setNamespace(namespace);
    pi7.setName("apikey");
    pi7.setValue(accesToken);
    pi7.setType(String.class);
    inputdetails.addProperty(pi7);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }


  /**
   * Deletes one saved address. Both the enrolment and the address ID are sent.
   */
  public static SoapObject DeleteSchoolStoreAddressById(Context context, int studentEnrollmentID, int schoolStoreStudentAddressDetailsID) {
    String methodname = "DeleteSchoolStoreStudentAddress";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi3 = new PropertyInfo();
    pi3.setNamespace(namespace);
    pi3.setName("StudentEnrollmentID");
    pi3.setValue(studentEnrollmentID);
    pi3.setType(Integer.class);
    inputdetails.addProperty(pi3);

    PropertyInfo pi4 = new PropertyInfo();
    pi4.setNamespace(namespace);
    pi4.setName("SchoolStoreStudentAddressDetailsID");
    pi4.setValue(schoolStoreStudentAddressDetailsID);
    pi4.setType(Integer.class);
    inputdetails.addProperty(pi4);

    PropertyInfo pi7 = new PropertyInfo();
    pi7.setNamespace(namespace);
    pi7.setName("apikey");
    pi7.setValue(accesToken);
    pi7.setType(String.class);
    inputdetails.addProperty(pi7);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }



  /**
   * Saves a delivery address for one enrolment. The address ID is sent along with the other
   * fields, and coordinates are sent as strings.
   */
  public static SoapObject SaveSchoolStoreAddresses(Context context, int studentEnrollmentID, String address1, String address2, int cityID, int StateId,
                                             String Pincode, String mobile, String firstname, String lastname, String middleName, int isDefault,
                                             int schoolStoreStudentAddressDetailsID, String locality, double Latitude, double Langitude, String addressTitle,
                                             String selectedLocation) {
    String methodname = "SAVE_SchoolStoreStudentAddress_New";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi1 = new PropertyInfo();
    pi1.setNamespace(namespace);
    pi1.setName("StudentEnrollmentID");
    pi1.setValue(studentEnrollmentID);
    pi1.setType(Integer.class);
    inputdetails.addProperty(pi1);

    PropertyInfo pi2 = new PropertyInfo();
    pi2.setNamespace(namespace);
    pi2.setName("Address1");
    pi2.setValue(address1);
    pi2.setType(String.class);
    inputdetails.addProperty(pi2);

    PropertyInfo pi3 = new PropertyInfo();
    pi3.setNamespace(namespace);
    pi3.setName("Address2");
    pi3.setValue(address2);
    pi3.setType(String.class);
    inputdetails.addProperty(pi3);

    PropertyInfo pi4 = new PropertyInfo();
    pi4.setNamespace(namespace);
    pi4.setName("CityID");
    pi4.setValue(cityID);
    pi4.setType(Integer.class);
    inputdetails.addProperty(pi4);

    PropertyInfo pi5 = new PropertyInfo();
    pi5.setNamespace(namespace);
    pi5.setName("StateId");
    pi5.setValue(StateId);
    pi5.setType(Integer.class);
    inputdetails.addProperty(pi5);

    PropertyInfo pi6 = new PropertyInfo();
    pi6.setNamespace(namespace);
    pi6.setName("Pincode");
    pi6.setValue(Pincode);
    pi6.setType(String.class);
    inputdetails.addProperty(pi6);

    PropertyInfo pi7 = new PropertyInfo();
    pi7.setNamespace(namespace);
    pi7.setName("Mobile");
    pi7.setValue(mobile);
    pi7.setType(String.class);
    inputdetails.addProperty(pi7);

    PropertyInfo pi8 = new PropertyInfo();
    pi8.setNamespace(namespace);
    pi8.setName("FirstName");
    pi8.setValue(firstname);
    pi8.setType(String.class);
    inputdetails.addProperty(pi8);

    PropertyInfo pi9 = new PropertyInfo();
    pi9.setNamespace(namespace);
    pi9.setName("LastName");
    pi9.setValue(lastname);
    pi9.setType(String.class);
    inputdetails.addProperty(pi9);

    PropertyInfo pi10 = new PropertyInfo();
    pi10.setNamespace(namespace);
    pi10.setName("MiddleName");
    pi10.setValue(middleName);
    pi10.setType(String.class);
    inputdetails.addProperty(pi10);

    PropertyInfo pi11 = new PropertyInfo();
    pi11.setNamespace(namespace);
    pi11.setName("IsDefault");
    pi11.setValue(isDefault);
    pi11.setType(Integer.class);
    inputdetails.addProperty(pi11);

    PropertyInfo pi12 = new PropertyInfo();
    pi12.setNamespace(namespace);
    pi12.setName("SchoolStoreStudentAddressDetailsID");
    pi12.setValue(schoolStoreStudentAddressDetailsID);
    pi12.setType(Integer.class);
    inputdetails.addProperty(pi12);

    PropertyInfo pi13 = new PropertyInfo();
    pi13.setNamespace(namespace);
    pi13.setName("Locality");
    pi13.setValue(locality);
    pi13.setType(String.class);
    inputdetails.addProperty(pi13);

    PropertyInfo pi14 = new PropertyInfo();
    pi14.setNamespace(namespace);
    pi14.setName("Latitude");
    // Coordinates use Java's double-to-string form, so 12.9716 becomes "12.9716" and very small
    // values switch to exponent form, such as 1.0E-4.
    pi14.setValue(String.valueOf(Latitude));
    pi14.setType(String.class);
    inputdetails.addProperty(pi14);

    PropertyInfo pi15 = new PropertyInfo();
    pi15.setNamespace(namespace);
    // The property name is sent exactly as spelled and must match the service's parameter name.
    pi15.setName("Langitude");
    pi15.setValue(String.valueOf(Langitude));
    pi15.setType(String.class);
    inputdetails.addProperty(pi15);

    PropertyInfo pi16 = new PropertyInfo();
    pi16.setNamespace(namespace);
    pi16.setName("AddressTitle");
    pi16.setValue(addressTitle);
    pi16.setType(String.class);
    inputdetails.addProperty(pi16);

    PropertyInfo pi17 = new PropertyInfo();
    pi17.setNamespace(namespace);
    // This name starts with a lowercase letter, unlike its neighbours, and is sent exactly as
    // written.
    pi17.setName("selectedLocation");
    pi17.setValue(selectedLocation);
    pi17.setType(String.class);
    inputdetails.addProperty(pi17);

    PropertyInfo pi23 = new PropertyInfo();
    pi23.setNamespace(namespace);
    pi23.setName("apikey");
    pi23.setValue(accesToken);
    pi23.setType(String.class);
    inputdetails.addProperty(pi23);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }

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
     * The shared results field is returned, which is null after this call fails.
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
     * null.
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
     * the numeric value the operation expects. On failure it returns null.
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

    /**
     * Get student dynamic form data
     *
     */
    public static SoapObject GetStudentDynamicFormData(Context con, int StudentEnrollmentID, int BranchID, int AcademicYearID, int DynamicFormID) {
        String methodName = "Get_StudentDynamicFormData";
        // ksoap2 serializes properties in the order they are added. Keep the addProperty calls in
        // the order the operation declares its parameters.
        SoapObject Request = new SoapObject(namespace, methodName);
        PropertyInfo pi = new PropertyInfo();
        // Each parameter element gets the same namespace as the request, so it is written as a
        // namespaced child of the operation element.
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentID);
        pi.setType(Integer.class);
        Request.addProperty(pi);

        PropertyInfo SectionId = new PropertyInfo();
        SectionId.namespace = namespace;
        SectionId.setName("BranchID");
        SectionId.setValue(BranchID);
        SectionId.setType(Integer.class);
        Request.addProperty(SectionId);

        PropertyInfo ADMS = new PropertyInfo();
        ADMS.namespace = namespace;
        ADMS.setName("AcademicYearID");
        ADMS.setValue(AcademicYearID);
        ADMS.setType(Integer.class);
        Request.addProperty(ADMS);

        PropertyInfo DFID = new PropertyInfo();
        DFID.namespace = namespace;
        DFID.setName("DynamicFormID");
        DFID.setValue(DynamicFormID);
        DFID.setType(Integer.class);
        Request.addProperty(DFID);

        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = namespace;
        pi6.setName("apikey");
        pi6.setValue(accesToken);
        pi6.setType(String.class);
        Request.addProperty(pi6);
        // Starts as null, so any exception from the call makes this method return null. Callers
        // must check for null before reading the result.
        SoapObject StudentperformanceResults = null;
        try {
            // The third argument is taken from Constants.getSchoolName(con). The context is needed
            // only for this lookup.
            StudentperformanceResults = callWebService(namespace + methodName, Request, Constants.getSchoolName(con));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StudentperformanceResults;
    }


    /**
     * Get Evaluation ReportCard Terms
     *
     */
    public static SoapObject GetEvaluationReportCardTerms(Context con, int StudentEnrollmentID, int AcademicYearID) {
        // This operation name starts with a lowercase "get". The name is sent exactly as written,
        // so its case must not be normalised.
        String methodName = "get_EvaluationReportCardTerms";
        SoapObject Request = new SoapObject(namespace, methodName);
        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentID);
        pi.setType(Integer.class);
        Request.addProperty(pi);

        PropertyInfo SectionId = new PropertyInfo();
        SectionId.namespace = namespace;
        SectionId.setName("AcademicYearID");
        SectionId.setValue(AcademicYearID);
        SectionId.setType(Integer.class);
        Request.addProperty(SectionId);


        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = namespace;
        pi6.setName("apikey");
        pi6.setValue(accesToken);
        pi6.setType(String.class);
        Request.addProperty(pi6);
        // A local that starts as null, so a failed call returns null.
        SoapObject StudentperformanceResults = null;
        try {
            StudentperformanceResults = callWebService(namespace + methodName, Request, Constants.getSchoolName(con));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StudentperformanceResults;
    }

    /**
     * Get Branch Settings
     */


    public static SoapObject GetBranchSettings(Context con, int BranchID) {
        // Takes only the branch and the key; there is no student or year parameter here.
        String methodName = "Get_BranchSettings";
        SoapObject Request = new SoapObject(namespace, methodName);

        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("BranchID");
        pi.setValue(BranchID);
        pi.setType(Integer.class);
        Request.addProperty(pi);

        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = namespace;
        pi6.setName("apikey");
        pi6.setValue(accesToken);
        pi6.setType(String.class);
        Request.addProperty(pi6);
        SoapObject StudentperformanceResults = null;
        try {
            StudentperformanceResults = callWebService(namespace + methodName, Request, Constants.getSchoolName(con));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StudentperformanceResults;
    }

    /**
     * Get Impress Account Details
     *
     */
    public static SoapObject GetImpressAccountDetailsResult(Context con, int StudentEnrollmentID, int BranchID) {
        // The Java method name differs from the operation it calls. The operation name, not the
        // method name, decides which service entry point runs.
        String method = "get_StudentDepositsTransactions";
        SoapObject request = new SoapObject(namespace, method);
        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentID);
        pi.setType(Integer.class);
        request.addProperty(pi);

       
        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = namespace;
        pi1.setName("BranchID");
        pi1.setValue(BranchID);
        pi1.setType(Integer.class);
        request.addProperty(pi1);

        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = namespace;
        pi6.setName("apikey");
        pi6.setValue(accesToken);
        pi6.setType(String.class);
        request.addProperty(pi6);
        // Writes to the shared static results field rather than a local variable.
        try {
            results = callWebService(namespace + method, request, Constants.getSchoolName(con));
        } catch (Exception e) {
            e.printStackTrace();
            // Shows a "Try again" toast through the given context after the stack trace is
            // printed.
            toastTryAgain(con);
        }
        return results;
    }

    /**
     * Get Objective Exam Detail ByExam Type
     *
     */
    public static SoapObject GetObjectiveExamDetailsByExamType(Context con, int ClassID, int BranchID, int AcademicYearID, int OrganisationID, int Month, int StudentEnrollmentID, int Type, int ObjectiveExamTypeID) {
        // This operation name has no underscore or "Get_" prefix form. It is sent exactly as
        // written.
        String methodName = "GetObjectiveExamDetailsByExamType";
        SoapObject Request = new SoapObject(namespace, methodName);
        PropertyInfo pi0 = new PropertyInfo();
        pi0.namespace = namespace;
        pi0.setName("ClassID");
        pi0.setValue(ClassID);
        pi0.setType(Integer.class);
        Request.addProperty(pi0);

        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("BranchID");
        pi.setValue(BranchID);
        pi.setType(Integer.class);
        Request.addProperty(pi);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = namespace;
        pi1.setName("AcademicYearID");
        pi1.setValue(AcademicYearID);
        pi1.setType(Integer.class);
        Request.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = namespace;
        pi2.setName("OrganisationID");
        pi2.setValue(OrganisationID);
        pi2.setType(Integer.class);
        Request.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        // The parameter element is named "Month" and takes the Month argument as is.
        pi3.namespace = namespace;
        pi3.setName("Month");
        pi3.setValue(Month);
        pi3.setType(Integer.class);
        Request.addProperty(pi3);

        PropertyInfo pi4 = new PropertyInfo();
        pi4.namespace = namespace;
        pi4.setName("StudentEnrollmentID");
        pi4.setValue(StudentEnrollmentID);
        pi4.setType(Integer.class);
        Request.addProperty(pi4);

        PropertyInfo pi5 = new PropertyInfo();
        pi5.namespace = namespace;
        pi5.setName("Type");
        pi5.setValue(Type);
        pi5.setType(Integer.class);
        Request.addProperty(pi5);

        // Sent after "Type". The parameter element is named "ObjectiveExamTypeID".
        PropertyInfo pi5_1 = new PropertyInfo();
        pi5_1.namespace = namespace;
        pi5_1.setName("ObjectiveExamTypeID");
        pi5_1.setValue(ObjectiveExamTypeID);
        pi5_1.setType(Integer.class);
        Request.addProperty(pi5_1);

        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = namespace;
        pi6.setName("apikey");
        pi6.setValue(accesToken);
        pi6.setType(String.class);
        Request.addProperty(pi6);
        try {
            // Stores the response in the shared results field.
            results = callWebService(namespace + methodName, Request, Constants.getSchoolName(con));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }
    /**
     * Get Student Objective Exam Marks Details By ExamType
     *
     */
    public static SoapObject GetStudentObjectiveExamMarksDetailsByExamType(Context con, int ClassID, int BranchID, int AcademicYearID, int OrganisationID, int MonthID, int Year, int StudentEnrollmentID, int Type, int ExamTypeID) {
        // Differs from GetObjectiveExamDetailsByExamType by the added "Year" parameter, which is
        // sent between "Month" and "StudentEnrollmentID".
        String methodName = "GetStudentObjectiveExamMarksDetailsByExamType";
        SoapObject Request = new SoapObject(namespace, methodName);
        PropertyInfo pi0 = new PropertyInfo();
        pi0.namespace = namespace;
        pi0.setName("ClassID");
        pi0.setValue(ClassID);
        pi0.setType(Integer.class);
        Request.addProperty(pi0);

        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("BranchID");
        pi.setValue(BranchID);
        pi.setType(Integer.class);
        Request.addProperty(pi);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = namespace;
        pi1.setName("AcademicYearID");
        pi1.setValue(AcademicYearID);
        pi1.setType(Integer.class);
        Request.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = namespace;
        pi2.setName("OrganisationID");
        pi2.setValue(OrganisationID);
        pi2.setType(Integer.class);
        Request.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.namespace = namespace;
        // The argument MonthID is sent under the element name "Month", not "MonthID".
        pi3.setName("Month");
        pi3.setValue(MonthID);
        pi3.setType(Integer.class);
        Request.addProperty(pi3);

        PropertyInfo pi3_2 = new PropertyInfo();
        pi3_2.namespace = namespace;
        pi3_2.setName("Year");
        pi3_2.setValue(Year);
        pi3_2.setType(Integer.class);
        Request.addProperty(pi3_2);


        PropertyInfo pi4 = new PropertyInfo();
        pi4.namespace = namespace;
        pi4.setName("StudentEnrollmentID");
        pi4.setValue(StudentEnrollmentID);
        pi4.setType(Integer.class);
        Request.addProperty(pi4);

        PropertyInfo pi5 = new PropertyInfo();
        pi5.namespace = namespace;
        pi5.setName("Type");
        pi5.setValue(Type);
        pi5.setType(Integer.class);
        Request.addProperty(pi5);

        PropertyInfo pi5_1 = new PropertyInfo();
        pi5_1.namespace = namespace;
        // The argument ExamTypeID is sent under the element name "ObjectiveExamTypeID".
        pi5_1.setName("ObjectiveExamTypeID");
        pi5_1.setValue(ExamTypeID);
        pi5_1.setType(Integer.class);
        Request.addProperty(pi5_1);

        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = namespace;
        pi6.setName("apikey");
        pi6.setValue(accesToken);
        pi6.setType(String.class);
        Request.addProperty(pi6);
        try {
            results = callWebService(namespace + methodName, Request, Constants.getSchoolName(con));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Get Subject Detail New
     *
     */
    public static SoapObject GetSubjectDetails(Context con, int ClassID, int AcademicYearID,
                                               int Type, int UploadFormat, int StudentEnrollmentID, int BranchID) {
        // The Java method is GetSubjectDetails, but it calls the "GetSubjectDetails_New"
        // operation.
        String methodName = "GetSubjectDetails_New";
        SoapObject Request = new SoapObject(namespace, methodName);

        PropertyInfo ClassIDID = new PropertyInfo();
        ClassIDID.namespace = namespace;
        ClassIDID.setName("ClassID");
        ClassIDID.setValue(ClassID);
        ClassIDID.setType(Integer.class);
        Request.addProperty(ClassIDID);

        PropertyInfo CurrentAcademicYearID = new PropertyInfo();
        CurrentAcademicYearID.namespace = namespace;
        CurrentAcademicYearID.setName("AcademicYearID");
        CurrentAcademicYearID.setValue(AcademicYearID);
        CurrentAcademicYearID.setType(Integer.class);
        Request.addProperty(CurrentAcademicYearID);


        // "Type" and "UploadFormat" are passed through as integers without any check on their
        // range.
        PropertyInfo TypePI = new PropertyInfo();
        TypePI.namespace = namespace;
        TypePI.setName("Type");
        TypePI.setValue(Type);
        TypePI.setType(Integer.class);
        Request.addProperty(TypePI);

        PropertyInfo UploadFormatPI = new PropertyInfo();
        UploadFormatPI.namespace = namespace;
        UploadFormatPI.setName("UploadFormat");
        UploadFormatPI.setValue(UploadFormat);
        UploadFormatPI.setType(Integer.class);
        Request.addProperty(UploadFormatPI);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.namespace = namespace;
        pi3.setName("StudentEnrollmentID");
        pi3.setValue(StudentEnrollmentID);
        pi3.setType(Integer.class);
        Request.addProperty(pi3);

        // Unlike most requests here, BranchID is added last, just before the key.
        PropertyInfo BranchIDID = new PropertyInfo();
        BranchIDID.namespace = namespace;
        BranchIDID.setName("BranchID");
        BranchIDID.setValue(BranchID);
        BranchIDID.setType(Integer.class);
        Request.addProperty(BranchIDID);

        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = namespace;
        pi6.setName("apikey");
        pi6.setValue(accesToken);
        pi6.setType(String.class);
        Request.addProperty(pi6);
        try {
            results = callWebService(namespace + methodName, Request, Constants.getSchoolName(con));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends the same parameters as the ExamType variant plus "SubjectName", which is added after
     * "ObjectiveExamTypeID".
     */
    public static SoapObject GetStudentObjectiveExamMarksDetailsBySubjectWise(Context con, int ClassID, int BranchID, int AcademicYearID, int OrganisationID, int Month, int Year, int StudentEnrollmentID, int Type, int ObjectiveExamTypeID, String SubjectName) {
        String methodName = "GetStudentObjectiveExamMarksDetailsBySubjectWise";
        SoapObject Request = new SoapObject(namespace, methodName);
        PropertyInfo pi0 = new PropertyInfo();
        pi0.namespace = namespace;
        pi0.setName("ClassID");
        pi0.setValue(ClassID);
        pi0.setType(Integer.class);
        Request.addProperty(pi0);

        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("BranchID");
        pi.setValue(BranchID);
        pi.setType(Integer.class);
        Request.addProperty(pi);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = namespace;
        pi1.setName("AcademicYearID");
        pi1.setValue(AcademicYearID);
        pi1.setType(Integer.class);
        Request.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.namespace = namespace;
        pi2.setName("OrganisationID");
        pi2.setValue(OrganisationID);
        pi2.setType(Integer.class);
        Request.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.namespace = namespace;
        pi3.setName("Month");
        pi3.setValue(Month);
        pi3.setType(Integer.class);
        Request.addProperty(pi3);

        PropertyInfo pi3_1 = new PropertyInfo();
        pi3_1.namespace = namespace;
        pi3_1.setName("Year");
        pi3_1.setValue(Year);
        pi3_1.setType(Integer.class);
        Request.addProperty(pi3_1);


        PropertyInfo pi4 = new PropertyInfo();
        pi4.namespace = namespace;
        pi4.setName("StudentEnrollmentID");
        pi4.setValue(StudentEnrollmentID);
        pi4.setType(Integer.class);
        Request.addProperty(pi4);

        PropertyInfo pi5 = new PropertyInfo();
        pi5.namespace = namespace;
        pi5.setName("Type");
        pi5.setValue(Type);
        pi5.setType(Integer.class);
        Request.addProperty(pi5);

        PropertyInfo pi5_1 = new PropertyInfo();
        pi5_1.namespace = namespace;
        pi5_1.setName("ObjectiveExamTypeID");
        pi5_1.setValue(ObjectiveExamTypeID);
        pi5_1.setType(Integer.class);
        Request.addProperty(pi5_1);

        PropertyInfo pi5_2 = new PropertyInfo();
        pi5_2.namespace = namespace;
        pi5_2.setName("SubjectName");
        pi5_2.setValue(SubjectName);
        pi5_2.setType(Integer.class);
        Request.addProperty(pi5_2);

        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = namespace;
        pi6.setName("apikey");
        pi6.setValue(accesToken);
        pi6.setType(String.class);
        Request.addProperty(pi6);
        try {
            results = callWebService(namespace + methodName, Request, Constants.getSchoolName(con));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }


    /**
     * Get Fee Dues Narayana
     *
     */
    public static SoapObject GetFeeDuesNarayana(Context con, String AdmsNo, int StudentEnrollmentID, int AcademicYearID, int BranchID, int ClassID) {
        // Sends four integer identifiers together with the admission number, which goes first as a
        // string.
        String methodName = "Get_StudentDue_Narayana";
        SoapObject Request = new SoapObject(namespace, methodName);
        PropertyInfo ADMS = new PropertyInfo();
        ADMS.namespace = namespace;
        // The element name is the all-caps "ADMSNO"; the argument AdmsNo is passed through as
        // given.
        ADMS.setName("ADMSNO");
        ADMS.setValue(AdmsNo);
        ADMS.setType(String.class);
        Request.addProperty(ADMS);

        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentID);
        pi.setType(Integer.class);
        Request.addProperty(pi);

        PropertyInfo SectionId = new PropertyInfo();
        SectionId.namespace = namespace;
        SectionId.setName("AcademicYearID");
        SectionId.setValue(AcademicYearID);
        SectionId.setType(Integer.class);
        Request.addProperty(SectionId);


        PropertyInfo pi3 = new PropertyInfo();
        pi3.namespace = namespace;
        pi3.setName("BranchID");
        pi3.setValue(BranchID);
        pi3.setType(Integer.class);
        Request.addProperty(pi3);

        PropertyInfo pi3_1 = new PropertyInfo();
        pi3_1.namespace = namespace;
        pi3_1.setName("ClassID");
        pi3_1.setValue(ClassID);
        pi3_1.setType(Integer.class);
        Request.addProperty(pi3_1);
        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = namespace;
        pi6.setName("apikey");
        pi6.setValue(accesToken);
        pi6.setType(String.class);
        Request.addProperty(pi6);
        try {
            results = callWebService(namespace + methodName, Request, Constants.getSchoolName(con));
        } catch (Exception e) {
            e.printStackTrace();
            // This method and GetImpressAccountDetailsResult are the only two that show a toast
            // when the call fails.
            toastTryAgain(con);
        }
        return results;
    }


    public static SoapObject GetAcademicYearsForHandBook(Context con, int StudentEnrollmentID, int AcademicYearID) {
        // Lists academic years for handbooks. It takes the same two parameters as
        // GetHandBookDetails.
        String methodName = "get_AcademicYears_HandBooks";
        SoapObject Request = new SoapObject(namespace, methodName);
        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentID);
        pi.setType(Integer.class);
        Request.addProperty(pi);

        PropertyInfo SectionId = new PropertyInfo();
        SectionId.namespace = namespace;
        SectionId.setName("AcademicYearID");
        SectionId.setValue(AcademicYearID);
        SectionId.setType(Integer.class);
        Request.addProperty(SectionId);


        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = namespace;
        pi6.setName("apikey");
        pi6.setValue(accesToken);
        pi6.setType(String.class);
        Request.addProperty(pi6);
        try {
            results = callWebService(namespace + methodName, Request, Constants.getSchoolName(con));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }


    public static SoapObject GetHandBookDetails(Context con, int StudentEnrollmentID, int AcademicYearID) {
        // Same parameters as GetAcademicYearsForHandBook but a different operation,
        // "GetStudentHandBooks_App".
        String methodName = "GetStudentHandBooks_App";
        SoapObject Request = new SoapObject(namespace, methodName);
        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentID);
        pi.setType(Integer.class);
        Request.addProperty(pi);

        PropertyInfo SectionId = new PropertyInfo();
        SectionId.namespace = namespace;
        SectionId.setName("AcademicYearID");
        SectionId.setValue(AcademicYearID);
        SectionId.setType(Integer.class);
        Request.addProperty(SectionId);


        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = namespace;
        pi6.setName("apikey");
        pi6.setValue(accesToken);
        pi6.setType(String.class);
        Request.addProperty(pi6);
        try {
            results = callWebService(namespace + methodName, Request, Constants.getSchoolName(con));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Get Student Profile
     *
     */
    public static SoapObject GetStudentProfile(Context con, int UserID) {
        // Keyed only by UserID, not by an enrollment ID.
        String methodName = "Get_StudentProfile";
        SoapObject Request = new SoapObject(namespace, methodName);

        // The element name here is "UserID", with a capital D. The payment request below uses
        // "UserId", and each spelling must match its own operation.
        PropertyInfo pi3 = new PropertyInfo();
        pi3.namespace = namespace;
        pi3.setName("UserID");
        pi3.setValue(UserID);
        pi3.setType(Integer.class);
        Request.addProperty(pi3);

        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = namespace;
        pi6.setName("apikey");
        pi6.setValue(accesToken);
        pi6.setType(String.class);
        Request.addProperty(pi6);
        SoapObject StudentperformanceResults = null;
        try {
            StudentperformanceResults = callWebService(namespace + methodName, Request, Constants.getSchoolName(con));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StudentperformanceResults;
    }
    /**
     * Get Pay Online With Status Checking School Store
     *
     */
    public static SoapObject getPayOnlineWithStatusCheckingSchoolStoreResult(Context con, int organistionID, int userID, String userName, int paymentGatewayID, int sId, int BranchID, int AcademicYearID, String amount, String dtFeeJSon) {
        // Payment request. A failure returns null, so the caller cannot tell a network error from
        // a missing response.
        String methodName = "PayOnline_SchoolStore";
        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo userName_pi = new PropertyInfo();
        userName_pi.namespace = namespace;
        userName_pi.setName("UserName");
        userName_pi.setValue(userName);
        userName_pi.setType(String.class);
        request.addProperty(userName_pi);

        PropertyInfo OrgID = new PropertyInfo();
        OrgID.namespace = namespace;
        OrgID.setName("OrganisationID");
        OrgID.setValue(organistionID);
        OrgID.setType(Integer.class);
        request.addProperty(OrgID);

        PropertyInfo UserID = new PropertyInfo();
        UserID.namespace = namespace;
        // Spelled "UserId", unlike the "UserID" used in GetStudentProfile.
        UserID.setName("UserId");
        UserID.setValue(userID);
        UserID.setType(Integer.class);
        request.addProperty(UserID);

        PropertyInfo GatewayID = new PropertyInfo();
        GatewayID.namespace = namespace;
        GatewayID.setName("PaymentGatewayID");
        GatewayID.setValue(paymentGatewayID);
        GatewayID.setType(Integer.class);
        request.addProperty(GatewayID);

        PropertyInfo SID = new PropertyInfo();
        SID.namespace = namespace;
        // The argument sId is sent under the element name "SID".
        SID.setName("SID");
        SID.setValue(sId);
        SID.setType(Integer.class);
        request.addProperty(SID);


        PropertyInfo dtFeeJson_pi = new PropertyInfo();
        dtFeeJson_pi.namespace = namespace;
        dtFeeJson_pi.setName("dtfeejson");
        dtFeeJson_pi.setValue(dtFeeJSon);
        dtFeeJson_pi.setType(String.class);
        request.addProperty(dtFeeJson_pi);

        // The amount is sent as a string exactly as given, with no number formatting applied, so
        // the caller decides its format, for example "1500.00".
        PropertyInfo Amount = new PropertyInfo();
        Amount.namespace = namespace;
        Amount.setName("Amount");
        Amount.setValue(amount);
        Amount.setType(String.class);
        request.addProperty(Amount);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.namespace = namespace;
        pi1.setName("BranchID");
        pi1.setValue(BranchID);
        pi1.setType(Integer.class);
        request.addProperty(pi1);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.namespace = namespace;
        pi3.setName("AcademicYearID");
        pi3.setValue(AcademicYearID);
        pi3.setType(Integer.class);
        request.addProperty(pi3);


        PropertyInfo pi6 = new PropertyInfo();
        pi6.namespace = namespace;
        pi6.setName("apikey");
        pi6.setValue(accesToken);
        pi6.setType(String.class);
        request.addProperty(pi6);
        // A local that starts as null, so a failed payment call returns null rather than a
        // response left from another request.
        SoapObject StudentperformanceResults = null;
        try {
            StudentperformanceResults = callWebService(namespace + methodName, request, Constants.getSchoolName(con));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StudentperformanceResults;
    }


    /**
     * Returns the response, or null if the call throws; the exception is printed and not rethrown.
     */
    public static SoapObject GetSchoolStoreStudentBaseLine(Context context, int StudentEnrollmentID) {
        // Operation names are case-sensitive and differ in style between calls ("Get_", "GET_"),
        // so each must be copied exactly as the service spells it.
        SoapObject request = new SoapObject(namespace, "Get_SchoolStore_StudentBaseLine");

        PropertyInfo StudentEnrollmentID_property = new PropertyInfo();
        StudentEnrollmentID_property.namespace = namespace;
        StudentEnrollmentID_property.setName("StudentEnrollmentID");
        StudentEnrollmentID_property.setValue(StudentEnrollmentID);
        StudentEnrollmentID_property.setType(Integer.class);
        // ksoap2 serialises properties in the order they are added, so this order is the element
        // order in the request body.
        request.addProperty(StudentEnrollmentID_property);

        PropertyInfo apikey_StudentBaseLine = new PropertyInfo();
        apikey_StudentBaseLine.namespace = namespace;
        apikey_StudentBaseLine.setName("apikey");
        apikey_StudentBaseLine.setValue(accesToken);
        apikey_StudentBaseLine.setType(String.class);
        // The key is added last here and in every other request, keeping it the final element.
        request.addProperty(apikey_StudentBaseLine);

        SoapObject results = null;
        try {
            String soap_Action = namespace + "Get_SchoolStore_StudentBaseLine";
            // The school name from the context is passed through to the call, so the same request
            // can go to a different school's service.
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }


    /**
     * Returns the response, or null if the call throws.
     */
    public static SoapObject GetSchoolStoreOrderAcademicYears(Context context, int organisationID, int studentenrollmentID) {
        SoapObject request = new SoapObject(namespace, "GET_SchoolStoreOrderAcademicYears");
        PropertyInfo organisation = new PropertyInfo();
        organisation.namespace = namespace;
        organisation.setName("OrganisationID");
        organisation.setValue(organisationID);
        organisation.setType(Integer.class);
        request.addProperty(organisation);

        PropertyInfo studentenrollment = new PropertyInfo();
        studentenrollment.namespace = namespace;
        studentenrollment.setName("StudentEnrollmentID");
        studentenrollment.setValue(studentenrollmentID);
        studentenrollment.setType(Integer.class);
        request.addProperty(studentenrollment);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);


        SoapObject results = null;
        try {
            String soap_Action = namespace + "GET_SchoolStoreOrderAcademicYears";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * The Java name differs from the operation it calls, GET_SchoolStore_ItemCatWiseItems; the
     * service is found by the string, not by this name. Returns null if the call throws.
     */
    public static SoapObject GetSchoolStoreSubCategoryWiseItems(Context context, int organisationID, int branchID, int studentenrollmentID, int ClassID, int AcademicYearID, int SaleAcademicYearID, int SchoolStoreSubCategoryID) {
        // Seven integer filters are sent before the key, in the order of the parameters.
        SoapObject request = new SoapObject(namespace, "GET_SchoolStore_ItemCatWiseItems");
        PropertyInfo organisation = new PropertyInfo();
        organisation.namespace = namespace;
        organisation.setName("OrganisationID");
        organisation.setValue(organisationID);
        organisation.setType(Integer.class);
        request.addProperty(organisation);

        PropertyInfo branch = new PropertyInfo();
        branch.namespace = namespace;
        branch.setName("BranchID");
        branch.setValue(branchID);
        branch.setType(Integer.class);
        request.addProperty(branch);

        PropertyInfo studentenrollment = new PropertyInfo();
        studentenrollment.namespace = namespace;
        studentenrollment.setName("StudentEnrollmentID");
        studentenrollment.setValue(studentenrollmentID);
        studentenrollment.setType(Integer.class);
        request.addProperty(studentenrollment);

        PropertyInfo classid = new PropertyInfo();
        classid.namespace = namespace;
        classid.setName("ClassID");
        classid.setValue(ClassID);
        classid.setType(Integer.class);
        request.addProperty(classid);


        PropertyInfo academicyear = new PropertyInfo();
        academicyear.namespace = namespace;
        academicyear.setName("AcademicYearID");
        academicyear.setValue(AcademicYearID);
        academicyear.setType(Integer.class);
        request.addProperty(academicyear);

        PropertyInfo saleacademicyear = new PropertyInfo();
        saleacademicyear.namespace = namespace;
        saleacademicyear.setName("SaleAcademicYearID");
        saleacademicyear.setValue(SaleAcademicYearID);
        saleacademicyear.setType(Integer.class);
        request.addProperty(saleacademicyear);

        PropertyInfo SchoolStoreSubCategoryID_property = new PropertyInfo();
        SchoolStoreSubCategoryID_property.namespace = namespace;
        SchoolStoreSubCategoryID_property.setName("SchoolStoreSubCategoryID");
        SchoolStoreSubCategoryID_property.setValue(SchoolStoreSubCategoryID);
        SchoolStoreSubCategoryID_property.setType(Integer.class);
        request.addProperty(SchoolStoreSubCategoryID_property);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);


        SoapObject results = null;
        try {
            // Must stay equal to the request name above, or the action and body name different
            // operations.
            String soap_Action = namespace + "GET_SchoolStore_ItemCatWiseItems";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }


    /**
     * Calls the "_New" operation; dropping the suffix would reach a different operation.
     */
    public static SoapObject GetSchoolStoreCategorySizeChart(Context context, int organisationID, int AcademicYearID, int SchoolStoreID, int SchoolStoreItemCategoryID, int SchoolStoreItemID) {
        SoapObject request = new SoapObject(namespace, "GET_SchoolStore_CategorySizeChart_New");
        PropertyInfo organisation = new PropertyInfo();
        organisation.namespace = namespace;
        organisation.setName("OrganisationID");
        organisation.setValue(organisationID);
        organisation.setType(Integer.class);
        request.addProperty(organisation);

        PropertyInfo academicyear = new PropertyInfo();
        academicyear.namespace = namespace;
        academicyear.setName("AcademicYearID");
        academicyear.setValue(AcademicYearID);
        academicyear.setType(Integer.class);
        request.addProperty(academicyear);

        PropertyInfo schoolstore = new PropertyInfo();
        schoolstore.namespace = namespace;
        schoolstore.setName("SchoolStoreID");
        schoolstore.setValue(SchoolStoreID);
        schoolstore.setType(Integer.class);
        request.addProperty(schoolstore);

        PropertyInfo schoolstoreitemcategory = new PropertyInfo();
        schoolstoreitemcategory.namespace = namespace;
        schoolstoreitemcategory.setName("SchoolStoreItemCategoryID");
        schoolstoreitemcategory.setValue(SchoolStoreItemCategoryID);
        schoolstoreitemcategory.setType(Integer.class);
        request.addProperty(schoolstoreitemcategory);


        PropertyInfo SchoolStoreItemID_property = new PropertyInfo();
        SchoolStoreItemID_property.namespace = namespace;
        SchoolStoreItemID_property.setName("SchoolStoreItemID");
        SchoolStoreItemID_property.setValue(SchoolStoreItemID);
        SchoolStoreItemID_property.setType(Integer.class);
        request.addProperty(SchoolStoreItemID_property);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);


        // This method has no local results and writes to the shared field instead.
        try {
            String soap_Action = namespace + "GET_SchoolStore_CategorySizeChart_New";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }


    /**
     * Adds the given quantity of one item to the student's cart for one academic year.
     */
    public static SoapObject SaveSchoolStoreCartItems(Context context, int ItemID, int quantity, int StudentEnrolmentID, int AcademicYearID) {
        SoapObject request = new SoapObject(namespace, "Save_SchoolStore_CartItems");

        PropertyInfo itemID_property = new PropertyInfo();
        itemID_property.namespace = namespace;
        // The service takes "ItemID" here, while the delete call identifies a line by
        // "CartItemID".
        itemID_property.setName("ItemID");
        itemID_property.setValue(ItemID);
        itemID_property.setType(Integer.class);
        request.addProperty(itemID_property);

        PropertyInfo Quantity_property = new PropertyInfo();
        Quantity_property.namespace = namespace;
        Quantity_property.setName("Quantity");
        Quantity_property.setValue(quantity);
        Quantity_property.setType(Integer.class);
        request.addProperty(Quantity_property);

        PropertyInfo studentenrollment = new PropertyInfo();
        studentenrollment.namespace = namespace;
        // The parameter is spelled with one "l", but the wire name keeps two, matching the other
        // requests.
        studentenrollment.setName("StudentEnrollmentID");
        studentenrollment.setValue(StudentEnrolmentID);
        studentenrollment.setType(Integer.class);
        request.addProperty(studentenrollment);

        PropertyInfo academicyear = new PropertyInfo();
        academicyear.namespace = namespace;
        academicyear.setName("AcademicYearID");
        academicyear.setValue(AcademicYearID);
        academicyear.setType(Integer.class);
        request.addProperty(academicyear);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try {
            String soap_Action = namespace + "Save_SchoolStore_CartItems";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }


    /**
     * Removes one cart line; the student is identified by GUID rather than enrolment ID.
     */
    public static SoapObject DeleteSchoolStoreCartItem(Context context, int cartItemID, String studentGUID) {
        SoapObject request = new SoapObject(namespace, "Delete_SchoolStore_CartItems");

        PropertyInfo cartItemID_property = new PropertyInfo();
        cartItemID_property.namespace = namespace;
        cartItemID_property.setName("CartItemID");
        cartItemID_property.setValue(cartItemID);
        cartItemID_property.setType(Integer.class);
        request.addProperty(cartItemID_property);

        PropertyInfo studentGUID_property = new PropertyInfo();
        studentGUID_property.namespace = namespace;
        studentGUID_property.setName("StudentGUID");
        studentGUID_property.setValue(studentGUID);
        studentGUID_property.setType(String.class);
        request.addProperty(studentGUID_property);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try {
            String soap_Action = namespace + "Delete_SchoolStore_CartItems";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Fetches the cart using both the GUID and the enrolment ID.
     */
    public static SoapObject GetSchoolStoreCartItems(Context context, String StudentGUID, int StudentenrollmentId) {
        SoapObject request = new SoapObject(namespace, "Get_SchoolStore_CartItems");

        PropertyInfo StudentGUID_property = new PropertyInfo();
        StudentGUID_property.namespace = namespace;
        StudentGUID_property.setName("StudentGUID");
        StudentGUID_property.setValue(StudentGUID);
        StudentGUID_property.setType(String.class);
        request.addProperty(StudentGUID_property);

        PropertyInfo StudentenrollmentId_property = new PropertyInfo();
        StudentenrollmentId_property.namespace = namespace;
        StudentenrollmentId_property.setName("StudentEnrollmentID");
        StudentenrollmentId_property.setValue(StudentenrollmentId);
        // This integer is declared with type String, unlike the other enrolment ID properties.
        StudentenrollmentId_property.setType(String.class);
        request.addProperty(StudentenrollmentId_property);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        try {
            String soap_Action = namespace + "Get_SchoolStore_CartItems";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Returns the tracking response for one sale, or null if the call throws.
     */
    public static SoapObject TrackSchoolStoreOrder(Context context, int SchoolStoreSaleID) {
        SoapObject request = new SoapObject(namespace, "Track_SchoolStore_Order");

        PropertyInfo SchoolStoreSaleID_property = new PropertyInfo();
        SchoolStoreSaleID_property.namespace = namespace;
        SchoolStoreSaleID_property.setName("SchoolStoreSaleID");
        SchoolStoreSaleID_property.setValue(SchoolStoreSaleID);
        SchoolStoreSaleID_property.setType(Integer.class);
        request.addProperty(SchoolStoreSaleID_property);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SoapObject results = null;
        try {
            String soap_Action = namespace + "Track_SchoolStore_Order";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }


    /**
     * Sends the sale, the user and a free-text reason; a null reason is passed on to ksoap2 as it
     * is.
     */
    public static SoapObject CancelSchoolStoreOrder(Context context, int SchoolStoreSaleID, int UserID, String CancelledReason) {
        SoapObject request = new SoapObject(namespace, "Cancel_SchoolStore_Order");

        PropertyInfo SchoolStoreSaleID_property = new PropertyInfo();
        SchoolStoreSaleID_property.namespace = namespace;
        SchoolStoreSaleID_property.setName("SchoolStoreSaleID");
        SchoolStoreSaleID_property.setValue(SchoolStoreSaleID);
        SchoolStoreSaleID_property.setType(Integer.class);
        request.addProperty(SchoolStoreSaleID_property);

        PropertyInfo UserID_property = new PropertyInfo();
        UserID_property.namespace = namespace;
        UserID_property.setName("UserID");
        UserID_property.setValue(UserID);
        UserID_property.setType(Integer.class);
        request.addProperty(UserID_property);


        PropertyInfo CancelledReason_property = new PropertyInfo();
        CancelledReason_property.namespace = namespace;
        CancelledReason_property.setName("CancelledReason");
        CancelledReason_property.setValue(CancelledReason);
        CancelledReason_property.setType(String.class);
        request.addProperty(CancelledReason_property);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SoapObject results = null;
        try {
            String soap_Action = namespace + "Cancel_SchoolStore_Order";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Settings are read per enrolment and academic year.
     */
    public static SoapObject GetSchoolStoreSettings(Context context, int studentEnrollmentId, int AcademicYearID) {
        SoapObject request = new SoapObject(namespace, "GET_SchoolStoreSettings");

        PropertyInfo studentEnrollmentId_property = new PropertyInfo();
        studentEnrollmentId_property.namespace = namespace;
        studentEnrollmentId_property.setName("StudentEnrollmentID");
        studentEnrollmentId_property.setValue(studentEnrollmentId);
        studentEnrollmentId_property.setType(Integer.class);
        request.addProperty(studentEnrollmentId_property);


        PropertyInfo AcademicYearID_property = new PropertyInfo();
        AcademicYearID_property.namespace = namespace;
        AcademicYearID_property.setName("AcademicYearID");
        AcademicYearID_property.setValue(AcademicYearID);
        AcademicYearID_property.setType(Integer.class);
        request.addProperty(AcademicYearID_property);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        SoapObject results = null;
        try {
            String soap_Action = namespace + "GET_SchoolStoreSettings";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }


    /**
     * The Java name speaks of academic years, but only the enrolment ID is sent to
     * GET_SchoolStore_StudentKits.
     */
    public static SoapObject GetSchoolStoreAcademicYearWiseKits(Context context, int studentEnrollmentId) {
        SoapObject request = new SoapObject(namespace, "GET_SchoolStore_StudentKits");

        PropertyInfo studentEnrollmentId_property = new PropertyInfo();
        studentEnrollmentId_property.namespace = namespace;
        studentEnrollmentId_property.setName("StudentEnrollmentID");
        studentEnrollmentId_property.setValue(studentEnrollmentId);
        studentEnrollmentId_property.setType(Integer.class);
        request.addProperty(studentEnrollmentId_property);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SoapObject results = null;
        try {
            String soap_Action = namespace + "GET_SchoolStore_StudentKits";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }


    /**
     * Returns the item categories for one enrolment, or null if the call throws.
     */
    public static SoapObject GetSchoolStoreItemCategories(Context context, int studentEnrollmentId) {
        SoapObject request = new SoapObject(namespace, "GET_SchoolStore_StudentItemCategories");

        PropertyInfo studentEnrollmentId_property = new PropertyInfo();
        studentEnrollmentId_property.namespace = namespace;
        studentEnrollmentId_property.setName("StudentEnrollmentID");
        studentEnrollmentId_property.setValue(studentEnrollmentId);
        studentEnrollmentId_property.setType(Integer.class);
        request.addProperty(studentEnrollmentId_property);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SoapObject results = null;
        try {
            String soap_Action = namespace + "GET_SchoolStore_StudentItemCategories";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }




    /**
     * Fetches the language subjects for one kit, identified by SchoolStoreItemGroupID.
     */
    public static SoapObject GetSchoolStoreLanguageSubjectsByKit(Context context, int SchoolStoreItemGroupID, int studentEnrollmentId, int AcademicYearID) {
        SoapObject request = new SoapObject(namespace, "GET_LanguageSubjectsByKit");

        PropertyInfo SchoolStoreItemGroupID_property = new PropertyInfo();
        SchoolStoreItemGroupID_property.namespace = namespace;
        SchoolStoreItemGroupID_property.setName("SchoolStoreItemGroupID");
        SchoolStoreItemGroupID_property.setValue(SchoolStoreItemGroupID);
        SchoolStoreItemGroupID_property.setType(Integer.class);
        request.addProperty(SchoolStoreItemGroupID_property);

        PropertyInfo studentEnrollmentId_property = new PropertyInfo();
        studentEnrollmentId_property.namespace = namespace;
        studentEnrollmentId_property.setName("StudentEnrollmentID");
        studentEnrollmentId_property.setValue(studentEnrollmentId);
        studentEnrollmentId_property.setType(Integer.class);
        request.addProperty(studentEnrollmentId_property);


        PropertyInfo AcademicYearID_property = new PropertyInfo();
        AcademicYearID_property.namespace = namespace;
        AcademicYearID_property.setName("AcademicYearID");
        AcademicYearID_property.setValue(AcademicYearID);
        AcademicYearID_property.setType(Integer.class);
        request.addProperty(AcademicYearID_property);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);
        SoapObject results = null;
        try {
            String soap_Action = namespace + "GET_LanguageSubjectsByKit";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }



    /**
     * The operation is GET_SMSToStudent_SchoolStore; the Java name says notifications, so look it
     * up by the string.
     */
    public static SoapObject GetSchoolStoreNotifications(Context context, int StudentEnrollmentID) {
        SoapObject request = new SoapObject(namespace, "GET_SMSToStudent_SchoolStore");

        PropertyInfo studentEnrollmentId = new PropertyInfo();
        studentEnrollmentId.namespace = namespace;
        studentEnrollmentId.setName("StudentEnrollmentID");
        studentEnrollmentId.setValue(StudentEnrollmentID);
        studentEnrollmentId.setType(Integer.class);
        request.addProperty(studentEnrollmentId);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SoapObject results = null;
        try {
            String soap_Action = namespace + "GET_SMSToStudent_SchoolStore";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }


    /**
     * Asks whether cash on delivery applies to one store; only the store ID and the key are sent.
     */
    public static SoapObject GetSchoolStoreIsCashDelivery(Context context, int schoolstoreid) {
        SoapObject request = new SoapObject(namespace, "Get_SchoolStoreIsCashDelivery");

        PropertyInfo schoolstoreid_property = new PropertyInfo();
        schoolstoreid_property.namespace = namespace;
        schoolstoreid_property.setName("SchoolStoreID");
        schoolstoreid_property.setValue(schoolstoreid);
        schoolstoreid_property.setType(Integer.class);
        request.addProperty(schoolstoreid_property);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SoapObject results = null;
        try {
            String soap_Action = namespace + "Get_SchoolStoreIsCashDelivery";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }


    /**
     * Sends user, email, mobile, organisation and enrolment together; the string values are passed
     * as given, including null or empty.
     */
    public static SoapObject SendOTPForParentLogin(Context context, int UserID, String EmailID, String MobileNumber, int OrganisationID, int StudentEnrollmentID) {
        SoapObject request = new SoapObject(namespace, "Send_OTP_ParentLogin");
        PropertyInfo UserID_property = new PropertyInfo();
        UserID_property.namespace = namespace;
        UserID_property.setName("UserID");
        UserID_property.setValue(UserID);
        UserID_property.setType(Integer.class);
        request.addProperty(UserID_property);

        PropertyInfo EmailID_property = new PropertyInfo();
        EmailID_property.namespace = namespace;
        EmailID_property.setName("EmailID");
        EmailID_property.setValue(EmailID);
        EmailID_property.setType(String.class);
        request.addProperty(EmailID_property);

        PropertyInfo MobileNumber_property = new PropertyInfo();
        MobileNumber_property.namespace = namespace;
        MobileNumber_property.setName("MobileNumber");
        MobileNumber_property.setValue(MobileNumber);
        MobileNumber_property.setType(String.class);
        request.addProperty(MobileNumber_property);

        PropertyInfo OrganisationID_property = new PropertyInfo();
        OrganisationID_property.namespace = namespace;
        OrganisationID_property.setName("OrganisationID");
        OrganisationID_property.setValue(OrganisationID);
        OrganisationID_property.setType(Integer.class);
        request.addProperty(OrganisationID_property);

        PropertyInfo StudentEnrollmentID_property = new PropertyInfo();
        StudentEnrollmentID_property.namespace = namespace;
        StudentEnrollmentID_property.setName("StudentEnrollmentID");
        StudentEnrollmentID_property.setValue(StudentEnrollmentID);
        StudentEnrollmentID_property.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_property);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SoapObject results = null;
        try {
            String soap_Action = namespace + "Send_OTP_ParentLogin";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }


    /**
     * Calls GET_StudentCodeOfConduct; the parameters are added in the order organisation,
     * enrolment, year, which differs from their order in this method's signature.
     */
    public static SoapObject getDesciplan(Context context, int organisationID, int AcedemicyearId, int StudentEnrolledId) {

        SoapObject request = new SoapObject(namespace, "GET_StudentCodeOfConduct");

        PropertyInfo organisationID_proptery = new PropertyInfo();
        organisationID_proptery.namespace = namespace;
        organisationID_proptery.setName("OrganisationID");
        organisationID_proptery.setValue(organisationID);
        organisationID_proptery.setType(Integer.class);
        request.addProperty(organisationID_proptery);


        PropertyInfo StudentEnrollmentID_proptery = new PropertyInfo();
        StudentEnrollmentID_proptery.namespace = namespace;
        StudentEnrollmentID_proptery.setName("StudentEnrollmentID");
        // The enrolment value goes out under the name "StudentEnrollmentID" whatever the Java
        // variable is called.
        StudentEnrollmentID_proptery.setValue(StudentEnrolledId);
        StudentEnrollmentID_proptery.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_proptery);


        PropertyInfo AcademicYearID_proptery = new PropertyInfo();
        AcademicYearID_proptery.namespace = namespace;
        AcademicYearID_proptery.setName("AcademicYearID");
        // The year value is sent as "AcademicYearID", the wire name the other requests also use.
        AcademicYearID_proptery.setValue(AcedemicyearId);
        AcademicYearID_proptery.setType(Integer.class);
        request.addProperty(AcademicYearID_proptery);


        PropertyInfo apikey_property = new PropertyInfo();
        apikey_property.namespace = namespace;
        apikey_property.setName("apikey");
        apikey_property.setValue(accesToken);
        apikey_property.setType(String.class);
        request.addProperty(apikey_property);

        SoapObject results = null;
        try {
            String soap_Action = namespace + "GET_StudentCodeOfConduct";
            results = callWebService(soap_Action, request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }
    /**
     * Builds a GET_DiscipilineDetails request from the student, year and incident values and sends
     * it. It returns the response object, or null if the call throws. DateOfIncident and
     * TransactionID are passed through unchecked, so their format is whatever the caller supplies.
     */
    public static SoapObject getDesciplanDetails(Context context, int CocMainID,int AcademicYearID ,int StudentEnrollmentID ,String DateOfIncident,String TransactionID){
        SoapObject request = null;
        SoapObject result = null;

        // The method name string must match the suffix used for the action in the callWebService
        // call below. Both are spelled GET_DiscipilineDetails here, and renaming one without the
        // other sends an element that does not match its action.
        request = new SoapObject(namespace, "GET_DiscipilineDetails");


        // Each parameter gets its own new PropertyInfo before it is added, so every entry in the
        // request keeps its own name, value and type. Properties are added in the order written
        // here, which is the order they appear in the request body.
        PropertyInfo Property1 = new PropertyInfo();
        Property1.namespace = namespace;

        Property1.setName("AcademicYearID");
        Property1.setValue(AcademicYearID);
        // The int argument is boxed to an Integer and tagged as such, so it is serialized as an
        // integer value rather than a string.
        Property1.setType(Integer.class);
        request.addProperty(Property1);

        Property1 = new PropertyInfo();
        Property1.namespace = namespace;

        Property1.setName("StudentEnrollmentID");
        Property1.setValue(StudentEnrollmentID);
        Property1.setType(Integer.class);
        request.addProperty(Property1);

        Property1 = new PropertyInfo();
        Property1.namespace = namespace;

        Property1.setName("CocMainID");
        Property1.setValue(CocMainID);
        Property1.setType(Integer.class);
        request.addProperty(Property1);

        Property1 = new PropertyInfo();
        Property1.namespace = namespace;

        Property1.setName("DateOfIncident");
        Property1.setValue(DateOfIncident);
        Property1.setType(String.class);
        request.addProperty(Property1);

        Property1 = new PropertyInfo();
        Property1.namespace = namespace;
        Property1.setName("TransactionID");
        Property1.setValue(TransactionID);
        Property1.setType(String.class);
        request.addProperty(Property1);

        // The key is always added as the last property in every method of this class, after the
        // method-specific parameters.
        Property1 = new PropertyInfo();
        Property1.namespace = namespace;
        Property1.setName("apikey");
        Property1.setValue(accesToken);
        Property1.setType(String.class);
        request.addProperty(Property1);

        // Any exception from building the call or from the service is caught and printed. The
        // result then stays null, so callers must treat null as a failed call. No exception
        // reaches them.
        try {
            // The context is used only to look up the school name passed with the call.
            result = callWebService(namespace + "GET_DiscipilineDetails", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*....Save_SubjectTopicsViewLog...*/
    public static SoapObject SaveSubjectTopicsViewLog(Context context, int StudentEnrollmentID,int SubjectSyllabusID ,int TopicID ,String StartDate,String endDate){
        // Builds a Save_SubjectTopicsViewLog request for one topic viewing period and sends it. It
        // returns the response, or null on any exception. StartDate and endDate are sent as
        // strings exactly as given.
        SoapObject request = null;
        SoapObject result = null;

        request = new SoapObject(namespace, "Save_SubjectTopicsViewLog");

        // Property
        PropertyInfo ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("StudentEnrollmentID");
        ToProperty.setValue(StudentEnrollmentID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("SubjectSyllabusID");
        ToProperty.setValue(SubjectSyllabusID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("TopicID");
        ToProperty.setValue(TopicID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("StartDate");
        ToProperty.setValue(StartDate);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        // The parameter name is lowercase "endDate" while "StartDate" is capitalized. Names are
        // sent exactly as written, so they must keep this exact spelling.
        ToProperty.setName("endDate");
        ToProperty.setValue(endDate);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);


        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("apikey");
        ToProperty.setValue(accesToken);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);

        try {
            result = callWebService(namespace + "Save_SubjectTopicsViewLog", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /*learning notes*/

    public static SoapObject GetLearningNotes(Context context,int StudentEnrollmentID, int TopicID){
        // Fetches the learning notes for one student and topic. It returns the response, or null
        // if the call throws.
        SoapObject request = null;
        SoapObject result = null;

        request = new SoapObject(namespace, "Get_LearningNotes");

        // Property
        PropertyInfo Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("StudentEnrollmentID");
        Property.setValue(StudentEnrollmentID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("TopicID");
        Property.setValue(TopicID);
        Property.setType(Integer.class);
        request.addProperty(Property);


        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("apikey");
        Property.setValue(accesToken);
        Property.setType(String.class);
        request.addProperty(Property);

        try {
            result = callWebService(namespace + "Get_LearningNotes", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static SoapObject SaveLearningNotes(Context context,int StudentEnrollmentID,String SubjectGUID,int SubjectSyllabusID,int TopicID ,String note ,int NoteID){
        // Builds a Save_LearningNotes request for one note and sends it. It returns the response,
        // or null on any exception. NoteID is passed through as given, and its meaning for new
        // versus existing notes is decided by the service.
        SoapObject request = null;
        SoapObject result = null;

        request = new SoapObject(namespace, "Save_LearningNotes");

        // Property
        PropertyInfo ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("StudentEnrollmentID");
        ToProperty.setValue(StudentEnrollmentID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("SubjectGUID");
        ToProperty.setValue(SubjectGUID);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("SubjectSyllabusID");
        ToProperty.setValue(SubjectSyllabusID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("TopicID");
        ToProperty.setValue(TopicID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);


        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        // This name is sent as "noteID", which differs in case from the "NoteID" used by
        // Delete_LearningNotes. Each name must stay as written for its own operation.
        ToProperty.setName("noteID");
        ToProperty.setValue(NoteID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        // The note text is sent as a plain string property, in any length or content the caller
        // passes.
        ToProperty.setName("Note");
        ToProperty.setValue(note);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);
        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("apikey");
        ToProperty.setValue(accesToken);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);

        try {
            result = callWebService(namespace + "Save_LearningNotes", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static SoapObject DeleteLearningNotes(Context context,int NoteID){
        // Sends a Delete_LearningNotes request for one note id, together with the key. It returns
        // the response, or null if the call throws.
        SoapObject request = null;
        SoapObject result = null;

        request = new SoapObject(namespace, "Delete_LearningNotes");

        // Property
        PropertyInfo ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("NoteID");
        ToProperty.setValue(NoteID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);


        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("apikey");
        ToProperty.setValue(accesToken);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);

        try {
            result = callWebService(namespace + "Delete_LearningNotes", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static SoapObject SaveVideoViewLog(Context context,int UserID,int StudentEnrollmentID,int OrganisationID,int ClassID,int ChapterID ,int TopicID ,String SubjectGUID,int VideoLinkID ){
        // Records a video view with the organisation, class, chapter, topic and subject context
        // plus the user. It returns the response, or null on any exception. The parameter list
        // order differs from the property order below: UserID is the first argument but is added
        // after VideoLinkID.
        SoapObject request = null;
        SoapObject result = null;

        request = new SoapObject(namespace, "Save_VideoViewLog");

        // Property
        PropertyInfo Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("OrganisationID");
        Property.setValue(OrganisationID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("StudentEnrollmentID");
        Property.setValue(StudentEnrollmentID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("ClassID");
        Property.setValue(ClassID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("ChapterID");
        Property.setValue(ChapterID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("SubjectGUID");
        Property.setValue(SubjectGUID);
        Property.setType(String.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("TopicID");
        Property.setValue(TopicID);
        Property.setType(Integer.class);
        request.addProperty(Property);


        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("VideoLinkID");
        Property.setValue(VideoLinkID);
        Property.setType(Integer.class);
        request.addProperty(Property);


        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("UserID");
        Property.setValue(UserID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("apikey");
        Property.setValue(accesToken);
        Property.setType(String.class);
        request.addProperty(Property);
        try {
            result = callWebService(namespace + "Save_VideoViewLog", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static SoapObject SaveFileViewLog(Context context,int UserID,int StudentEnrollmentID,int OrganisationID,int ClassID,int ChapterID ,int TopicID ,String SubjectGUID,int SubjectFileID ){
        // Same request shape as the video log, but the last identifying property is SubjectFileID
        // and the operation is Save_FileViewLog. It returns null on any exception.
        SoapObject request = null;
        SoapObject result = null;

        request = new SoapObject(namespace, "Save_FileViewLog");

        // Property
        PropertyInfo Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("OrganisationID");
        Property.setValue(OrganisationID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("StudentEnrollmentID");
        Property.setValue(StudentEnrollmentID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("ClassID");
        Property.setValue(ClassID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("ChapterID");
        Property.setValue(ChapterID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("SubjectGUID");
        Property.setValue(SubjectGUID);
        Property.setType(String.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("TopicID");
        Property.setValue(TopicID);
        Property.setType(Integer.class);
        request.addProperty(Property);


        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("SubjectFileID");
        Property.setValue(SubjectFileID);
        Property.setType(Integer.class);
        request.addProperty(Property);


        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("UserID");
        Property.setValue(UserID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("apikey");
        Property.setValue(accesToken);
        Property.setType(String.class);
        request.addProperty(Property);
        try {
            result = callWebService(namespace + "Save_FileViewLog", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }



    public static SoapObject SaveLinkViewLog(Context context,int UserID,int StudentEnrollmentID,int OrganisationID,int ClassID,int ChapterID ,int TopicID ,String SubjectGUID,int SubjectLinkID ){
        // Same request shape as the video and file logs, with SubjectLinkID as the item id and
        // Save_LinkViewLog as the operation. It returns null on any exception.
        SoapObject request = null;
        SoapObject result = null;

        request = new SoapObject(namespace, "Save_LinkViewLog");

        // Property
        PropertyInfo Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("OrganisationID");
        Property.setValue(OrganisationID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("StudentEnrollmentID");
        Property.setValue(StudentEnrollmentID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("ClassID");
        Property.setValue(ClassID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("ChapterID");
        Property.setValue(ChapterID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("SubjectGUID");
        Property.setValue(SubjectGUID);
        Property.setType(String.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("TopicID");
        Property.setValue(TopicID);
        Property.setType(Integer.class);
        request.addProperty(Property);


        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("SubjectLinkID");
        Property.setValue(SubjectLinkID);
        Property.setType(Integer.class);
        request.addProperty(Property);


        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("UserID");
        Property.setValue(UserID);
        Property.setType(Integer.class);
        request.addProperty(Property);

        Property = new PropertyInfo();
        Property.namespace = namespace;
        Property.setName("apikey");
        Property.setValue(accesToken);
        Property.setType(String.class);
        request.addProperty(Property);
        try {
            result = callWebService(namespace + "Save_LinkViewLog", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static SoapObject GetTopicExerciseQuestionsForLearning(Context context,int OrganisationID,int ClassID ,int SubjectSyllabusID ,
                                                                  int TopicID ,String SubjectGUID){
        // Fetches exercise questions for a topic. The operation name is
        // Get_TopicExerciseForLearning, which differs from this method's name, so the action
        // string below uses that operation name. It returns null on any exception.
        SoapObject request = null;
        SoapObject result = null;

        request = new SoapObject(namespace, "Get_TopicExerciseForLearning");

        // Property
        PropertyInfo ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("OrganisationID");
        ToProperty.setValue(OrganisationID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("ClassID");
        ToProperty.setValue(ClassID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        // SubjectGUID is added before SubjectSyllabusID here, although the arguments list it last.
        // The request follows this property order, not the argument order.
        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("SubjectGUID");
        ToProperty.setValue(SubjectGUID);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("SubjectSyllabusID");
        ToProperty.setValue(SubjectSyllabusID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("TopicID");
        ToProperty.setValue(TopicID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("apikey");
        ToProperty.setValue(accesToken);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);


        try {
            result = callWebService(namespace + "Get_TopicExerciseForLearning", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*GET_TopicExerciseAnswers*/
    public static SoapObject GetTopicExerciseAnswers(Context context,int OrganisationID,int ClassID ,int SubjectSyllabusID ,
                                                     int TopicID ,String SubjectGUID ,int StudentEnrollmentID){
        // Fetches a student's saved exercise answers for a topic, using the GET_ prefix as
        // spelled. It returns the response, or null if the call throws.
        SoapObject request = null;
        SoapObject result = null;

        request = new SoapObject(namespace, "GET_TopicExerciseAnswers");

        // Property
        PropertyInfo ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("OrganisationID");
        ToProperty.setValue(OrganisationID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("ClassID");
        ToProperty.setValue(ClassID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("SubjectGUID");
        ToProperty.setValue(SubjectGUID);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("SubjectSyllabusID");
        ToProperty.setValue(SubjectSyllabusID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("TopicID");
        ToProperty.setValue(TopicID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("StudentEnrollmentID");
        ToProperty.setValue(StudentEnrollmentID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("apikey");
        ToProperty.setValue(accesToken);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);


        try {
            result = callWebService(namespace + "GET_TopicExerciseAnswers", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static SoapObject SaveTopicExerciseAnswers(Context context,int OrganisationID,int ClassID ,int SubjectSyllabusID ,
                                                      int TopicID ,String SubjectGUID ,int StudentEnrollmentID,
                                                      int ExerciseNo,int TopicExerciseID,int QuestionBankQuestionID,int DifficultyLevel,String CorrectAnswerNo, String GivenAnswer, String Marks ,int UserID){
        // Saves one answered question for a topic exercise. CorrectAnswerNo, GivenAnswer and Marks
        // are strings and are sent without conversion, while the ids, ExerciseNo and
        // DifficultyLevel are sent as integers. It returns the response, or null on any exception.
        SoapObject request = null;
        SoapObject result = null;

        request = new SoapObject(namespace, "Save_TopicExerciseAnswers");

        // Property
        PropertyInfo ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("OrganisationID");
        ToProperty.setValue(OrganisationID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("ClassID");
        ToProperty.setValue(ClassID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("SubjectGUID");
        ToProperty.setValue(SubjectGUID);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("SubjectSyllabusID");
        ToProperty.setValue(SubjectSyllabusID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("TopicID");
        ToProperty.setValue(TopicID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("StudentEnrollmentID");
        ToProperty.setValue(StudentEnrollmentID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);


        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("ExerciseNo");
        ToProperty.setValue(ExerciseNo);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("TopicExerciseID");
        ToProperty.setValue(TopicExerciseID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("QuestionBankQuestionID");
        ToProperty.setValue(QuestionBankQuestionID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("DifficultyLevel");
        ToProperty.setValue(DifficultyLevel);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("CorrectAnswerNo");
        ToProperty.setValue(CorrectAnswerNo);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("GivenAnswer");
        ToProperty.setValue(GivenAnswer);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);

        // Marks is sent as a string, so any numeric formatting, such as "1" versus "1.0", is
        // whatever the caller produced.
        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("Marks");
        ToProperty.setValue(Marks);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);

        // UserID is added after the answer fields and before the key, matching the position used
        // by the view-log requests.
        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("UserID");
        ToProperty.setValue(UserID);
        ToProperty.setType(Integer.class);
        request.addProperty(ToProperty);

        ToProperty = new PropertyInfo();
        ToProperty.namespace = namespace;
        ToProperty.setName("apikey");
        ToProperty.setValue(accesToken);
        ToProperty.setType(String.class);
        request.addProperty(ToProperty);

        try {
            result = callWebService(namespace + "Save_TopicExerciseAnswers", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
	
    
    // get student learning details
    public static SoapObject GetStudentDetailsLearning(Context context,int StudentEnrollmentID, int AcademicYearID) {
    	// Stays null unless the service replies with a normal body. A fault reply or any exception
    	// during the call leaves it null, so callers must check for null.
    	SoapObject result=null;
        // The operation name here must match the suffix of the SOAP action passed to
        // callWebService below.
        SoapObject Request = new SoapObject(namespace,"GetStudentDetails_Learning");

        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("StudentEnrollmentID");
        IntID1.setValue(StudentEnrollmentID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
       
        PropertyInfo IntID2 = new PropertyInfo();
        IntID2.setNamespace(namespace);
        IntID2.setName("AcademicYearID");
        IntID2.setValue(AcademicYearID);
        IntID2.setType(Integer.class);
        Request.addProperty(IntID2);
        
        // The API key is always added after the operation's own parameters, so it is the last
        // child of the request element.
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    
        try {
    		// The endpoint URL comes from Constants.getSchoolName(context), so the school chosen
    		// in that context decides which server is called.
    		result = callWebService(namespace + "GetStudentDetails_Learning", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			
			// Network, parsing and cast failures all end here. The method then returns null
			// instead of throwing.
			e.printStackTrace();
		}
        
        return result;
    }
    
 // get topic content details
    public static SoapObject GetLearningContentDetails(Context context,int TopicID, int StudentEnrollmentID) {
    	// Null is returned on a fault reply or any exception, the same as in the other request
    	// methods.
    	SoapObject result=null;
        SoapObject Request = new SoapObject(namespace,"Get_TopicContentDetails");

        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("TopicID");
        IntID1.setValue(TopicID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
       
        PropertyInfo IntID2 = new PropertyInfo();
        IntID2.setNamespace(namespace);
        IntID2.setName("StudentEnrollmentID");
        IntID2.setValue(StudentEnrollmentID);
        IntID2.setType(Integer.class);
        Request.addProperty(IntID2);
        
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    
        try {
        	result = callWebService(namespace + "Get_TopicContentDetails", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			
			e.printStackTrace();
		}
      
         return result;
    }
    
    
    
    
    
    
    // get AcademicYears
    public static SoapObject GetAcademicYears(Context context,int StudentEnrollmentID) {
    	// Null is returned when the call fails or the service answers with a fault.
    	SoapObject result=null;
        SoapObject Request = new SoapObject(namespace,"Get_Student_AcademicYears");

        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("StudentEnrollmentID");
        IntID1.setValue(StudentEnrollmentID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
                
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    
        try {
			result	 =callWebService(namespace + "Get_Student_AcademicYears", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			
			e.printStackTrace();
		}

         return result;
    }
    
    
    
    // get announcements
    public static SoapObject GetAnnouncementDetails(Context context,int UserId, long MinNewsId,long MaxNewsId,int AcademicYearID) {
        
         // The result is stored in the shared static field results rather than a local variable.
         SoapObject Request = new SoapObject(namespace,"Get_StudentAnnouncements");

         PropertyInfo IntID = new PropertyInfo();
         IntID.setNamespace(namespace);
         IntID.setName("UserId");
         IntID.setValue(UserId);
         IntID.setType(Integer.class);
         Request.addProperty(IntID);

         // The properties are added in this order: UserId, MinAnnouncementID, MaxAnnouncementID,
         // AcademicYearID, then apikey.
         PropertyInfo IntID1 = new PropertyInfo();
         IntID1.setNamespace(namespace);
         IntID1.setName("MinAnnouncementID");
         IntID1.setValue(MinNewsId);
         IntID1.setType(Integer.class);
         Request.addProperty(IntID1);
    
         PropertyInfo IntID2 = new PropertyInfo();
         IntID2.setNamespace(namespace);
         IntID2.setName("MaxAnnouncementID");
         IntID2.setValue(MaxNewsId);
         IntID2.setType(Integer.class);
         Request.addProperty(IntID2);
         
         PropertyInfo IntID3 = new PropertyInfo();
         IntID3.setNamespace(namespace);
         IntID3.setName("AcademicYearID");
         IntID3.setValue(AcademicYearID);
         IntID3.setType(Integer.class);
         Request.addProperty(IntID3);

         PropertyInfo Rquestapikey = new PropertyInfo();
         Rquestapikey.setNamespace(namespace);
         Rquestapikey.setName("apikey");
         Rquestapikey.setValue(accesToken);
         Rquestapikey.setType(String.class);
         Request.addProperty(Rquestapikey);    
         try {
			// If this call throws, callWebService has already cleared results, so null is returned.
			results=	callWebService(namespace + "Get_StudentAnnouncements", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			
			e.printStackTrace();
		}
         
         return results;
    }
    
    
    
    /**
     * Fetches a single announcement message by its ID for the given user. The reply goes through
     * the shared results field.
     */
    public static SoapObject GetAnnouncementsDetails(Context context,int AnnouncementID, int UserID) {
        
        SoapObject Request = new SoapObject(namespace,"Get_AnnouncementMessageByID");

        PropertyInfo IntID = new PropertyInfo();
        IntID.setNamespace(namespace);
        IntID.setName("AnnouncementID");
        IntID.setValue(AnnouncementID);
        IntID.setType(Integer.class);
        Request.addProperty(IntID);

        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("UserID");
        IntID1.setValue(UserID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
   
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    
        
        
        try {
			// If this call throws, callWebService has already cleared results, so null is returned.
			results=callWebService(namespace + "Get_AnnouncementMessageByID", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return results;
   }
    
    //GetStudentsForSIbling
    
    public static SoapObject GetStudentSiblingsToAdd(Context context,int OrganisationID, int SchoolID,int AcedemicYearID,int EnrollmentID) {
        
        SoapObject Request = new SoapObject(namespace,"Get_Student_SiblingsToAdd");

        PropertyInfo IntID = new PropertyInfo();
        IntID.setNamespace(namespace);
        IntID.setName("OrganisationID");
        IntID.setValue(OrganisationID);
        IntID.setType(Integer.class);
        Request.addProperty(IntID);

        // The SchoolID argument is sent under the property name "BranchID".
        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("BranchID");
        IntID1.setValue(SchoolID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
        
        PropertyInfo IntID2 = new PropertyInfo();
        IntID2.setNamespace(namespace);
        IntID2.setName("AcademicYearID");
        IntID2.setValue(AcedemicYearID);
        IntID2.setType(Integer.class);
        Request.addProperty(IntID2);
        
        PropertyInfo IntID3 = new PropertyInfo();
        IntID3.setNamespace(namespace);
        IntID3.setName("StudentEnrollmentID");
        IntID3.setValue(EnrollmentID);
        IntID3.setType(Integer.class);
        Request.addProperty(IntID3);
        
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    

        
        try {
			// If this call throws, callWebService has already cleared results, so null is returned.
			results=callWebService(namespace + "Get_Student_SiblingsToAdd", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return results;
   }
    
    
    
/**
 * Lists the sibling accounts linked to this enrollment. The reply goes through the shared results
 * field.
 */
public static SoapObject GetStudentSiblingAccounts(Context context,int StudentEnrollmentID, int UserID) {
        
        SoapObject Request = new SoapObject(namespace,"Get_Student_SiblingAccounts");

        PropertyInfo IntID = new PropertyInfo();
        IntID.setNamespace(namespace);
        IntID.setName("StudentEnrollmentID");
        IntID.setValue(StudentEnrollmentID);
        IntID.setType(Integer.class);
        Request.addProperty(IntID);

        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("UserID");
        IntID1.setValue(UserID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
        
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    

        
        try {
			results=callWebService(namespace + "Get_Student_SiblingAccounts", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return results;
   }


/**
 * Links a sibling enrollment to this student. The caller's PackageName string is sent unchanged
 * with the request.
 */
public static SoapObject AddStudentSiblingAccount(Context context,int OrganisationID, int Enrollment,int SiblingEnrollmentID,String PackageName) {
    
    SoapObject Request = new SoapObject(namespace,"Add_Student_SiblingAccount");

    PropertyInfo IntID = new PropertyInfo();
    IntID.setNamespace(namespace);
    IntID.setName("OrganisationID");
    IntID.setValue(OrganisationID);
    IntID.setType(Integer.class);
    Request.addProperty(IntID);

    // The Enrollment argument is sent under the name "StudentEnrollmentID".
    PropertyInfo IntID1 = new PropertyInfo();
    IntID1.setNamespace(namespace);
    IntID1.setName("StudentEnrollmentID");
    IntID1.setValue(Enrollment);
    IntID1.setType(Integer.class);
    Request.addProperty(IntID1);
    
    PropertyInfo IntID2 = new PropertyInfo();
    IntID2.setNamespace(namespace);
    IntID2.setName("SiblingStudentEnrollmentID");
    IntID2.setValue(SiblingEnrollmentID);
    IntID2.setType(Integer.class);
    Request.addProperty(IntID2);
    
    PropertyInfo IntID3 = new PropertyInfo();
    IntID3.setNamespace(namespace);
    IntID3.setName("PackageName");
    IntID3.setValue(PackageName);
    IntID3.setType(String.class);
    Request.addProperty(IntID3);
    
    PropertyInfo Rquestapikey = new PropertyInfo();
    Rquestapikey.setNamespace(namespace);
    Rquestapikey.setName("apikey");
    Rquestapikey.setValue(accesToken);
    Rquestapikey.setType(String.class);
    Request.addProperty(Rquestapikey);    

    
    try {
		// If this call throws, callWebService has already cleared results, so null is returned.
		results=callWebService(namespace + "Add_Student_SiblingAccount", Request,Constants.getSchoolName(context));
	} catch (Exception e) {
		e.printStackTrace();
	}
    
    return results;
}


/**
 * Unlinks a sibling enrollment from this student. The reply goes through the shared results field.
 */
public static SoapObject RemoveStudentSiblingAccount(Context context,int StudentEnrollmentID, int SiblingStudentEnrollmentID) {
   
   SoapObject Request = new SoapObject(namespace,"Remove_Student_SiblingAccount");

   PropertyInfo IntID = new PropertyInfo();
   IntID.setNamespace(namespace);
   IntID.setName("StudentEnrollmentID");
   IntID.setValue(StudentEnrollmentID);
   IntID.setType(Integer.class);
   Request.addProperty(IntID);

   PropertyInfo IntID1 = new PropertyInfo();
   IntID1.setNamespace(namespace);
   IntID1.setName("SiblingStudentEnrollmentID");
   IntID1.setValue(SiblingStudentEnrollmentID);
   IntID1.setType(Integer.class);
   Request.addProperty(IntID1);
   PropertyInfo Rquestapikey = new PropertyInfo();
   Rquestapikey.setNamespace(namespace);
   Rquestapikey.setName("apikey");
   Rquestapikey.setValue(accesToken);
   Rquestapikey.setType(String.class);
   Request.addProperty(Rquestapikey);    

   
   try {
		// If this call throws, callWebService has already cleared results, so null is returned.
		results=callWebService(namespace + "Remove_Student_SiblingAccount", Request,Constants.getSchoolName(context));
	} catch (Exception e) {
		e.printStackTrace();
	}
   
   return results;
}
   
   
  
    
    
	// The "Try again" toast of a failed call, posted to the main thread: Toast needs a thread with
	// a Looper, and the calls run on background threads.
	private static void toastTryAgain(Context context) {
		new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show());
	}

	// Sends the request and returns the reply body, or null when the service answers with a fault
	private static SoapObject callWebService(String SOAP_ACTION,SoapObject Request,String URL) throws Exception {
		// Cleared first, so a call that throws returns null and not an earlier call's reply.
		results = null;
		// This is only set when the reply body is not a SoapFault, so a fault reply yields null.
		SoapObject obj=null;
	   // The envelope is SOAP 1.1, and the request is set both through setOutputSoapObject and
	   // directly on bodyOut.
	   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	   envelope.setOutputSoapObject(Request);
	   // The dotNet flag makes ksoap2 serialize in the style that .NET ASMX services expect.
	   envelope.dotNet = true;
	   envelope.bodyOut = Request;
	   envelope.encodingStyle="http://www.w3.org/2001/XMLSchema";
	   HttpTransportSE aht = new HttpTransportSE(URL);
	   // With debug enabled, the transport keeps the raw request and response text after the call.
	   aht.debug = true;
	   // This blocks until the server replies, so it must not run on the Android main thread.
	   // Transport errors are thrown to the caller.
	   aht.call(SOAP_ACTION, envelope);
	   // A fault reply is only logged, with its faultstring under the tag "if ". No exception is
	   // raised for it.
	   if (envelope.bodyIn instanceof SoapFault) {
	    String str = ((SoapFault) envelope.bodyIn).faultstring;
	     Log.i("if ", str);
	   }
	  else {
	     // This cast throws if bodyIn is anything other than a SoapObject or SoapFault. The public
	     // wrappers catch that and return null.
	     obj = (SoapObject)envelope.bodyIn;
	    }
	   return obj;
	}
	
	
	
	/**
	 * Fetches the app menu list for the given organisation, branch, user type and language. Null
	 * is returned on failure.
	 */
	public static SoapObject GetMenuListNew(Context context,int OrganisationID,int UserTypeID,int SchoolID, int LanguageID) {
	    
        SoapObject result=null;
        SoapObject Request = new SoapObject(namespace,"GetMobileAppMenuList_New");

        PropertyInfo IntID = new PropertyInfo();
        IntID.setNamespace(namespace);
        IntID.setName("OrganisationID");
        IntID.setValue(OrganisationID);
        IntID.setType(Integer.class);
        Request.addProperty(IntID);

        // The SchoolID argument is sent as "BranchID", and it is added before UserTypeID.
        PropertyInfo IntID3 = new PropertyInfo();
        IntID3.setNamespace(namespace);
        IntID3.setName("BranchID");
        IntID3.setValue(SchoolID);
        IntID3.setType(Integer.class);
        Request.addProperty(IntID3);
        
        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("UserTypeID");
        IntID1.setValue(UserTypeID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
        
        PropertyInfo IntID2 = new PropertyInfo();
        IntID2.setNamespace(namespace);
        IntID2.setName("LanguageID");
        IntID2.setValue(LanguageID);
        IntID2.setType(Integer.class);
        Request.addProperty(IntID2);
        
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    

        
        try {
			result=callWebService(namespace + "GetMobileAppMenuList_New", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return result;
   }
	
	
/**
 * Submits a gate pass request. Dates and times are passed through as strings and not checked here.
 */
public static SoapObject requestStudentGatePass(Context context,int StudentEnrollmentID, int AcedemicYearID,int usertypeID,String UserName,String date,String time,String reason,String relation,String GoingWithName,int GoingWith,int isBulk,String enddate) {
        
        SoapObject result=null;
        SoapObject Request = new SoapObject(namespace,"Request_StudentGatePass");

        PropertyInfo IntID = new PropertyInfo();
        IntID.setNamespace(namespace);
        IntID.setName("StudentEnrollmentID");
        IntID.setValue(StudentEnrollmentID);
        IntID.setType(Integer.class);
        Request.addProperty(IntID);

        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("AcademicYearID");
        IntID1.setValue(AcedemicYearID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
        
        // The usertypeID argument is sent under the property name "UserID".
        PropertyInfo IntID2 = new PropertyInfo();
        IntID2.setNamespace(namespace);
        IntID2.setName("UserID");
        IntID2.setValue(usertypeID);
        IntID2.setType(Integer.class);
        Request.addProperty(IntID2);
        
        PropertyInfo IntID3 = new PropertyInfo();
        IntID3.setNamespace(namespace);
        IntID3.setName("UserName");
        IntID3.setValue(UserName);
        IntID3.setType(String.class);
        Request.addProperty(IntID3);
        
        PropertyInfo IntID4 = new PropertyInfo();
        IntID4.setNamespace(namespace);
        IntID4.setName("date");
        IntID4.setValue(date);
        IntID4.setType(String.class);
        Request.addProperty(IntID4);
        
        PropertyInfo IntID5 = new PropertyInfo();
        IntID5.setNamespace(namespace);
        IntID5.setName("time");
        IntID5.setValue(time);
        IntID5.setType(String.class);
        Request.addProperty(IntID5);
        
        PropertyInfo IntID6 = new PropertyInfo();
        IntID6.setNamespace(namespace);
        IntID6.setName("Reason");
        IntID6.setValue(reason);
        IntID6.setType(String.class);
        Request.addProperty(IntID6);

        PropertyInfo IntID7 = new PropertyInfo();
        IntID7.setNamespace(namespace);
        IntID7.setName("Relation");
        IntID7.setValue(relation);
        IntID7.setType(String.class);
        Request.addProperty(IntID7);
        
        // GoingWith is an integer code; the free-text name goes separately under "Name".
        PropertyInfo IntID8 = new PropertyInfo();
        IntID8.setNamespace(namespace);
        IntID8.setName("Goingwith");
        IntID8.setValue(GoingWith);
        IntID8.setType(Integer.class);
        Request.addProperty(IntID8);
        
        PropertyInfo IntID9 = new PropertyInfo();
        IntID9.setNamespace(namespace);
        IntID9.setName("Name");
        IntID9.setValue(GoingWithName);
        IntID9.setType(String.class);
        Request.addProperty(IntID9);
        
        PropertyInfo IntID10 = new PropertyInfo();
        IntID10.setNamespace(namespace);
        IntID10.setName("EndDate");
        IntID10.setValue(enddate);
        IntID10.setType(String.class);
        Request.addProperty(IntID10);
        
        // IsIOS is always sent as 0 from this client.
        PropertyInfo IntID11 = new PropertyInfo();
        IntID11.setNamespace(namespace);
        IntID11.setName("IsIOS");
        IntID11.setValue(0);
        IntID11.setType(Integer.class);
        Request.addProperty(IntID11);

        // The isBulk argument is passed through unchanged as the "IsBulk" integer.
        PropertyInfo IntID12 = new PropertyInfo();
        IntID12.setNamespace(namespace);
        IntID12.setName("IsBulk");
        IntID12.setValue(isBulk);
        IntID12.setType(Integer.class);
        Request.addProperty(IntID12);
        
        
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    

        
        try {
			result=callWebService(namespace + "Request_StudentGatePass", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return result;
   }


/**
 * Fetches today's gate pass for this enrollment and academic year. Null is returned on failure.
 */
public static SoapObject getTodayStudentGatePass(Context context,int StudentEnrollmentID, int AcedemicYearID) {
    
    SoapObject result=null;
    SoapObject Request = new SoapObject(namespace,"GET_Today_StudentGatePass");

    PropertyInfo IntID = new PropertyInfo();
    IntID.setNamespace(namespace);
    IntID.setName("StudentEnrollmentID");
    IntID.setValue(StudentEnrollmentID);
    IntID.setType(Integer.class);
    Request.addProperty(IntID);

    PropertyInfo IntID1 = new PropertyInfo();
    IntID1.setNamespace(namespace);
    IntID1.setName("AcademicYearID");
    IntID1.setValue(AcedemicYearID);
    IntID1.setType(Integer.class);
    Request.addProperty(IntID1);
    PropertyInfo Rquestapikey = new PropertyInfo();
    Rquestapikey.setNamespace(namespace);
    Rquestapikey.setName("apikey");
    Rquestapikey.setValue(accesToken);
    Rquestapikey.setType(String.class);
    Request.addProperty(Rquestapikey);    

    
    try {
		result=callWebService(namespace + "GET_Today_StudentGatePass", Request,Constants.getSchoolName(context));
	} catch (Exception e) {
		e.printStackTrace();
	}
    
    return result;
}



/**
 * Submits a pickup visit with one main visitor and up to three extra visitors. Each extra visitor
 * is sent as its own name and mobile number pair.
 */
public static SoapObject SaveStudentParentVisitsNew(Context context,int OrganisationID, int SchoolID,int AcademicYearID,int StudentEnrollmentID,String VisitorName,String Relationship,
                                                    String MobileNo,String Remarks,int CreatedBy,String VisitorName1,String MobileNo1,String VisitorName2,String MobileNo2,String VisitorName3,String MobileNo3) {
    
    SoapObject result=null;
    SoapObject Request = new SoapObject(namespace,"Request_StudentPickUp_Visits");

    PropertyInfo IntID = new PropertyInfo();
    IntID.setNamespace(namespace);
    IntID.setName("OrganisationID");
    IntID.setValue(OrganisationID);
    IntID.setType(Integer.class);
    Request.addProperty(IntID);

    PropertyInfo IntID1 = new PropertyInfo();
    IntID1.setNamespace(namespace);
    IntID1.setName("BranchID");
    IntID1.setValue(SchoolID);
    IntID1.setType(Integer.class);
    Request.addProperty(IntID1);
    
    PropertyInfo IntID2 = new PropertyInfo();
    IntID2.setNamespace(namespace);
    IntID2.setName("AcademicYearID");
    IntID2.setValue(AcademicYearID);
    IntID2.setType(Integer.class);
    Request.addProperty(IntID2);
    
    PropertyInfo IntID3 = new PropertyInfo();
    IntID3.setNamespace(namespace);
    IntID3.setName("StudentEnrollmentID");
    IntID3.setValue(StudentEnrollmentID);
    IntID3.setType(Integer.class);
    Request.addProperty(IntID3);
    
    // Relationship is sent before VisitorName, so the property order differs from the parameter
    // order.
    PropertyInfo IntID4 = new PropertyInfo();
    IntID4.setNamespace(namespace);
    IntID4.setName("Relationship");
    IntID4.setValue(Relationship);
    IntID4.setType(String.class);
    Request.addProperty(IntID4);
   
    PropertyInfo IntID5 = new PropertyInfo();
    IntID5.setNamespace(namespace);
    IntID5.setName("VisitorName");
    IntID5.setValue(VisitorName);
    IntID5.setType(String.class);
    Request.addProperty(IntID5);
    
    // The main visitor's mobile number is sent under the plain name "MobileNo", without a digit
    // suffix.
    PropertyInfo IntID15 = new PropertyInfo();
    IntID15.setNamespace(namespace);
    IntID15.setName("MobileNo");
    IntID15.setValue(MobileNo);
    IntID15.setType(String.class);
    Request.addProperty(IntID15);
    
    PropertyInfo IntID6 = new PropertyInfo();
    IntID6.setNamespace(namespace);
    IntID6.setName("VisitorName1");
    IntID6.setValue(VisitorName1);
    IntID6.setType(String.class);
    Request.addProperty(IntID6);
    
    PropertyInfo IntID7 = new PropertyInfo();
    IntID7.setNamespace(namespace);
    IntID7.setName("MobileNo1");
    IntID7.setValue(MobileNo1);
    IntID7.setType(String.class);
    Request.addProperty(IntID7);

    PropertyInfo IntID8 = new PropertyInfo();
    IntID8.setNamespace(namespace);
    IntID8.setName("VisitorName2");
    IntID8.setValue(VisitorName2);
    IntID8.setType(String.class);
    Request.addProperty(IntID8);
    
    PropertyInfo IntID9 = new PropertyInfo();
    IntID9.setNamespace(namespace);
    IntID9.setName("MobileNo2");
    IntID9.setValue(MobileNo2);
    IntID9.setType(String.class);
    Request.addProperty(IntID9);

    PropertyInfo IntID10 = new PropertyInfo();
    IntID10.setNamespace(namespace);
    IntID10.setName("VisitorName3");
    IntID10.setValue(VisitorName3);
    IntID10.setType(String.class);
    Request.addProperty(IntID10);
    
    
    PropertyInfo IntID11 = new PropertyInfo();
    IntID11.setNamespace(namespace);
    IntID11.setName("MobileNo3");
    IntID11.setValue(MobileNo3);
    IntID11.setType(String.class);
    Request.addProperty(IntID11);
    
    PropertyInfo IntID12 = new PropertyInfo();
    IntID12.setNamespace(namespace);
    IntID12.setName("Remarks");
    IntID12.setValue(Remarks);
    IntID12.setType(String.class);
    Request.addProperty(IntID12);
    
    PropertyInfo IntID13 = new PropertyInfo();
    IntID13.setNamespace(namespace);
    IntID13.setName("CreatedBy");
    IntID13.setValue(CreatedBy);
    IntID13.setType(Integer.class);
    Request.addProperty(IntID13);
    
    // IsIOS is always sent as 0 from this client.
    PropertyInfo IntID14 = new PropertyInfo();
    IntID14.setNamespace(namespace);
    IntID14.setName("IsIOS");
    IntID14.setValue(0);
    IntID14.setType(Integer.class);
    Request.addProperty(IntID14);
    PropertyInfo Rquestapikey = new PropertyInfo();
    Rquestapikey.setNamespace(namespace);
    Rquestapikey.setName("apikey");
    Rquestapikey.setValue(accesToken);
    Rquestapikey.setType(String.class);
    Request.addProperty(Rquestapikey);    

    
    try {
		// The operation is named Request_StudentPickUp_Visits, even though the method is named
		// SaveStudentParentVisitsNew.
		result=callWebService(namespace + "Request_StudentPickUp_Visits", Request,Constants.getSchoolName(context));
	} catch (Exception e) {
		e.printStackTrace();
	}
    
    return result;
}


    /**
     * This method builds and sends GET_StudentGatePass_Pending for one enrollment in one academic
     * year. It returns the raw SoapObject response, or null on any failure.
     */
    public static SoapObject getStudentPendingGatePass(Context mContext, int mStudentEnrollmentId,
                                                       int mAcademicyrId) {
        String MethodName = "GET_StudentGatePass_Pending";
        SoapObject Request = new SoapObject(namespace, MethodName);

        PropertyInfo info = new PropertyInfo();
        // Each property gets the same namespace as the request. Without it, the element would be
        // serialized unqualified and might not bind on the service side.
        info.namespace = namespace;
        info.setName("StudentEnrollmentID");
        info.setValue(mStudentEnrollmentId);
        // The Integer type makes the value serialize as an int element. The property name must
        // match the service parameter name exactly, including case.
        info.setType(Integer.class);
        Request.addProperty(info);

        // A fresh PropertyInfo is created for each parameter instead of reusing the previous one.
        // The request keeps a reference to each one it has added, so reusing an object would
        // change a property that is already in the request.
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("AcademicYearID");
        info.setValue(mAcademicyrId);
        info.setType(Integer.class);
        Request.addProperty(info);

        // In every request in this class, the API key is added as the last property, after the
        // operation-specific parameters.
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("apikey");
        info.setValue(accesToken);
        info.setType(String.class);
        Request.addProperty(info);
        // The result stays null unless callWebService returns normally. Every caller must check
        // for null before reading properties.
        SoapObject result = null;
        try {
            result = callWebService(namespace + MethodName, Request,
                    Constants.getSchoolName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This follows the same pattern as getStudentGatePass pending, with the same two parameters,
     * but it calls GET_StudentGatePass instead.
     */
    public static SoapObject getStudentGatePass(Context mContext, int mStudentEnrollmentId,
                                                int mAcademicyrId) {
        String MethodName = "GET_StudentGatePass";
        SoapObject Request = new SoapObject(namespace, MethodName);

        PropertyInfo info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("StudentEnrollmentID");
        info.setValue(mStudentEnrollmentId);
        info.setType(Integer.class);
        Request.addProperty(info);

        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("AcademicYearID");
        info.setValue(mAcademicyrId);
        info.setType(Integer.class);
        Request.addProperty(info);

        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("apikey");
        info.setValue(accesToken);
        info.setType(String.class);
        Request.addProperty(info);
        SoapObject result = null;
        try {
            result = callWebService(namespace + MethodName, Request,
                    Constants.getSchoolName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This requests the conversation groups for a student. The parameter order in the request
     * (enrollment, organisation, year) differs from the Java argument order (enrollment, year,
     * organisation), so callers must not rely on positional symmetry.
     */
    public static SoapObject getSchoolConversationGroups(Context mContext, int mStudentEnrollmenID,
                                                         int mAcademicYearId, int mOrgandId) {
        String MethodName = "GET_SchoolConversationGroups";
        SoapObject Request = new SoapObject(namespace, MethodName);

        PropertyInfo info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("StudentEnrollmentID");
        info.setValue(mStudentEnrollmenID);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("OrganisationID");
        info.setValue(mOrgandId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("AcademicYearID");
        info.setValue(mAcademicYearId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("apikey");
        info.setValue(accesToken);
        info.setType(String.class);
        Request.addProperty(info);
        // This writes the full request to the error log at error level, including every property
        // value.
        Log.e(TAG, "GET_SchoolConversationGroups Request==========" + Request.toString());

        SoapObject result = null;
        try {
            result = callWebService(namespace + MethodName, Request,
                    Constants.getSchoolName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This lists the topics inside one chat group, which is identified by SchoolChatGroupID. The
     * other arguments are the same as for the group listing.
     */
    public static SoapObject getSchoolConversationTopics(Context mContext, int mStudentEnrollmenID,
                                                         int mAcademicYearId, int mOrganId, int mChatGroupId) {
        String MethodName = "GET_SchoolConversationTopics";
        SoapObject Request = new SoapObject(namespace, MethodName);

        PropertyInfo info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("StudentEnrollmentID");
        info.setValue(mStudentEnrollmenID);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("OrganisationID");
        info.setValue(mOrganId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("AcademicYearID");
        info.setValue(mAcademicYearId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("SchoolChatGroupID");
        info.setValue(mChatGroupId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("apikey");
        info.setValue(accesToken);
        info.setType(String.class);
        Request.addProperty(info);
        Log.e(TAG, "GET_SchoolConversationTopics Request==========" + Request.toString());

        SoapObject result = null;
        try {
            result = callWebService(namespace + MethodName, Request,
                    Constants.getSchoolName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This takes the same arguments as getSchoolConversationTopics but calls the staff variant of
     * the operation. The request is not logged.
     */
    public static SoapObject getSchoolConversationStaffTopics(Context mContext, int mStudentEnrollmenID,
                                                              int mAcademicYearId, int mOrganId, int mChatGroupId) {
        String MethodName = "GET_SchoolConversationStaffTopics";
        SoapObject Request = new SoapObject(namespace, MethodName);

        PropertyInfo info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("StudentEnrollmentID");
        info.setValue(mStudentEnrollmenID);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("OrganisationID");
        info.setValue(mOrganId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("AcademicYearID");
        info.setValue(mAcademicYearId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("SchoolChatGroupID");
        info.setValue(mChatGroupId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("apikey");
        info.setValue(accesToken);
        info.setType(String.class);
        Request.addProperty(info);

        SoapObject result = null;
        try {
            result = callWebService(namespace + MethodName, Request,
                    Constants.getSchoolName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This fetches a single staff topic identified by SchoolConversationTopicID. It calls the
     * "_View" operation, which is distinct from the listing call.
     */
    public static SoapObject getSchoolConversationStaffTopicsView(Context mContext, int mStudentEnrollmenID,
                                                                  int mAcademicYearId, int mOrganId, int mTopicId) {
        String MethodName = "GET_SchoolConversationStaffTopics_View";
        SoapObject Request = new SoapObject(namespace, MethodName);

        PropertyInfo info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("StudentEnrollmentID");
        info.setValue(mStudentEnrollmenID);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("OrganisationID");
        info.setValue(mOrganId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("AcademicYearID");
        info.setValue(mAcademicYearId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("SchoolConversationTopicID");
        info.setValue(mTopicId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("apikey");
        info.setValue(accesToken);
        info.setType(String.class);
        Request.addProperty(info);
        SoapObject result = null;
        try {
            result = callWebService(namespace + MethodName, Request,
                    Constants.getSchoolName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This fetches a single topic view. The log line reuses the listing operation name in its
     * text, so log entries from both methods look the same.
     */
    public static SoapObject getSchoolConversationTopicsView(Context mContext, int mStudentEnrollmenID,
                                                             int mAcademicYearId, int mOrganId, int mTopicId) {
        String MethodName = "GET_SchoolConversationTopics_View";
        SoapObject Request = new SoapObject(namespace, MethodName);

        PropertyInfo info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("StudentEnrollmentID");
        info.setValue(mStudentEnrollmenID);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("OrganisationID");
        info.setValue(mOrganId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("AcademicYearID");
        info.setValue(mAcademicYearId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("SchoolConversationTopicID");
        info.setValue(mTopicId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("apikey");
        info.setValue(accesToken);
        info.setType(String.class);
        Request.addProperty(info);
        Log.e(TAG, "GET_SchoolConversationTopics Request==========" + Request.toString());

        SoapObject result = null;
        try {
            result = callWebService(namespace + MethodName, Request,
                    Constants.getSchoolName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This records a like on a topic. The user ID is sent in addition to the enrollment ID.
     */
    public static SoapObject saveSchoolConversationLikes(Context mContext, int mStudentEnrollmentId,
                                                         int mUserId, int mOrgId, int mTopicId, int _isLikeBool) {

        String MethodName = "SAVE_SchoolConversationLikes";
        SoapObject Request = new SoapObject(namespace, MethodName);
        PropertyInfo info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("StudentEnrollmentID");
        info.setValue(mStudentEnrollmentId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("OrganisationID");
        info.setValue(mOrgId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("UserID");
        info.setValue(mUserId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("SchoolConversationTopicID");
        info.setValue(mTopicId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("IsLike");
        // IsLike is sent as an Integer, not a boolean. The caller passes the numeric flag that the
        // service expects.
        info.setValue(_isLikeBool);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("apikey");
        info.setValue(accesToken);
        info.setType(String.class);
        Request.addProperty(info);
        Log.e(TAG, "SAVE_SchoolConversationLikes Request==========" + Request.toString());
        SoapObject result = null;
        try {
            result = callWebService(namespace + MethodName, Request,
                    Constants.getSchoolName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This records a like on a comment. It sends both the topic ID and the comment ID, and it uses
     * the same integer IsLike flag as topic likes.
     */
    public static SoapObject saveSchoolConversationCommentLikes(Context mContext, int mStudentEnrollmentId,
                                                                int mUserId, int mOrgId, int mTopicId, int _commentId, int _isLikeBool) {
        String MethodName = "SAVE_SchoolConversationCommentLikes";
        SoapObject Request = new SoapObject(namespace, MethodName);
        PropertyInfo info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("StudentEnrollmentID");
        info.setValue(mStudentEnrollmentId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("OrganisationID");
        info.setValue(mOrgId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("UserID");
        info.setValue(mUserId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("SchoolConversationTopicID");
        info.setValue(mTopicId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("SchoolConversationCommentID");
        info.setValue(_commentId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("IsLike");
        info.setValue(_isLikeBool);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("apikey");
        info.setValue(accesToken);
        info.setType(String.class);
        Request.addProperty(info);
        Log.e(TAG, "SAVE_SchoolConversationCommentLikes Request==========" + Request.toString());
        SoapObject result = null;
        try {
            result = callWebService(namespace + MethodName, Request,
                    Constants.getSchoolName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This reads the likes for a topic using only the academic year and the topic ID. No user or
     * enrollment is sent.
     */
    public static SoapObject getSchoolConversationLikes(Context mContext,
                                                        int mAcademicYearId, int mTopicId) {
        String MethodName = "GET_SchoolConversationLikes";
        SoapObject Request = new SoapObject(namespace, MethodName);
        PropertyInfo info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("AcademicYearID");
        info.setValue(mAcademicYearId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("SchoolConversationTopicID");
        info.setValue(mTopicId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("apikey");
        info.setValue(accesToken);
        info.setType(String.class);
        Request.addProperty(info);
        Log.e(TAG, "SAVE_SchoolConversationCommentLikes Request==========" + Request.toString());
        SoapObject result = null;
        try {
            result = callWebService(namespace + MethodName, Request,
                    Constants.getSchoolName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This reads the likes for a comment using only the academic year and the comment ID.
     */
    public static SoapObject getSchoolConversationCommentLikes(Context mContext,
                                                               int mAcademicYearId, int _commentId) {
        String MethodName = "GET_SchoolConversationCommentLikes";
        SoapObject Request = new SoapObject(namespace, MethodName);
        PropertyInfo info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("AcademicYearID");
        info.setValue(mAcademicYearId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("SchoolConversationCommentID");
        info.setValue(_commentId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("apikey");
        info.setValue(accesToken);
        info.setType(String.class);
        Request.addProperty(info);
        Log.e(TAG, "SAVE_SchoolConversationCommentLikes Request==========" + Request.toString());
        SoapObject result = null;
        try {
            result = callWebService(namespace + MethodName, Request,
                    Constants.getSchoolName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This fetches activities for a student at a given organisation, branch, class and section. It
     * sends six integer parameters in that order, followed by the enrollment, the year and the
     * key.
     */
    public static SoapObject GetStudentActivities(Context mContext, int mStudOrganId,
                                                  int mStudBranchId, int mStudClassId, int mStudSectionId, int mStudEnrollmentId,
                                                  int mStudAcademicYearId) {
        String MethodName = "GET_StudentActivities";
        SoapObject Request = new SoapObject(namespace, MethodName);

        PropertyInfo info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("OrganisationID");
        info.setValue(mStudOrganId);
        info.setType(Integer.class);
        Request.addProperty(info);

        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("BranchID");
        info.setValue(mStudBranchId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("ClassID");
        info.setValue(mStudClassId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("BranchSectionID");
        info.setValue(mStudSectionId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("StudentEnrollmentID");
        info.setValue(mStudEnrollmentId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("AcademicYearID");
        info.setValue(mStudAcademicYearId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("apikey");
        info.setValue(accesToken);
        info.setType(String.class);
        Request.addProperty(info);

        SoapObject result = null;
        try {
            result = callWebService(namespace + MethodName, Request,
                    Constants.getSchoolName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This fetches the password-change settings for an organisation and a user type. Unlike the
     * other methods, it returns the static field results.
     */
    public static SoapObject GetChangePasswordSettings(Context mContext, int mOrgId, int mUserTypeId) {


        String MethodName = "Get_ChangePassword_Settings";
        SoapObject Request = new SoapObject(namespace, MethodName);

        PropertyInfo info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("OrganisationID");
        info.setValue(mOrgId);
        info.setType(Integer.class);
        Request.addProperty(info);

        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("UserTypeID");
        info.setValue(mUserTypeId);
        info.setType(Integer.class);
        Request.addProperty(info);

        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("apikey");
        info.setValue(accesToken);
        info.setType(String.class);
        Request.addProperty(info);

        try {
            // This method writes to the shared static field results instead of a local variable.
            // The returned object is whatever that field holds once the try block ends, and it is
            // visible to every other user of the class.
            results = callWebService(namespace + MethodName, Request,
                    Constants.getSchoolName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * This fetches the parent app settings. The properties are added in the order user,
     * enrollment, branch, organisation, which differs from the Java argument order (organisation,
     * branch, user, enrollment).
     */
    public static SoapObject GetParentAppSettings(Context mContext, int mOrgId, int mBranchId, int mUserId, int mEnrollId) {
        String MethodName = "Get_ParentApp_Settings";
        SoapObject Request = new SoapObject(namespace, MethodName);

       /* UserID,StudentEnrollmentID,BranchID,OrganisationID*/
        PropertyInfo info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("UserID");
        info.setValue(mUserId);
        info.setType(Integer.class);
        Request.addProperty(info);

        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("StudentEnrollmentID");
        info.setValue(mEnrollId);
        info.setType(Integer.class);
        Request.addProperty(info);

        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("BranchID");
        info.setValue(mBranchId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("OrganisationID");
        info.setValue(mOrgId);
        info.setType(Integer.class);
        Request.addProperty(info);
        info = new PropertyInfo();
        info.namespace = namespace;
        info.setName("apikey");
        info.setValue(accesToken);
        info.setType(String.class);
        Request.addProperty(info);

        SoapObject result = null;
        try {
            result = callWebService(namespace + MethodName, Request,
                    Constants.getSchoolName(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends four properties in this order: StudentEnrollmentID, OrganisationID, AcademicYearID and
     * apikey. The parameter order in the signature differs from this, so callers must pass
     * arguments by position and not by the order of the properties.
     */
    public static SoapObject GetStudentBadgeCounts(Context context,int StudentEnrollmentID, int AcedamicYearID,int OrganisationID) {

        SoapObject request = new SoapObject(namespace,"GET_StudentBadgeCounts");

        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentID);
        pi.setType(Integer.class);
        request.addProperty(pi);

        PropertyInfo pp = new PropertyInfo();
        pp.namespace = namespace;
        pp.setName("OrganisationID");
        pp.setValue(OrganisationID);
        pp.setType(Integer.class);
        request.addProperty(pp);


        PropertyInfo ppp = new PropertyInfo();
        ppp.namespace = namespace;
        // The wire name is AcademicYearID, spelled correctly, while the parameter is spelled
        // AcedamicYearID. Only the string here has to match the service.
        ppp.setName("AcademicYearID");
        ppp.setValue(AcedamicYearID);
        ppp.setType(Integer.class);
        request.addProperty(ppp);

        PropertyInfo pppp = new PropertyInfo();
        pppp.namespace = namespace;
        pppp.setName("apikey");
        pppp.setValue(accesToken);
        pppp.setType(String.class);
        request.addProperty(pppp);

        SoapObject soapObject = null;
        try {
            // The SOAP action is the namespace followed by the method name. It must match the name
            // given to the SoapObject constructor above.
            soapObject = callWebService(namespace+"GET_StudentBadgeCounts", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;
    }
    public static SoapObject GetStudentIdentifications(Context context,int StudentEnrollmentID, int AcedamicYearID) {

        SoapObject request = new SoapObject(namespace,"GetStudentIdentifications");
        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentID);
        pi.setType(Integer.class);
        request.addProperty(pi);
        PropertyInfo ppp = new PropertyInfo();
        ppp.namespace = namespace;
        ppp.setName("AcademicYearID");
        ppp.setValue(AcedamicYearID);
        ppp.setType(Integer.class);
        request.addProperty(ppp);

        PropertyInfo pppp = new PropertyInfo();
        pppp.namespace = namespace;
        pppp.setName("apikey");
        pppp.setValue(accesToken);
        pppp.setType(String.class);
        request.addProperty(pppp);

        SoapObject soapObject = null;
        try {
            soapObject = callWebService(namespace+"GetStudentIdentifications", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;
    }
    /**
     * The Java name differs from the service operation Get_Languages. The operation string, not
     * the method name, decides which call is made.
     */
    public static SoapObject GetLanguagesToChange(Context context,int OrganisationId, int StudentEnrollementId) {

        SoapObject request = new SoapObject(namespace,"Get_Languages");

        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("OrganisationID");
        pi.setValue(OrganisationId);
        pi.setType(Integer.class);
        request.addProperty(pi);

        PropertyInfo pp = new PropertyInfo();
        pp.namespace = namespace;
        pp.setName("StudentEnrollmentID");
        pp.setValue(StudentEnrollementId);
        pp.setType(Integer.class);
        request.addProperty(pp);


        PropertyInfo pppp = new PropertyInfo();
        pppp.namespace = namespace;
        pppp.setName("apikey");
        pppp.setValue(accesToken);
        pppp.setType(String.class);
        request.addProperty(pppp);
        // Unlike the other methods, this one stores its result in the shared static results field
        // and returns it. If the call throws, that field is left null and null is returned.
        try {
            results = callWebService(namespace+"Get_Languages",request,Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }
    /**
     * Sends only UserID and apikey. The notifications are keyed by user, not by enrollment.
     */
    public static SoapObject GetStudentNotifications(Context context,int UserId) {

        SoapObject request = new SoapObject(namespace,"Get_StudentNotifications");

        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("UserID");
        pi.setValue(UserId);
        pi.setType(Integer.class);
        request.addProperty(pi);
        PropertyInfo pppp = new PropertyInfo();
        pppp.namespace = namespace;
        pppp.setName("apikey");
        pppp.setValue(accesToken);
        pppp.setType(String.class);
        request.addProperty(pppp);

        SoapObject soapObject = null;
        try {
            soapObject = callWebService(namespace+"Get_StudentNotifications", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;
    }

    public static SoapObject GetOtherExamsDetails(Context context,int StudentEnrollmentId) {

        SoapObject request = new SoapObject(namespace,"Get_OtherExamsByClassGroup");

        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentId);
        pi.setType(Integer.class);
        request.addProperty(pi);
        PropertyInfo pppp = new PropertyInfo();
        pppp.namespace = namespace;
        pppp.setName("apikey");
        pppp.setValue(accesToken);
        pppp.setType(String.class);
        request.addProperty(pppp);

        SoapObject soapObject = null;
        try {
            soapObject = callWebService(namespace+"Get_OtherExamsByClassGroup", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;
    }
    /**
     * Parameters are sent in a different order from the signature: SchoolChatGroupID,
     * SchoolConversationTopicID, EnableNotifications, StudentEnrollmentID, AcademicYearID, then
     * apikey.
     */
    public static SoapObject SaveSchoolConversationNotificationSettings(Context context,int StudentEnrollmentId, int AcedamicYearId,
                                                                        int schoolChatGroupId, int schoolConversationTopicId,
                                                                        int enableNotifications) {
        SoapObject request = new SoapObject(namespace,"SAVE_SchoolConversationNotificationSettings");
        PropertyInfo sc = new PropertyInfo();
        sc.namespace = namespace;
        sc.setName("SchoolChatGroupID");
        sc.setValue(schoolChatGroupId);
        sc.setType(Integer.class);
        request.addProperty(sc);

        PropertyInfo sct = new PropertyInfo();
        sct.namespace = namespace;
        sct.setName("SchoolConversationTopicID");
        sct.setValue(schoolConversationTopicId);
        sct.setType(Integer.class);
        request.addProperty(sct);

        PropertyInfo en = new PropertyInfo();
        en.namespace = namespace;
        en.setName("EnableNotifications");
        // Sent as an integer, not a boolean. Callers pass whatever int value the service expects.
        en.setValue(enableNotifications);
        en.setType(Integer.class);
        request.addProperty(en);

        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentId);
        pi.setType(Integer.class);
        request.addProperty(pi);
        PropertyInfo ppp = new PropertyInfo();
        ppp.namespace = namespace;
        ppp.setName("AcademicYearID");
        ppp.setValue(AcedamicYearId);
        ppp.setType(Integer.class);
        request.addProperty(ppp);

        PropertyInfo pppp = new PropertyInfo();
        pppp.namespace = namespace;
        pppp.setName("apikey");
        pppp.setValue(accesToken);
        pppp.setType(String.class);
        request.addProperty(pppp);

        SoapObject soapObject = null;
        try {
            soapObject = callWebService(namespace+"SAVE_SchoolConversationNotificationSettings", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;

    }
    public static SoapObject GetStudentZoomOnlineClasses(Context context,int StudentEnrollmentId, int AcedamicYearId,int OrganisationId) {

        SoapObject request = new SoapObject(namespace,"GET_StudentOnlineClasses_Zoom");


        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentId);
        pi.setType(Integer.class);
        request.addProperty(pi);

        PropertyInfo organisationID_pi = new PropertyInfo();
        organisationID_pi.namespace = namespace;
        organisationID_pi.setName("OrganisationID");
        organisationID_pi.setValue(OrganisationId);
        organisationID_pi.setType(Integer.class);
        request.addProperty(organisationID_pi);

        PropertyInfo ppp = new PropertyInfo();
        ppp.namespace = namespace;
        ppp.setName("AcademicYearID");
        ppp.setValue(AcedamicYearId);
        ppp.setType(Integer.class);
        request.addProperty(ppp);

        PropertyInfo pppp = new PropertyInfo();
        pppp.namespace = namespace;
        pppp.setName("apikey");
        pppp.setValue(accesToken);
        pppp.setType(String.class);
        request.addProperty(pppp);

        SoapObject soapObject = null;
        try {
            soapObject = callWebService(namespace+"GET_StudentOnlineClasses_Zoom", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;

    }
    /**
     * Overloads the method above with an extra date string and calls a different operation,
     * _ByDate. The string is passed through as is, with no formatting or checking here, so the
     * caller must supply the format the service expects.
     */
    public static SoapObject GetStudentZoomOnlineClasses(Context context,int StudentEnrollmentId, int AcedamicYearId,int OrganisationId,String date) {

        SoapObject request = new SoapObject(namespace,"GET_StudentOnlineClasses_Zoom_ByDate");


        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentId);
        pi.setType(Integer.class);
        request.addProperty(pi);

        PropertyInfo organisationID_pi = new PropertyInfo();
        organisationID_pi.namespace = namespace;
        organisationID_pi.setName("OrganisationID");
        organisationID_pi.setValue(OrganisationId);
        organisationID_pi.setType(Integer.class);
        request.addProperty(organisationID_pi);

        PropertyInfo ppp = new PropertyInfo();
        ppp.namespace = namespace;
        ppp.setName("AcademicYearID");
        ppp.setValue(AcedamicYearId);
        ppp.setType(Integer.class);
        request.addProperty(ppp);
        PropertyInfo da = new PropertyInfo();
        da.namespace = namespace;
        da.setName("date");
        da.setValue(date);
        da.setType(String.class);
        request.addProperty(da);

        PropertyInfo pppp = new PropertyInfo();
        pppp.namespace = namespace;
        pppp.setName("apikey");
        pppp.setValue(accesToken);
        pppp.setType(String.class);
        request.addProperty(pppp);

        SoapObject soapObject = null;
        try {
            soapObject = callWebService(namespace+"GET_StudentOnlineClasses_Zoom_ByDate", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;

    }
    /**
     * Records a join of an online class, sending ZoomOnlineClassID, StudentEnrollmentID and UserID
     * in that order, followed by apikey.
     */
    public static SoapObject SaveOnlineClassJoinedUsers(Context context,int ZoomOnlineClassId, int StudentEnrollmentId,int UserId) {

        SoapObject request = new SoapObject(namespace,"Save_OnlineClassJoinedUsers");


        PropertyInfo zoon = new PropertyInfo();
        zoon.namespace = namespace;
        zoon.setName("ZoomOnlineClassID");
        zoon.setValue(ZoomOnlineClassId);
        zoon.setType(Integer.class);
        request.addProperty(zoon);

        PropertyInfo stu = new PropertyInfo();
        stu.namespace = namespace;
        stu.setName("StudentEnrollmentID");
        stu.setValue(StudentEnrollmentId);
        stu.setType(Integer.class);
        request.addProperty(stu);

        PropertyInfo use = new PropertyInfo();
        use.namespace = namespace;
        use.setName("UserID");
        use.setValue(UserId);
        use.setType(Integer.class);
        request.addProperty(use);

        PropertyInfo pppp = new PropertyInfo();
        pppp.namespace = namespace;
        pppp.setName("apikey");
        pppp.setValue(accesToken);
        pppp.setType(String.class);
        request.addProperty(pppp);

        SoapObject soapObject = null;
        try {
            soapObject = callWebService(namespace+"Save_OnlineClassJoinedUsers", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;

    }

    /**
     * Despite the method name, the operation called is
     * Get_OnlineClassesIntegrationDetails_Student. Only OrganisationID and apikey are sent.
     */
    public static SoapObject GetZoomCredentials(Context context, int OrganisationId) {



        SoapObject request = new SoapObject(namespace,"Get_OnlineClassesIntegrationDetails_Student");


        PropertyInfo organisationID_pi = new PropertyInfo();
        organisationID_pi.namespace = namespace;
        organisationID_pi.setName("OrganisationID");
        organisationID_pi.setValue(OrganisationId);
        organisationID_pi.setType(Integer.class);
        request.addProperty(organisationID_pi);

        PropertyInfo pppp = new PropertyInfo();
        pppp.namespace = namespace;
        pppp.setName("apikey");
        pppp.setValue(accesToken);
        pppp.setType(String.class);
        request.addProperty(pppp);

        SoapObject soapObject = null;
        try {
            soapObject = callWebService(namespace+"Get_OnlineClassesIntegrationDetails_Student", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;

    }

    /**
     * The min and max assignment IDs are longs. The property type is declared as Integer, but the
     * value is set as a Long.
     */
    public static SoapObject GetAssignmentDetailsBasedOnAcademicYearId(Context context,int StudentEnrollmentId,long MinAssignmentId, long MaxAssignmentId, int AcademicYearID) {


        // The operation name uses lowercase and a "Parent_" prefix. It must be kept exactly as the
        // service defines it.
        SoapObject request = new SoapObject(namespace,"Parent_get_assignments_byayid");

        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentId);
        pi.setType(Integer.class);
        request.addProperty(pi);

        PropertyInfo aid = new PropertyInfo();
        aid.namespace = namespace;
        aid.setName("MinAssignmentID");
        // A long value with an Integer type declaration. How ksoap2 serializes this depends on the
        // value's runtime class, so values outside the int range are not narrowed here.
        aid.setValue(MinAssignmentId);
        aid.setType(Integer.class);
        request.addProperty(aid);

        PropertyInfo ayd = new PropertyInfo();
        ayd.namespace = namespace;
        ayd.setName("AcademicYearID");
        ayd.setValue(AcademicYearID);
        ayd.setType(Integer.class);
        request.addProperty(ayd);

        PropertyInfo bid = new PropertyInfo();
        bid.namespace = namespace;
        bid.setName("MaxAssignmentID");
        bid.setValue(MaxAssignmentId);
        bid.setType(Integer.class);
        request.addProperty(bid);





        PropertyInfo pppp = new PropertyInfo();
        pppp.namespace = namespace;
        pppp.setName("apikey");
        pppp.setValue(accesToken);
        pppp.setType(String.class);
        request.addProperty(pppp);

        SoapObject soapObject = null;
        try {
            soapObject = callWebService(namespace+"Parent_get_assignments_byayid", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;
    }
    /**
     * StudentEnrollmentId is a String here, unlike the int in most other methods, yet it is
     * declared with Integer type below.
     */
    public static SoapObject saveOnlineAssignments(Context context,String StudentEnrollmentId,int AssignmentId,int QuestionBankQuestionID,String Answer) {


        SoapObject request = new SoapObject(namespace,"Save_OnlineAssignments");

        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentId);
        // The value is a String while the declared type is Integer. Whatever the caller passes is
        // sent as is.
        pi.setType(Integer.class);
        request.addProperty(pi);

        PropertyInfo aid = new PropertyInfo();
        aid.namespace = namespace;
        aid.setName("AssignmentID");
        aid.setValue(AssignmentId);
        aid.setType(Integer.class);
        request.addProperty(aid);

        PropertyInfo questionBankQuestionID_pi = new PropertyInfo();
        questionBankQuestionID_pi.namespace = namespace;
        questionBankQuestionID_pi.setName("QuestionBankQuestionID");
        questionBankQuestionID_pi.setValue(QuestionBankQuestionID);
        questionBankQuestionID_pi.setType(Integer.class);
        request.addProperty(questionBankQuestionID_pi);

        PropertyInfo bid = new PropertyInfo();
        bid.namespace = namespace;
        bid.setName("Answer");
        // The answer text is passed as given. A null answer goes into the request unchanged.
        bid.setValue(Answer);
        bid.setType(String.class);
        request.addProperty(bid);


        PropertyInfo pppp = new PropertyInfo();
        pppp.namespace = namespace;
        pppp.setName("apikey");
        pppp.setValue(accesToken);
        pppp.setType(String.class);
        request.addProperty(pppp);

        SoapObject soapObject = null;
        try {
            soapObject = callWebService(namespace+"Save_OnlineAssignments", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;
    }
    /**
     * StudentEnrollmentID is again a String. OrganisationID is added before BranchID, which is the
     * reverse of their order in the signature.
     */
    public static SoapObject GetOnlineAssignmentsData(Context context,String StudentEnrollmentId, int AcademiYearId ,int BranchId,int OrganisationId) {


        SoapObject request = new SoapObject(namespace,"get_AllOnlineStudentAssignments");
        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentId);
        pi.setType(Integer.class);
        request.addProperty(pi);

        PropertyInfo aid = new PropertyInfo();
        aid.namespace = namespace;
        aid.setName("AcademicYearID");
        aid.setValue(AcademiYearId);
        aid.setType(Integer.class);
        request.addProperty(aid);

        PropertyInfo cid = new PropertyInfo();
        cid.namespace = namespace;
        cid.setName("OrganisationID");
        cid.setValue(OrganisationId);
        cid.setType(Integer.class);
        request.addProperty(cid);

        PropertyInfo branchID_pi = new PropertyInfo();
        branchID_pi.namespace = namespace;
        branchID_pi.setName("BranchID");
        branchID_pi.setValue(BranchId);
        branchID_pi.setType(Integer.class);
        request.addProperty(branchID_pi);

        PropertyInfo pppp = new PropertyInfo();
        pppp.namespace = namespace;
        pppp.setName("apikey");
        pppp.setValue(accesToken);
        pppp.setType(String.class);
        request.addProperty(pppp);

        SoapObject soapObject = null;
        try {
            soapObject = callWebService(namespace+"get_AllOnlineStudentAssignments", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;
    }
    /**
     * Fetches a single question of an online assignment, keyed by assignment ID and
     * QuestionBankQuestionID. The enrollment ID is a String, as in saveOnlineAssignments.
     */
    public static SoapObject GetOnlineAssignmentsDetails(Context context,String StudentEnrollmentId,int AssignmentId ,int QuestionBankQuestionID) {


        SoapObject request = new SoapObject(namespace,"get_StudentOnlineAssignment");
        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.setName("StudentEnrollmentID");
        pi.setValue(StudentEnrollmentId);
        pi.setType(Integer.class);
        request.addProperty(pi);

        PropertyInfo aid = new PropertyInfo();
        aid.namespace = namespace;
        aid.setName("AssignmentID");
        aid.setValue(AssignmentId);
        aid.setType(Integer.class);
        request.addProperty(aid);

        PropertyInfo cid = new PropertyInfo();
        cid.namespace = namespace;
        cid.setName("QuestionBankQuestionID");
        cid.setValue(QuestionBankQuestionID);
        cid.setType(Integer.class);
        request.addProperty(cid);


        PropertyInfo pppp = new PropertyInfo();
        pppp.namespace = namespace;
        pppp.setName("apikey");
        pppp.setValue(accesToken);
        pppp.setType(String.class);
        request.addProperty(pppp);

        SoapObject soapObject = null;
        try {
            soapObject = callWebService(namespace+"get_StudentOnlineAssignment", request, Constants.getSchoolName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soapObject;
    }
}
