/*
 * A headless activity that starts ShowNotification only when the "boot" extra is true, and always
 * finishes in onCreate.
 */
package dev.seltetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import dev.seltetra.model.ShowNotification;

/**
 * Started after boot with "boot": schedules the daily notification again and finishes unseen.
 */
public class StartBootActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("boot", false)) {
			startService(new Intent(this, ShowNotification.class));
		}
		// finish runs on both paths, so a launch without the extra simply closes.
		finish();
	}
}
