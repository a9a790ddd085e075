package com.solralor.nconnect.joinmeetingonly;

import android.content.Context;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

/** Joins a Zoom meeting by its number, with the shared join options of ZoomMeetingUISettingHelper. */
public class JoinMeetingHelper {

    private static JoinMeetingHelper mJoinMeetingHelper;

    private JoinMeetingHelper() {
    }

    public static synchronized JoinMeetingHelper getInstance() {
        if (mJoinMeetingHelper == null) {
            mJoinMeetingHelper = new JoinMeetingHelper();
        }
        return mJoinMeetingHelper;
    }

    /** The meeting service's result of the join, or -1 when the SDK offers no meeting service. */
    public int joinMeetingWithNumber(Context context, String meetingNo, String meetingPassword, String displayName) {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if (meetingService == null) {
            return -1;
        }
        JoinMeetingOptions options = ZoomMeetingUISettingHelper.getJoinMeetingOptions();
        JoinMeetingParams params = new JoinMeetingParams();
        params.displayName = displayName;
        params.meetingNo = meetingNo;
        params.password = meetingPassword;
        return meetingService.joinMeetingWithParams(context, params, options);
    }
}
