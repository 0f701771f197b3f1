/*
 * Holds one editable row's state: the khasra number, the full area and the area currently typed in
 * the row's text field.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class;

public class EditModel {

    private String txtAreaValue;
    private String lblAreaValue;
    private String lblKhasraValue;

    public String get_txtAreaValue() {
        return txtAreaValue;
    }

    public void set_txtAreaValue(String _txtAreaValue) {
        this.txtAreaValue = _txtAreaValue;
    }

    public String get_lblAreaValue() {
        return lblAreaValue;
    }

    public String get_lblKhasraValue() {
        return lblKhasraValue;
    }

    /**
     * The typed area starts equal to the full area, so a new row shows the whole area until the
     * user edits it.
     */
    public void SetVal_InEditModel(String lblAreaValue, String lblKhasraValue) {
        this.lblKhasraValue = lblKhasraValue;
        this.lblAreaValue = lblAreaValue;
        this.txtAreaValue = lblAreaValue;
    }
}
