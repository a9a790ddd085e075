/*
 * Stand-in for the ksoap2 library (not served by any registry here), written from the app's own
 * calls: a SOAP envelope holding the outgoing body (bodyOut) and the parsed reply (bodyIn).
 */
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1, the only version the app uses. */
    public static final int VER11 = 110;

    /** Namespace of the SOAP 1.1 Envelope, Header, Body and Fault elements. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    /** The request body, a SoapObject. */
    public Object bodyOut;

    /** The reply body after a call: a SoapObject, or a SoapFault when the service faulted. */
    public Object bodyIn;

    /** Sent as the envelope's encodingStyle attribute when set. */
    public String encodingStyle;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
