/*
 * Shows a single-line field whose IME action is GO. While it is alive, the activity publishes
 * itself through the static fields and raises three AppConfig flags, and onDestroy undoes both.
 */
package dev.seltetra.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import dev.seltetra.model.AppConfig;

/**
 * One search field. While it is shown the keyboard's GO opens a web search for its text.
 */
public class SearchActivity extends Activity {

	public static SearchActivity instance, activeInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EditText field = new EditText(this);
		field.setSingleLine();
		field.setHint("Search the web");
		field.setImeOptions(EditorInfo.IME_ACTION_GO);
		setContentView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		instance = activeInstance = this;
		AppConfig.searchOpen = AppConfig.searchBlocked = AppConfig.webSearch = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the most recently created instance clears the state, so an older one destroyed
		// after a newer one started leaves the flags set.
		if (instance == this) {
			instance = activeInstance = null;
			AppConfig.searchOpen = AppConfig.searchBlocked = AppConfig.webSearch = false;
		}
	}
}
