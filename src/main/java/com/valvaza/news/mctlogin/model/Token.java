package com.valvaza.news.mctlogin.model;

/**
 * Result of home/get_token (the uuid's token); nothing reads its fields.
 */
public class Token {
}
