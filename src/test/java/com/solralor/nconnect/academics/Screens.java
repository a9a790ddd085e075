package com.solralor.nconnect.academics;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solralor.nconnect.StudentTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.NavigationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Steps of the academics and messages tests: opening a menu code, finding what shows. */
final class Screens {

    private Screens() {
    }

    /**
     * NavigationActivity as a home tile opens it (extras ToActivity = menu code, MenuTitle), once
     * the menu has loaded and the feature's fragment is in place.
     */
    static NavigationActivity menu(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("ToActivity", code).putExtra("MenuTitle", "");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        waitFor(() -> nav.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        return nav;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The first fragment of the type, also among the pages a fragment holds in its child manager. */
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        waitFor(() -> find(screen.getSupportFragmentManager(), type) != null);
        return find(screen.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment shown : manager.getFragments()) {
            T found = type.isInstance(shown) ? type.cast(shown) : shown.isAdded() ? find(shown.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next activity the screen (or the application) started. */
    static Intent next(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row of a list as its adapter builds it. */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The first row of the list that shows the text. */
    static View rowWith(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (row != null && texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("No row shows " + text + ": " + allTexts(list));
    }

    /** The bound item view of a recycler row. */
    @SuppressWarnings("unchecked")
    static View card(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The stand-in's records of a table as JSON text (the service runs outside the sandbox). */
    static String records(String table) {
        return StudentTestSupport.liveServiceTable(table).toString();
    }

    /** The texts of the visible text views under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The texts of every row of a list or recycler. */
    static List<String> allTexts(View list) {
        List<String> out = new ArrayList<>();
        if (list instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) list).getAdapter().getItemCount(); i++) {
                out.addAll(texts(card((RecyclerView) list, i)));
            }
        } else {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            for (int i = 0; i < adapterView.getAdapter().getCount(); i++) {
                out.addAll(texts(row(adapterView, i)));
            }
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
