/*
 * A column-name and value pair that ksoap2 serializes as two string properties: index 0 is
 * "A_ColName" and index 1 is "A_ColVal". The two-argument constructor fills both fields, while the
 * no-argument one leaves them null for setProperty to fill.
 */
package com.selteza.nicsi.bhuiyangu.classes.ServerObjects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ColValKVM implements KvmSerializable {
    String ColName;
    String ColVal;

    public ColValKVM(String colName,String colVal)
    {
        ColName = colName;
        ColVal = colVal;
    }
    public ColValKVM()
    {

    }
    @Override
    public Object getProperty(int i) {
        // Any index other than 0 or 1 returns null.
        Object retObj = null;
        switch (i) {
            case 0:
                retObj = ColName;
                break;
            case 1:
                retObj = ColVal;
                break;
        }
        return retObj;
    }

    @Override
    public int getPropertyCount() {
        // Must match the two cases in each switch below.
        return 2;
    }

    @Override
    public void setProperty(int i, Object o) {
        // Values are stored through toString(), so a null value throws NullPointerException and
        // any index other than 0 or 1 is ignored.
        switch (i) {
            case 0:
                ColName = o.toString();
                break;
            case 1:
                ColVal = o.toString();
                break;
        }

    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // The "A_" names are the element names used on the wire.
        switch (i){
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_ColName";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_ColVal";
                break;
        }
    }
}
