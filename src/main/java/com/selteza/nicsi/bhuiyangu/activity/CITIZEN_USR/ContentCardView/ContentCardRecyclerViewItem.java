/*
 * Holds the texts shown on one card and an integer Position. ContentAdapterCCRV uses Position as
 * the Ccode when it deletes a row, and for its position > 1 check. Every text field has a getter
 * and a setter. Position has only a getter and is fixed when the object is built.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.ContentCardView;

public class ContentCardRecyclerViewItem {
    private String CardName,DistName,TehName,VillName,vsrno;
    int Position;

    public ContentCardRecyclerViewItem(String CardName, String DistName, String TehName, String VillName, String vsrno,int Position) {
        this.CardName = CardName;
        this.DistName = DistName;
        this.TehName = TehName;
        this.VillName = VillName;
        this.vsrno = vsrno;
        this.Position=Position;
    }

    /**
     * Returns the CardName field, which the adapter shows in the card's name view.
     */
    public String getKhasraNo() {
        return CardName;
    }
    public String getDistName() {
        return DistName;
    }

    public String getTehName() {
        return TehName;
    }
    public String getVillName() {return VillName;}

    public String getvsrno() {
        return vsrno;
    }
    public int getCardPosition(){return Position;}


    public void setKhasraNo(String KhasraNo) {
        this.CardName = KhasraNo;
    }
    public void setDistName(String DistName) {
        this.DistName = DistName;
    }

    public void setTehName(String TehName) {
        this.TehName = TehName;
    }
    public void setVillName(String VillName) {
        this.VillName = VillName;
    }

    public void setvsrno(String vsrno) {
        this.vsrno = vsrno;
    }


}
