package com.solralor.nconnect.activity;

import android.content.Context;
import android.widget.Toast;

import com.solralor.nconnect.R;
import com.solralor.nconnect.utils.Constants;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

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
     * Shared by every method that assigns to it. A call that throws leaves the value from the last
     * successful call here, and that value is returned. Methods that need null on failure use a
     * local variable instead.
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
     * field. If the call throws, that field still holds whatever an earlier call stored, possibly
     * null.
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
            // If this call fails, the shared results field is returned unchanged. Callers may then
            // see the response of a previous, different request.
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

        // A local variable is used here instead of the shared field, so a failed call returns null
        // rather than a stale earlier response.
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
     * Asks the service to send user data to the given email for a user id. The local named
     * mobileNo actually carries the Email field.
     */
    public static SoapObject SentEmailForUserData(Context context, String email, int Userid) {
        //Creating SOAP request
        String SOAP_ACTION = namespace + "SentEmailForUserData_App";
        SoapObject request = new SoapObject(namespace, "SentEmailForUserData_App");
        PropertyInfo mobileNo = new PropertyInfo();
        mobileNo.namespace = namespace;
        mobileNo.setName("Email");
        mobileNo.setValue(email);
        mobileNo.setType(String.class);
        request.addProperty(mobileNo);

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
            soapObject = callWebService(SOAP_ACTION, request, baseUrl + "/MCBMobileAppService.asmx");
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
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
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
            // On failure a toast is shown and the shared results field is returned. That field may
            // hold an unrelated earlier response.
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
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
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }
        return results;
    }
}
