/*
 * Receives push messages through the GCM base service and turns each one into a system
 * notification. Registration and unregistration ids are handed to ServerUtilities, while incoming
 * messages and deleted-message counts both go to generateNotification. That method builds a
 * big-picture notification when an image URL is supplied, downloading the image first, and a
 * big-text one otherwise. It then attaches a PendingIntent that opens SplashActivity with the
 * message type and posts the notification under an id derived from the current time.
 */
package com.solralor.nconnect.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.solralor.nconnect.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

public class GCMIntentService extends GCMBaseIntentService {

	static Context mContext;
	public GCMIntentService() {
		// Passes the sender id to the base service, which uses it when registering.
		super("YOUR_GCM_SENDER_ID");
	}

	

	@Override
	public void onRegistered(Context context, String registrationId) {
		// Registers with whatever address LoginActivity.email holds at this moment, along with the
		// new registration id.
		ServerUtilities.register(context, "Narayana Schools", LoginActivity.email, registrationId);
	}

	/**
	 * Method called on device unregistered
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		ServerUtilities.unregister(context, registrationId);
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) {
		// Reads the message, type and ImagePath extras. generateNotification accepts a null type
		// or image path.
		generateNotification(context, intent.getExtras().getString("message"),intent.getExtras().getString("type"),
				intent.getExtras().getString("ImagePath"));
	}

	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		// Deleted messages get a plain text notification with an empty type and image path, so the
		// big-text branch is used.
		generateNotification(context, getString(R.string.gcm_deleted, total), "", "");
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
	}


	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Create a notification to inform the user that server has sent a message.
	 */
	private static void generateNotification(Context context, String message,String type,String imagePath) {

		NotificationCompat.Builder builder;
		// This large-icon bitmap is attached only on Lollipop and later.
		Bitmap iconResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.loginimage);

		// An image path that is empty or the text "null" falls back to the text style.
		if(imagePath != null && imagePath.length() > 0 && !imagePath.equalsIgnoreCase("null")){
			NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
			bigPicStyle.setBigContentTitle(context.getString(R.string.app_name));
			// message may be null here, so it is checked before its length is read.
			if(message != null && message.length()>0){
				bigPicStyle.setSummaryText(message);
			}
			Bitmap resultBitmap = null;
			// The image is fetched synchronously before the notification is posted. An IOException
			// leaves resultBitmap null, and the notification is still posted.
			try {
				URL url = new URL(imagePath);
				InputStream in = (InputStream) url.getContent();
				try {
					resultBitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			bigPicStyle.bigPicture(resultBitmap);
			// Before Lollipop, the picture branch uses loginimage as the small icon and sets no
			// large icon. From Lollipop on, it uses notification_icon plus the large icon.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				builder = new NotificationCompat.Builder(context)
						.setSmallIcon(R.drawable.loginimage)
						.setContentTitle(context.getString(R.string.app_name))
						.setStyle(bigPicStyle)
						.setContentText(message)
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_ALL);
			} else {
				builder = new NotificationCompat.Builder(context)
						.setSmallIcon(R.drawable.notification_icon)
						.setLargeIcon(iconResource)
						.setContentTitle(context.getString(R.string.app_name))
						.setStyle(bigPicStyle)
						.setContentText(message)
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_ALL);
			}
		}else{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				builder = new NotificationCompat.Builder(context)
						.setSmallIcon(getNotificationIcon())
						.setContentTitle(context.getString(R.string.app_name))
						.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
						.setContentText(message)
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_ALL);
			} else {
				builder = new NotificationCompat.Builder(context)
						.setSmallIcon(getNotificationIcon())
						.setLargeIcon(iconResource)
						.setContentTitle(context.getString(R.string.app_name))
						.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
						.setContentText(message)
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_ALL);
			}
		}

		SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
		SharedPreferences.Editor spEdit = sp.edit();


		Intent notificationIntent = new Intent(context, SplashActivity.class);
		notificationIntent.putExtra("NotificationType", type);
		// Tapping the notification starts a fresh task at SplashActivity, passing the message type
		// along. The request code is derived from the type, so notifications of different types
		// keep their own PendingIntent and extras.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, type == null ? 0 : type.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Seconds-based id so each notification gets its own slot
		long ms = new Date().getTime();
		long tsTemp = ms / 1000;
		// For example, ms of 2,147,483,650,000 gives 2,147,483,650 seconds, which modulo
		// Integer.MAX_VALUE is 3. Two notifications posted within the same second get the same id,
		// so the later one replaces the earlier.
		int id = (int) (tsTemp % ((long) Integer.MAX_VALUE));

		notificationManager.notify(id, builder.build());
	}
	/**
	 * Returns notification_icon from Lollipop on and loginimage before it; only the text-style
	 * branch uses this method.
	 */
	private static int getNotificationIcon() {
		boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.drawable.notification_icon : R.drawable.loginimage;
	}
}
