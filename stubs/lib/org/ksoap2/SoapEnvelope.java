// Stands in for the ksoap2 library (org.ksoap2.SoapEnvelope): SOAP 1.1 envelope framing of the request and the reply.
package org.ksoap2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public int version;
    /** The request body object (a SoapObject). */
    public Object bodyOut;
    /** The first element inside the reply's Body (an org.w3c.dom.Element), or null. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request document, prefixed with the given XML declaration (may be empty). */
    public String write(String xmlVersionTag) {
        StringBuilder sb = new StringBuilder(xmlVersionTag == null ? "" : xmlVersionTag);
        sb.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"")
                .append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\">")
                .append("<v:Header /><v:Body>");
        writeBody(sb);
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    protected void writeBody(StringBuilder sb) {
    }

    /** Reads the reply into bodyIn; false when it is not a SOAP envelope. A SOAP Fault is thrown with its faultstring as message. */
    public boolean parse(byte[] reply) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            doc = builder.parse(new ByteArrayInputStream(reply));
        } catch (Exception e) {
            return false;
        }
        Element body = child(doc.getDocumentElement(), "Body");
        if (body == null)
            return false;
        Element first = child(body, null);
        bodyIn = first;
        if (first != null && "Fault".equals(first.getLocalName())) {
            Element faultString = child(first, "faultstring");
            throw new IOException(faultString == null ? "SOAP Fault" : faultString.getTextContent());
        }
        return true;
    }

    /** The first child element with the given local name (any name when null), or null. */
    protected static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName())))
                return (Element) n;
        return null;
    }
}
