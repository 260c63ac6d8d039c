/*
 * Lists font choices with a check box each, and the row whose position equals
 * AppConfig.currentFontStyle is checked. A click on the name or the check box saves that position
 * under "CurrFontStyle", makes it the current style and redraws the list so the check moves.
 */
package dev.seltetra.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rey.material.widget.CheckBox;

import dev.seltetra.R;
import dev.seltetra.model.AppConfig;

import java.util.ArrayList;

public class FontAdapter extends BaseAdapter {

	/**
	 * Position i here matches AppConfig.fontPaths[i] for every position above 0.
	 */
	ArrayList<String> fonts;
	Context context = null;
	private LayoutInflater inflater;
	Typeface typeface;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	static class ViewHolder {
		protected TextView name;
		protected CheckBox checkBox;

	}

	public FontAdapter(Context context, ArrayList<String> fonts) {
		this.context = context;
		this.fonts = fonts;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	public String getFontName(int index) {
		return fonts.get(index);
	}

	@Override
	public int getCount() {
		return fonts.size();
	}

	@Override
	public Object getItem(int index) {
		return getFontName(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lang_inflater, null);
			ViewHolder newHolder = new ViewHolder();
			newHolder.name = (TextView) convertView
					.findViewById(R.id.tvNameForLangItem);
			newHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cbSelLangForLanInflater);
			convertView.setTag(newHolder);

		}

		final ViewHolder holder = (ViewHolder) convertView.getTag();
		// The first entry uses the default typeface, the others load their font from assets
		if (position == 0) {

			holder.name.setTypeface(Typeface.DEFAULT);
		} else {
			// fontPaths needs an entry for each position from 1 up; position 0 never reads the
			// array.
			typeface = Typeface.createFromAsset(context.getAssets(),
					AppConfig.fontPaths[position]);
			holder.name.setTypeface(typeface);
		}
		holder.name.setText(fonts.get(position));

		// The checked state is recomputed on every bind, so it follows AppConfig.currentFontStyle
		// rather than earlier taps.
		if (AppConfig.currentFontStyle == position) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// Touches on the check box are handled by the name view
		holder.checkBox.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch, so the check box does not toggle itself; the
				// event goes to the name view, whose click listener then runs.
				holder.name.onTouchEvent(event);
				return true;
			}
		});

		holder.name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The redraw below overrides this toggle: tapping the already-checked row unchecks
				// it, then notifyDataSetChanged rebinds it as checked because currentFontStyle
				// still equals its position.
				if (holder.checkBox.isChecked()) {
					holder.checkBox.setChecked(false);
				} else {
					holder.checkBox.setChecked(true);
				}

				AppConfig.fontSelectionState = 0;
				editor.putInt("CurrFontStyle", position);
				// commit writes synchronously, so the choice is stored before the static field
				// changes and the list redraws.
				editor.commit();
				AppConfig.currentFontStyle = position;
				notifyDataSetChanged();

			}
		});

		holder.checkBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AppConfig.fontSelectionState = 0;
				editor.putInt("CurrFontStyle", position);
				editor.commit();
				AppConfig.currentFontStyle = position;
				notifyDataSetChanged();

			}

		});

		return convertView;
	}

}
