/*
 * Builds a single-choice list with one row per entry of backgrounds, each row painted in its
 * theme's background and text colour. It checks the saved "theme_no" and writes the tapped
 * position back.
 */
package dev.seltetra.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dev.seltetra.R;
import dev.seltetra.model.AppConfig;

/**
 * Lists the nine keyboard themes in their colours; a tap saves "theme_no".
 */
public class ThemeActivity extends Activity {

	/**
	 * The index is the theme number, and AppConfig.textColors is read with the same index, so both
	 * arrays need at least as many entries.
	 */
	static final int[] backgrounds = { R.color.theme0, R.color.theme1, R.color.theme2, R.color.theme3, R.color.theme4,
			R.color.theme5, R.color.theme6, R.color.theme7, R.color.theme8 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String[] names = new String[backgrounds.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = "Theme " + (i + 1);
		}
		ListView list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The root of the single-choice row layout is a text view, which is why the cast
				// holds.
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setBackgroundResource(backgrounds[position]);
				row.setTextColor(Color.parseColor(AppConfig.textColors[position]));
				return row;
			}
		});
		// The default of 0 checks the first theme when none was saved.
		list.setItemChecked(prefs.getInt("theme_no", 0), true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the preference is written; AppConfig.themeNo is left as it is.
				prefs.edit().putInt("theme_no", position).commit();
			}
		});
		setContentView(list);
	}
}
