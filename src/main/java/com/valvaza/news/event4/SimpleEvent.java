/*
 * Empty class with no fields or methods, so an instance conveys nothing beyond its type.
 */
package com.valvaza.news.event4;

public class SimpleEvent {
}
