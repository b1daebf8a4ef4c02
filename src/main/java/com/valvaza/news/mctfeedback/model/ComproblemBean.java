package com.valvaza.news.mctfeedback.model;

/**
 * Model class with no fields or methods.
 */
public class ComproblemBean {

}
