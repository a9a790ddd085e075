package com.solralor.nconnect.activity;

import android.content.Context;
import com.solralor.nconnect.utils.Constants;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds ksoap2 request objects for the tempuri.org web service and sends each through
 * callWebService, addressed by the school name from Constants. Every method returns null when the
 * call throws, so callers must check for null before reading the result.
 */
public class SoapObjectProvider {
    /**
     * Shared across all callers and threads. Only GetLanguagesToChange writes it, so concurrent
     * calls to that method can overwrite each other's result.
     */
    static SoapObject results;
    /**
     * Sent as the apikey property on every request. It is public and mutable, so a change made
     * anywhere affects all later calls.
     */
    public static String accesToken = "YOUR_API_KEY";
    static String namespace = "http://tempuri.org/";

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
        // and returns it. If the call throws, the value from an earlier call is returned instead
        // of null, so a failed request can look like a success.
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

        PropertyInfo ayd = new PropertyInfo();
        ayd.namespace = namespace;
        ayd.setName("OrganisationID");
        ayd.setValue(OrganisationId);
        ayd.setType(Integer.class);
        request.addProperty(ayd);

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

        PropertyInfo ayd = new PropertyInfo();
        ayd.namespace = namespace;
        ayd.setName("OrganisationID");
        ayd.setValue(OrganisationId);
        ayd.setType(Integer.class);
        request.addProperty(ayd);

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


        PropertyInfo ayd = new PropertyInfo();
        ayd.namespace = namespace;
        ayd.setName("OrganisationID");
        ayd.setValue(OrganisationId);
        ayd.setType(Integer.class);
        request.addProperty(ayd);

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

        PropertyInfo ayd = new PropertyInfo();
        ayd.namespace = namespace;
        ayd.setName("QuestionBankQuestionID");
        ayd.setValue(QuestionBankQuestionID);
        ayd.setType(Integer.class);
        request.addProperty(ayd);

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

        PropertyInfo ayd = new PropertyInfo();
        ayd.namespace = namespace;
        ayd.setName("BranchID");
        ayd.setValue(BranchId);
        ayd.setType(Integer.class);
        request.addProperty(ayd);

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
