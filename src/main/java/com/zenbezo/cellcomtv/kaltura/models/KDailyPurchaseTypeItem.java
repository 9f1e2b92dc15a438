/*
 * Holds four display strings for one purchase option: title, subtitle, cost and a repeat label.
 * The constructor sets all four, and each has its own getter and setter.
 */
package com.zenbezo.cellcomtv.kaltura.models;

public class KDailyPurchaseTypeItem {

    private String title;
    private String subTitle;
    /**
     * Stored as text; nothing here parses or validates it as a number.
     */
    private String cost;
    private String repeatly;

    /**
     * No argument is checked, so a null passes straight through to whatever reads the getter.
     */
    public KDailyPurchaseTypeItem(String title, String subTitle, String cost, String repeatly) {
        this.title = title;
        this.subTitle = subTitle;
        this.cost = cost;
        this.repeatly = repeatly;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getRepeatly() {
        return repeatly;
    }

    public void setRepeatly(String repeatly) {
        this.repeatly = repeatly;
    }
}
