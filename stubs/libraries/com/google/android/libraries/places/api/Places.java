/*
 * Stand-in for the Google Places SDK, which no registry serves in a usable form; written from
 * the app's calls. It answers from a small list of places it holds instead of Google's service.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Entry point: initialize once with an API key, then createClient. The clients answer from the
 * places below.
 */
public final class Places {

    private static final List<Place> PLACES = Arrays.asList(
            place("place-madhapur", "Madhapur", "Madhapur, Hyderabad, Telangana, India", 17.4483, 78.3915),
            place("place-banjara-hills", "Banjara Hills", "Banjara Hills, Hyderabad, Telangana, India", 17.4156, 78.4347),
            place("place-kukatpally", "Kukatpally", "Kukatpally, Hyderabad, Telangana, India", 17.4849, 78.4138),
            place("place-ameerpet", "Ameerpet", "Ameerpet, Hyderabad, Telangana, India", 17.4375, 78.4482),
            place("place-koramangala", "Koramangala", "Koramangala, Bengaluru, Karnataka, India", 12.9352, 77.6245),
            place("place-anna-nagar", "Anna Nagar", "Anna Nagar, Chennai, Tamil Nadu, India", 13.0850, 80.2101),
            place("place-andheri-west", "Andheri West", "Andheri West, Mumbai, Maharashtra, India", 19.1364, 72.8296));

    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        // The key is only kept as the initialized flag and no request ever carries it, whereas the
        // real SDK sends it to Google's service to authorize each call.
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    /** @throws IllegalStateException when initialize has not been called */
    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        // This client answers from the seven places in PLACES instead of querying Google's Places
        // service, so no other place can be fetched or suggested.
        return new PlacesClient() {
            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
                for (Place place : PLACES) {
                    if (place.getId().equals(request.getPlaceId())) {
                        return Tasks.forResult(FetchPlaceResponse.newInstance(withFields(place, request.getPlaceFields())));
                    }
                }
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + request.getPlaceId())));
            }

            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
                List<AutocompletePrediction> predictions = new ArrayList<AutocompletePrediction>();
                String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
                if (query.length() > 0) {
                    for (Place place : PLACES) {
                        // A match here is a plain substring test of the trimmed, lower-cased query
                        // against the stored address, so a blank or null query gives an empty
                        // list.
                        if (place.getAddress().toLowerCase(Locale.ROOT).contains(query)) {
                            String secondary = place.getAddress().substring(place.getName().length()).replaceFirst("^, ", "");
                            predictions.add(AutocompletePrediction.builder(place.getId())
                                    .setPrimaryText(place.getName())
                                    .setSecondaryText(secondary)
                                    .setFullText(place.getAddress())
                                    .build());
                        }
                    }
                }
                return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
            }
        };
    }

    private static Place place(String id, String name, String address, double lat, double lng) {
        return Place.builder().setId(id).setName(name).setAddress(address).setLatLng(new LatLng(lat, lng)).build();
    }

    /** A copy of the place holding only the asked-for fields; the others read as null. */
    private static Place withFields(Place place, List<Place.Field> fields) {
        Place.Builder builder = Place.builder();
        if (fields.contains(Place.Field.ID)) {
            builder.setId(place.getId());
        }
        if (fields.contains(Place.Field.NAME)) {
            builder.setName(place.getName());
        }
        if (fields.contains(Place.Field.ADDRESS)) {
            builder.setAddress(place.getAddress());
        }
        if (fields.contains(Place.Field.LAT_LNG)) {
            builder.setLatLng(place.getLatLng());
        }
        return builder.build();
    }
}
