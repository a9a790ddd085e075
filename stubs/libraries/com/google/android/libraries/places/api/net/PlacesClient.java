/*
 * Stand-in for the Google Places SDK, which no registry serves in a usable form; written from
 * the app's calls. It answers from a small list of places it holds instead of Google's service.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

/**
 * Asks for places: the details of one place by id, and suggestions for a typed query.
 */
public interface PlacesClient {

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
}
