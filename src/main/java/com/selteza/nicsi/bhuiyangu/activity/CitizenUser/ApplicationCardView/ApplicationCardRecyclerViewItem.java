/*
 * Holds the text for one application card as eight strings set in the constructor. The card
 * adapter reads them through the getters when it binds a row.
 */
package com.selteza.nicsi.bhuiyangu.activity.CitizenUser.ApplicationCardView;

public class ApplicationCardRecyclerViewItem {

    private String Status;
    private String AppID;
    private String RegDate;
    private String AppCount;
    private String NonAppCount;
    private String Khasra;
    private String AprDate;
    private String Area;


    /**
     * The parameter order differs from the field order. Callers must pass app ID, the two counts,
     * registration date, status, approval date, khasra and area in exactly that sequence. Each
     * value is stored as given, including null.
     */
    public ApplicationCardRecyclerViewItem(String AppID, String AppCount, String NonAppCount, String RegDate,String Status ,String AprDate,String Khasra,String Area) {
        this.AppID = AppID;
        this.AppCount = AppCount;
        this.NonAppCount = NonAppCount;
        this.RegDate = RegDate;
        this.Status = Status;
        this.Area = Area;
        this.AprDate = AprDate;
        this.Khasra = Khasra;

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

    public String getKhasra() {
        return Khasra;
    }


    /**
     * Only five of the eight fields have setters, so approval date, area and khasra cannot change
     * after construction.
     */
    public void setAppCount(String carDetail) {
        AppCount = carDetail;
    }

    public void setAppID(String carName) {
        AppID = carName;
    }

    public void setNonAppCount(String carNumber) {
        NonAppCount = carNumber;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
