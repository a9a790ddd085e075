/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves; written from the app's
 * calls. It opens no meeting: it reports to the listeners what a successful join reports.
 */
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Joins meetings. A join with a meeting number and a display name returns
 * MEETING_ERROR_SUCCESS and then reports, on the main thread, MEETING_STATUS_CONNECTING and
 * MEETING_STATUS_INMEETING to each listener (a listener added twice is told once); without them
 * it returns MEETING_ERROR_INVALID_ARGUMENTS and reports nothing.
 */
public class MeetingService {

    private final Set<MeetingServiceListener> listeners = new LinkedHashSet<MeetingServiceListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    MeetingService() {
    }

    public void addListener(MeetingServiceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params) {
        return joinMeetingWithParams(context, params, new JoinMeetingOptions());
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        if (params == null || isEmpty(params.meetingNo) || isEmpty(params.displayName)) {
            return MeetingError.MEETING_ERROR_INVALID_ARGUMENTS;
        }
        post(MeetingStatus.MEETING_STATUS_CONNECTING);
        post(MeetingStatus.MEETING_STATUS_INMEETING);
        return MeetingError.MEETING_ERROR_SUCCESS;
    }

    private void post(final MeetingStatus newStatus) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<MeetingServiceListener> current = new ArrayList<MeetingServiceListener>(listeners);
                for (MeetingServiceListener listener : current) {
                    listener.onMeetingStatusChanged(newStatus, MeetingError.MEETING_ERROR_SUCCESS, 0);
                }
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
