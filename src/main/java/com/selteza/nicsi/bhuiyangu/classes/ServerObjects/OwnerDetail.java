/*
 * Carries twenty-nine string values for ksoap2 SOAP exchange through the KvmSerializable index
 * protocol. getPropertyCount gives the number of indexes, getPropertyInfo names each one with an
 * "O_" prefix and string type, and getProperty and setProperty read or write the matching field.
 * These four methods and the full constructor share one index order, 0 through 28. The
 * nine-argument constructor takes a different argument order and fills only a subset of fields,
 * leaving the rest null, and those nulls are what getProperty then hands to the serializer.
 */
package com.selteza.nicsi.bhuiyangu.classes.ServerObjects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class OwnerDetail implements KvmSerializable {

    /**
     * Every field is a String, including codes, flags and dates such as OCASTE, HF_Flag and
     * entrydate, so values are kept exactly as given with no parsing or validation here.
     */
    String Ccode;
    String OCDNAME;
    String OCDNAME1;
    String OFATHER;
    String OFATHER1;
    String OADDR1;
    String OOWNERCOD;
    String OCASTE;
    String OCASTNM;
    String category;
    String subcaste_code;
    String OSRNO;
    String KhasraNo;
    String BasraNo;
    String MobileNo;
    String LoanBook;
    String Gender;
    String AadharNo;
    String userid;
    String entrydate;
    String MacAdds_DataEntryOP;
    String IPAddressOP;
    String HF_Flag;
    String id;
    String OPNAME;
    String OPNAME1;
    String OPFNAME;
    /**
     * Field names and wire names are tied only through the switch cases. Renaming this field would
     * not change the literal "O_OPFANME1" that getPropertyInfo reports for index 27.
     */
    String OPFANME1;
    String PHF_Flag;

    /**
     * Leaves every field null, so getProperty returns null for each index until setProperty or a
     * constructor fills it.
     */
    public OwnerDetail() {
    }

    /**
     * Sets nine of the twenty-nine fields and leaves the other twenty null, including Ccode,
     * KhasraNo, BasraNo, userid and entrydate. The argument order does not follow the property
     * indexes. For example, HF_Flag is the third argument but property 22, and AadharNo is the
     * last argument but property 17.
     */
    public OwnerDetail(String OCDNAME, String OFATHER, String HF_Flag, String Gender, String OADDR1,
                       String category, String OCASTE, String MobileNo, String AadharNo) {

        this.OCDNAME = OCDNAME;
        this.OFATHER = OFATHER;
        this.HF_Flag = HF_Flag;
        this.Gender = Gender;
        this.OADDR1 = OADDR1;
        this.category = category;
        this.OCASTE = OCASTE;
        this.MobileNo = MobileNo;


        this.AadharNo = AadharNo;

    }

    /**
     * The twenty-nine parameters appear in the same order as the property indexes, so the argument
     * at position n becomes property n. For example, the first argument, Ccode, is property 0, and
     * the last, PHF_Flag, is property 28.
     */
    public OwnerDetail(String Ccode, String OCDNAME, String OCDNAME1, String OFATHER, String OFATHER1, String OADDR1, String OOWNERCOD,
                       String OCASTE, String OCASTNM, String category, String subcaste_code, String OSRNO,
                       String KhasraNo, String BasraNo, String MobileNo, String LoanBook, String Gender, String AadharNo, String userid, String entrydate,
                       String MacAdds_DataEntryOP, String IPAddressOP, String HF_Flag, String id, String OPNAME, String OPNAME1,
                       String OPFNAME, String OPFANME1, String PHF_Flag
    )
    {
        this.Ccode = Ccode;

        this.OCDNAME = OCDNAME;
        this.OCDNAME1 = OCDNAME1;
        this.OFATHER = OFATHER;
        this.OFATHER1 = OFATHER1;
        this.OADDR1 = OADDR1;
        this.OOWNERCOD = OOWNERCOD;
        this.OCASTE = OCASTE;
        this.OCASTNM = OCASTNM;
        this.category = category;
        this.subcaste_code = subcaste_code;
        this.OSRNO = OSRNO;
        this.KhasraNo = KhasraNo;
        this.BasraNo = BasraNo;
        this.MobileNo = MobileNo;
        this.LoanBook = LoanBook;
        this.Gender = Gender;
        this.AadharNo = AadharNo;
        this.userid = userid;
        this.entrydate = entrydate;
        this.MacAdds_DataEntryOP = MacAdds_DataEntryOP;
        this.IPAddressOP = IPAddressOP;
        this.HF_Flag = HF_Flag;
        this.id = id;
        this.OPNAME = OPNAME;
        this.OPNAME1 = OPNAME1;
        this.OPFNAME = OPFNAME;
        this.OPFANME1 = OPFANME1;
        this.PHF_Flag = PHF_Flag;


    }

    /**
     * Maps an index to its field using the shared 0 to 28 order. For example, getProperty(17)
     * returns AadharNo, which getPropertyInfo(17) names "O_AadharNo".
     */
    @Override
    public Object getProperty(int arg0) {
        switch (arg0) {
            case 0:
                return this.Ccode;
            case 1:
                return this.OCDNAME;
            case 2:
                return this.OCDNAME1;
            case 3:
                return this.OFATHER;
            case 4:
                return this.OFATHER1;
            case 5:
                return this.OADDR1;
            case 6:
                return this.OOWNERCOD;
            case 7:
                return this.OCASTE;
            case 8:
                return this.OCASTNM;
            case 9:
                return this.category;
            case 10:
                return this.subcaste_code;
            case 11:
                return this.OSRNO;
            case 12:
                return this.KhasraNo;
            case 13:
                return this.BasraNo;
            case 14:
                return this.MobileNo;
            case 15:
                return this.LoanBook;
            case 16:
                return this.Gender;
            case 17:
                return this.AadharNo;
            case 18:
                return this.userid;
            case 19:
                return this.entrydate;
            case 20:
                return this.MacAdds_DataEntryOP;
            case 21:
                return this.IPAddressOP;
            case 22:
                return this.HF_Flag;
            case 23:
                return this.id;
            case 24:
                return this.OPNAME;
            case 25:
                return this.OPNAME1;
            case 26:
                return this.OPFNAME;
            case 27:
                return this.OPFANME1;
            case 28:
                return this.PHF_Flag;



        }
        // Any index outside 0 to 28, such as 29 or -1, matches no case and falls through to here,
        // returning null instead of throwing.
        return null;
    }

    /**
     * Stores arg1.toString() in the field at the given index. This means arg1 must be non-null,
     * because toString is called on it, and a non-string value is kept as its text form: a Long 42
     * becomes "42". An index with no case is silently ignored, and no other field changes.
     */
    @Override
    public void setProperty(int index, Object arg1) {

        switch (index) {
            case 0:
                this.Ccode = arg1.toString();
                break;
            case 1:
                this.OCDNAME = arg1.toString();
                break;
            case 2:
                this.OCDNAME1 = arg1.toString();
                break;
            case 3:
                this.OFATHER = arg1.toString();
                break;
            case 4:
                this.OFATHER1 = arg1.toString();
                break;
            case 5:
                this.OADDR1 = arg1.toString();
                break;
            case 6:
                this.OOWNERCOD = arg1.toString();
                break;
            case 7:
                this.OCASTE = arg1.toString();
                break;
            case 8:
                this.OCASTNM = arg1.toString();
                break;
            case 9:
                this.category = arg1.toString();
                break;
            case 10:
                this.subcaste_code = arg1.toString();
                break;
            case 11:
                this.OSRNO = arg1.toString();
                break;
            case 12:
                this.KhasraNo = arg1.toString();
                break;
            case 13:
                this.BasraNo = arg1.toString();
                break;
            case 14:
                this.MobileNo = arg1.toString();
                break;
            case 15:
                this.LoanBook = arg1.toString();
                break;
            case 16:
                this.Gender = arg1.toString();
                break;
            case 17:
                this.AadharNo = arg1.toString();
                break;
            case 18:
                this.userid = arg1.toString();
                break;
            case 19:
                this.entrydate = arg1.toString();
                break;
            case 20:
                this.MacAdds_DataEntryOP = arg1.toString();
                break;
            case 21:
                this.IPAddressOP = arg1.toString();
                break;
            case 22:
                this.HF_Flag = arg1.toString();
                break;
            case 23:
                this.id = arg1.toString();
                break;
            case 24:
                this.OPNAME = arg1.toString();
                break;
            case 25:
                this.OPNAME1 = arg1.toString();
                break;
            case 26:
                this.OPFNAME = arg1.toString();
                break;
            case 27:
                this.OPFANME1 = arg1.toString();
                break;
            case 28:
                this.PHF_Flag = arg1.toString();
                break;

        }

    }

    /**
     * The type is set to STRING_CLASS before the switch, so every index reports a string type,
     * even one outside 0 to 28. Such an index still gets that type, but info.name keeps whatever
     * value it had. Each wire name is "O_" followed by the field name; for example, index 22 is
     * named "O_HF_Flag".
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.type = PropertyInfo.STRING_CLASS;
        switch (index) {
            case 0:
                info.name = "O_Ccode";
                break;
            case 1:
                info.name = "O_OCDNAME";
                break;
            case 2:
                info.name = "O_OCDNAME1";
                break;
            case 3:
                info.name = "O_OFATHER";
                break;
            case 4:
                info.name = "O_OFATHER1";
                break;
            case 5:
                info.name = "O_OADDR1";
                break;
            case 6:
                info.name = "O_OOWNERCOD";
                break;
            case 7:
                info.name = "O_OCASTE";
                break;
            case 8:
                info.name = "O_OCASTNM";
                break;
            case 9:
                info.name = "O_category";
                break;
            case 10:
                info.name = "O_subcaste_code";
                break;
            case 11:
                info.name = "O_OSRNO";
                break;
            case 12:
                info.name = "O_KhasraNo";
                break;
            case 13:
                info.name = "O_BasraNo";
                break;
            case 14:
                info.name = "O_MobileNo";
                break;
            case 15:
                info.name = "O_LoanBook";
                break;
            case 16:
                info.name = "O_Gender";
                break;
            case 17:
                info.name = "O_AadharNo";
                break;
            case 18:
                info.name = "O_userid";
                break;
            case 19:
                info.name = "O_entrydate";
                break;
            case 20:
                info.name = "O_MacAdds_DataEntryOP";
                break;
            case 21:
                info.name = "O_IPAddressOP";
                break;
            case 22:
                info.name = "O_HF_Flag";
                break;
            case 23:
                info.name = "O_id";
                break;
            case 24:
                info.name = "O_OPNAME";
                break;
            case 25:
                info.name = "O_OPNAME1";
                break;
            case 26:
                info.name = "O_OPFNAME";
                break;
            case 27:
                info.name = "O_OPFANME1";
                break;
            case 28:
                info.name = "O_PHF_Flag";
                break;


        }


    }

    /**
     * ksoap2 walks the indexes from 0 up to this count minus one when it writes the object. This
     * number must equal the twenty-nine cases in each switch: a lower count drops the trailing
     * fields, such as PHF_Flag at index 28, and a higher one sends nulls.
     */
    @Override
    public int getPropertyCount() {
        return 29;
    }
}
