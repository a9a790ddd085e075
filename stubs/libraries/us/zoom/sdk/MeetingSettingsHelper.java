/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves; written from the app's
 * calls. It opens no meeting: it reports to the listeners what a successful join reports.
 */
package us.zoom.sdk;

/**
 * Meeting settings, kept for the meetings that follow.
 */
public class MeetingSettingsHelper {

    private boolean enable720p;
    private boolean showMyMeetingElapseTime;
    private boolean videoOnWhenMyShare;

    MeetingSettingsHelper() {
    }

    public void enable720p(boolean enable) {
        enable720p = enable;
    }

    public void enableShowMyMeetingElapseTime(boolean enable) {
        showMyMeetingElapseTime = enable;
    }

    public void setVideoOnWhenMyShare(boolean videoOn) {
        videoOnWhenMyShare = videoOn;
    }
}
