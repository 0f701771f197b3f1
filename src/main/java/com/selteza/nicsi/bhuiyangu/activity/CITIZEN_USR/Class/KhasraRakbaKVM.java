/*
 * Carries the Khasra, Rakba and DRakba strings into a ksoap2 SOAP request, mapping indexes 0 to 2
 * to the elements A_Khasra, A_Rakba and A_DRakba.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class KhasraRakbaKVM implements KvmSerializable {
    private String Khasra,Rakba,DRakba;

    public KhasraRakbaKVM(String Khasra, String Rakba, String DRakba) {

        this.Khasra = Khasra;
        this.Rakba = Rakba;
        this.DRakba = DRakba;
    }
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0: return Khasra;
            case 1: return Rakba;
            case 2: return DRakba;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3; }

    @Override
    public void setProperty(int index, Object obj) {
        switch(index){
            case 0: Khasra=obj.toString();break;
            case 1: Rakba=obj.toString();break;
            case 2: DRakba=obj.toString();break;
        }
    }


    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index){
            case 0: info.type= PropertyInfo.STRING_CLASS; info.name= "A_Khasra"; break;
            case 1: info.type= PropertyInfo.STRING_CLASS; info.name= "A_Rakba"; break;
            case 2: info.type= PropertyInfo.STRING_CLASS; info.name= "A_DRakba"; break;

        }

}

}
