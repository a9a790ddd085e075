package com.solralor.nconnect.activity;

import android.content.Context;
import com.solralor.nconnect.utils.Constants;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Static helpers that build SOAP requests for the school store and related student services,
 * and return the responses.
 */
public class SoapObjectProvider {

    /**
     * Every request below sends this value as its "apikey" property, so changing it affects all
     * calls at once.
     */
    public static String accesToken = "YOUR_API_KEY";
    /**
     * Used both as the namespace of each request and its properties and as the prefix of each SOAP
     * action, so the two stay in step.
     */
    static String namespace = "http://tempuri.org/";

    /**
     * Holds the latest response for the methods that assign it instead of declaring their own
     * local results.
     */
    static SoapObject results;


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

}
