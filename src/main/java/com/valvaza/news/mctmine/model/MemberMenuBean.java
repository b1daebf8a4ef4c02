package com.valvaza.news.mctmine.model;

/**
 * One entry of the member's extra menus (e.g. the announcer menu) returned by mission_member_menu;
 * callers only look at whether the list is there.
 */
public class MemberMenuBean {
}
