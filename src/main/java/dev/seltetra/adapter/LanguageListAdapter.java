/*
 * Shows every available language as a row with a checkbox, and keeps AppConfig.selectedLanguages,
 * the keyboard's language list and the saved preferences in step with the ticks. A tap on either
 * the name or the box ends in the same update: add or remove the "name.position" entry, rebuild
 * the keyboard's list through AppConfig.onLanguagesChanged, make the last entry current and commit
 * everything. Because entries carry row positions, the given list order and AppConfig's selection
 * depend on each other, and the newest entry is always the current language.
 */
package dev.seltetra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rey.material.widget.CheckBox;

import dev.seltetra.R;
import dev.seltetra.model.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;

public class LanguageListAdapter extends BaseAdapter {
	Context context = null;
	private LayoutInflater inflater;
	ArrayList<String> languages;
	
	/**
	 * Positions index the list as given to the constructor. Selection keys embed them, so
	 * reordering the list changes which rows show as checked.
	 */
	public String getLanguage(int pos) {
		return languages.get(pos);
	}
	
	SharedPreferences preferences;
	/**
	 * One editor is kept for the adapter's life and reused by every click, each of which ends in
	 * commit.
	 */
	SharedPreferences.Editor editor;
	
	@Override
	public int getCount() {
		return languages.size();
	}
	
