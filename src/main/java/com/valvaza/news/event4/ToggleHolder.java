/*
 * Holds one boolean read through getEnabled; the only constructor always overwrites the false
 * initializer.
 */
package com.valvaza.news.event4;

public class ToggleHolder {
    boolean enabled = false;

    public ToggleHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
