/*
 * Stand-in for ksoap2-android (not served by any registry): writes the outgoing call as a SOAP 1.1
 * envelope and reads the value of the server's reply.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The value of the reply's first element, as the server returned it. */
    public Object getResponse() {
        // ksoap2 itself throws from getResponse when bodyIn holds a SoapFault; in this stub, parse
        // throws the fault, so getResponse only ever returns a value.
        return bodyIn;
    }

    public String write() {
        SoapObject call = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header/><v:Body>")
                .append("<n0:").append(call.getName()).append(" xmlns:n0=\"")
                .append(escape(call.getNamespace())).append("\">");
        for (Map.Entry<String, Object> p : call.getProperties().entrySet()) {
            xml.append('<').append(p.getKey()).append('>')
                    .append(escape(String.valueOf(p.getValue())))
                    .append("</").append(p.getKey()).append('>');
        }
        return xml.append("</n0:").append(call.getName()).append("></v:Body></v:Envelope>").toString();
    }

    /** Reads a reply envelope: a fault throws, otherwise bodyIn holds the returned value. */
    public void parse(InputStream in) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IOException("Not a SOAP envelope: " + e.getMessage(), e);
        }
        Element body = (Element) doc.getElementsByTagNameNS(ENV, "Body").item(0);
        Element answer = body == null ? null : firstElement(body);
        if (answer == null) {
            throw new IOException("Empty SOAP body");
        }
        if ("Fault".equals(answer.getLocalName())) {
            throw new SoapFault(childText(answer, "faultcode"), childText(answer, "faultstring"));
        }
        Element value = firstElement(answer);
        // Only the text of the reply's first element is kept, as a SoapPrimitive; ksoap2 itself
        // builds a SoapObject tree for a structured reply.
        bodyIn = value == null ? null : new SoapPrimitive(value.getTextContent());
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String childText(Element parent, String name) {
        Node n = parent.getElementsByTagName(name).item(0);
        return n == null ? null : n.getTextContent();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
