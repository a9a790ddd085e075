/*
 * Walks the gallery menu from NavigationActivity. The gallery fragment lists the albums, and
 * tapping one opens DetailGalleryActivity. That screen's tiles open either the picture pager or
 * the video player. The recursive tile helper finds a tile inside the quilt view by the index
 * stored under the glide_tag key, so the test can reach a tile by position.
 */
package com.solralor.nconnect.fragment;

import static com.solralor.nconnect.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.Request;
import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.DetailGalleryActivity;
import com.solralor.nconnect.activity.GalleryImageViewPagerActivity;
import com.solralor.nconnect.activity.LearningVideoActivity;
import com.solralor.nconnect.activity.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;

/** The "gallery" menu: the class's albums, one album's pictures and video. */
@RunWith(AppRunner.class)
public class NewGalleryFragmentTest {

    /** The album tile that DetailGalleryActivity tagged with the attachment's index. */
    private static View tile(View view, int index) {
        // Integer.valueOf boxes the index so that equals compares it with the boxed tag. A view
        // with no tag returns null and never matches.
        if (Integer.valueOf(index).equals(view.getTag(R.id.glide_tag))) {
            return view;
        }
        // Searches the children depth first. The first match in child order wins, and null means
        // no view in this subtree carries the index.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), index);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void albumsOpenTheirPicturesAndVideos() {
        AppTestSupport.login();
        // As a home tile opens a menu: NavigationActivity with the menu code.
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class,
                new Intent(AppTestSupport.context(), NavigationActivity.class)
                        .putExtra("ToActivity", "gallery").putExtra("MenuTitle", "")).setup().get();
        // A one-element array lets the lambda store the fragment it found, since a local captured
        // by a lambda must be effectively final.
        Fragment[] gallery = new Fragment[1];
        // The assignment sits inside the condition, so once the wait ends gallery[0] holds the
        // NewGalleryFragment placed in R.id.container.
        waitFor(() -> (gallery[0] = home.getSupportFragmentManager().findFragmentById(R.id.container)) instanceof NewGalleryFragment);
        ListView albums = gallery[0].getView().findViewById(R.id.lst_gallery);
        waitFor(() -> albums.getAdapter() != null);

        // The branch's album and the one of Aarav's class (Grade 5), not Grade 2's.
        assertEquals(2, albums.getAdapter().getCount());
        // A row built with no convert view shows the album title and item count exactly as the
        // adapter binds them.
        View first = albums.getAdapter().getView(0, null, albums);
        assertEquals("Annual Sports Day", ((TextView) first.findViewById(R.id.txv_gallery_heading)).getText().toString());
        assertEquals("3 items", ((TextView) first.findViewById(R.id.txv_gallery_count)).getText().toString());

        // An item click at position 0 with id 0 starts the album screen, and its intent is read
        // from the home activity's started intents.
        albums.performItemClick(first, 0, 0);
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals("Annual Sports Day", album.getStringExtra("heading"));
        DetailGalleryActivity detail = Robolectric.buildActivity(DetailGalleryActivity.class, album).setup().get();
        View quilt = detail.findViewById(R.id.quilt_view);
        // The album's picture loads from the service.
        Request picture = (Request) tile(quilt, 1).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        waitFor(picture::isComplete);

        // Index 1 is a picture. The pager opens on it and counts from 1, so the counter reads 2 /
        // 3 for an album of three items.
        tile(quilt, 1).performClick();
        Intent pictures = shadowOf(detail).getNextStartedActivity();
        GalleryImageViewPagerActivity pager = Robolectric.buildActivity(GalleryImageViewPagerActivity.class, pictures).setup().get();
        assertEquals("2 / 3", ((TextView) pager.findViewById(R.id.txv_image_count)).getText().toString());

        // Index 2 is the video. It starts LearningVideoActivity rather than the pager, and the
        // player's video view is visible.
        tile(quilt, 2).performClick();
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(LearningVideoActivity.class.getName(), video.getComponent().getClassName());
        LearningVideoActivity player = Robolectric.buildActivity(LearningVideoActivity.class, video).setup().get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.vv_video).getVisibility());
    }
}
