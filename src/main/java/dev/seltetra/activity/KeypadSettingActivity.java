/*
 * Binds four switches and a generated radio group to preference keys, and fills the language list
 * through LanguageListAdapter. Each control is set from AppConfig after init and before its
 * listener is attached, so showing the saved state writes nothing. Later changes are committed and
 * mirrored into AppConfig.
 */
package dev.seltetra.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import dev.seltetra.R;
import dev.seltetra.adapter.LanguageListAdapter;
import dev.seltetra.model.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keypad settings: the keyboard's languages, key sound, vibration, key preview, auto-capitalise
 * and the layout type, saved in the preferences that AppConfig.init reads.
 */
public class KeypadSettingActivity extends Activity {

	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keypad_setting);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		AppConfig.init(this);
		bindSwitch(R.id.swSound, "sound", AppConfig.soundEnabled);
		bindSwitch(R.id.swVibrate, "vibrate", AppConfig.vibrationEnabled);
		bindSwitch(R.id.swPreview, "preview", AppConfig.previewEnabled);
		bindSwitch(R.id.swAutoCapital, "autoCapital", AppConfig.autoCapitalizeEnabled);

		RadioGroup layoutGroup = (RadioGroup) findViewById(R.id.rgLayout);
		String[] types = getResources().getStringArray(R.array.layout_types);
		for (int i = 0; i < types.length; i++) {
			RadioButton button = new RadioButton(this);
			// Button ids are the position plus one, so a saved layoutType of 2 checks id 3, and
			// the listener subtracts one to get 2 back.
			button.setId(i + 1);
			button.setText(types[i]);
			layoutGroup.addView(button);
		}
		layoutGroup.check(AppConfig.layoutType + 1);
		layoutGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// commit writes synchronously, and the static field is set as well so AppConfig
				// holds the new value at once.
				prefs.edit().putInt("layout", checkedId - 1).commit();
				AppConfig.layoutType = checkedId - 1;
			}
		});

		((ListView) findViewById(R.id.lvLanguages)).setAdapter(new LanguageListAdapter(this,
				new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.languages)))));
	}

	private void bindSwitch(int id, final String key, boolean checked) {
		CompoundButton button = (CompoundButton) findViewById(id);
		button.setChecked(checked);
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// After saving, init reloads every setting from preferences, which also rebuilds the
			// selected-language list and AppConfig.languageAdapter.
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				prefs.edit().putBoolean(key, isChecked).commit();
				AppConfig.init(KeypadSettingActivity.this);
			}
		});
	}
}
