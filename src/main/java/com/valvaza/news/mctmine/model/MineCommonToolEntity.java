/*
 * Describes one tool entry by a type constant, an icon id and a name id, with a flag for a mark
 * dot. The three-argument constructor also resolves the display name through AppUtils.getString2.
 */
package com.valvaza.news.mctmine.model;

import com.valvaza.news.mctutils.AppUtils;

public class MineCommonToolEntity {
    /**
     * The type ids are distinct hex values from 0x1001 to 0x1010. 0x1009 is 4105 and 0x1010 is
     * 4112, so no constant here uses 4106 to 4111.
     */
    public static final int TYPE_MIDEA = 0x1002;
    public static final int TYPE_PHONE_RECHARGE = 0x1001;
    public static final int TYPE_HISTORY = 0x1005;
    public static final int TYPE_HOT_EVENT = 0x1003;
    public static final int TYPE_ONLINE_SERVICE = 0x1004;
    public static final int TYPE_COLLECTION = 0x1008;
    public static final int TYPE_BILL = 0x1009;
    public static final int TYPE_TICKET = 0x1010;
    public static final int TYPE_SETTINGS = 0x1007;
    public static final int TYPE_USER_DYNAMIC = 0x1006;

    private int typeId;
    private int iconId;
    private String name;
    private int nameId;
    private boolean showMarkDot;


    /**
     * The mark dot starts off. name is filled from nameId only here, so a later setNameId leaves
     * name unchanged.
     */
    public MineCommonToolEntity(int typeId, int iconId, int nameId) {
        this.typeId = typeId;
        this.iconId = iconId;
        this.nameId = nameId;
        this.showMarkDot = false;
        this.name = AppUtils.getString2(nameId);
    }

    /**
     * This constructor does not call AppUtils.getString2, so getName returns null until setName is
     * called.
     */
    public MineCommonToolEntity(int typeId, int iconId, int nameId, boolean showMarkDot) {
        this.typeId = typeId;
        this.iconId = iconId;
        this.nameId = nameId;
        this.showMarkDot = showMarkDot;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public int getNameId() {
        return nameId;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isShowMarkDot() {
        return showMarkDot;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public void setShowMarkDot(boolean showMarkDot) {
        this.showMarkDot = showMarkDot;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
