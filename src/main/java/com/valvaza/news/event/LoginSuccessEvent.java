/*
 * Immutable flag, chosen at construction, telling receivers whether the login came from a novice
 * registration.
 */
package com.valvaza.news.event;

/**
 * Posted on the default EventBus after a registration logged the user in.
 */
public class LoginSuccessEvent {
    private final boolean noviceRegistration;

    public LoginSuccessEvent(boolean noviceRegistration) {
        this.noviceRegistration = noviceRegistration;
    }

    public boolean isNoviceRegistration() {
        return noviceRegistration;
    }
}
