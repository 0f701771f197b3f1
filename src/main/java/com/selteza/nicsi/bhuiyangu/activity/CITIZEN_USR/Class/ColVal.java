/*
 * Holds one column name and its value as a pair; SetColVal sets both together and the getters read
 * them back separately.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class;

public class ColVal {
    private String ColName, ColVal;

    public void SetColVal(String colName, String colVal) {
        this.ColName = colName;
        this.ColVal = colVal;
    }

    public String getColName() {
        return ColName;
    }

    public String getColVal() {
        return ColVal;
    }
}
