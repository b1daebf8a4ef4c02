/*
 * Holds a single boxed Integer coin value set in the constructor; unlike an int, it can be null.
 */
package com.valvaza.news.mctmine.model;

public class InputInvitationCodeResultBean {

    public InputInvitationCodeResultBean(Integer coin) {
        this.coin = coin;
    }

    private Integer coin;

    public Integer getCoin() {
        return coin;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }
}
