/*
 * A record of eighteen string fields that ksoap2 serializes by position. getPropertyCount gives
 * the count, getProperty and getPropertyInfo give each field's value and its element name, and
 * setProperty fills fields when reading. Index k must mean the same field in all three switches,
 * and the count must match the number of cases. The full constructor fills every field, the
 * single-argument one sets only Uid, and the no-argument one leaves all fields null.
 */
package com.selteza.nicsi.bhuiyangu.classes.ServerObjects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class Adhar implements KvmSerializable {

    /**
     * Fields default to null; only the ones set by a constructor or setProperty carry values, and
     * unset ones are returned as null by getProperty.
     */
    String Uid;
    String Name;
    String Gender;
    String Dob;
    String Yob;
    String Co;
    String Lm;
    String Loc;
    String Vtc;
    String Dist;
    String State;
    String Pc;
    String Po;
    String Subdist;
    String Srno;
    String KhasraNo;
    String Userid;
    String OID;


    /**
     * The parameter order matches the property indexes 0 to 17, so uid is index 0 and oID is index
     * 17.
     */
    public Adhar(String uid, String name, String gender, String dob,String yob, String co, String lm,
                 String loc,String vtc, String dist, String state, String pc, String po, String subdist,
                 String srno, String khasraNo,String userid,String oID)
    {
        Uid = uid;
        Name = name;
        Gender = gender;
        Dob = dob;
        Yob = yob;
        Co = co;
        Lm = lm;
        Loc = loc;
        Vtc = vtc;
        Dist = dist;
        State = state;
        Pc = pc;
        Po = po;
        Subdist = subdist;
        Srno = srno;
        KhasraNo = khasraNo;
        Userid = userid;
        OID = oID;
    }
    /**
     * Only Uid is set; the other seventeen properties stay null.
     */
    public Adhar(String uid )
    {
        Uid = uid;
    }

    /**
     * Leaves every field null so that all values can be supplied through setProperty.
     */
    public Adhar()
    {

    }

    @Override
    public Object getProperty(int i) {
        // An index outside 0 to 17 matches no case and returns null.
        Object retObj = null;
        switch (i) {
            case 0:
                retObj = Uid;
                break;
            case 1:
                retObj = Name;
                break;
            case 2:
                retObj = Gender;
                break;
            case 3:
                retObj = Dob;
                break;
            case 4:
                retObj = Yob;
                break;
            case 5:
                retObj = Co;
                break;
            case 6:
                retObj = Lm;
                break;
            case 7:
                retObj = Loc;
                break;
            case 8:
                retObj = Vtc;
                break;
            case 9:
                retObj = Dist;
                break;
            case 10:
                retObj = State;
                break;
            case 11:
                retObj = Pc;
                break;
            case 12:
                retObj = Po;
                break;
            case 13:
                retObj = Subdist;
                break;
            case 14:
                retObj = Srno;
                break;
            case 15:
                retObj = KhasraNo;
                break;
            case 16:
                retObj = Userid;
                break;
            case 17:
                retObj = OID;
                break;


        }
        return retObj;
    }

    @Override
    public int getPropertyCount() {
        // This must equal the number of cases in the switches. Adding a field means raising this
        // and adding a case to each of the three switches at the same index.
        return 18;
    }

    @Override
    public void setProperty(int i, Object o) {
        // Each value is stored through toString(), so a non-string value is kept as its text form;
        // for example, setProperty(15, 42) stores "42" in KhasraNo. A null value throws
        // NullPointerException, and an index outside 0 to 17 is silently ignored.
        switch (i) {
            case 0:
                Uid = o.toString();
                break;
            case 1:
                Name = o.toString();
                break;
            case 2:
                Gender = o.toString();
                break;
            case 3:
                Dob = o.toString();
                break;
            case 4:
                Yob = o.toString();
                break;
            case 5:
                Co = o.toString();
                break;
            case 6:
                Lm = o.toString();
                break;
            case 7:
                Loc = o.toString();
                break;
            case 8:
                Vtc = o.toString();
                break;
            case 9:
                Dist = o.toString();
                break;
            case 10:
                State = o.toString();
                break;
            case 11:
                Pc = o.toString();
                break;
            case 12:
                Po = o.toString();
                break;
            case 13:
                Subdist = o.toString();
                break;
            case 14:
                Srno = o.toString();
                break;
            case 15:
                KhasraNo = o.toString();
                break;
            case 16:
                Userid = o.toString();
                break;
            case 17:
                OID = o.toString();
                break;

        }

    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // Every index is declared as a string, and its name is the field name prefixed with "A_".
        // This name is the element name used on the wire, so it must stay in step with the
        // service. An index outside 0 to 17 leaves propertyInfo unchanged.
        switch (i){
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Uid";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Name";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Gender";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Dob";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Yob";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Co";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Lm";
                break;
            case 7:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Loc";
                break;
            case 8:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Vtc";
                break;
            case 9:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Dist";
                break;
            case 10:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_State";
                break;
            case 11:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Pc";
                break;
            case 12:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Po";
                break;
            case 13:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Subdist";
                break;
            case 14:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Srno";
                break;
            case 15:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_KhasraNo";
                break;
            case 16:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_Userid";
                break;
            case 17:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "A_OID";
                break;
        }
    }

}
