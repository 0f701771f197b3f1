/*
 * Holds the text shown on one application card as strings: ID, applicant and non-applicant counts
 * or names, registration and approval dates, status, khasra and area. The card adapter's view
 * holder reads these values.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.ApplicationCardView;

public class ApplicationCardRecyclerViewItem {
    private String AppID, Status , RegDate,AprDate,Khasra,Area, AppCount, NonAppCount ;

    /**
     * The arguments come in a different order from the field list, so callers must pass the two
     * count values second and third and the area last.
     */
    public ApplicationCardRecyclerViewItem(String appID, String appCount,String nonAppCount, String regDate, String status, String aprDate, String khasra, String area) {
        AppID = appID;
        AppCount = appCount;
        NonAppCount = nonAppCount;
        RegDate = regDate;
        Status = status;
        Area = area;
        AprDate = aprDate;
        Khasra = khasra;
    }

    public String getAppID() {
        return AppID;
    }

    public String getAppCount() {
        return AppCount;
    }

    public String getNonAppCount() {
        return NonAppCount;
    }

    public String getRegDate() {
        return RegDate;
    }
    public String getStatus() {
        return Status;
    }
    public String getAprDate() {
        return AprDate;
    }
    public String getArea() {
        return Area;
    }
    public String getKhasra(){return Khasra;}

    /**
     * Only five fields have setters; the approval date, khasra and area stay fixed once the object
     * is built.
     */
    public void setAppCount(String appCount) {
        AppCount = appCount;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public void setNonAppCount(String nonAppCount) {
        NonAppCount = nonAppCount;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    public void setStatus(String status) {
        Status = status;
    }

}
