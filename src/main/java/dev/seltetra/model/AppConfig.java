/*
 * Holds the keyboard's settings and running state in static fields shared by the input service,
 * views, adapters and settings screens, with no instance and no locking. The fields reflect saved
 * values only after init has run. init reads each preference key, rebuilds the language selection
 * with a fallback, and calls onLanguagesChanged so that languageAdapter matches selectedLanguages.
 * The other methods are small helpers: unit conversion, reflective method lookup and private IME
 * option matching.
 */
package dev.seltetra.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import dev.seltetra.R;
import dev.seltetra.adapter.HintAdapter;
import dev.seltetra.adapter.LanguageAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Settings and state shared by the keyboard, its adapters and the app's screens. init loads the
 * saved settings from the default preferences.
 */
public class AppConfig {

	/** Language index 0 to 47, the position in the layout arrays ("CurrLang"). */
	public static int layoutVariant = 0;
	/** 0 default, 1 three-key, 2 gap, 3 left, 4 right ("layout"). */
	public static int layoutType = 0;
	/** Row of the current language in the keyboard's language list ("SelectLang"). */
	public static int selectedLanguagePosition = 0;
	/**
	 * Set only by the settings language list; init leaves it as it is.
	 */
	public static String currentLanguageName = "";
	public static boolean autoCapitalizeEnabled = true;
	public static boolean soundEnabled = false, vibrationEnabled = false, previewEnabled = true;
	public static float soundVolume = 0.5f;
	/** Cleared by onStartInputView for fields that take no suggestions; init sets it again. */
	public static boolean suggestionsEnabled = true;
	public static boolean spaceAfterWord = true;

	public static ArrayList<String> dictionaryWords = new ArrayList<String>();
	public static ArrayList<String> userWords = new ArrayList<String>();
	public static ArrayList<String> templates = new ArrayList<String>();
	/** Entries "name.index", as saved by the settings' language list; never empty. */
	public static ArrayList<String> selectedLanguages = new ArrayList<String>();
	/**
	 * onLanguagesChanged replaces this adapter rather than updating it, so holders of the old
	 * reference keep the old list.
	 */
	public static LanguageAdapter languageAdapter;

	public static InputMethodService service;
	public static View inputView;
	public static boolean keyboardActive;
	/**
	 * Index into themeColors and textColors; init does not load it from "theme_no".
	 */
	public static int themeNo = 0;
	/** Icon tint of each theme, light enough under the buttons' black words. */
	public static String[] themeColors = { "#FFFFFF", "#FFEB3B", "#FFFFFF", "#FFFFFF", "#F8BBD0", "#90CAF9", "#FFB74D",
			"#B2EBF2", "#FFCC80" };
	/** Key and hint text colour of each theme, readable on its background. */
	public static String[] textColors = { "#FFFFFF", "#FFFFFF", "#E8F5E9", "#FFEBEE", "#FFFFFF", "#000000", "#3E2723",
			"#FFFFFF", "#FFFFFF" };
	/** Asset path of each font; index 0 is the default typeface. */
	public static String[] fontPaths = { "", "fonts/DejaVuSans-Bold.ttf", "fonts/DejaVuSerif.ttf",
			"fonts/DejaVuSansMono.ttf" };
	/**
	 * currentFontStyle indexes fontPaths and is loaded from "CurrFontStyle".
	 */
	public static int currentFontStyle = 0, fontSelectionState = 0;

	public static boolean webSearch, searchOpen, searchBlocked;
	public static String searchQuery = "";
	public static int menuMode = 0, heightMode = 0;
	/** Keyboard heights in px; -1 means computed from the screen. */
	public static int portraitHeight = -1, landscapeHeight = -1, lastHeight;
	public static boolean keyPressed, refreshKeys, suppressCommit, shiftOn, autoShift, resetFlag, candidatesVisible;
	public static int lastKeyCode, lastPressedCode, emojiPage;
	public static int notificationId = 1;
	/** One day in ms. */
	public static long notificationInterval = 24L * 60 * 60 * 1000;

	/**
	 * Loads the saved settings. A missing language selection selects the first language.
	 */
	public static void init(Context context) {
		// Every key has a default, so a fresh install gets language 0, layout 0, sound and
		// vibration off, and preview and auto-capitalise on.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		layoutVariant = prefs.getInt("CurrLang", 0);
		layoutType = prefs.getInt("layout", 0);
		selectedLanguagePosition = prefs.getInt("SelectLang", 0);
		currentFontStyle = prefs.getInt("CurrFontStyle", 0);
		soundEnabled = prefs.getBoolean("sound", false);
		vibrationEnabled = prefs.getBoolean("vibrate", false);
		previewEnabled = prefs.getBoolean("preview", true);
		autoCapitalizeEnabled = prefs.getBoolean("autoCapital", true);
		suggestionsEnabled = true;
		// The saved set has no defined order, so templates may come back in a different order than
		// they were added.
		templates = new ArrayList<String>(prefs.getStringSet("templates", new HashSet<String>()));
		selectedLanguages = new ArrayList<String>();
		// A malformed value stops parsing, whatever was read before the error is kept, and the
		// empty-list fallback below still applies. A missing key parses as "[]", an empty list.
		try {
			JSONArray saved = new JSONArray(prefs.getString("SelectedLanguages", "[]"));
			for (int i = 0; i < saved.length(); i++) {
				selectedLanguages.add(saved.getString(i));
			}
		} catch (JSONException e) {
		}
		if (selectedLanguages.isEmpty()) {
			// Adds the first language from the resource array with index 0, in the same
			// "name.index" form the settings list writes.
			selectedLanguages.add(context.getResources().getStringArray(R.array.languages)[0] + ".0");
		}
		// The keyboard's list is rebuilt on every init, including after each switch change in the
		// settings.
		onLanguagesChanged(context);
	}

	/**
	 * Rebuilds the keyboard's language list from selectedLanguages.
	 */
	public static void onLanguagesChanged(Context context) {
		// Passes a copy, so later edits to selectedLanguages show only after the next call. The
		// application context keeps the adapter from holding an activity.
		languageAdapter = new LanguageAdapter(context.getApplicationContext(), new ArrayList<String>(selectedLanguages));
	}

	public static void setService(InputMethodService ime) {
		service = ime;
	}

	public static HintAdapter createHintAdapter(Context context, ArrayList<String> hints, int themeIndex, int width) {
		return new HintAdapter(context, hints, themeIndex, width);
	}

	/**
	 * The result is truncated: 10 dp at density 1.5 gives 15, and 3 dp at 1.33 gives 3.
	 */
	public static int dpToPx(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * The public method of that name and parameters, or null where the platform has none.
	 */
	public static Method findMethod(Class<?> type, String name, Class<?>... parameterTypes) {
		try {
			// getMethod sees only public methods, inherited ones included.
			return type.getMethod(name, parameterTypes);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/**
	 * Whether the field's private IME options name the option, prefixed with the package when one
	 * is given.
	 */
	public static boolean hasPrivateImeOption(String packageName, String option, EditorInfo editorInfo) {
		if (editorInfo == null || editorInfo.privateImeOptions == null) {
			return false;
		}
		// For example, packageName "dev.seltetra" with option "noMic" looks for
		// "dev.seltetra.noMic", and a null packageName looks for "noMic" alone.
		String key = packageName == null ? option : packageName + "." + option;
		// Options are split at commas with any spaces around them and must match whole: "a ,
		// dev.seltetra.noMic" matches, "dev.seltetra.noMicX" does not.
		return Arrays.asList(editorInfo.privateImeOptions.split("\\s*,\\s*")).contains(key);
	}
}
