/*
 * Stand-in for the Google Places SDK, which no registry serves in a usable form; written from
 * the app's calls. It answers from a small list of places it holds instead of Google's service.
 */
package com.google.android.libraries.places.api.model;

import java.util.UUID;

/**
 * Groups the suggestion requests of one search.
 */
public final class AutocompleteSessionToken {

    private final String token;

    private AutocompleteSessionToken(String token) {
        this.token = token;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return token;
    }
}
