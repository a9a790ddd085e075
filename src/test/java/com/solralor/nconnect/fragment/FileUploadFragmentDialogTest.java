/*
 * Checks that the attach dialog opened from NewConversationActivity hands a chosen file back to
 * the screen as a file name. One test goes through FilePickerActivity and feeds back a reply
 * holding one path. The other starts the camera, recreates the activity as a turn of the device
 * would, writes the photo where the output URI points and delivers the result to the new instance.
 * Each test clicks the attach label, idles the main looper and takes the dialog as the first
 * fragment in the manager.
 */
package com.solralor.nconnect.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solralor.nconnect.AppTestSupport;
import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.FilePickerActivity;
import com.solralor.nconnect.activity.NewConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.solralor.nconnect.AppRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** The attach dialog hands a file chosen in the file picker, or a photo taken, back to the screen that opened it. */
@RunWith(AppRunner.class)
public class FileUploadFragmentDialogTest {

    @Test
    public void aFileChosenInThePickerComesBackToTheScreen() {
        NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class,
                new Intent(AppTestSupport.context(), NewConversationActivity.class)).setup().get();
        screen.findViewById(R.id.txv_attach_topic_file).performClick();
        // Idling the main looper lets the dialog fragment commit, so getFragments() holds it at
        // index 0.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = screen.getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.txv_choose_file).performClick();

        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The default of true makes this assert fail when the extra is absent, so the picker must
        // be asked explicitly for a single file.
        assertFalse(picker.intent.getBooleanExtra("ALLOW_MULTIPLE", true));

        String path = "/storage/emulated/0/Download/bus-route.pdf";
        // The picker's reply passes 100 as the result code and carries the chosen paths under
        // FilePaths, here one path. The label then shows only the last path segment.
        shadow.receiveResult(picker.intent, 100,
                new Intent().putStringArrayListExtra("FilePaths", new ArrayList<>(Collections.singletonList(path))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bus-route.pdf", ((TextView) screen.findViewById(R.id.txv_topic_file_name)).getText().toString());
        // An empty fragment list shows that the dialog closed itself after handing the file back.
        assertEquals(0, screen.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aPhotoTakenWhileTheScreenTurnedComesBackToTheTurnedScreen() throws Exception {
        // As on a device, the apps' external folders lie inside the shared storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // The controller is kept so the same activity can be recreated after the camera has been
        // started.
        ActivityController<NewConversationActivity> controller = Robolectric.buildActivity(NewConversationActivity.class,
                new Intent(AppTestSupport.context(), NewConversationActivity.class)).setup();
        NewConversationActivity screen = controller.get();
        screen.findViewById(R.id.txv_attach_topic_file).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.txv_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // recreate destroys the screen and builds a new instance, so the result has to reach
        // turned, not screen.
        controller.recreate();
        NewConversationActivity turned = controller.get();
        // The output URI comes from the intent the old instance sent, and the new instance must
        // still find the photo under that name.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app saves the photo under the name the URI gives, in the app's pictures folder.
        Files.write(new File(turned.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
        // The result is delivered with the camera's request code, RESULT_OK and no data intent,
        // because the photo is read from the output location.
        shadowOf(turned).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(photo.getLastPathSegment(), ((TextView) turned.findViewById(R.id.txv_topic_file_name)).getText().toString());
    }
}
