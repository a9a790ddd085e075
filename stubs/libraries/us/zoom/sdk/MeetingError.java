/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves; written from the app's
 * calls. It opens no meeting: it reports to the listeners what a successful join reports.
 */
package us.zoom.sdk;

/**
 * Results of meeting calls.
 */
public interface MeetingError {

    int MEETING_ERROR_SUCCESS = 0;
    int MEETING_ERROR_INVALID_ARGUMENTS = 99;
    int MEETING_ERROR_CLIENT_INCOMPATIBLE = 4;
}
