/*
 * Receives one entry of the estate reference lists that ReleaseApi fetches. The sale-method list
 * and both type levels all decode into this shape, which has a long id, an icon string and the
 * separate name fields saleMethod, typeName and styleName.
 */
package com.valvaza.news.mctrelease.entity;

/**
 * @desc 说明：房地产发布参数实体
 */

public class EstateParamsResponseEntity {

    /**
     * icon : string
     * id : 0
     * saleMethod : string
     * styleName : string
     * typeName : string
     */

    private String icon;
    /**
     * A long, the same type as the methodId and typeId parameters of getEstateType1List and
     * getEstateType2List.
     */
    private long id;
    private String saleMethod;
    private String styleName;
    private String typeName;

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getSaleMethod() {
        return saleMethod;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSaleMethod(String saleMethod) {
        this.saleMethod = saleMethod;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
