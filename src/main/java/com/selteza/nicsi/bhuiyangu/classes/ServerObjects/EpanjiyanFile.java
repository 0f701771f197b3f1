/*
 * Carries a file name and its data as two string properties, 0 and 1, that ksoap2 sends as
 * E_FileName and E_FileData. Both properties are read through getProperty and written through
 * setProperty.
 */
package com.selteza.nicsi.bhuiyangu.classes.ServerObjects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class EpanjiyanFile implements KvmSerializable {
    /**
     * Both values stay strings, so FileData must already be text when it is passed in.
     */
    String FileName, FileData;

    public EpanjiyanFile(String fileName, String fileData) {
        FileName = fileName;
        FileData = fileData;
    }

    @Override
    public Object getProperty(int arg0) {
        switch (arg0) {
            case 0:
                return this.FileName;
            case 1:
                return this.FileData;
        }
        // Any index other than 0 or 1 returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
        switch (arg0) {
            case 0:
                this.FileName = arg1.toString();
                break;
            case 1:
                this.FileData = arg1.toString();
                break;

        }

    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "E_FileName";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "E_FileData";
                break;

        }

    }

}
