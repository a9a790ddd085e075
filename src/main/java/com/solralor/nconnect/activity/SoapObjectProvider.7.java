package com.solralor.nconnect.activity;

import android.content.Context;
import android.widget.Toast;
import com.solralor.nconnect.utils.Constants;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds ksoap2 request objects for the school web service and sends each through callWebService.
 * Every request carries the same namespace and ends with the "apikey" property.
 */
public class SoapObjectProvider {

    /**
     * Sent as the "apikey" property on every request built here. It is public and static, so a
     * change made anywhere applies to all later calls.
     */
    public static String accesToken = "YOUR_API_KEY";
    /**
     * Used both as the namespace of each SoapObject and PropertyInfo and as the prefix of the
     * action string. Changing it changes both, so it must match the namespace the service
     * declares.
     */
    static String namespace = "http://tempuri.org/";
    /**
     * Shared by every method that assigns results instead of a local variable. Calls running at
     * the same time on different threads write to this same field.
     */
    static SoapObject results;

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
        // A local that starts as null, so a failed call returns null rather than an earlier
        // response.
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
            Toast.makeText(con, "Try again", Toast.LENGTH_SHORT).show();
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
            Toast.makeText(con, "Try again", Toast.LENGTH_SHORT).show();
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

        // The variable is named SchollPassword, but it carries the user name under the element
        // name "UserName".
        PropertyInfo SchollPassword = new PropertyInfo();
        SchollPassword.namespace = namespace;
        SchollPassword.setName("UserName");
        SchollPassword.setValue(userName);
        SchollPassword.setType(String.class);
        request.addProperty(SchollPassword);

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


        // The variable is named TransactionType, but it carries the fee JSON string under the
        // element name "dtfeejson".
        PropertyInfo TransactionType = new PropertyInfo();
        TransactionType.namespace = namespace;
        TransactionType.setName("dtfeejson");
        TransactionType.setValue(dtFeeJSon);
        TransactionType.setType(String.class);
        request.addProperty(TransactionType);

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


}
