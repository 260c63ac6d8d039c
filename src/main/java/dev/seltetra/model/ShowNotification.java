/*
 * Service that, when created, posts a notification opening ChooseImageActivity with a
 * NotificationFlg extra, vibrates, and schedules itself to run again through a repeating alarm
 * before stopping. Each run replaces the notification under the same AppConfig.notificationId and
 * re-arms the alarm to start one AppConfig.notificationInterval from now. It also stores that next
 * fire time under the preference key tomorrowMili. All the work happens in onCreate, and the
 * service cannot be bound.
 */
package dev.seltetra.model;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import dev.seltetra.R;
import dev.seltetra.activity.ChooseImageActivity;

/**
 * ```````````````````````````````````````````````````````````````````````````````````
 * 
 * DESCRIPTION
 * 
 * This class is used for notification.
 * 
 * -------------------------------------------------------------------------------
 */
public class ShowNotification extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means binding is not supported, so the service is only ever started.
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();

		/** defining the Intent object */
		Intent intent = new Intent(this, ChooseImageActivity.class);

		/** mark that the activity is opened from the notification */
		intent.putExtra("NotificationFlg", true);

		NotificationManager notificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		/** Navigating to the image chooser from notification */
		Notification notification = new NotificationCompat.Builder(this)
				.setAutoCancel(true)
				.setContentIntent(
						PendingIntent.getActivity(this, 0, intent, 0))
				.setContentTitle(getResources().getString(R.string.app_name))
				.setContentText(
						getResources().getString(R.string.photosetNotificationText))
				.setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(getResources().getString(R.string.app_name))
				.setWhen(System.currentTimeMillis()).build();

		/** Passing the object of notification object */
		notificationMgr.notify(AppConfig.notificationId, notification);

		/** Getting system service object */
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 400 ms on top of whatever the notification's DEFAULT_ALL triggers.
		vibrator.vibrate(400);
		// Uses the same request code and target as the alarm set below, so it matches any
		// PendingIntent that an earlier run registered, and cancel removes that alarm before it is
		// re-armed.
		PendingIntent pendingIntent = PendingIntent.getService(
				getApplicationContext(), 0, new Intent(getApplicationContext(),
						ShowNotification.class), 0);

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		
		/** Defining the editor object */
		SharedPreferences.Editor editor = settings.edit();

		/** Creating the object if the alram manager */
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		// The first fire is one interval from now, then once every interval, and RTC_WAKEUP wakes
		// the device; an interval of 86400000 ms, for example, would give one notification a day.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System
				.currentTimeMillis()
				+ AppConfig.notificationInterval, AppConfig.notificationInterval, pendingIntent);
		// Stores the alarm's first-fire time, taken from a second currentTimeMillis call, so it
		// can differ slightly from the scheduled value.
		editor.putLong("tomorrowMili", System.currentTimeMillis()
				+ AppConfig.notificationInterval);
		// commit writes synchronously, so the value is saved before the service stops itself.
		editor.commit();

		/** Stopping the notification service */
		stopService(new Intent(getApplicationContext(), ShowNotification.class));

		Log.i("ShowNotification", "Notification created");
	}
}
