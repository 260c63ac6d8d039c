/*
 * Builds a plain list of font names and hands it to FontAdapter. Each row's position lines up with
 * the same index in AppConfig.fontPaths, so the two lists must keep the same order.
 */
package dev.seltetra.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import dev.seltetra.adapter.FontAdapter;
import dev.seltetra.model.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the key fonts, one per entry of AppConfig.fontPaths; FontAdapter saves the choice.
 */
public class FontActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init loads the saved settings into AppConfig before the list is built.
		AppConfig.init(this);
		ListView list = new ListView(this);
		list.setAdapter(new FontAdapter(this, new ArrayList<String>(Arrays.asList("Default", "DejaVu Sans Bold",
				"DejaVu Serif", "DejaVu Sans Mono"))));
		setContentView(list);
	}
}
