/*
 * Holds a reward schedule response: a code, a coin value, a reward type and a list of per-day
 * amounts. It derives totals and display strings from these. The list must be set before either
 * total getter is called, because both loop over it directly.
 */
package com.valvaza.news.mctinvite.entity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;

public class InviteFriendDays {
  /**
   * Maps days 1 to 15 to Chinese numerals. getDayChinese returns null for any other day, since
   * HashMap.get finds no key.
   */
  private static final HashMap<Integer, String> CHINESE_NUMBER = new HashMap<Integer, String>() {
    {
      put(1, "一");
      put(2, "二");
      put(3, "三");
      put(4, "四");
      put(5, "五");
      put(6, "六");
      put(7, "七");
      put(8, "八");
      put(9, "九");
      put(10, "十");
      put(11, "十一");
      put(12, "十二");
      put(13, "十三");
      put(14, "十四");
      put(15, "十五");
    }
  };

  private String code;
  private int coin;
  private int rewardType;
  private List<ListBean> list;

  /**
   * Formats with two decimals, or with none when rewardType is 2, and always uses '.' as the
   * separator whatever the locale. For example, 4.75 gives "4.75", or "5" when the type is 2.
   */
  private String toFormatAmount(Double value) {
    // 格式化显示
    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    if (rewardType == 2) {
      decimalFormat = new DecimalFormat("#0");
    }
    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    symbols.setDecimalSeparator('.');
    decimalFormat.setDecimalFormatSymbols(symbols);

    return decimalFormat.format(value);
  }

  public String getCode() {
    return code;
  }

  public int getCoin() {
    return coin;
  }

  public List<ListBean> getList() {
    return list;
  }

  public int getRewardType() {
    return rewardType;
  }

  public int getTotalRewardCoin() {
    int total = 0;

    // The compound += turns each running sum back into an int, so fractions are dropped at each
    // step. For example, amounts 0.5 and 0.5 total 0 here.
    for (ListBean listBean : list) {
      total += listBean.getAmount();
    }

    return total;
  }

  public String getTotalRewardMoney() {
    double total = 0;

    for (ListBean listBean : list) {
      total += listBean.getAmount();
    }

    return toFormatAmount(total);
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setCoin(int coin) {
    this.coin = coin;
  }

  public void setList(List<ListBean> list) {
    this.list = list;
  }

  public void setRewardType(int rewardType) {
    this.rewardType = rewardType;
  }

  public static class ListBean {
    private double amount;
    private int day;

    public double getAmount() {
      return amount;
    }

    public int getDay() {
      return day;
    }

    public String getDayChinese() {
      return CHINESE_NUMBER.get(day);
    }

    public void setAmount(double amount) {
      this.amount = amount;
    }

    public void setDay(int day) {
      this.day = day;
    }
  }
}
