/*
 * Holds one row's Village, SRNO, KhasraNo, UserID and EntryDate strings plus a selection flag, as
 * a plain mutable object with getters and setters and no serialization of its own.
 */
package com.selteza.nicsi.bhuiyangu.classes.ServerObjects;

public class KhasraDetail {

    String Village;
    String SRNO;
    String KhasraNo;
    /**
     * This is the only field the constructor does not set, so every new instance starts unselected
     * until setSelected(true) is called.
     */
    boolean selected=false;
    String UserID;
    String EntryDate;

    public KhasraDetail(String Village, String SRNO, String KhasraNo, String UserID, String EntryDate) {


        this.Village=Village;
        this.SRNO=SRNO;
        this.KhasraNo=KhasraNo;
        this.UserID=UserID;
        this.EntryDate=EntryDate;

    }

    public String getVillageName() {
        return Village;
    }

    public void setVillageName(String name) {
        this.Village = name;
    }

    public String getSrno() {
        return SRNO;
    }

    /**
     * Despite its name, setCode writes SRNO, the value that getSrno returns.
     */
    public void setCode(String code) {
        this.SRNO = code;
    }

    public String getKhasra() {
        return KhasraNo;
    }

    public void setKhasra(String code) {
        this.KhasraNo = code;
    }

    public String getUserId() {
        return UserID;
    }

    /**
     * Writes UserID, the value getUserId returns.
     */
    public void setUserid(String code) {
        this.UserID = code;
    }
    public String getEntryDate() {
        return EntryDate;
    }

    public void setEntryDate(String code) {
        this.EntryDate = code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }



}
