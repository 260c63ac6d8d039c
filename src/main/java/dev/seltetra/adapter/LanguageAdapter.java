/*
 * Lists keyboard languages from entries made of a name, a "." and a numeric code, highlighting the
 * row at AppConfig.selectedLanguagePosition. A click stores the position, the code as
 * layoutVariant and the name, then resets the SimpleIME layout. It saves code and position under
 * "CurrLang" and "SelectLang" and redraws so the highlight moves.
 */
package dev.seltetra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rey.material.widget.TextView;

import dev.seltetra.R;
import dev.seltetra.keyboard.SimpleIME;
import dev.seltetra.model.AppConfig;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {

	ArrayList<String> languages;
	Context context = null;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	static class ViewHolder {
		protected android.widget.TextView text;
	}

	private LayoutInflater inflater;

	public LanguageAdapter(Context context, ArrayList<String> languages) {
		this.context = context;
		this.languages = languages;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	// Stores the language name, i.e. the entry up to "(" or, without one, up to "."
	private void setCurrentLanguage(String selectedLanguage) {
		// Example: "Hindi.3" stores "Hindi", and "Abc(x).5" stores "Abc"; an entry with neither
		// "(" nor "." makes substring throw StringIndexOutOfBoundsException.
		String lang;
		if (selectedLanguage.contains("(")) {
			lang = selectedLanguage.substring(0,
					selectedLanguage.indexOf("(", 0));
		} else {
			lang = selectedLanguage.substring(0,
					selectedLanguage.indexOf(".", 0));
		}
		AppConfig.currentLanguageName=lang;
	}

	public String getLanguage(int index) {
		return languages.get(index);
	}

	@Override
	public int getCount() {
		return languages.size();
	}

	@Override
	public Object getItem(int index) {
		return getLanguage(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.keypad_lang_item, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView
					.findViewById(R.id.tvLangForKeypadLangItem);
			convertView.setTag(holder);
		}

		holder = (ViewHolder) convertView.getTag();
		// Shows the entry up to its last ".", so "Hindi.3" shows "Hindi"; an entry without "."
		// throws here.
		holder.text.setText(languages.get(position).substring(0,
				languages.get(position).lastIndexOf(".")));

		// The background is set on every bind, so a reused view never keeps an old highlight.
		if (AppConfig.selectedLanguagePosition == position) {
			convertView
					.setBackgroundResource(R.drawable.patti_bg_selected);
		} else {
			convertView
					.setBackgroundResource(R.drawable.patti_bg_unselected);
		}

		holder.text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 // The position is stored before the code is parsed, so a code that is not a
				 // number leaves the position changed and layoutVariant unchanged.
				 AppConfig.selectedLanguagePosition = position;
				 // The language code follows the last "." of the entry
				 AppConfig.layoutVariant = Integer.parseInt(languages
				 .get(position)
				 .substring(
				 languages.get(position).lastIndexOf(
				 ".") + 1,
				 languages.get(position).length()));
				 // The name is cut at the first "(" or "." while the code starts after the last
				 // ".", so a name containing "." is stored shortened.
				 setCurrentLanguage(languages.get(position).toString());
				 ((SimpleIME)SimpleIME.instance).resetLayoutWithHints();
				 // Runs after SimpleIME.instance has been cast and reset, so that instance must be
				 // a live SimpleIME or nothing is saved.
				 editor.putInt("CurrLang", AppConfig.layoutVariant);
				 editor.putInt("SelectLang", AppConfig.selectedLanguagePosition);
				 editor.commit();
						notifyDataSetChanged();		
			}
		});

		return convertView;
	}

}
