package com.solralor.nconnect.activity;

import android.content.Context;
import com.solralor.nconnect.utils.Constants;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds SOAP requests for the school store and attendance web services.
 * Each builder fills a SoapObject with its properties and sends it through
 * the shared call helper.
 */
public class SoapObjectProvider {

  /**
   * Every request object and property uses this namespace, and the SOAP action string is built by
   * appending the method name to it.
   */
  static String namespace = "http://tempuri.org/";
  /**
   * Appended as the last "apikey" property of every request below.
   */
  public static String accesToken = "YOUR_API_KEY";

  static SoapObject results;

   /**
    * Requests the store items for one kit, identified by organisation, branch, enrolment, class,
    * academic years, level and item group. Returns null when the call throws.
    */
   public static SoapObject GetSchoolStoreItemsByKit(Context context, int organisationID, int branchID, int studentEnrollmentID, int classID, int academicYearID, int saleAcademicYearID,
                                                 int assignedLevel, int schoolStoreItemGroupID) {
    String methodname = "GET_SchoolStoreItemsByKit";

    // Properties are added in the order they are sent, so keep new ones in the same position as
    // the service expects.
    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi2 = new PropertyInfo();
    pi2.setNamespace(namespace);
    pi2.setName("OrganisationID");
    pi2.setValue(organisationID);
    pi2.setType(Integer.class);
    inputdetails.addProperty(pi2);

     PropertyInfo pi3 = new PropertyInfo();
     pi3.setNamespace(namespace);
     pi3.setName("BranchID");
     pi3.setValue(branchID);
     pi3.setType(Integer.class);
     inputdetails.addProperty(pi3);

     PropertyInfo pi4 = new PropertyInfo();
     pi4.setNamespace(namespace);
     pi4.setName("StudentEnrollmentID");
     pi4.setValue(studentEnrollmentID);
     pi4.setType(Integer.class);
     inputdetails.addProperty(pi4);

     PropertyInfo pi5 = new PropertyInfo();
     pi5.setNamespace(namespace);
     pi5.setName("ClassID");
     pi5.setValue(classID);
     pi5.setType(Integer.class);
     inputdetails.addProperty(pi5);

     PropertyInfo pi6 = new PropertyInfo();
     pi6.setNamespace(namespace);
     pi6.setName("AcademicYearID");
     pi6.setValue(academicYearID);
     pi6.setType(Integer.class);
     inputdetails.addProperty(pi6);

     PropertyInfo pi7 = new PropertyInfo();
     pi7.setNamespace(namespace);
     pi7.setName("SaleAcademicYearID");
     pi7.setValue(saleAcademicYearID);
     pi7.setType(Integer.class);
     inputdetails.addProperty(pi7);

     PropertyInfo pi8 = new PropertyInfo();
     pi8.setNamespace(namespace);
     // The property name is sent exactly as written and must match the service's parameter name,
     // so it differs from the Java parameter name.
     pi8.setName("AssignedLeval");
     pi8.setValue(assignedLevel);
     pi8.setType(Integer.class);
     inputdetails.addProperty(pi8);

     PropertyInfo pi9 = new PropertyInfo();
     pi9.setNamespace(namespace);
     pi9.setName("SchoolStoreItemGroupID");
     pi9.setValue(schoolStoreItemGroupID);
     pi9.setType(Integer.class);
     inputdetails.addProperty(pi9);

     // The key goes last here and in every other builder.
     PropertyInfo pi10 = new PropertyInfo();
     pi10.setNamespace(namespace);
     pi10.setName("apikey");
     pi10.setValue(accesToken);
     pi10.setType(String.class);
     inputdetails.addProperty(pi10);


     // This local hides the static field, so a failed call returns null rather than an earlier
     // response.
     SoapObject results = null;
    try {
      // Any exception from the call, including a network failure, is caught and printed, and the
      // method then returns null.
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
        return results;
  }


  /**
   * Requests one student's day-by-day attendance for a single month of an academic year.
   */
  public static SoapObject GetStudentAttendanceByMonth(Context context, int studentEnrollmentID, int academicYearID, int month, int year) {
    String methodname = "GetStudentAttendanceByMonth_DayStatus";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi4 = new PropertyInfo();
    pi4.setNamespace(namespace);
    pi4.setName("StudentEnrollmentID");
    pi4.setValue(studentEnrollmentID);
    pi4.setType(Integer.class);
    inputdetails.addProperty(pi4);

    PropertyInfo pi5 = new PropertyInfo();
    pi5.setNamespace(namespace);
    pi5.setName("AcademicYearID");
    pi5.setValue(academicYearID);
    pi5.setType(Integer.class);
    inputdetails.addProperty(pi5);

    PropertyInfo pi6 = new PropertyInfo();
    pi6.setNamespace(namespace);
    pi6.setName("month");
    pi6.setValue(month);
    pi6.setType(Integer.class);
    inputdetails.addProperty(pi6);

    PropertyInfo pi7 = new PropertyInfo();
    pi7.setNamespace(namespace);
    pi7.setName("year");
    pi7.setValue(year);
    pi7.setType(Integer.class);
    inputdetails.addProperty(pi7);

    PropertyInfo pi10 = new PropertyInfo();
    pi10.setNamespace(namespace);
    pi10.setName("apikey");
    pi10.setValue(accesToken);
    pi10.setType(String.class);
    inputdetails.addProperty(pi10);


    // The result is stored in the shared static field rather than a local.
    try
    {
      results = callWebService(namespace+methodname, inputdetails,Constants.getSchoolName(context));
    }  catch (Exception e)
    {  e.printStackTrace();  }
    return results;
  }



  /**
   * Builds the same request as GetSchoolStoreItemsByKit, plus a sub-category ID that narrows the
   * items returned.
   */
  public static SoapObject GetSchoolStoreItemsByKitCategory(Context context, int organisationID, int branchID, int studentEnrollmentID, int classID, int academicYearID, int saleAcademicYearID,
                                                     int assignedLevel, int schoolStoreItemGroupID, int schoolStoreSubCategoryID) {
    String methodname = "GET_SchoolStoreItemsByKitCategory";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi2 = new PropertyInfo();
    pi2.setNamespace(namespace);
    pi2.setName("OrganisationID");
    pi2.setValue(organisationID);
    pi2.setType(Integer.class);
    inputdetails.addProperty(pi2);

    PropertyInfo pi3 = new PropertyInfo();
    pi3.setNamespace(namespace);
    pi3.setName("BranchID");
    pi3.setValue(branchID);
    pi3.setType(Integer.class);
    inputdetails.addProperty(pi3);

    PropertyInfo pi4 = new PropertyInfo();
    pi4.setNamespace(namespace);
    pi4.setName("StudentEnrollmentID");
    pi4.setValue(studentEnrollmentID);
    pi4.setType(Integer.class);
    inputdetails.addProperty(pi4);

    PropertyInfo pi5 = new PropertyInfo();
    pi5.setNamespace(namespace);
    pi5.setName("ClassID");
    pi5.setValue(classID);
    pi5.setType(Integer.class);
    inputdetails.addProperty(pi5);

    PropertyInfo pi6 = new PropertyInfo();
    pi6.setNamespace(namespace);
    pi6.setName("AcademicYearID");
    pi6.setValue(academicYearID);
    pi6.setType(Integer.class);
    inputdetails.addProperty(pi6);

    PropertyInfo pi7 = new PropertyInfo();
    pi7.setNamespace(namespace);
    pi7.setName("SaleAcademicYearID");
    pi7.setValue(saleAcademicYearID);
    pi7.setType(Integer.class);
    inputdetails.addProperty(pi7);

    PropertyInfo pi8 = new PropertyInfo();
    pi8.setNamespace(namespace);
    // The name must match the service's spelling, as in the kit request.
    pi8.setName("AssignedLeval");
    pi8.setValue(assignedLevel);
    pi8.setType(Integer.class);
    inputdetails.addProperty(pi8);

    PropertyInfo pi9 = new PropertyInfo();
    pi9.setNamespace(namespace);
    pi9.setName("SchoolStoreItemGroupID");
    pi9.setValue(schoolStoreItemGroupID);
    pi9.setType(Integer.class);
    inputdetails.addProperty(pi9);

    // The sub-category is added after the item group and before the key, so it keeps that position
    // in the sent request.
    PropertyInfo pi11 = new PropertyInfo();
    pi11.setNamespace(namespace);
    pi11.setName("SchoolStoreSubCategoryID");
    pi11.setValue(schoolStoreSubCategoryID);
    pi11.setType(Integer.class);
    inputdetails.addProperty(pi11);

    PropertyInfo pi10 = new PropertyInfo();
    pi10.setNamespace(namespace);
    pi10.setName("apikey");
    pi10.setValue(accesToken);
    pi10.setType(String.class);
    inputdetails.addProperty(pi10);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }


  /**
   * Places a store order. The item list travels as one JSON string in "itemsjson", and the total,
   * coupon and wallet values are sent as strings. Returns null when the call throws.
   */
  public static SoapObject SaveOrderSchoolStoreItems(Context context, String prefix, int saleSourceID, int saleTypeID, int organisationID, int userID, int branchID,
                                              int studentEnrollmentID, int classID, int academicYearID, int saleAcademicYearID, String itemsjson, double Amountttl,
                                              String couponValues, String walletAmount, int SchoolstroeID, int FeeAccountID, int PaymentModeID,
                                              int schoolStoreStudentAddressDetailsID, int isCashDelivery) {
    String methodname = "Save_SchoolStore_Order_New";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi0 = new PropertyInfo();
    pi0.setNamespace(namespace);
    pi0.setName("Prefix");
    pi0.setValue(prefix);
    pi0.setType(String.class);
    inputdetails.addProperty(pi0);


    PropertyInfo pi1 = new PropertyInfo();
    pi1.setNamespace(namespace);
    pi1.setName("SaleSourceID");
    pi1.setValue(saleSourceID);
    pi1.setType(Integer.class);
    inputdetails.addProperty(pi1);

    PropertyInfo pi2 = new PropertyInfo();
    pi2.setNamespace(namespace);
    pi2.setName("SaleTypeID");
    pi2.setValue(saleTypeID);
    pi2.setType(Integer.class);
    inputdetails.addProperty(pi2);


    PropertyInfo pi3 = new PropertyInfo();
    pi3.setNamespace(namespace);
    pi3.setName("OrganisationID");
    pi3.setValue(organisationID);
    pi3.setType(Integer.class);
    inputdetails.addProperty(pi3);

    PropertyInfo pi4 = new PropertyInfo();
    pi4.setNamespace(namespace);
    pi4.setName("UserID");
    pi4.setValue(userID);
    pi4.setType(Integer.class);
    inputdetails.addProperty(pi4);

    PropertyInfo pi5 = new PropertyInfo();
    pi5.setNamespace(namespace);
    pi5.setName("BranchID");
    pi5.setValue(branchID);
    pi5.setType(Integer.class);
    inputdetails.addProperty(pi5);

    PropertyInfo pi6 = new PropertyInfo();
    pi6.setNamespace(namespace);
    pi6.setName("StudentEnrollmentID");
    pi6.setValue(studentEnrollmentID);
    pi6.setType(Integer.class);
    inputdetails.addProperty(pi6);

    PropertyInfo pi7 = new PropertyInfo();
    pi7.setNamespace(namespace);
    pi7.setName("ClassID");
    pi7.setValue(classID);
    pi7.setType(Integer.class);
    inputdetails.addProperty(pi7);

    PropertyInfo pi8 = new PropertyInfo();
    pi8.setNamespace(namespace);
    pi8.setName("AcademicYearID");
    pi8.setValue(academicYearID);
    pi8.setType(Integer.class);
    inputdetails.addProperty(pi8);

    PropertyInfo pi9 = new PropertyInfo();
    pi9.setNamespace(namespace);
    pi9.setName("SaleAcademicYearID");
    pi9.setValue(saleAcademicYearID);
    pi9.setType(Integer.class);
    inputdetails.addProperty(pi9);

    PropertyInfo pi10 = new PropertyInfo();
    pi10.setNamespace(namespace);
    pi10.setName("itemsjson");
    pi10.setValue(itemsjson);
    pi10.setType(String.class);
    inputdetails.addProperty(pi10);

    PropertyInfo pi11 = new PropertyInfo();
    pi11.setNamespace(namespace);
    pi11.setName("Amountttl");
    // The double is sent as its Java string form, so 1250.5 becomes "1250.5", 100 becomes "100.0",
    // and 10000000.0 becomes "1.0E7".
    pi11.setValue(String.valueOf(Amountttl));
    pi11.setType(String.class);
    inputdetails.addProperty(pi11);

    PropertyInfo pi12 = new PropertyInfo();
    pi12.setNamespace(namespace);
    pi12.setName("CouponValues");
    pi12.setValue(couponValues);
    pi12.setType(String.class);
    inputdetails.addProperty(pi12);

    PropertyInfo pi13 = new PropertyInfo();
    pi13.setNamespace(namespace);
    pi13.setName("WalletAmount");
    // The wallet amount is passed through as the caller formatted it, unlike the total, which is
    // converted here.
    pi13.setValue(walletAmount);
    pi13.setType(String.class);
    inputdetails.addProperty(pi13);

    PropertyInfo pi14 = new PropertyInfo();
    pi14.setNamespace(namespace);
    // The property name is sent as spelled and must match the service.
    pi14.setName("SchoolstroeID");
    pi14.setValue(SchoolstroeID);
    pi14.setType(Integer.class);
    inputdetails.addProperty(pi14);

    PropertyInfo pi15 = new PropertyInfo();
    pi15.setNamespace(namespace);
    pi15.setName("FeeAccountID");
    pi15.setValue(FeeAccountID);
    pi15.setType(Integer.class);
    inputdetails.addProperty(pi15);


PropertyInfo pi16 = new PropertyInfo();
    pi16.setNamespace(namespace);
    pi16.setName("PaymentModeID");
    pi16.setValue(PaymentModeID);
    pi16.setType(Integer.class);
    inputdetails.addProperty(pi16);

    PropertyInfo pi17 = new PropertyInfo();
    pi17.setNamespace(namespace);
    pi17.setName("SchoolStoreStudentAddressDetailsID");
    pi17.setValue(schoolStoreStudentAddressDetailsID);
    pi17.setType(Integer.class);
    inputdetails.addProperty(pi17);

    PropertyInfo pi18 = new PropertyInfo();
    pi18.setNamespace(namespace);
    // The delivery flag is sent as an int rather than a boolean, so callers pass a number.
    pi18.setName("IsCashDelivery");
    pi18.setValue(isCashDelivery);
    pi18.setType(Integer.class);
    inputdetails.addProperty(pi18);

    PropertyInfo pi19 = new PropertyInfo();
    pi19.setNamespace(namespace);
    pi19.setName("apikey");
    pi19.setValue(accesToken);
    pi19.setType(String.class);
    inputdetails.addProperty(pi19);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }


  /**
   * Lists the orders placed for one enrolment within an organisation and academic year.
   */
  public static SoapObject GetSchoolStoreOrders(Context context, int organisationID, int studentEnrollmentID, int academicYearID) {
    String methodname = "GET_SchoolStoreOrderDetails";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi5 = new PropertyInfo();
    pi5.setNamespace(namespace);
    pi5.setName("OrganisationID");
    pi5.setValue(organisationID);
    pi5.setType(Integer.class);
    inputdetails.addProperty(pi5);

    PropertyInfo pi6 = new PropertyInfo();
    pi6.setNamespace(namespace);
    pi6.setName("StudentEnrollmentID");
    pi6.setValue(studentEnrollmentID);
    pi6.setType(Integer.class);
    inputdetails.addProperty(pi6);

    PropertyInfo pi7 = new PropertyInfo();
    pi7.setNamespace(namespace);
    pi7.setName("AcademicYearID");
    pi7.setValue(academicYearID);
    pi7.setType(Integer.class);
    inputdetails.addProperty(pi7);

    PropertyInfo pi10 = new PropertyInfo();
    pi10.setNamespace(namespace);
    pi10.setName("apikey");
    pi10.setValue(accesToken);
    pi10.setType(String.class);
    inputdetails.addProperty(pi10);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }

  /**
   * Lists the items of one sale. GetSchoolStoreOrderItemsByCat takes the same input but calls a
   * different service method.
   */
  public static SoapObject GetSchoolStoreOrderItems(Context context, int schoolStoreSaleID) {
    String methodname = "GET_SchoolStoreOrderItems";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi6 = new PropertyInfo();
    pi6.setNamespace(namespace);
    pi6.setName("SchoolStoreSaleID");
    pi6.setValue(schoolStoreSaleID);
    pi6.setType(Integer.class);
    inputdetails.addProperty(pi6);

    PropertyInfo pi10 = new PropertyInfo();
    pi10.setNamespace(namespace);
    pi10.setName("apikey");
    pi10.setValue(accesToken);
    pi10.setType(String.class);
    inputdetails.addProperty(pi10);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }

  /**
   * Takes the same single sale ID as GetSchoolStoreOrderItems, but sends it to the by-category
   * method.
   */
  public static SoapObject GetSchoolStoreOrderItemsByCat(Context context, int schoolStoreSaleID) {
    String methodname = "GET_SchoolStoreOrderItemsByCat";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi6 = new PropertyInfo();
    pi6.setNamespace(namespace);
    pi6.setName("SchoolStoreSaleID");
    pi6.setValue(schoolStoreSaleID);
    pi6.setType(Integer.class);
    inputdetails.addProperty(pi6);

    PropertyInfo pi10 = new PropertyInfo();
    pi10.setNamespace(namespace);
    pi10.setName("apikey");
    pi10.setValue(accesToken);
    pi10.setType(String.class);
    inputdetails.addProperty(pi10);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }




  /**
   * Lists the saved delivery addresses for one enrolment.
   */
  public static SoapObject GetSchoolStoreAddresses(Context context, int studentEnrollmentID) {
    String methodname = "GET_SchoolStoreStudentAddress";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi3 = new PropertyInfo();
    pi3.setNamespace(namespace);
    pi3.setName("StudentEnrollmentID");
    pi3.setValue(studentEnrollmentID);
    pi3.setType(Integer.class);
    inputdetails.addProperty(pi3);

    PropertyInfo pi7 = new PropertyInfo();
    pi7.setNamespace(namespace);
    pi7.setName("apikey");
    pi7.setValue(accesToken);
    pi7.setType(String.class);
    inputdetails.addProperty(pi7);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }


  /**
   * Deletes one saved address. Both the enrolment and the address ID are sent.
   */
  public static SoapObject DeleteSchoolStoreAddressById(Context context, int studentEnrollmentID, int schoolStoreStudentAddressDetailsID) {
    String methodname = "DeleteSchoolStoreStudentAddress";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi3 = new PropertyInfo();
    pi3.setNamespace(namespace);
    pi3.setName("StudentEnrollmentID");
    pi3.setValue(studentEnrollmentID);
    pi3.setType(Integer.class);
    inputdetails.addProperty(pi3);

    PropertyInfo pi4 = new PropertyInfo();
    pi4.setNamespace(namespace);
    pi4.setName("SchoolStoreStudentAddressDetailsID");
    pi4.setValue(schoolStoreStudentAddressDetailsID);
    pi4.setType(Integer.class);
    inputdetails.addProperty(pi4);

    PropertyInfo pi7 = new PropertyInfo();
    pi7.setNamespace(namespace);
    pi7.setName("apikey");
    pi7.setValue(accesToken);
    pi7.setType(String.class);
    inputdetails.addProperty(pi7);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }



  /**
   * Saves a delivery address for one enrolment. The address ID is sent along with the other
   * fields, and coordinates are sent as strings.
   */
  public static SoapObject SaveSchoolStoreAddresses(Context context, int studentEnrollmentID, String address1, String address2, int cityID, int StateId,
                                             String Pincode, String mobile, String firstname, String lastname, String middleName, int isDefault,
                                             int schoolStoreStudentAddressDetailsID, String locality, double Latitude, double Langitude, String addressTitle,
                                             String selectedLocation) {
    String methodname = "SAVE_SchoolStoreStudentAddress_New";

    SoapObject inputdetails = new SoapObject(namespace, methodname);

    PropertyInfo pi1 = new PropertyInfo();
    pi1.setNamespace(namespace);
    pi1.setName("StudentEnrollmentID");
    pi1.setValue(studentEnrollmentID);
    pi1.setType(Integer.class);
    inputdetails.addProperty(pi1);

    PropertyInfo pi2 = new PropertyInfo();
    pi2.setNamespace(namespace);
    pi2.setName("Address1");
    pi2.setValue(address1);
    pi2.setType(String.class);
    inputdetails.addProperty(pi2);

    PropertyInfo pi3 = new PropertyInfo();
    pi3.setNamespace(namespace);
    pi3.setName("Address2");
    pi3.setValue(address2);
    pi3.setType(String.class);
    inputdetails.addProperty(pi3);

    PropertyInfo pi4 = new PropertyInfo();
    pi4.setNamespace(namespace);
    pi4.setName("CityID");
    pi4.setValue(cityID);
    pi4.setType(Integer.class);
    inputdetails.addProperty(pi4);

    PropertyInfo pi5 = new PropertyInfo();
    pi5.setNamespace(namespace);
    pi5.setName("StateId");
    pi5.setValue(StateId);
    pi5.setType(Integer.class);
    inputdetails.addProperty(pi5);

    PropertyInfo pi6 = new PropertyInfo();
    pi6.setNamespace(namespace);
    pi6.setName("Pincode");
    pi6.setValue(Pincode);
    pi6.setType(String.class);
    inputdetails.addProperty(pi6);

    PropertyInfo pi7 = new PropertyInfo();
    pi7.setNamespace(namespace);
    pi7.setName("Mobile");
    pi7.setValue(mobile);
    pi7.setType(String.class);
    inputdetails.addProperty(pi7);

    PropertyInfo pi8 = new PropertyInfo();
    pi8.setNamespace(namespace);
    pi8.setName("FirstName");
    pi8.setValue(firstname);
    pi8.setType(String.class);
    inputdetails.addProperty(pi8);

    PropertyInfo pi9 = new PropertyInfo();
    pi9.setNamespace(namespace);
    pi9.setName("LastName");
    pi9.setValue(lastname);
    pi9.setType(String.class);
    inputdetails.addProperty(pi9);

    PropertyInfo pi10 = new PropertyInfo();
    pi10.setNamespace(namespace);
    pi10.setName("MiddleName");
    pi10.setValue(middleName);
    pi10.setType(String.class);
    inputdetails.addProperty(pi10);

    PropertyInfo pi11 = new PropertyInfo();
    pi11.setNamespace(namespace);
    pi11.setName("IsDefault");
    pi11.setValue(isDefault);
    pi11.setType(Integer.class);
    inputdetails.addProperty(pi11);

    PropertyInfo pi12 = new PropertyInfo();
    pi12.setNamespace(namespace);
    pi12.setName("SchoolStoreStudentAddressDetailsID");
    pi12.setValue(schoolStoreStudentAddressDetailsID);
    pi12.setType(Integer.class);
    inputdetails.addProperty(pi12);

    PropertyInfo pi13 = new PropertyInfo();
    pi13.setNamespace(namespace);
    pi13.setName("Locality");
    pi13.setValue(locality);
    pi13.setType(String.class);
    inputdetails.addProperty(pi13);

    PropertyInfo pi14 = new PropertyInfo();
    pi14.setNamespace(namespace);
    pi14.setName("Latitude");
    // Coordinates use Java's double-to-string form, so 12.9716 becomes "12.9716" and very small
    // values switch to exponent form, such as 1.0E-4.
    pi14.setValue(String.valueOf(Latitude));
    pi14.setType(String.class);
    inputdetails.addProperty(pi14);

    PropertyInfo pi15 = new PropertyInfo();
    pi15.setNamespace(namespace);
    // The property name is sent exactly as spelled and must match the service's parameter name.
    pi15.setName("Langitude");
    pi15.setValue(String.valueOf(Langitude));
    pi15.setType(String.class);
    inputdetails.addProperty(pi15);

    PropertyInfo pi16 = new PropertyInfo();
    pi16.setNamespace(namespace);
    pi16.setName("AddressTitle");
    pi16.setValue(addressTitle);
    pi16.setType(String.class);
    inputdetails.addProperty(pi16);

    PropertyInfo pi17 = new PropertyInfo();
    pi17.setNamespace(namespace);
    // This name starts with a lowercase letter, unlike its neighbours, and is sent exactly as
    // written.
    pi17.setName("selectedLocation");
    pi17.setValue(selectedLocation);
    pi17.setType(String.class);
    inputdetails.addProperty(pi17);

    PropertyInfo pi23 = new PropertyInfo();
    pi23.setNamespace(namespace);
    pi23.setName("apikey");
    pi23.setValue(accesToken);
    pi23.setType(String.class);
    inputdetails.addProperty(pi23);


    SoapObject results = null;
    try {
      results = callWebService(namespace+methodname, inputdetails, Constants.getSchoolName(context));
    } catch (Exception e) {
      e.printStackTrace();  }
    return results;
  }

  

}
