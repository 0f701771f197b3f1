/*
 * Holds one row's Village, SRNO, KhasraNo, BasraNo and EntryDate strings plus a selection flag, as
 * a plain mutable object with getters and setters and no serialization of its own.
 */
package com.selteza.nicsi.bhuiyangu.classes.ServerObjects;

public class KhasraPravisti {


    String Village;
    String SRNO;
    String KhasraNo;
    /**
     * This flag is not a constructor argument, so every new instance starts unselected until
     * setSelected(true) is called.
     */
    boolean selected=false;
    String EntryDate;
    String BasraNo;

    /**
     * Arguments come in the order Village, SRNO, KhasraNo, BasraNo, EntryDate, which differs from
     * the field declaration order, so callers must pass BasraNo fourth and EntryDate last.
     */
    public KhasraPravisti(String Village, String SRNO, String KhasraNo, String BasraNo, String EntryDate) {


        this.Village=Village;
        this.SRNO=SRNO;
        this.KhasraNo=KhasraNo;
        this.EntryDate=EntryDate;
        this.BasraNo=BasraNo;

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

    public String getBasra() {
        return BasraNo;
    }

    public void setBasra(String code) {
        this.BasraNo = code;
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
