/*
 * Stand-in for the Google Places SDK, which no registry serves in a usable form; written from
 * the app's calls. It answers from a small list of places it holds instead of Google's service.
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place: id, name, address and position. A field that was not asked for reads as null.
 */
public final class Place {

    public enum Field { ID, NAME, ADDRESS, LAT_LNG }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    private Place(Builder builder) {
        id = builder.id;
        name = builder.name;
        address = builder.address;
        latLng = builder.latLng;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public static final class Builder {

        private String id;
        private String name;
        private String address;
        private LatLng latLng;

        private Builder() {
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Place build() {
            return new Place(this);
        }
    }
}
