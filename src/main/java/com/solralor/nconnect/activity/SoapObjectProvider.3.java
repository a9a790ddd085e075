package com.solralor.nconnect.activity;

import android.content.Context;
import android.widget.Toast;
import com.solralor.nconnect.utils.Constants;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Static helpers that each build one SOAP request for a named operation in the namespace below,
 * add an "apikey" property last, and hand the request to callWebService together with
 * Constants.getSchoolName(ctx). Every method catches any exception from the call and returns
 * instead of throwing, so callers must handle a null result.
 */
public class SoapObjectProvider {
    /**
     * Shared by several methods as their return slot, so its value can outlive a single call.
     */
    static SoapObject results;
    /**
     * Sent as the "apikey" property on every request in this class. Because the field is public
     * and mutable, any change applies to all later calls.
     */
    public static String accesToken = "YOUR_API_KEY";
    /**
     * SOAP namespace for both the request element and each property. The SOAPAction header is this
     * namespace followed by the operation name, so the trailing slash is part of every action
     * string.
     */
    static String namespace = "http://tempuri.org/";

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
        // When the call throws, results keeps whatever an earlier call in this class stored there,
        // which may be null.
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
        // On failure a short "Try again" toast is shown with ctx. Toast.makeText needs a thread
        // with a Looper, so the thread this is called from matters.
        try{
            results = callWebService(SOAP_ACTION,request,Constants.getSchoolName(ctx));
        }catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(ctx, "Try again", Toast.LENGTH_SHORT).show();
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
            Toast.makeText(ctx, "Try again", Toast.LENGTH_SHORT).show();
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
            Toast.makeText(ctx, "Try again", Toast.LENGTH_SHORT).show();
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
            Toast.makeText(ctx, "Try again", Toast.LENGTH_SHORT).show();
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
            Toast.makeText(ctx, "Try again", Toast.LENGTH_SHORT).show();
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
            Toast.makeText(ctx, "Try again", Toast.LENGTH_SHORT).show();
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

}
