/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves; written from the app's
 * calls. It opens no meeting: it reports to the listeners what a successful join reports.
 */
package us.zoom.sdk;

/**
 * Told of every change of the meeting status.
 */
public interface MeetingServiceListener {

    void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode);
}
