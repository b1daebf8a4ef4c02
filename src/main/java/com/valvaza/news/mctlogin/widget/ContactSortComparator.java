/*
 * Orders entries for the indexed list. getIndex and getName must be non-null on both sides, since
 * compareTo is called on them.
 */
package com.valvaza.news.mctlogin.widget;

import com.valvaza.news.mctlogin.model.ContactModel;

import java.util.Comparator;

/**
 * Orders the country list by index letter, "#" (names not starting with a letter) last, then by name.
 */
public class ContactSortComparator implements Comparator<ContactModel> {
    @Override
    public int compare(ContactModel a, ContactModel b) {
        // "#" goes after everything else, e.g. "#" against "Z" returns 1. Two "#" entries tie here
        // and fall through to the name.
        boolean aOther = "#".equals(a.getIndex());
        boolean bOther = "#".equals(b.getIndex());
        if (aOther != bOther) {
            return aOther ? 1 : -1;
        }
        int byIndex = a.getIndex().compareTo(b.getIndex());
        return byIndex != 0 ? byIndex : a.getName().compareToIgnoreCase(b.getName());
    }
}
