package com.solralor.nconnect.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.solralor.nconnect.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Locality suggestions for the delivery address form. Each typed text is sent to Places as an
 * autocomplete query; the suggestions' labels go into results and their place ids into placeIds
 * at the same positions, both lists being the caller's, which reads them back when a suggestion
 * is picked.
 */
public class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String> implements Filterable {

    private ArrayList<String> placeIds;
    private ArrayList<String> results;
    private PlacesClient placesClient;
    /**
     * One session for the suggestions asked while this form is open.
     */
    private AutocompleteSessionToken sessionToken;

    public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId, ArrayList<String> placeIds, ArrayList<String> results) {
        super(context, textViewResourceId, results);
        this.placeIds = placeIds;
        this.results = results;
        // Places must be initialised once before a client is made; the address screen's place
        // lookup relies on it as well.
        if (!Places.isInitialized()) {
            Places.initialize(context.getApplicationContext(), context.getString(R.string.google_places_api_key));
        }
        placesClient = Places.createClient(context);
        sessionToken = AutocompleteSessionToken.newInstance();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public String getItem(int index) {
        return results.get(index);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    List<String[]> suggestions = autocomplete(constraint.toString());
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Both lists are changed together here on the main thread, so they stay in step
                // with what the list shows.
                placeIds.clear();
                results.clear();
                if (filterResults != null && filterResults.count > 0) {
                    for (String[] suggestion : (List<String[]>) filterResults.values) {
                        placeIds.add(suggestion[0]);
                        results.add(suggestion[1]);
                    }
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * Returns {place id, full text} pairs for the input, or none when the request fails.
     */
    private List<String[]> autocomplete(String input) {
        List<String[]> suggestions = new ArrayList<>();
        try {
            FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                    .setSessionToken(sessionToken)
                    .setQuery(input)
                    .build();
            Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);
            // A task already answered is read at once; else the filter's worker thread waits.
            FindAutocompletePredictionsResponse response = task.isComplete() ? task.getResult() : Tasks.await(task, 30, TimeUnit.SECONDS);
            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                suggestions.add(new String[]{prediction.getPlaceId(), prediction.getFullText(null).toString()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suggestions;
    }
}
