/*
 * Describes one currency exchange option: source and target currency ids, their names in three
 * languages, the rate, and the bank offering it, plus two selection flags. Every value is a plain
 * mutable field, with no conversion or validation.
 */
package com.valvaza.news.mctlife.entity;

public class MoneyRate {
    /**
     * Id constants kept as strings to match fromCurrencyId and toCurrencyId, so comparisons
     * against them use equals.
     */
    public static final String EN_ID = "1";
    public static final String CH_ID = "2";
    public static final String KH_ID = "3";

    private String fromCurrencyName;
    private String fromCurrencyId;
    private String toCurrencyName;
    private String toCurrencyId;

    /**
     * Two separate selection flags. isIsSelected and setIsSelected use this field, while
     * isSelected and setSelected use selected, and setting one leaves the other unchanged.
     */
    private boolean isSelected;
    private boolean selected;
    /**
     * Plain double with no rounding here; it reads 0.0 until setRate is called.
     */
    private double rate;
    private String bankIcon;
    private String bankId;
    /**
     * Base bank name. The Us and Kh variants below are stored separately, and none falls back to
     * another when it is null.
     */
    private String bankName;

    private String bankNameUs; //英文的银行名称
    private String bankNameKh; //柬语的银行名称

    /**
     * Localized currency names kept beside fromCurrencyName and toCurrencyName; this class never
     * picks one by language.
     */
    private String fromCurrencyNameEn;
    private String fromCurrencyNameKh;

    private String toCurrencyNameEn;
    private String toCurrencyNameKh;

    public String getBankIcon() {
        return bankIcon;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNameKh() {
        return bankNameKh;
    }

    public String getBankNameUs() {
        return bankNameUs;
    }

    public String getFromCurrencyId() {
        return fromCurrencyId;
    }

    public String getFromCurrencyName() {
        return fromCurrencyName;
    }

    public String getFromCurrencyNameEn() {
        return fromCurrencyNameEn;
    }

    public String getFromCurrencyNameKh() {
        return fromCurrencyNameKh;
    }

    public double getRate() {
        return rate;
    }

    public String getToCurrencyId() {
        return toCurrencyId;
    }

    public String getToCurrencyName() {
        return toCurrencyName;
    }

    public String getToCurrencyNameEn() {
        return toCurrencyNameEn;
    }

    public String getToCurrencyNameKh() {
        return toCurrencyNameKh;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    /**
     * Reads the selected field, not the isSelected field.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNameKh(String bankNameKh) {
        this.bankNameKh = bankNameKh;
    }

    public void setBankNameUs(String bankNameUs) {
        this.bankNameUs = bankNameUs;
    }

    public void setFromCurrencyId(String fromCurrencyId) {
        this.fromCurrencyId = fromCurrencyId;
    }

    public void setFromCurrencyName(String fromCurrencyName) {
        this.fromCurrencyName = fromCurrencyName;
    }

    public void setFromCurrencyNameEn(String fromCurrencyNameEn) {
        this.fromCurrencyNameEn = fromCurrencyNameEn;
    }

    public void setFromCurrencyNameKh(String fromCurrencyNameKh) {
        this.fromCurrencyNameKh = fromCurrencyNameKh;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setToCurrencyId(String toCurrencyId) {
        this.toCurrencyId = toCurrencyId;
    }

    public void setToCurrencyName(String toCurrencyName) {
        this.toCurrencyName = toCurrencyName;
    }

    public void setToCurrencyNameEn(String toCurrencyNameEn) {
        this.toCurrencyNameEn = toCurrencyNameEn;
    }

    public void setToCurrencyNameKh(String toCurrencyNameKh) {
        this.toCurrencyNameKh = toCurrencyNameKh;
    }
}
