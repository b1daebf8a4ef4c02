/*
 * Holds one page of the invited-friend list: the total count, the page count and the entries of
 * this page. Each entry has its amounts kept as strings, a creation time, a member id and a
 * nickname. It is a plain bean of getters and setters with no logic of its own.
 */
package com.valvaza.news.mctinvite.entity;

import java.util.List;

public class InviteFriendList {
  private int total;
  private int pages;
  private List<ListBean> list;

  public int getTotal() {
    return total;
  }

  public int getPages() {
    return pages;
  }

  public List<ListBean> getList() {
    return list;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setPages(int pages) {
    this.pages = pages;
  }

  public void setList(List<ListBean> list) {
    this.list = list;
  }

  /**
   * One invited friend. amount and totalAmount stay strings here, so any number formatting is left
   * to whoever reads them.
   */
  public static class ListBean {
    private String amount;
    private long createTime;
    private int memberId;
    private String totalAmount;
    private String nickName;

    public String getAmount() {
      return amount;
    }

    public long getCreateTime() {
      return createTime;
    }

    public int getMemberId() {
      return memberId;
    }

    public String getTotalAmount() {
      return totalAmount;
    }

    public String getNickName() {
      return nickName;
    }

    public void setAmount(String amount) {
      this.amount = amount;
    }

    public void setCreateTime(long createTime) {
      this.createTime = createTime;
    }

    public void setMemberId(int memberId) {
      this.memberId = memberId;
    }

    public void setTotalAmount(String totalAmount) {
      this.totalAmount = totalAmount;
    }

    public void setNickName(String nickName) {
      this.nickName = nickName;
    }
  }
}
