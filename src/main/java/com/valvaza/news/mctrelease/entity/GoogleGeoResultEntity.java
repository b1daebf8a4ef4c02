package com.valvaza.news.mctrelease.entity;

/**
 * Response of the Google reverse-geocoding request (ReleaseApi.getGoogleGeoAddress); no field of it is read.
 */
public class GoogleGeoResultEntity {
}
