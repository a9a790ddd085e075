/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves; written from the app's
 * calls. It opens no meeting: it reports to the listeners what a successful join reports.
 */
package us.zoom.sdk;

/**
 * Meeting options, plus whether to join without audio.
 */
public class StartMeetingOptions extends MeetingOptions {

    public boolean no_audio;
}
