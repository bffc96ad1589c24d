/*
 * Nested holders mirror the places answer: each result row leads through geometry and location to
 * its coordinates, and the list also carries the status inherited from GoogleEntity.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Places nearby: results[].{name, vicinity, place_id, geometry.location.{lat, lng}}.
 */
public class PlaceListEntity extends GoogleEntity {

    private List<ResultsEntity> results;

    public List<ResultsEntity> getResults() {
        return results;
    }

    public void setResults(List<ResultsEntity> results) {
        this.results = results;
    }

    public static class ResultsEntity implements Serializable {

        private String name;
        private String vicinity;
        private String place_id;
        private GeometryEntity geometry;
        /**
         * adType has no key in the answer shape, so it stays false until setAdType flags the row;
         * this lets flagged rows sit in the same list as places.
         */
        private boolean adType = false;

        public String getName() {
            return name;
        }

        public String getVicinity() {
            return vicinity;
        }

        public String getPlace_id() {
            return place_id;
        }

        public GeometryEntity getGeometry() {
            return geometry;
        }

        public boolean isAdType() {
            return adType;
        }

        public void setAdType(boolean adType) {
            this.adType = adType;
        }
    }

    public static class GeometryEntity implements Serializable {

        private LocationEntity location;

        public LocationEntity getLocation() {
            return location;
        }
    }

    public static class LocationEntity implements Serializable {

        /**
         * Primitive doubles, so an unset coordinate reads as 0.0 rather than null.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
