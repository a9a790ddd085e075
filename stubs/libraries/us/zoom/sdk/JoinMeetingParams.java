/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves; written from the app's
 * calls. It opens no meeting: it reports to the listeners what a successful join reports.
 */
package us.zoom.sdk;

/**
 * The meeting to join and the name to join under.
 */
public class JoinMeetingParams {

    public String meetingNo;
    public String displayName;
    public String password;
}
