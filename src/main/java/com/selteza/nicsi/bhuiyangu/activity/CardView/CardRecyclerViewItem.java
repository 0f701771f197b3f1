/*
 * Holds the data for one menu card: a title, a drawable id, a fixed position and, optionally,
 * SharedPreferences. The preferences constructor leaves the drawable id at 0, while the other
 * constructor leaves the preferences null. ContentAdapter checks the preferences for a stored
 * picture, and click handlers use the position to tell cards apart.
 */
package com.selteza.nicsi.bhuiyangu.activity.CardView;

import android.content.SharedPreferences;

public class CardRecyclerViewItem {
    private String carName;

    private int carImageId;
    private final int position;
    SharedPreferences SF;

    public CardRecyclerViewItem(String carName, SharedPreferences sf, int position) {
        this.carName = carName;

        this.position = position;
        SF = sf;
    }

    public CardRecyclerViewItem(String carName, int carImageId, int position) {
        this.carName = carName;
        this.carImageId = carImageId;
        this.position = position;
    }

    public String getCardName() {
        return carName;
    }

    public void setCardName(String carName) {
        this.carName = carName;
    }

    public int getCardImageId() {
        return carImageId;
    }

    public int getCardPosition() {
        return this.position;
    }

    public void setCardImageId(int carImageId) {
        this.carImageId = carImageId;
    }

    public SharedPreferences getSF() { return  SF; }
}
