/*
 * Carries twenty-four string values for ksoap2 SOAP exchange through the KvmSerializable index
 * protocol. getPropertyCount tells the library how many indexes exist, getPropertyInfo names each
 * index with an "M_" prefix and string type, and getProperty and setProperty read or write the
 * field at that index. The four methods share one index order, 0 through 23, which also matches
 * the full constructor's parameter order. Adding, removing or reordering a field therefore means
 * changing all four methods and the count together, or values go out under the wrong names.
 */
package com.selteza.nicsi.bhuiyangu.classes.ServerObjects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class MutationDetail implements KvmSerializable {

    /**
     * Every field is a String, including dates and counts such as MutDate and TotalRowCount, so
     * values are kept exactly as given with no parsing or validation here.
     */
    String srno, khasraNo;
    String BasraNo;
    String MutType;
    String Reason;
    String MutNo;
    String MutDate;
    String OwnerType;
    String Area;
    String Owner;
    String Owner_code;
    String Basra;
    String Khlist;
    String TotalRowCount;
    String Edate;
    String UserId;
    String OrderNo;
    String Dt;
    String CivilNayalayOfficerName;
    String CivilNayalayOrderNo;
    String CivilNayalayOrder;
    String CivilNayalayOrderDt;
    String NewKhataFlag, AadeshType;

    /**
     * Leaves every field null, so getProperty returns null for each index until setProperty or
     * direct assignment fills it.
     */
    public MutationDetail() {
    }

    /**
     * The parameters appear in the same order as the property indexes, so the argument at position
     * n becomes property n. For example, the fourteenth argument, Totalrowcount, is stored in
     * TotalRowCount and is read back by getProperty(13).
     */
    public MutationDetail(String srno, String khasraNo, String BasraNo, String MutType, String Reason, String MutNo, String MutDate, String OwnerType, String Area, String Owner, String Owner_code, String Basra, String Khlist, String Totalrowcount, String Edate, String UserId, String OrderNo, String Dt, String CivilNayalayOfficerName,
                          String CivilNayalayOrderNo,
                          String CivilNayalayOrder,
                          String CivilNayalayOrderDt,
                          String NewKhataFlag,
                          String AadeshType) {
        this.srno = srno;
        this.khasraNo = khasraNo;
        this.BasraNo = BasraNo;
        this.MutType = MutType;
        this.Reason = Reason;
        this.MutNo = MutNo;

        this.MutDate = MutDate;
        this.OwnerType = OwnerType;

        this.Area = Area;
        this.Owner = Owner;
        this.Owner_code = Owner_code;
        this.Basra = Basra;
        this.Khlist = Khlist;
        this.TotalRowCount = Totalrowcount;
        this.Edate = Edate;
        this.UserId = UserId;
        this.OrderNo = OrderNo;
        this.Dt = Dt;
        this.CivilNayalayOfficerName = CivilNayalayOfficerName;
        this.CivilNayalayOrderNo = CivilNayalayOrderNo;
        this.CivilNayalayOrder = CivilNayalayOrder;
        this.CivilNayalayOrderDt = CivilNayalayOrderDt;
        this.NewKhataFlag = NewKhataFlag;
        this.AadeshType = AadeshType;


    }

    /**
     * Maps an index to its field using the shared 0 to 23 order. For example, getProperty(12)
     * returns Khlist, which getPropertyInfo(12) names "M_Khlist".
     */
    @Override
    public Object getProperty(int arg0) {
        switch (arg0) {

            case 0:
                return this.srno;
            case 1:
                return this.khasraNo;
            case 2:
                return this.BasraNo;
            case 3:
                return this.MutType;
            case 4:
                return this.Reason;
            case 5:
                return this.MutNo;
            case 6:
                return this.MutDate;
            case 7:
                return this.OwnerType;

            case 8:
                return this.Area;
            case 9:
                return this.Owner;
            case 10:
                return this.Owner_code;
            case 11:
                return this.Basra;
            case 12:
                return this.Khlist;
            case 13:
                return this.TotalRowCount;
            case 14:
                return this.Edate;
            case 15:
                return this.UserId;
            case 16:
                return this.OrderNo;
            case 17:
                return this.Dt;
            case 18:
                return this.CivilNayalayOfficerName;
            case 19:
                return this.CivilNayalayOrderNo;
            case 20:
                return this.CivilNayalayOrder;
            case 21:
                return this.CivilNayalayOrderDt;
            case 22:
                return this.NewKhataFlag;
            case 23:
                return this.AadeshType;
        }
        // Any index outside 0 to 23, such as 24 or -1, matches no case and falls through to here,
        // returning null instead of throwing.
        return null;
    }

    /**
     * Stores arg1.toString() in the field at the given index. This means arg1 must be non-null,
     * because toString is called on it, and a non-string value is kept as its text form: an
     * Integer 5 becomes "5". An index with no case is silently ignored.
     */
    @Override
    public void setProperty(int index, Object arg1) {

        switch (index) {
            case 0:
                this.srno = arg1.toString();
                break;
            case 1:
                this.khasraNo = arg1.toString();
                break;
            case 2:
                this.BasraNo = arg1.toString();
                break;
            case 3:
                this.MutType = arg1.toString();
                break;
            case 4:
                this.Reason = arg1.toString();
                break;
            case 5:
                this.MutNo = arg1.toString();
                break;
            case 6:
                this.MutDate = arg1.toString();
                break;
            case 7:
                this.OwnerType = arg1.toString();
                break;
            case 8:
                this.Area = arg1.toString();
                break;
            case 9:
                this.Owner = arg1.toString();
                break;
            case 10:
                this.Owner_code = arg1.toString();
                break;
            case 11:
                this.Basra = arg1.toString();
                break;
            case 12:
                this.Khlist = arg1.toString();
                break;
            case 13:
                this.TotalRowCount = arg1.toString();
                break;
            case 14:
                this.Edate = arg1.toString();
                break;
            case 15:
                this.UserId = arg1.toString();
                break;
            case 16:
                this.OrderNo = arg1.toString();
                break;
            case 17:
                this.Dt = arg1.toString();
                break;
            case 18:
                this.CivilNayalayOfficerName = arg1.toString();
                break;
            case 19:
                this.CivilNayalayOrderNo = arg1.toString();
                break;
            case 20:
                this.CivilNayalayOrder = arg1.toString();
                break;
            case 21:
                this.CivilNayalayOrderDt = arg1.toString();
                break;
            case 22:
                this.NewKhataFlag = arg1.toString();
                break;
            case 23:
                this.AadeshType = arg1.toString();
                break;
        }
    }

    /**
     * The type is set to STRING_CLASS before the switch, so every index reports a string type,
     * even one outside 0 to 23. Such an index still gets that type, but info.name keeps whatever
     * value it had. Each wire name is "M_" followed by the field name; for example, index 13 is
     * named "M_TotalRowCount".
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.type = PropertyInfo.STRING_CLASS;
        switch (index) {
            case 0:
                info.name = "M_srno";
                break;

            case 1:
                info.name = "M_khasraNo";
                break;

            case 2:
                info.name = "M_BasraNo";
                break;
            case 3:
                info.name = "M_MutType";
                break;
            case 4:
                info.name = "M_Reason";
                break;
            case 5:
                info.name = "M_MutNo";
                break;
            case 6:
                info.name = "M_MutDate";
                break;
            case 7:
                info.name = "M_OwnerType";
                break;
            case 8:
                info.name = "M_Area";
                break;
            case 9:
                info.name = "M_Owner";
                break;
            case 10:
                info.name = "M_Owner_code";
                break;
            case 11:
                info.name = "M_Basra";
                break;
            case 12:
                info.name = "M_Khlist";
                break;
            case 13:
                info.name = "M_TotalRowCount";
                break;
            case 14:
                info.name = "M_Edate";
                break;
            case 15:
                info.name = "M_UserId";
                break;
            case 16:
                info.name = "M_OrderNo";
                break;
            case 17:
                info.name = "M_Dt";
                break;
            case 18:
                info.name = "M_CivilNayalayOfficerName";
                break;
            case 19:
                info.name = "M_CivilNayalayOrderNo";
                break;
            case 20:
                info.name = "M_CivilNayalayOrder";
                break;
            case 21:
                info.name = "M_CivilNayalayOrderDt";
                break;
            case 22:
                info.name = "M_NewKhataFlag";
                break;
            case 23:
                info.name = "M_AadeshType";
                break;
        }

    }

    /**
     * ksoap2 walks the indexes from 0 up to this count minus one when it writes the object. A
     * field added to the switches without raising the count would never be sent, and raising the
     * count without adding cases would send nulls.
     */
    @Override
    public int getPropertyCount() {
        return 24;
    }
}
