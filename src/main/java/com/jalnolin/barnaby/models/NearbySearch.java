/*
 * Holds the results of a nearby-place search, each with a place id, name, photo references,
 * vicinity, opening hours and a geometry location.
 */
package com.jalnolin.barnaby.models;

public class NearbySearch {
    public Result[] results;

    public class Result {
        public String place_id;
        public String name;
        public Photo[] photos;
        public String vicinity;
        public Opening_hours opening_hours;
        public Geometry geometry;
    }

    public class Opening_hours {
        public boolean open_now;
        public String[] weekday_text;
    }

    public class Geometry {
        public LocationDetails.Location location;
    }

    public class Photo {
        public String photo_reference;
    }
}
