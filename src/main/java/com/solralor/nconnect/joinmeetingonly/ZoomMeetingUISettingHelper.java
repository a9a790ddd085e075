/*
 * Builds Zoom SDK start, join and instant meeting options from one static StartMeetingOptions
 * instance shared by the whole process. Callers change settings by mutating the object from
 * getMeetingOptions. Each builder then creates a new options object and copies the shared fields
 * onto it through fillMeetingOption, so a built object keeps the values it had at build time.
 * Because of this copy step, settings must be set on the shared instance before the builder is
 * called.
 */
package com.solralor.nconnect.joinmeetingonly;

import us.zoom.sdk.InstantMeetingOptions;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.StartMeetingOptions;

public class ZoomMeetingUISettingHelper{

    /**
     * Created once, when the class loads; changes made to it last for the life of the process and
     * affect every later builder call.
     */
    private static StartMeetingOptions meetingOptions = new StartMeetingOptions();

    /**
     * Returns the live shared instance rather than a copy, so setting a field on it changes what
     * later builders copy.
     */
    public static StartMeetingOptions getMeetingOptions() {
		return meetingOptions;
	}

	public static StartMeetingOptions getStartMeetingOptions() {
		StartMeetingOptions options = new StartMeetingOptions();
		
		fillMeetingOption(options);
		
		return options;
	}
	
	public static JoinMeetingOptions getJoinMeetingOptions() {
		JoinMeetingOptions options = new JoinMeetingOptions();
		
		fillMeetingOption(options);
		
		// Only join options copy no_audio; start and instant options are left with the value a new
		// options object starts with.
		options.no_audio = meetingOptions.no_audio;
		
		return options;
	}

    // Copies the shared meeting settings onto the given options
    private static MeetingOptions fillMeetingOption(MeetingOptions options) {
        // Plain field assignments, so any field not listed here keeps the target object's own
        // starting value.
        options.no_driving_mode = meetingOptions.no_driving_mode;
        options.no_invite = meetingOptions.no_invite;

        options.no_meeting_end_message = meetingOptions.no_meeting_end_message;
        options.no_titlebar = meetingOptions.no_titlebar;
        options.no_bottom_toolbar = meetingOptions.no_bottom_toolbar;
        options.no_dial_in_via_phone = meetingOptions.no_dial_in_via_phone;

        options.no_dial_out_to_phone = meetingOptions.no_dial_out_to_phone;
        options.no_disconnect_audio = meetingOptions.no_disconnect_audio;

        options.no_share = meetingOptions.no_share;
        options.invite_options = meetingOptions.invite_options;
        options.no_video = meetingOptions.no_video;
        options.meeting_views_options = meetingOptions.meeting_views_options;
        options.no_meeting_error_message = meetingOptions.no_meeting_error_message;
        options.participant_id = meetingOptions.participant_id;
		
		// Returns the object it was given; the builders ignore this result and use their own
		// reference.
		return options;
	}
	
	public static InstantMeetingOptions getInstantMeetingOptions() {
		InstantMeetingOptions options = new InstantMeetingOptions();
		
		fillMeetingOption(options);
		
		return options;
	}
}
