package com.valvaza.news.mctlogin.model;

/**
 * Result of a verify code request. Callers only need that it arrived (they start the countdown).
 */
public class VerifyCodeBean {
}
