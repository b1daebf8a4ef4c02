/*
 * Immutable event: all three values are fixed in the constructor and only read afterwards.
 */
package com.valvaza.news.event;

/**
 * Posted after a phone number was bound; success and script tell a web page to run its callback.
 */
public class BindPhoneEvent {
    private final String phoneNumber;
    private final boolean success;
    /**
     * Kept exactly as given; this class neither builds nor runs the script.
     */
    private final String script;

    public BindPhoneEvent(String phoneNumber, boolean success, String script) {
        this.phoneNumber = phoneNumber;
        this.success = success;
        this.script = script;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getScript() {
        return script;
    }
}
