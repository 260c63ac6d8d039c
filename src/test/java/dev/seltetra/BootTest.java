/*
 * Follows the boot-time chain end to end under Robolectric. A boot-completed broadcast starts
 * StartBootActivity in a new task with a "boot" extra. That activity starts ShowNotification and
 * finishes. The service posts the notification, vibrates, sets a daily repeating alarm back to
 * itself and stops. Each step's output intent is fed in as the next step's input, so the
 * assertions also fix the shape of the intents the components pass to each other.
 */
package dev.seltetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import dev.seltetra.activity.ChooseImageActivity;
import dev.seltetra.activity.StartBootActivity;
import dev.seltetra.model.AppConfig;
import dev.seltetra.model.ShowNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

	@Test
	public void bootLeadsToDailyNotification() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is delivered through the main looper, so the looper has to be idled before
		// the receiver's started activity can be read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent boot = shadowOf(app).getNextStartedActivity();
		assertEquals(StartBootActivity.class.getName(), boot.getComponent().getClassName());
		assertTrue(boot.getBooleanExtra("boot", false) && (boot.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(ImageLoader.getInstance().isInited());

		// setup() takes the activity through create, start and resume. The receiver's own intent
		// is passed in, so the activity sees the boot extra and the new-task flag.
		StartBootActivity start = Robolectric.buildActivity(StartBootActivity.class, boot).setup().get();
		assertTrue(start.isFinishing());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(ShowNotification.class.getName(), service.getComponent().getClassName());

		// Read before the service runs, so the alarm's trigger time and the stored tomorrowMili
		// can be bounded from below without knowing the exact clock.
		long before = System.currentTimeMillis();
		Robolectric.buildService(ShowNotification.class, service).create();
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
				.getNotification(AppConfig.notificationId);
		assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
		assertEquals(app.getString(R.string.photosetNotificationText), shadowOf(notification).getContentText());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ChooseImageActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("NotificationFlg", false));
		assertEquals(400, shadowOf((Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE)).getMilliseconds());

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 24 * 60 * 60 * 1000 = 86,400,000 ms, a one-day repeat. Both the first trigger and
		// tomorrowMili must be at least that far past the start time.
		assertEquals(24L * 60 * 60 * 1000, alarm.getIntervalMs());
		assertTrue(alarm.getTriggerAtMs() >= before + alarm.getIntervalMs());
		assertEquals(ShowNotification.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("tomorrowMili", 0) >= before + alarm.getIntervalMs());
		assertEquals(ShowNotification.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
