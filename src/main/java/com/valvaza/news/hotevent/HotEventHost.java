/*
 * Empty public class with no fields, methods or behavior of its own.
 */
package com.valvaza.news.hotevent;

public class HotEventHost {
}
