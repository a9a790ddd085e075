/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves; written from the app's
 * calls. It opens no meeting: it reports to the listeners what a successful join reports.
 */
package us.zoom.sdk;

/**
 * Meeting error codes under their older name; the same values as MeetingError.
 */
public interface MobileRTCError {

    int MEETING_ERROR_CLIENT_INCOMPATIBLE = MeetingError.MEETING_ERROR_CLIENT_INCOMPATIBLE;
}
