/*
 * Declares no members, so all behaviour is inherited from SplashActivity.
 */
package com.valvaza.news.mctnews.detail.activity;

import com.valvaza.news.SplashActivity;

public class WelcomeActivity2 extends SplashActivity {
}
