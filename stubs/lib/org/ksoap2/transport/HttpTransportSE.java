// Stands in for the ksoap2 library (org.ksoap2.transport.HttpTransportSE): posts an envelope over HTTP and reads the reply.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;

public class HttpTransportSE {
    public boolean debug;
    /** The raw reply body, kept when debug is true. */
    public String responseDump;
    private final String url;
    private final int timeout;
    private String xmlVersionTag = "";

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void setXmlVersionTag(String tag) {
        xmlVersionTag = tag;
    }

    /**
     * Declares only IOException and reports an unparsable reply as one, while ksoap2 throws
     * XmlPullParserException for it.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = envelope.write(xmlVersionTag).getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            // A null soapAction is sent unchanged here; ksoap2 sends an empty quoted string
            // instead.
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; )
                    reply.write(buffer, 0, n);
                in.close();
            }
            if (debug)
                responseDump = reply.toString("UTF-8");
            if (!envelope.parse(reply.toByteArray()))
                throw new IOException(status / 100 == 2 ? "Invalid SOAP response" : "HTTP request failed, HTTP status: " + status);
        } finally {
            connection.disconnect();
        }
    }
}
