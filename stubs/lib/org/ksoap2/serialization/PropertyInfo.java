// Stands in for the ksoap2 library (org.ksoap2.serialization.PropertyInfo): name and type of one KvmSerializable property.
package org.ksoap2.serialization;

public class PropertyInfo {
    public static final Class STRING_CLASS = String.class;
    public static final Class INTEGER_CLASS = Integer.class;

    /** The element name the property is written under. */
    public String name;
    public Object type;
}
