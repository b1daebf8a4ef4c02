package com.wbtech.ums;

/**
 * Callback for virtual check
 */
public interface VirtualCheckCallback {
    /**
     * Called with no arguments, so the implementer learns only that a suspect was found, not what
     * it was.
     */
    void findSuspect();
}
