/*
 * Each button on the home screen starts one fixed Intent: four open this app's activities and one
 * opens the system screen where input methods are enabled.
 */
package dev.seltetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import dev.seltetra.R;

/**
 * Home screen: a button to each of the app's screens and one to the system's keyboard settings.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		open(R.id.btnPhoto, new Intent(this, ChooseImageActivity.class));
		open(R.id.btnTheme, new Intent(this, ThemeActivity.class));
		open(R.id.btnFont, new Intent(this, FontActivity.class));
		open(R.id.btnSettings, new Intent(this, KeypadSettingActivity.class));
		open(R.id.btnEnable, new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
	}

	/**
	 * The intent is built once in onCreate and reused on every click, so repeated taps start the
	 * same target with the same extras.
	 */
	private void open(int buttonId, final Intent intent) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(intent);
			}
		});
	}
}
