package com.solralor.nconnect.activity;

import android.content.Context;
import android.widget.Toast;
import com.solralor.nconnect.utils.Constants;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds one ksoap2 request per remote operation, adds the integer parameters in a fixed order
 * with the API key at the end, and sends it through callWebService with the server chosen by
 * Constants.getSchoolName(context). Each method returns the reply SoapObject, or null or an older
 * reply on failure, depending on the method.
 */
public class SoapObjectProvider {
    /**
     * Written by most of the request methods and returned afterwards, so its value is the reply to
     * whichever of those calls last succeeded. Two calls running at the same time on different
     * threads can overwrite each other's reply before it is returned.
     */
    static SoapObject results;
    /**
     * Used both as the namespace of each request and property and as the prefix of every
     * SOAPAction string, so changing it changes both at once.
     */
    static String namespace = "http://tempuri.org/";

    /**
     * Sent as the "apikey" property, always last, in every request built by this class.
     */
    public static String accesToken = "YOUR_API_KEY";


    /**
     * Sends only the API key. Shows a short "Try again" toast on failure, so it must be called
     * where a Toast can be shown.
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
            // Toast.show needs a thread with a Looper; if this method runs on a plain background
            // thread the toast call can throw here, inside the catch block.
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }
        // Because results is a static field shared by every method, a failed call does not clear
        // it, so this can return the SoapObject left by an earlier call of any method in the
        // class, not null. Callers cannot tell a failure from a stale success by the return value
        // alone.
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
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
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
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }
        return results;
    }

    /**
     * No toast here on failure; the stack trace is printed and the shared results value is
     * returned.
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
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }
        return results;
    }



    /**
     * On failure there is no toast and the last shared results value is returned.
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
            // Unlike the methods that write the shared results field, this one uses a local
            // response, so any failure while building or sending the request returns null rather
            // than an earlier reply.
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
     * Like the older methods, this writes the shared results field and does not clear it on
     * failure, so a failed call returns whatever the previous successful call left there.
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
}
