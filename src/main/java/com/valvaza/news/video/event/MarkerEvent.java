/*
 * Empty type with no fields or methods, told apart only by its class.
 */
package com.valvaza.news.video.event;

public class MarkerEvent {
}
