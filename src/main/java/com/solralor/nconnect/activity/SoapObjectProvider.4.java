package com.solralor.nconnect.activity;

import android.content.Context;
import com.solralor.nconnect.utils.Constants;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*
 * Static helpers that build SOAP requests for the school web service and
 * return the response; most of them return null when the call fails.
 */
public class SoapObjectProvider {

    /**
     * Every request in this class sends this value as the "apikey" property, read at call time.
     * Reassigning it changes the key for all later requests from every helper.
     */
    public static String accesToken = "YOUR_API_KEY";
    static String namespace = "http://tempuri.org/";
    // Last lunch menu response; a failed call leaves the previous one in place.
    static SoapObject results;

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

        // Unlike the other helpers, this one stores the response in the shared static field. A
        // failed call therefore returns the previous lunch menu response instead of null, and it
        // returns null only if no call has ever succeeded. Callers on different threads share that
        // one field.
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

}
