/*
 * Wraps one boolean for getEnabled; the sole constructor always replaces the false default.
 */
package com.valvaza.news.event4;

public class ToggleState {
    boolean enabled = false;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
