/*
 * Adds one step to the base screen's login-required handling: the inherited reaction runs first,
 * then this screen closes itself.
 */
package com.valvaza.news.mctbase;

/**
 * Base of the screens that only work for a signed-in user: when the server says the session is
 * gone, the user is sent to sign in and the screen closes.
 */
public abstract class LoginBaseActivity<P extends BasePresenter> extends BaseActivity<P> {

    @Override
    public void onLoginRequired() {
        super.onLoginRequired();
        finish();
    }
}
