package com.valvaza.news.more.event;

/**
 * Type of the event the more dialog posts when one of its buttons leaves the page
 * (com.valvaza.news.event.basic.RefreshEvent implements it); subscribers pause the playing video.
 */
public interface MoreButtonSkipClickEvent {
}
