/*
 * Stand-in for the ksoap2 library, written from the app's own calls: the envelope the app builds
 * its requests with. dotNet selects the .NET (ASMX) body style: the operation element carries the
 * namespace as its default namespace, so its parameters are qualified by it too.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
