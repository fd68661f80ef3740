/*
 * Stand-in for ksoap2-android (not served by any registry): the part of org.ksoap2 this app calls.
 * Holds the SOAP version and the body going out and coming back.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
