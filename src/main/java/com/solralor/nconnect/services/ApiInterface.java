package com.solralor.nconnect.services;

import com.solralor.nconnect.model.AcademicYearsModel;
import com.solralor.nconnect.model.ApiResponse;
import com.solralor.nconnect.model.ClassesModel;
import com.solralor.nconnect.model.DesignMateCoursePacksModel;
import com.solralor.nconnect.model.DesignMateSubjectsModel;
import com.solralor.nconnect.model.DesignMateTopicsModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/*
 * The REST calls of the app, relative to the ApiClient base address. Saves answer the plain text
 * to show, with HTTP 200 on success; a null file part is left out of the upload.
 */
public interface ApiInterface {

    /** Academic years open for admission: {"AcademicYears":[…]}. */
    @GET("api/Admission/GetAcademicYears")
    Call<AcademicYearsModel> getAcademicYears(@Query("OrganisationID") int organisationId,
                                              @Query("BranchID") int branchId);

    /** Grades that fit a date of birth ("MM/dd/yyyy"): {"Classes":[…]}. */
    @GET("api/Admission/GetGradesByDOB")
    Call<ClassesModel> getGradesByDob(@Query("BranchID") int branchId,
                                      @Query("AcademicYearID") int academicYearId,
                                      @Query("DOB") String dob);

    /** Saves a sibling's admission enquiry sent as a JSON object of the form's fields. */
    @POST("api/Admission/SaveEnquiry")
    Call<String> saveEnquiry(@Body Map<String, String> enquiry);

    @Multipart
    @POST("api/OnlineAssignments/SaveAnswer")
    Call<String> saveOnlineAssignmentAnswer(@Part MultipartBody.Part file,
                                            @Part("AssignmentID") RequestBody assignmentId,
                                            @Part("QuestionBankQuestionID") RequestBody questionBankQuestionId,
                                            @Part("StudentEnrollmentID") RequestBody studentEnrollmentId,
                                            @Part("Answer") RequestBody answer,
                                            @Part("OrganisationID") RequestBody organisationId,
                                            @Part("apikey") RequestBody apiKey);

    @Multipart
    @POST("api/SchoolConversation/SaveComment")
    Call<String> saveSchoolConversationComment(@Part MultipartBody.Part file,
                                               @Part("UserID") RequestBody userId,
                                               @Part("OrganisationID") RequestBody organisationId,
                                               @Part("SchoolConversationTopicID") RequestBody topicId,
                                               @Part("StudentEnrollmentID") RequestBody studentEnrollmentId,
                                               @Part("Comments") RequestBody comments,
                                               @Part("apikey") RequestBody apiKey);

    @Multipart
    @POST("api/SchoolConversation/SaveCommentToStaff")
    Call<String> saveSchoolConversationCommentToStaff(@Part MultipartBody.Part file,
                                                      @Part("UserID") RequestBody userId,
                                                      @Part("CreatedBy") RequestBody createdBy,
                                                      @Part("OrganisationID") RequestBody organisationId,
                                                      @Part("SchoolConversationTopicID") RequestBody topicId,
                                                      @Part("StudentEnrollmentID") RequestBody studentEnrollmentId,
                                                      @Part("Comments") RequestBody comments,
                                                      @Part("apikey") RequestBody apiKey);

    /** Starts a topic (post) in a conversation group, with an optional file. */
    @Multipart
    @POST("api/SchoolConversation/SaveTopic")
    Call<String> saveSchoolConversationTopic(@Part MultipartBody.Part file,
                                             @Part("UserID") RequestBody userId,
                                             @Part("OrganisationID") RequestBody organisationId,
                                             @Part("SchoolChatGroupID") RequestBody groupId,
                                             @Part("StudentEnrollmentID") RequestBody studentEnrollmentId,
                                             @Part("AcademicYearID") RequestBody academicYearId,
                                             @Part("SchoolConversationTopicName") RequestBody topicName,
                                             @Part("TopicDescription") RequestBody topicDescription,
                                             @Part("apikey") RequestBody apiKey);

    /** Course packs the student subscribed to: {"Status":i,"Result":[…]}. */
    @GET("api/DesignMate/GetSubscribedCoursePacks")
    Call<ApiResponse<DesignMateCoursePacksModel>> getDesginmateSubscribedCoursePacks(@Query("MasterClassID") int masterClassId,
                                                                                       @Query("StudentEnrollmentID") int studentEnrollmentId,
                                                                                       @Query("DBName") String dbName);

    /** Demo topics of a class: {"Status":i,"Result":[…]}. */
    @GET("api/DesignMate/GetDemo")
    Call<ApiResponse<DesignMateTopicsModel>> getDesignMateDemo(@Query("MasterClassID") int masterClassId);

    /** Subjects of a course pack: {"Status":i,"Result":[…]}. */
    @GET("api/DesignMate/GetCoursePackSubjects")
    Call<ApiResponse<DesignMateSubjectsModel>> getDesginmateCoursePackSubjects(@Query("CoursePackID") int coursePackId);

    /** All course packs of a class with their prices, and the student's licence of those subscribed: {"Status":i,"Result":[…]}. */
    @GET("api/DesignMate/GetCoursePacks")
    Call<ApiResponse<DesignMateCoursePacksModel>> getDesginmateCoursePacks(@Query("MasterClassID") int masterClassId,
                                                                             @Query("StudentEnrollmentID") int studentEnrollmentId);

    /** Topics of a subject, served with the licence of a subscribed pack: {"Status":i,"Result":[…]}. */
    @GET("api/DesignMate/GetSubjectTopics")
    Call<ApiResponse<DesignMateTopicsModel>> getDesginmateSubjectTopics(@Query("SubjectID") int subjectId,
                                                                         @Query("DesignmateLicenseId") int designmateLicenseId);
}
