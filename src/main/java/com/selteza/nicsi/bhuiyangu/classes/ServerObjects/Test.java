/*
 * Wraps a single Name string as a one-property KvmSerializable that ksoap2 sends under the wire
 * name "MyName". Because getPropertyCount returns 1, the library only ever asks for index 0.
 */
package com.selteza.nicsi.bhuiyangu.classes.ServerObjects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class Test implements KvmSerializable {

    String Name;

    public Test() {
    }

    public Test(String Name) {
        this.Name = Name;

    }

    @Override
    public Object getProperty(int arg0) {
        switch (arg0) {

            case 0:
                return this.Name;

        }
        // Any index other than 0 matches no case and falls through to return null.
        return null;
    }

    @Override
    public void setProperty(int index, Object arg1) {

        switch (index) {
            case 0:
                // arg1 must be non-null, because toString is called on it. Any index other than 0
                // is ignored.
                this.Name = arg1.toString();
                break;
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // Here both the type and the name are set only inside case 0, so for any other index info
        // is left completely untouched.
        switch (index) {
            case 0:

                info.type = PropertyInfo.STRING_CLASS;
                info.name = "MyName";
                break;

        }

    }

    @Override
    public int getPropertyCount() {
        return 1;
    }
}
