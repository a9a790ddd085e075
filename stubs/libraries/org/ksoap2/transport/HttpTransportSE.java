/*
 * Stand-in for the ksoap2 library, written from the app's own calls: sends a SOAP 1.1 request
 * over HTTP (POST, text/xml, SOAPAction header) and parses the reply envelope with the JDK's XML
 * parser into envelope.bodyIn: a SoapObject whose properties are the reply body's child elements
 * (text for leaf elements, a nested SoapObject otherwise), or a SoapFault.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Builds the SOAP request text by hand in writeEnvelope and writeObject, sends it as a POST over
 * HttpURLConnection, reads the reply bytes with readAll, and hands them to parseBody. parseBody,
 * toSoapObject and children walk a JDK DOM tree of the reply down to a SoapFault or nested
 * SoapObjects, which end up in envelope.bodyIn.
 */
public class HttpTransportSE {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private final String url;

    /** When set, the raw request and reply of the last call are kept in requestDump/responseDump. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        String request = writeEnvelope(envelope);
        byte[] body = request.getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            if (debug) {
                requestDump = request;
                responseDump = new String(reply, StandardCharsets.UTF_8);
            }
            String type = connection.getContentType();
            if (status >= 400 && (type == null || !type.contains("xml"))) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            envelope.bodyIn = parseBody(reply);
        } finally {
            connection.disconnect();
        }
    }

    private static String writeEnvelope(SoapEnvelope envelope) {
        SoapObject body = (SoapObject) envelope.bodyOut;
        boolean dotNet = envelope instanceof SoapSerializationEnvelope
                && ((SoapSerializationEnvelope) envelope).dotNet;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(SoapEnvelope.ENV)
                .append("\" xmlns:xsi=\"").append(XSI).append('"');
        if (envelope.encodingStyle != null) {
            sb.append(" soap:encodingStyle=\"").append(escape(envelope.encodingStyle)).append('"');
        }
        sb.append("><soap:Body>");
        writeObject(sb, body, dotNet);
        return sb.append("</soap:Body></soap:Envelope>").toString();
    }

    private static void writeObject(StringBuilder sb, SoapObject object, boolean dotNet) {
        String tag = dotNet ? object.getName() : "n0:" + object.getName();
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(object.getNamespace())).append("\">");
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo p = object.getPropertyInfo(i);
            if (p.value == null) {
                sb.append('<').append(p.name).append(" xsi:nil=\"true\"/>");
            } else {
                sb.append('<').append(p.name).append('>').append(escape(String.valueOf(p.value)))
                        .append("</").append(p.name).append('>');
            }
        }
        sb.append("</").append(tag).append('>');
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static Object parseBody(byte[] reply) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP reply: " + e.getMessage(), e);
        }
        List<Element> bodies = children(doc.getDocumentElement());
        Element body = null;
        for (Element e : bodies) {
            if ("Body".equals(e.getLocalName())) {
                body = e;
            }
        }
        if (body == null || children(body).isEmpty()) {
            throw new IOException("SOAP reply without a body");
        }
        Element content = children(body).get(0);
        if ("Fault".equals(content.getLocalName()) && SoapEnvelope.ENV.equals(content.getNamespaceURI())) {
            String code = null;
            String message = null;
            // Only faultcode and faultstring are read here, while ksoap2's SoapFault also holds
            // faultactor and the detail element.
            for (Element e : children(content)) {
                if ("faultcode".equals(e.getLocalName())) {
                    code = e.getTextContent();
                } else if ("faultstring".equals(e.getLocalName())) {
                    message = e.getTextContent();
                }
            }
            return new SoapFault(code, message);
        }
        return toSoapObject(content);
    }

    private static SoapObject toSoapObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (int i = 0; i < element.getAttributes().getLength(); i++) {
            // Only attribute names are kept, while ksoap2's SoapObject keeps each attribute's
            // value as well.
            object.addAttribute(element.getAttributes().item(i).getLocalName());
        }
        for (Element child : children(element)) {
            PropertyInfo p = new PropertyInfo();
            p.namespace = child.getNamespaceURI();
            p.name = child.getLocalName();
            if ("true".equals(child.getAttributeNS(XSI, "nil"))) {
                p.value = null;
            } else if (children(child).isEmpty()) {
                // Leaf text comes back as a plain String in this stub, where ksoap2 gives a
                // SoapPrimitive; code that only calls toString on the value works with both.
                p.value = child.getTextContent();
            } else {
                p.value = toSoapObject(child);
            }
            object.addProperty(p);
        }
        return object;
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
