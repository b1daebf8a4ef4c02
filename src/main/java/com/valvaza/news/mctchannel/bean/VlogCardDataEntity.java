/*
 * Describes one card block: a label, two integer type codes and a list of nested CardData entries
 * from ChannelListBean3_5. Unlike the other beans in this package it does not implement
 * Serializable. It has only the implicit no-argument constructor, so every field starts null or 0
 * until set.
 */
package com.valvaza.news.mctchannel.bean;

import java.util.List;

public class VlogCardDataEntity {

    private List<ChannelListBean3_5.CardData> card_data;
    private String card_label;
    private int card_type;
    private int content_type;

    public List<ChannelListBean3_5.CardData> getCard_data() {
        return card_data;
    }

    public String getCard_label() {
        return card_label;
    }

    public int getCard_type() {
        return card_type;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setCard_data(List<ChannelListBean3_5.CardData> card_data) {
        this.card_data = card_data;
    }

    public void setCard_label(String card_label) {
        this.card_label = card_label;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }
}
