package com.jalnolin.barnaby.models;

/**
 * Mirrors a Google Places "geometry.location" object; the field names are the JSON keys.
 */
public class LocationDetails {

    public static class Location {
        public double lat;
        public double lng;
    }
}
