/*
 * Stand-in for the Google Places SDK, which no registry serves in a usable form; written from
 * the app's calls. It answers from a small list of places it holds instead of Google's service.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

/**
 * Asks for the places whose name or address contains the query.
 */
public final class FindAutocompletePredictionsRequest {

    private final String query;
    private final AutocompleteSessionToken sessionToken;

    private FindAutocompletePredictionsRequest(String query, AutocompleteSessionToken sessionToken) {
        this.query = query;
        this.sessionToken = sessionToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public AutocompleteSessionToken getSessionToken() {
        return sessionToken;
    }

    public static final class Builder {

        private String query;
        private AutocompleteSessionToken sessionToken;

        private Builder() {
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query, sessionToken);
        }
    }
}
