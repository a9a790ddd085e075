package com.solralor.nconnect.activity;

import android.content.Context;
import android.util.Log;
import com.solralor.nconnect.utils.Constants;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class @SoapObjectProvider has been defined for creating soap requests and returning result.
 * it is done by calling @callWebService method with Soap request parameters.
 * */
public class SoapObjectProvider {

    /**
     * This key is sent as the "apikey" property at the end of every request built here. It is a
     * mutable public static field, so any change made elsewhere applies to all later requests.
     */
    public static String accesToken = "YOUR_API_KEY";
    /**
     * This is a class-wide static holder. Among the methods shown, only GetChangePasswordSettings
     * writes and returns it, so its value lasts across calls and threads.
     */
    static SoapObject results;
    /**
     * Every request element and every PropertyInfo is qualified with this namespace. The SOAP
     * action string is also built by adding the operation name to it, so changing it affects every
     * call in this class.
     */
    static String namespace = "http://tempuri.org/";
    /**
     * This tag is used for the request dumps written through Log.e.
     */
    static String TAG = SoapObjectProvider.class.getName();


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

}
