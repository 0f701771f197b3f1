/*
 * Carries one applicant's eleven string fields into a ksoap2 SOAP request. ksoap2 first asks
 * getPropertyCount for the number of fields. For each index from 0 to 10 it then reads the name
 * and type from getPropertyInfo and the value from getProperty, and setProperty writes values back
 * in the same index order. All three switches must give the same field the same index, or values
 * go out under the wrong element names.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ApplicantKVM implements KvmSerializable {

    private String Name,FName,Cat,Cast,Gender,Age,Mobile,Email,Advocate,AdvMobile,Address;

    public ApplicantKVM(String name, String FName, String cat, String cast, String gender, String age, String mobile, String email, String advocate, String advMobile, String address) {
        Name = name; this.FName = FName; Cat = cat; Cast = cast; Gender = gender;Age=age;
        Mobile = mobile; Email = email; Advocate = advocate; AdvMobile = advMobile; Address = address;
    }
    /**
     * Indexes outside 0 to 10 return null.
     */
    @Override
    public Object getProperty(int i) {
        switch(i){
            case 0: return Name;
            case 1: return FName;
            case 2: return Cat;
            case 3: return Cast;
            case 4: return Gender;
            case 5: return Age;
            case 6: return Mobile;
            case 7: return Email;
            case 8: return Advocate;
            case 9: return AdvMobile;
            case 10: return Address;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the number of cases in the three switches; a larger count would make ksoap2
        // ask for indexes that yield a null value and no name.
        return 11; //Total No of Property
    }

    @Override
    public void setProperty(int i, Object o) {
        switch(i){
            case 0: Name=o.toString();break;
            case 1: FName=o.toString();break;
            case 2: Cat=o.toString();break;
            case 3: Cast=o.toString();break;
            case 4: Gender=o.toString();break;
            case 5: Age=o.toString();break;
            case 6: Mobile=o.toString();break;
            case 7: Email=o.toString();break;
            case 8: Advocate=o.toString();break;
            case 9: AdvMobile=o.toString();break;
            case 10: Address=o.toString();break;

        }
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch(i){
            case 0: propertyInfo.type= PropertyInfo.STRING_CLASS; propertyInfo.name= "A_Name"; break;
            case 1: propertyInfo.type= PropertyInfo.STRING_CLASS; propertyInfo.name= "A_FName"; break;
            case 2: propertyInfo.type= PropertyInfo.STRING_CLASS; propertyInfo.name= "A_Cat"; break;
            case 3: propertyInfo.type= PropertyInfo.STRING_CLASS; propertyInfo.name= "A_Cast"; break;
            case 4: propertyInfo.type= PropertyInfo.STRING_CLASS; propertyInfo.name= "A_Gender"; break;
            case 5: propertyInfo.type= PropertyInfo.STRING_CLASS; propertyInfo.name= "A_Age"; break;
            case 6: propertyInfo.type= PropertyInfo.STRING_CLASS; propertyInfo.name= "A_Mobile"; break;
            case 7: propertyInfo.type= PropertyInfo.STRING_CLASS; propertyInfo.name= "A_Email"; break;
            case 8: propertyInfo.type= PropertyInfo.STRING_CLASS; propertyInfo.name= "A_Advocate"; break;
            case 9: propertyInfo.type= PropertyInfo.STRING_CLASS; propertyInfo.name= "A_AdvMobile"; break;
            case 10: propertyInfo.type= PropertyInfo.STRING_CLASS; propertyInfo.name= "A_Address"; break;
        }
    }
}
