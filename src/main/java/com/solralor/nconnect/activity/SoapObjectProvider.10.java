package com.solralor.nconnect.activity;

import android.content.Context;
import android.util.Log;
import com.solralor.nconnect.utils.Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

// Builds SOAP requests for the school web service and sends them.
public class SoapObjectProvider {
	/**
	 * Sent as the "apikey" property of every request built here; every method reads it at call
	 * time, so changing it affects all later calls.
	 */
	public static String accesToken="YOUR_API_KEY";
	static SoapObject results;
	/**
	 * Used as the namespace of each request and each property, and as the prefix of every SOAP
	 * action, so the three stay consistent.
	 */
	static String namespace = "http://tempuri.org/";
	
    
    // get student learning details
    public static SoapObject GetStudentDetailsLearning(Context context,int StudentEnrollmentID, int AcademicYearID) {
    	// Stays null unless the service replies with a normal body. A fault reply or any exception
    	// during the call leaves it null, so callers must check for null.
    	SoapObject result=null;
        // The operation name here must match the suffix of the SOAP action passed to
        // callWebService below.
        SoapObject Request = new SoapObject(namespace,"GetStudentDetails_Learning");

        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("StudentEnrollmentID");
        IntID1.setValue(StudentEnrollmentID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
       
        PropertyInfo IntID2 = new PropertyInfo();
        IntID2.setNamespace(namespace);
        IntID2.setName("AcademicYearID");
        IntID2.setValue(AcademicYearID);
        IntID2.setType(Integer.class);
        Request.addProperty(IntID2);
        
        // The API key is always added after the operation's own parameters, so it is the last
        // child of the request element.
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    
        try {
    		// The endpoint URL comes from Constants.getSchoolName(context), so the school chosen
    		// in that context decides which server is called.
    		result = callWebService(namespace + "GetStudentDetails_Learning", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			
			// Network, parsing and cast failures all end here. The method then returns null
			// instead of throwing.
			e.printStackTrace();
		}
        
        return result;
    }
    
 // get topic content details
    public static SoapObject GetLearningContentDetails(Context context,int TopicID, int StudentEnrollmentID) {
    	// Null is returned on a fault reply or any exception, the same as in the other request
    	// methods.
    	SoapObject result=null;
        SoapObject Request = new SoapObject(namespace,"Get_TopicContentDetails");

        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("TopicID");
        IntID1.setValue(TopicID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
       
        PropertyInfo IntID2 = new PropertyInfo();
        IntID2.setNamespace(namespace);
        IntID2.setName("StudentEnrollmentID");
        IntID2.setValue(StudentEnrollmentID);
        IntID2.setType(Integer.class);
        Request.addProperty(IntID2);
        
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    
        try {
        	result = callWebService(namespace + "Get_TopicContentDetails", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			
			e.printStackTrace();
		}
      
         return result;
    }
    
    
    
    
    
    
    // get AcademicYears
    public static SoapObject GetAcademicYears(Context context,int StudentEnrollmentID) {
    	// Null is returned when the call fails or the service answers with a fault.
    	SoapObject result=null;
        SoapObject Request = new SoapObject(namespace,"Get_Student_AcademicYears");

        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("StudentEnrollmentID");
        IntID1.setValue(StudentEnrollmentID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
                
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    
        try {
			result	 =callWebService(namespace + "Get_Student_AcademicYears", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			
			e.printStackTrace();
		}

         return result;
    }
    
    
    
    // get announcements
    public static SoapObject GetAnnouncementDetails(Context context,int UserId, long MinNewsId,long MaxNewsId,int AcademicYearID) {
        
         // The result is stored in the shared static field results rather than a local variable.
         SoapObject Request = new SoapObject(namespace,"Get_StudentAnnouncements");

         PropertyInfo IntID = new PropertyInfo();
         IntID.setNamespace(namespace);
         IntID.setName("UserId");
         IntID.setValue(UserId);
         IntID.setType(Integer.class);
         Request.addProperty(IntID);

         // The properties are added in this order: UserId, MinAnnouncementID, MaxAnnouncementID,
         // AcademicYearID, then apikey.
         PropertyInfo IntID1 = new PropertyInfo();
         IntID1.setNamespace(namespace);
         IntID1.setName("MinAnnouncementID");
         IntID1.setValue(MinNewsId);
         IntID1.setType(Integer.class);
         Request.addProperty(IntID1);
    
         PropertyInfo IntID2 = new PropertyInfo();
         IntID2.setNamespace(namespace);
         IntID2.setName("MaxAnnouncementID");
         IntID2.setValue(MaxNewsId);
         IntID2.setType(Integer.class);
         Request.addProperty(IntID2);
         
         PropertyInfo IntID3 = new PropertyInfo();
         IntID3.setNamespace(namespace);
         IntID3.setName("AcademicYearID");
         IntID3.setValue(AcademicYearID);
         IntID3.setType(Integer.class);
         Request.addProperty(IntID3);

         PropertyInfo Rquestapikey = new PropertyInfo();
         Rquestapikey.setNamespace(namespace);
         Rquestapikey.setName("apikey");
         Rquestapikey.setValue(accesToken);
         Rquestapikey.setType(String.class);
         Request.addProperty(Rquestapikey);    
         try {
			// If this call throws, results is not reassigned and keeps whatever value it already
			// held.
			results=	callWebService(namespace + "Get_StudentAnnouncements", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			
			e.printStackTrace();
		}
         
         return results;
    }
    
    
    
    /**
     * Fetches a single announcement message by its ID for the given user. The reply goes through
     * the shared results field.
     */
    public static SoapObject GetAnnouncementsDetails(Context context,int AnnouncementID, int UserID) {
        
        SoapObject Request = new SoapObject(namespace,"Get_AnnouncementMessageByID");

        PropertyInfo IntID = new PropertyInfo();
        IntID.setNamespace(namespace);
        IntID.setName("AnnouncementID");
        IntID.setValue(AnnouncementID);
        IntID.setType(Integer.class);
        Request.addProperty(IntID);

        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("UserID");
        IntID1.setValue(UserID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
   
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    
        
        
        try {
			// If this call throws, results is not reassigned and keeps whatever value it already
			// held.
			results=callWebService(namespace + "Get_AnnouncementMessageByID", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return results;
   }
    
    //GetStudentsForSIbling
    
    public static SoapObject GetStudentSiblingsToAdd(Context context,int OrganisationID, int SchoolID,int AcedemicYearID,int EnrollmentID) {
        
        SoapObject Request = new SoapObject(namespace,"Get_Student_SiblingsToAdd");

        PropertyInfo IntID = new PropertyInfo();
        IntID.setNamespace(namespace);
        IntID.setName("OrganisationID");
        IntID.setValue(OrganisationID);
        IntID.setType(Integer.class);
        Request.addProperty(IntID);

        // The SchoolID argument is sent under the property name "BranchID".
        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("BranchID");
        IntID1.setValue(SchoolID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
        
        PropertyInfo IntID2 = new PropertyInfo();
        IntID2.setNamespace(namespace);
        IntID2.setName("AcademicYearID");
        IntID2.setValue(AcedemicYearID);
        IntID2.setType(Integer.class);
        Request.addProperty(IntID2);
        
        PropertyInfo IntID3 = new PropertyInfo();
        IntID3.setNamespace(namespace);
        IntID3.setName("StudentEnrollmentID");
        IntID3.setValue(EnrollmentID);
        IntID3.setType(Integer.class);
        Request.addProperty(IntID3);
        
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    

        
        try {
			// If this call throws, results is not reassigned and keeps whatever value it already
			// held.
			results=callWebService(namespace + "Get_Student_SiblingsToAdd", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return results;
   }
    
    
    
/**
 * Lists the sibling accounts linked to this enrollment. The reply goes through the shared results
 * field.
 */
public static SoapObject GetStudentSiblingAccounts(Context context,int StudentEnrollmentID, int UserID) {
        
        SoapObject Request = new SoapObject(namespace,"Get_Student_SiblingAccounts");

        PropertyInfo IntID = new PropertyInfo();
        IntID.setNamespace(namespace);
        IntID.setName("StudentEnrollmentID");
        IntID.setValue(StudentEnrollmentID);
        IntID.setType(Integer.class);
        Request.addProperty(IntID);

        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("UserID");
        IntID1.setValue(UserID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
        
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    

        
        try {
			results=callWebService(namespace + "Get_Student_SiblingAccounts", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return results;
   }


/**
 * Links a sibling enrollment to this student. The caller's PackageName string is sent unchanged
 * with the request.
 */
public static SoapObject AddStudentSiblingAccount(Context context,int OrganisationID, int Enrollment,int SiblingEnrollmentID,String PackageName) {
    
    SoapObject Request = new SoapObject(namespace,"Add_Student_SiblingAccount");

    PropertyInfo IntID = new PropertyInfo();
    IntID.setNamespace(namespace);
    IntID.setName("OrganisationID");
    IntID.setValue(OrganisationID);
    IntID.setType(Integer.class);
    Request.addProperty(IntID);

    // The Enrollment argument is sent under the name "StudentEnrollmentID".
    PropertyInfo IntID1 = new PropertyInfo();
    IntID1.setNamespace(namespace);
    IntID1.setName("StudentEnrollmentID");
    IntID1.setValue(Enrollment);
    IntID1.setType(Integer.class);
    Request.addProperty(IntID1);
    
    PropertyInfo IntID2 = new PropertyInfo();
    IntID2.setNamespace(namespace);
    IntID2.setName("SiblingStudentEnrollmentID");
    IntID2.setValue(SiblingEnrollmentID);
    IntID2.setType(Integer.class);
    Request.addProperty(IntID2);
    
    PropertyInfo IntID3 = new PropertyInfo();
    IntID3.setNamespace(namespace);
    IntID3.setName("PackageName");
    IntID3.setValue(PackageName);
    IntID3.setType(String.class);
    Request.addProperty(IntID3);
    
    PropertyInfo Rquestapikey = new PropertyInfo();
    Rquestapikey.setNamespace(namespace);
    Rquestapikey.setName("apikey");
    Rquestapikey.setValue(accesToken);
    Rquestapikey.setType(String.class);
    Request.addProperty(Rquestapikey);    

    
    try {
		// If this call throws, results is not reassigned and keeps whatever value it already held.
		results=callWebService(namespace + "Add_Student_SiblingAccount", Request,Constants.getSchoolName(context));
	} catch (Exception e) {
		e.printStackTrace();
	}
    
    return results;
}


/**
 * Unlinks a sibling enrollment from this student. The reply goes through the shared results field.
 */
public static SoapObject RemoveStudentSiblingAccount(Context context,int StudentEnrollmentID, int SiblingStudentEnrollmentID) {
   
   SoapObject Request = new SoapObject(namespace,"Remove_Student_SiblingAccount");

   PropertyInfo IntID = new PropertyInfo();
   IntID.setNamespace(namespace);
   IntID.setName("StudentEnrollmentID");
   IntID.setValue(StudentEnrollmentID);
   IntID.setType(Integer.class);
   Request.addProperty(IntID);

   PropertyInfo IntID1 = new PropertyInfo();
   IntID1.setNamespace(namespace);
   IntID1.setName("SiblingStudentEnrollmentID");
   IntID1.setValue(SiblingStudentEnrollmentID);
   IntID1.setType(Integer.class);
   Request.addProperty(IntID1);
   PropertyInfo Rquestapikey = new PropertyInfo();
   Rquestapikey.setNamespace(namespace);
   Rquestapikey.setName("apikey");
   Rquestapikey.setValue(accesToken);
   Rquestapikey.setType(String.class);
   Request.addProperty(Rquestapikey);    

   
   try {
		// If this call throws, results is not reassigned and keeps whatever value it already held.
		results=callWebService(namespace + "Remove_Student_SiblingAccount", Request,Constants.getSchoolName(context));
	} catch (Exception e) {
		e.printStackTrace();
	}
   
   return results;
}
   
   
  
    
    
	// Sends the request and returns the reply body, or null when the service answers with a fault
	private static SoapObject callWebService(String SOAP_ACTION,SoapObject Request,String URL) throws Exception {
		// This is only set when the reply body is not a SoapFault, so a fault reply yields null.
		SoapObject obj=null;
	   // The envelope is SOAP 1.1, and the request is set both through setOutputSoapObject and
	   // directly on bodyOut.
	   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	   envelope.setOutputSoapObject(Request);
	   // The dotNet flag makes ksoap2 serialize in the style that .NET ASMX services expect.
	   envelope.dotNet = true;
	   envelope.bodyOut = Request;
	   envelope.encodingStyle="http://www.w3.org/2001/XMLSchema";
	   HttpTransportSE aht = new HttpTransportSE(URL);
	   // With debug enabled, the transport keeps the raw request and response text after the call.
	   aht.debug = true;
	   // This blocks until the server replies, so it must not run on the Android main thread.
	   // Transport errors are thrown to the caller.
	   aht.call(SOAP_ACTION, envelope);
	   // A fault reply is only logged, with its faultstring under the tag "if ". No exception is
	   // raised for it.
	   if (envelope.bodyIn instanceof SoapFault) {
	    String str = ((SoapFault) envelope.bodyIn).faultstring;
	     Log.i("if ", str);
	   }
	  else {
	     // This cast throws if bodyIn is anything other than a SoapObject or SoapFault. The public
	     // wrappers catch that and return null.
	     obj = (SoapObject)envelope.bodyIn;
	    }
	   return obj;
	}
	
	
	
	/**
	 * Fetches the app menu list for the given organisation, branch, user type and language. Null
	 * is returned on failure.
	 */
	public static SoapObject GetMenuListNew(Context context,int OrganisationID,int UserTypeID,int SchoolID, int LanguageID) {
	    
        SoapObject result=null;
        SoapObject Request = new SoapObject(namespace,"GetMobileAppMenuList_New");

        PropertyInfo IntID = new PropertyInfo();
        IntID.setNamespace(namespace);
        IntID.setName("OrganisationID");
        IntID.setValue(OrganisationID);
        IntID.setType(Integer.class);
        Request.addProperty(IntID);

        // The SchoolID argument is sent as "BranchID", and it is added before UserTypeID.
        PropertyInfo IntID3 = new PropertyInfo();
        IntID3.setNamespace(namespace);
        IntID3.setName("BranchID");
        IntID3.setValue(SchoolID);
        IntID3.setType(Integer.class);
        Request.addProperty(IntID3);
        
        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("UserTypeID");
        IntID1.setValue(UserTypeID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
        
        PropertyInfo IntID2 = new PropertyInfo();
        IntID2.setNamespace(namespace);
        IntID2.setName("LanguageID");
        IntID2.setValue(LanguageID);
        IntID2.setType(Integer.class);
        Request.addProperty(IntID2);
        
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    

        
        try {
			result=callWebService(namespace + "GetMobileAppMenuList_New", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return result;
   }
	
	
/**
 * Submits a gate pass request. Dates and times are passed through as strings and not checked here.
 */
public static SoapObject requestStudentGatePass(Context context,int StudentEnrollmentID, int AcedemicYearID,int usertypeID,String UserName,String date,String time,String reason,String relation,String GoingWithName,int GoingWith,int isBulk,String enddate) {
        
        SoapObject result=null;
        SoapObject Request = new SoapObject(namespace,"Request_StudentGatePass");

        PropertyInfo IntID = new PropertyInfo();
        IntID.setNamespace(namespace);
        IntID.setName("StudentEnrollmentID");
        IntID.setValue(StudentEnrollmentID);
        IntID.setType(Integer.class);
        Request.addProperty(IntID);

        PropertyInfo IntID1 = new PropertyInfo();
        IntID1.setNamespace(namespace);
        IntID1.setName("AcademicYearID");
        IntID1.setValue(AcedemicYearID);
        IntID1.setType(Integer.class);
        Request.addProperty(IntID1);
        
        // The usertypeID argument is sent under the property name "UserID".
        PropertyInfo IntID2 = new PropertyInfo();
        IntID2.setNamespace(namespace);
        IntID2.setName("UserID");
        IntID2.setValue(usertypeID);
        IntID2.setType(Integer.class);
        Request.addProperty(IntID2);
        
        PropertyInfo IntID3 = new PropertyInfo();
        IntID3.setNamespace(namespace);
        IntID3.setName("UserName");
        IntID3.setValue(UserName);
        IntID3.setType(String.class);
        Request.addProperty(IntID3);
        
        PropertyInfo IntID4 = new PropertyInfo();
        IntID4.setNamespace(namespace);
        IntID4.setName("date");
        IntID4.setValue(date);
        IntID4.setType(String.class);
        Request.addProperty(IntID4);
        
        PropertyInfo IntID5 = new PropertyInfo();
        IntID5.setNamespace(namespace);
        IntID5.setName("time");
        IntID5.setValue(time);
        IntID5.setType(String.class);
        Request.addProperty(IntID5);
        
        PropertyInfo IntID6 = new PropertyInfo();
        IntID6.setNamespace(namespace);
        IntID6.setName("Reason");
        IntID6.setValue(reason);
        IntID6.setType(String.class);
        Request.addProperty(IntID6);

        PropertyInfo IntID7 = new PropertyInfo();
        IntID7.setNamespace(namespace);
        IntID7.setName("Relation");
        IntID7.setValue(relation);
        IntID7.setType(String.class);
        Request.addProperty(IntID7);
        
        // GoingWith is an integer code; the free-text name goes separately under "Name".
        PropertyInfo IntID8 = new PropertyInfo();
        IntID8.setNamespace(namespace);
        IntID8.setName("Goingwith");
        IntID8.setValue(GoingWith);
        IntID8.setType(Integer.class);
        Request.addProperty(IntID8);
        
        PropertyInfo IntID9 = new PropertyInfo();
        IntID9.setNamespace(namespace);
        IntID9.setName("Name");
        IntID9.setValue(GoingWithName);
        IntID9.setType(String.class);
        Request.addProperty(IntID9);
        
        PropertyInfo IntID10 = new PropertyInfo();
        IntID10.setNamespace(namespace);
        IntID10.setName("EndDate");
        IntID10.setValue(enddate);
        IntID10.setType(String.class);
        Request.addProperty(IntID10);
        
        // IsIOS is always sent as 0 from this client.
        PropertyInfo IntID11 = new PropertyInfo();
        IntID11.setNamespace(namespace);
        IntID11.setName("IsIOS");
        IntID11.setValue(0);
        IntID11.setType(Integer.class);
        Request.addProperty(IntID11);

        // The isBulk argument is passed through unchanged as the "IsBulk" integer.
        PropertyInfo IntID12 = new PropertyInfo();
        IntID12.setNamespace(namespace);
        IntID12.setName("IsBulk");
        IntID12.setValue(isBulk);
        IntID12.setType(Integer.class);
        Request.addProperty(IntID12);
        
        
        PropertyInfo Rquestapikey = new PropertyInfo();
        Rquestapikey.setNamespace(namespace);
        Rquestapikey.setName("apikey");
        Rquestapikey.setValue(accesToken);
        Rquestapikey.setType(String.class);
        Request.addProperty(Rquestapikey);    

        
        try {
			result=callWebService(namespace + "Request_StudentGatePass", Request,Constants.getSchoolName(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return result;
   }


/**
 * Fetches today's gate pass for this enrollment and academic year. Null is returned on failure.
 */
public static SoapObject getTodayStudentGatePass(Context context,int StudentEnrollmentID, int AcedemicYearID) {
    
    SoapObject result=null;
    SoapObject Request = new SoapObject(namespace,"GET_Today_StudentGatePass");

    PropertyInfo IntID = new PropertyInfo();
    IntID.setNamespace(namespace);
    IntID.setName("StudentEnrollmentID");
    IntID.setValue(StudentEnrollmentID);
    IntID.setType(Integer.class);
    Request.addProperty(IntID);

    PropertyInfo IntID1 = new PropertyInfo();
    IntID1.setNamespace(namespace);
    IntID1.setName("AcademicYearID");
    IntID1.setValue(AcedemicYearID);
    IntID1.setType(Integer.class);
    Request.addProperty(IntID1);
    PropertyInfo Rquestapikey = new PropertyInfo();
    Rquestapikey.setNamespace(namespace);
    Rquestapikey.setName("apikey");
    Rquestapikey.setValue(accesToken);
    Rquestapikey.setType(String.class);
    Request.addProperty(Rquestapikey);    

    
    try {
		result=callWebService(namespace + "GET_Today_StudentGatePass", Request,Constants.getSchoolName(context));
	} catch (Exception e) {
		e.printStackTrace();
	}
    
    return result;
}



/**
 * Submits a pickup visit with one main visitor and up to three extra visitors. Each extra visitor
 * is sent as its own name and mobile number pair.
 */
public static SoapObject SaveStudentParentVisitsNew(Context context,int OrganisationID, int SchoolID,int AcademicYearID,int StudentEnrollmentID,String VisitorName,String Relationship,
                                                    String MobileNo,String Remarks,int CreatedBy,String VisitorName1,String MobileNo1,String VisitorName2,String MobileNo2,String VisitorName3,String MobileNo3) {
    
    SoapObject result=null;
    SoapObject Request = new SoapObject(namespace,"Request_StudentPickUp_Visits");

    PropertyInfo IntID = new PropertyInfo();
    IntID.setNamespace(namespace);
    IntID.setName("OrganisationID");
    IntID.setValue(OrganisationID);
    IntID.setType(Integer.class);
    Request.addProperty(IntID);

    PropertyInfo IntID1 = new PropertyInfo();
    IntID1.setNamespace(namespace);
    IntID1.setName("BranchID");
    IntID1.setValue(SchoolID);
    IntID1.setType(Integer.class);
    Request.addProperty(IntID1);
    
    PropertyInfo IntID2 = new PropertyInfo();
    IntID2.setNamespace(namespace);
    IntID2.setName("AcademicYearID");
    IntID2.setValue(AcademicYearID);
    IntID2.setType(Integer.class);
    Request.addProperty(IntID2);
    
    PropertyInfo IntID3 = new PropertyInfo();
    IntID3.setNamespace(namespace);
    IntID3.setName("StudentEnrollmentID");
    IntID3.setValue(StudentEnrollmentID);
    IntID3.setType(Integer.class);
    Request.addProperty(IntID3);
    
    // Relationship is sent before VisitorName, so the property order differs from the parameter
    // order.
    PropertyInfo IntID4 = new PropertyInfo();
    IntID4.setNamespace(namespace);
    IntID4.setName("Relationship");
    IntID4.setValue(Relationship);
    IntID4.setType(String.class);
    Request.addProperty(IntID4);
   
    PropertyInfo IntID5 = new PropertyInfo();
    IntID5.setNamespace(namespace);
    IntID5.setName("VisitorName");
    IntID5.setValue(VisitorName);
    IntID5.setType(String.class);
    Request.addProperty(IntID5);
    
    // The main visitor's mobile number is sent under the plain name "MobileNo", without a digit
    // suffix.
    PropertyInfo IntID15 = new PropertyInfo();
    IntID15.setNamespace(namespace);
    IntID15.setName("MobileNo");
    IntID15.setValue(MobileNo);
    IntID15.setType(String.class);
    Request.addProperty(IntID15);
    
    PropertyInfo IntID6 = new PropertyInfo();
    IntID6.setNamespace(namespace);
    IntID6.setName("VisitorName1");
    IntID6.setValue(VisitorName1);
    IntID6.setType(String.class);
    Request.addProperty(IntID6);
    
    PropertyInfo IntID7 = new PropertyInfo();
    IntID7.setNamespace(namespace);
    IntID7.setName("MobileNo1");
    IntID7.setValue(MobileNo1);
    IntID7.setType(String.class);
    Request.addProperty(IntID7);

    PropertyInfo IntID8 = new PropertyInfo();
    IntID8.setNamespace(namespace);
    IntID8.setName("VisitorName2");
    IntID8.setValue(VisitorName2);
    IntID8.setType(String.class);
    Request.addProperty(IntID8);
    
    PropertyInfo IntID9 = new PropertyInfo();
    IntID9.setNamespace(namespace);
    IntID9.setName("MobileNo2");
    IntID9.setValue(MobileNo2);
    IntID9.setType(String.class);
    Request.addProperty(IntID9);

    PropertyInfo IntID10 = new PropertyInfo();
    IntID10.setNamespace(namespace);
    IntID10.setName("VisitorName3");
    IntID10.setValue(VisitorName3);
    IntID10.setType(String.class);
    Request.addProperty(IntID10);
    
    
    PropertyInfo IntID11 = new PropertyInfo();
    IntID11.setNamespace(namespace);
    IntID11.setName("MobileNo3");
    IntID11.setValue(MobileNo3);
    IntID11.setType(String.class);
    Request.addProperty(IntID11);
    
    PropertyInfo IntID12 = new PropertyInfo();
    IntID12.setNamespace(namespace);
    IntID12.setName("Remarks");
    IntID12.setValue(Remarks);
    IntID12.setType(String.class);
    Request.addProperty(IntID12);
    
    PropertyInfo IntID13 = new PropertyInfo();
    IntID13.setNamespace(namespace);
    IntID13.setName("CreatedBy");
    IntID13.setValue(CreatedBy);
    IntID13.setType(Integer.class);
    Request.addProperty(IntID13);
    
    // IsIOS is always sent as 0 from this client.
    PropertyInfo IntID14 = new PropertyInfo();
    IntID14.setNamespace(namespace);
    IntID14.setName("IsIOS");
    IntID14.setValue(0);
    IntID14.setType(Integer.class);
    Request.addProperty(IntID14);
    PropertyInfo Rquestapikey = new PropertyInfo();
    Rquestapikey.setNamespace(namespace);
    Rquestapikey.setName("apikey");
    Rquestapikey.setValue(accesToken);
    Rquestapikey.setType(String.class);
    Request.addProperty(Rquestapikey);    

    
    try {
		// The operation is named Request_StudentPickUp_Visits, even though the method is named
		// SaveStudentParentVisitsNew.
		result=callWebService(namespace + "Request_StudentPickUp_Visits", Request,Constants.getSchoolName(context));
	} catch (Exception e) {
		e.printStackTrace();
	}
    
    return result;
}


}
