/*
 * Stand-in for the ksoap2 library, written from the app's own calls: the Fault element of a SOAP
 * 1.1 reply, put into envelope.bodyIn in place of the reply object.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