	/**
	 * The list is kept by reference, not copied, so its order must not change while the adapter is
	 * in use. The editor comes from the default preferences that AppConfig.init reads.
	 */
	public LanguageListAdapter(Context context, ArrayList<String> languages) {
		this.context = context;
		this.languages = languages;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Takes the part before the first "(" or, failing that, before the first ".". For example,
	 * "French (Canada).4" gives "French " and "Hindi.2" gives "Hindi". The entry must contain one
	 * of them.
	 */
	private void setCurrentLanguage(String lang) {
		if (lang.contains("("))
			AppConfig.currentLanguageName = lang.substring(0, lang.indexOf("(", 0));
		else
			AppConfig.currentLanguageName = lang.substring(0, lang.indexOf(".", 0));
	}


	@Override
	public Object getItem(int pos) {
		return getLanguage(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		LanguageViewHolder holder;
        // A recycled row reuses its holder, while the listeners below are replaced on every bind
        // and so always refer to the row's current position.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.lang_inflater, null);
            holder = new LanguageViewHolder();
            holder.nameView = (android.widget.TextView)convertView.findViewById(R.id.tvNameForLangItem);
            holder.checkBox = (com.rey.material.widget.CheckBox)convertView.findViewById(R.id.cbSelLangForLanInflater);
            convertView.setTag(holder);
        } else { // view already defined, retrieve view holder
            holder = (LanguageViewHolder)convertView.getTag();
        }
        holder.position=pos;
        holder.nameView.setText(languages.get(holder.position));
        // Selected entries are stored as "name.position", so a row is checked only if both its
        // text and its position match.
        if (AppConfig.selectedLanguages.contains(String.valueOf(getLanguage(pos)) + "." + holder.position))
        	holder.checkBox.setChecked(true);
        else
        	holder.checkBox.setChecked(false);
        
        // Touches on the box are passed to the name view, so a tap on either goes through the
        // name's click handler. Returning true stops the box from toggling itself.
        holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				holder.nameView.onTouchEvent(event);
				return true;
			}
			
		});
        
        // Toggles the box by hand and then runs the same update as the checkbox listener.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggling first lets the code below read the new state, just as the box's own
				// click does.
				if (holder.checkBox.isChecked()) {
					holder.checkBox.setChecked(false);
				} else
					holder.checkBox.setChecked(true);
				Log.d("tag", "Call : " + holder.checkBox.isChecked());
				AppConfig.layoutType = 0;
				if (holder.checkBox.isChecked()) {
					// Appending puts the new entry last, and the steps below treat the last entry
					// as the current language. For example, ["English.0"] plus row 2 "Hindi" gives
					// ["English.0", "Hindi.2"], so layoutVariant becomes 2 and
					// selectedLanguagePosition becomes 1.
					AppConfig.selectedLanguages.add(String.valueOf(languages.get(pos)) + "." + pos);
				} else if (!holder.checkBox.isChecked()) {
					// The last selected language cannot be removed; the box is re-checked instead,
					// so at least one entry always stays selected.
					if (AppConfig.selectedLanguages.size() > 1)
						AppConfig.selectedLanguages.remove(String.valueOf(languages.get(pos)) + "." + pos);
					else
						holder.checkBox.setChecked(true);
				}

				// Rebuilds the keyboard's list from the updated selection before the current
				// language is chosen.
				AppConfig.onLanguagesChanged(context);
				if (AppConfig.selectedLanguages.size() == 1) {
					AppConfig.layoutType = 0;
				}
				// The position is read after the last ".", so a name containing dots still parses.
				// For example, "Hindi.2" gives 2.
				String currLang = AppConfig.selectedLanguages.get(AppConfig.selectedLanguages.size() - 1).substring(AppConfig.selectedLanguages.get(AppConfig.selectedLanguages.size() - 1).lastIndexOf(".") + 1, AppConfig.selectedLanguages.get(AppConfig.selectedLanguages.size() - 1).length());
				
				// The suffix must be digits; parseInt rejects anything else with
				// NumberFormatException.
				AppConfig.layoutVariant = Integer.parseInt(currLang);
				// The most recently added entry becomes the current language.
				AppConfig.selectedLanguagePosition = AppConfig.selectedLanguages.size() - 1;
				// When the newest entry was removed, the one before it becomes current. For
				// example, unticking "Tamil.5" in ["English.0", "Hindi.2", "Tamil.5"] makes
				// "Hindi.2" current at position 1.
				setCurrentLanguage(AppConfig.selectedLanguages.get(AppConfig.selectedLanguages.size() - 1));
				AppConfig.layoutType = 0;
				// Any language change resets the layout type to 0 and saves it, so a layout picked
				// in the settings is dropped.
				editor.putInt("layout", AppConfig.layoutType);
				// The selection is stored as a JSON array in list order, which AppConfig.init
				// reads back in the same order.
				editor.putString("SelectedLanguages", new JSONArray(AppConfig.selectedLanguages).toString());
				editor.putInt("CurrLang", Integer.parseInt(currLang));
				editor.putInt("SelectLang", AppConfig.selectedLanguagePosition);
				// Writes synchronously, so the new selection is stored before the handler returns.
				editor.commit();
			}
		});
        
        // This runs after the box has toggled itself and repeats the name handler's update step
        // for step, so a change to one needs the same change in the other.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Log.d("tag", "Call : " + holder.checkBox.isChecked());
				AppConfig.layoutType = 0;
				// The box has already toggled by the time this runs, so isChecked gives the new
				// state.
				if (holder.checkBox.isChecked()) {
					AppConfig.selectedLanguages.add(String.valueOf(languages.get(pos)) + "." + pos);
				} else if (!holder.checkBox.isChecked()) {
					if (AppConfig.selectedLanguages.size() > 1)
						AppConfig.selectedLanguages.remove(String.valueOf(languages.get(pos)) + "." + pos);
					else
						holder.checkBox.setChecked(true);
				}

				AppConfig.onLanguagesChanged(context);
				if (AppConfig.selectedLanguages.size() == 1) {
					AppConfig.layoutType = 0;
				}
				String currLang = AppConfig.selectedLanguages.get(AppConfig.selectedLanguages.size() - 1).substring(AppConfig.selectedLanguages.get(AppConfig.selectedLanguages.size() - 1).lastIndexOf(".") + 1, AppConfig.selectedLanguages.get(AppConfig.selectedLanguages.size() - 1).length());
				
				AppConfig.layoutVariant = Integer.parseInt(currLang);
				AppConfig.selectedLanguagePosition = AppConfig.selectedLanguages.size() - 1;
				setCurrentLanguage(AppConfig.selectedLanguages.get(AppConfig.selectedLanguages.size() - 1));
				AppConfig.layoutType = 0;
				editor.putInt("layout", AppConfig.layoutType);
				editor.putString("SelectedLanguages", new JSONArray(AppConfig.selectedLanguages).toString());
				editor.putInt("CurrLang", Integer.parseInt(currLang));
				editor.putInt("SelectLang", AppConfig.selectedLanguagePosition);
				editor.commit();
			}
		});
       
		return convertView;
	}
	
	/**
	 * Caches the row's two views in its tag so a recycled row skips findViewById.
	 */
	static class LanguageViewHolder {
		protected TextView nameView;
		protected com.rey.material.widget.CheckBox checkBox;
        int position;
    }
}
