// Stand-in for the Easemob/Hyphenate helpdesk SDK's VisitorInfo (com.hyphenate.helpdesk.model), which no registry serves: the visitor's details.
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class VisitorInfo implements Serializable {

    private String nickName;
    private String name;
    private String phone;
    private String description;

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public VisitorInfo name(String name) {
        this.name = name;
        return this;
    }

    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }

    public VisitorInfo description(String description) {
        this.description = description;
        return this;
    }
}
