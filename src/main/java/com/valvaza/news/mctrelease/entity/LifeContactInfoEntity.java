/*
 * Holds one contact of a help request as a type code plus tools and number strings, all set
 * through its only constructor; SeekHelpEntity keeps a list of these.
 */
package com.valvaza.news.mctrelease.entity;

/**
 *Description:求助联系方式实体
 */
public class LifeContactInfoEntity {
    /**
     * There is no no-argument constructor, so every instance starts with all three values
     * supplied.
     */
    private int type;
    private String tools;
    private String number;

    public LifeContactInfoEntity(int type, String tools, String number) {
        this.type = type;
        this.tools = tools;
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public String getTools() {
        return tools;
    }

    public int getType() {
        return type;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTools(String tools) {
        this.tools = tools;
    }

    public void setType(int type) {
        this.type = type;
    }
}
