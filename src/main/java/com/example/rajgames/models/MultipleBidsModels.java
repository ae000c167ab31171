/*
 * Carries one bid entry as five strings: panna, select type, points, select date and market type.
 * Values are stored as given with no parsing or checks, and a field that was never set reads back
 * as null.
 */
package com.example.rajgames.models;

public class MultipleBidsModels {
    String Panna,SelectType,Points,SelectDate,cp_sr_MarketType;

    public String getPanna() {
        return Panna;
    }

    /**
     * The capitalised field names differ from the lower-case parameter names, so assigning without
     * "this." still sets the field and not the parameter.
     */
    public void setPanna(String panna) {
        Panna = panna;
    }

    public String getSelectType() {
        return SelectType;
    }

    public void setSelectType(String selectType) {
        SelectType = selectType;
    }

    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }

    public String getSelectDate() {
        return SelectDate;
    }

    public void setSelectDate(String selectDate) {
        SelectDate = selectDate;
    }

    public String getCp_sr_MarketType() {
        return cp_sr_MarketType;
    }

    public void setCp_sr_MarketType(String cp_sr_MarketType) {
        this.cp_sr_MarketType = cp_sr_MarketType;
    }
}
