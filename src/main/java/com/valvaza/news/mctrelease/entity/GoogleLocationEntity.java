package com.valvaza.news.mctrelease.entity;

/**
 * Response of the Google geolocation request (ReleaseApi.getLocation); no field of it is read.
 */
public class GoogleLocationEntity {
}
