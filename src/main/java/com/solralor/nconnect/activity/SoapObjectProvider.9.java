package com.solralor.nconnect.activity;

import android.content.Context;
import com.solralor.nconnect.utils.Constants;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*
 * Builds SOAP requests for discipline details, learning notes, view logs and
 * topic exercises, then sends them.
 */
public class SoapObjectProvider {

    /**
     * Sent as the "apikey" property on every request this class builds. It is public, static and
     * not final, so an assignment from elsewhere changes the key for all later calls from every
     * method here.
     */
    public static String accesToken = "YOUR_API_KEY";
    static String namespace = "http://tempuri.org/";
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


}
