// Stands in for the ksoap2 library (org.ksoap2.serialization.SoapSerializationEnvelope): writes a SoapObject body and reads the result text.
package org.ksoap2.serialization;

import java.util.Hashtable;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    public boolean implicitTypes;
    /**
     * This flag and implicitTypes are never read here, and no type attributes are written; in
     * ksoap2 both shape the attributes on written elements.
     */
    private boolean addAdornments = true;
    private final Hashtable<Class, String> mappings = new Hashtable<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** Names the element of each list item of this class. */
    public void addMapping(String namespace, String name, Class clazz) {
        // The namespace is ignored here; ksoap2 keeps it with the name.
        mappings.put(clazz, name);
    }

    /** The text of the first child of the XResponse element ("" when empty), null when there is none. */
    public Object getResponse() {
        // Returns plain text where ksoap2 returns a SoapPrimitive or SoapObject, and throws on a
        // SoapFault.
        Element result = bodyIn instanceof Element ? child((Element) bodyIn, null) : null;
        return result == null ? null : result.getTextContent();
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        SoapObject method = (SoapObject) bodyOut;
        String tag = dotNet ? method.name : "n0:" + method.name;
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(method.namespace)).append("\">");
        writeProperties(sb, method, dotNet ? method.namespace : "");
        sb.append("</").append(tag).append('>');
    }

    private void writeProperties(StringBuilder sb, SoapObject so, String defaultNs) {
        for (int i = 0; i < so.values.size(); i++)
            writeElement(sb, so.names.get(i), so.values.get(i), defaultNs);
    }

    private void writeElement(StringBuilder sb, String name, Object value, String defaultNs) {
        sb.append('<').append(name);
        if (value == null) {
            sb.append(" i:null=\"true\" />");
            return;
        }
        if (value instanceof SoapObject && ((SoapObject) value).namespace != null && !((SoapObject) value).namespace.equals(defaultNs)) {
            defaultNs = ((SoapObject) value).namespace;
            sb.append(" xmlns=\"").append(escape(defaultNs)).append('"');
        }
        sb.append('>');
        if (value instanceof SoapObject) {
            writeProperties(sb, (SoapObject) value, defaultNs);
        } else if (value instanceof KvmSerializable) {
            KvmSerializable kvm = (KvmSerializable) value;
            for (int i = 0; i < kvm.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                kvm.getPropertyInfo(i, null, info);
                writeElement(sb, info.name, kvm.getProperty(i), defaultNs);
            }
        } else if (value instanceof List) {
            for (Object item : (List) value) {
                String itemName = item == null ? null : mappings.get(item.getClass());
                writeElement(sb, itemName != null ? itemName : item == null ? "anyType" : item.getClass().getSimpleName(), item, defaultNs);
            }
        } else {
            sb.append(escape(value.toString()));
        }
        sb.append("</").append(name).append('>');
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
