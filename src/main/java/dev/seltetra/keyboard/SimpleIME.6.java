package dev.seltetra.keyboard;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.a.g;
import dev.seltetra.R;
import dev.seltetra.model.AppConfig;
import dev.seltetra.model.KeyboardData;
import dev.seltetra.model.ShakeDetector;
import dev.seltetra.model.ShakeListener;
import dev.seltetra.view.MyKeyboardView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, ShakeListener {

	public static boolean keyboardEnabled = true;

	View inputView;

	LinearLayout contentLayout;

	private Map<Keyboard.Key, View> keyViews;
	LinearLayout extraPanel;

	public MyKeyboardView keyboardView;

	Drawable closeIcon;
	Drawable deleteIcon, backIcon;
	private ScaledKeyboard currentKeyboard;
	Drawable arrowUpIcon;
	Drawable arrowDownIcon;
	Drawable arrowBackIcon;
	Drawable arrowNextIcon;
	Drawable emojiIcon;
	Drawable templateIcon;
	Drawable searchIcon;
	Drawable themeIcon;
	private RelativeLayout contentsLayout;
	Drawable closeDrawable;
	RelativeLayout rootLayout;

	static boolean enabled = true;
	Drawable shiftIcon;
	Drawable enterIcon;
	Drawable spaceIcon;
	Drawable enterDrawable;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;
	private g adManager;

	boolean backgroundSet = false;
	boolean isShifted = false, isSuggestionOpen = false;
	ListView list;
	private boolean shifted = false;
	private RelativeLayout gridContainer;
	boolean inputReady = false, clearedState = false;

	private MyKeyboardView editorKeyboardView;
	private boolean customKeyboardMode = false;
	boolean altLayoutEnabled = false;
	boolean hasPreviousText = false;
	int layoutIdx = 0;
	int themeIdx = 0;
	static boolean inputStarted = false;
	boolean editorActive = false, candidateViewVisible;
	String composedWord = "";
	static String currentWord2;
	static ArrayList<String> sSuggestionCache;
	boolean isAutoSpace = false;

	/**
	 * Loads the asset word list and then contact and user-dictionary words off the main thread.
	 * onPostExecute runs back on the main thread after both sources have finished.
	 */
	private class DictionaryLoader extends AsyncTask<String, String, String> {
		private String status = "load";

		protected String doInBackground(String... args) {
			loadWordListFile();
			loadContactWords();
			return status;
		}

		protected void onProgressUpdate(String... params) {
		}

		protected void onPreExecute() {
		}

		protected void onPostExecute(String result) {
			// The loaded flag is committed before duplicates are removed, and commit() writes
			// synchronously on the main thread.
			prefsEditor.putBoolean("dictionaryisLoad", true);
			prefsEditor.commit();
			// Remove duplicate words
			Set<String> set = new HashSet<String>();
			// Word-file lines are added without a duplicate check, so duplicates are removed only
			// here. Going through a HashSet also drops the list order: ["the","a","the"] becomes
			// two entries in no fixed order.
			set.addAll(AppConfig.dictionaryWords);
			AppConfig.dictionaryWords.clear();
			AppConfig.dictionaryWords.addAll(set);
		}
	}

	/**
	 * Rebuilds the keyboard for the current mode. customKeyboardMode takes precedence, then
	 * keyboardMode 0–4 picks a layout array indexed by languageIndex. For any other mode,
	 * currentKeyboard keeps its previous value and only its icons are reset.
	 */
	public void refreshKeyboard() {

		shifted = false;
		if (this.customKeyboardMode) {
			this.currentKeyboard = new ScaledKeyboard(this,
					KeyboardData.customLayouts[AppConfig.keyboardMode],
					layoutIdx, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppConfig.keyboardMode == 0) {
			this.currentKeyboard = new ScaledKeyboard(this,
					capsOnQwertyIds[AppConfig.languageIndex], layoutIdx, 0);
			keyboardView.setKeyboard(currentKeyboard);

		} else if (AppConfig.keyboardMode == 1) {
			this.currentKeyboard = new ScaledKeyboard(this,
					capsOnKeyboardIds[AppConfig.languageIndex], layoutIdx, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppConfig.keyboardMode == 2) {
			this.currentKeyboard = new ScaledKeyboard(this,
					this.capsOnGapLayouts[AppConfig.languageIndex], layoutIdx, 0);
			keyboardView.setKeyboard(this.currentKeyboard);
		} else if (AppConfig.keyboardMode == 3) {
			this.currentKeyboard = new ScaledKeyboard(this,
					this.capsOnLeftLayouts[AppConfig.languageIndex], layoutIdx, 0);
			keyboardView.setKeyboard(this.currentKeyboard);
		} else if (AppConfig.keyboardMode == 4) {
			this.currentKeyboard = new ScaledKeyboard(this,
					this.capsOnRightLayouts[AppConfig.languageIndex], layoutIdx, 0);
			keyboardView.setKeyboard(this.currentKeyboard);
		}

		// New ScaledKeyboard keys carry no themed icons, so icons must be reassigned after every
		// rebuild. Here shift and -978903 get enterDrawable, which is loaded from shiftOffIcons,
		// while onCreateInputView gives them shiftIcon.
		for (Keyboard.Key key : this.currentKeyboard.getKeys()) {
			switch (key.codes[0]) {
			case Keyboard.KEYCODE_SHIFT:
				key.icon = this.enterDrawable;
				break;

			case -2264:
				key.icon = this.deleteIcon;
				break;

			case Keyboard.KEYCODE_DELETE:
				key.icon = this.deleteIcon;
				break;

			case Keyboard.KEYCODE_DONE:
				key.icon = this.enterIcon;
				break;

			case 32:
				key.icon = this.spaceIcon;
				break;

			case -978903:
				key.icon = this.enterDrawable;
			}
		}
		// Forces a redraw so the new icons appear on the already attached keyboard.
		keyboardView.invalidateAllKeys();
	}

	/**
	 * Hides setKeyboardLay2Btn for the listed language indices and shows it again for all others.
	 */
	public void updateLayoutButton() {
		if (AppConfig.languageIndex == 3 || AppConfig.languageIndex == 13 || AppConfig.languageIndex == 17
				|| AppConfig.languageIndex == 21 || AppConfig.languageIndex == 22 || AppConfig.languageIndex == 23
				|| AppConfig.languageIndex == 27 || AppConfig.languageIndex == 32 || AppConfig.languageIndex == 37
				|| AppConfig.languageIndex == 41 || AppConfig.languageIndex == 42 || AppConfig.languageIndex == 43
				|| AppConfig.languageIndex == 44 || AppConfig.languageIndex == 45) {
			inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(
					View.GONE);
		} else {
			if (inputView.findViewById(R.id.setKeyboardLay2Btn)
					.getVisibility() == View.GONE) {

				inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(
						View.VISIBLE);
			}
		}
	}

	/**
	 * Splits names on single spaces and adds each token not already in the list. A failure in the
	 * contacts query is swallowed without skipping the user-dictionary pass below. Two consecutive
	 * spaces yield an empty token, which is added like any other word.
	 */
	public void loadContactWords() {
		try {
			Cursor cursor = getContentResolver().query(
					ContactsContract.Contacts.CONTENT_URI, null, null, null,
					null);
			// With no contacts the loop is skipped, and the user dictionary is still read below.
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String name = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					if (name.contains(" ")) {
						String[] words = name.split(" ");
						for (int i = 0; i < words.length; i++) {
							if (!AppConfig.dictionaryWords.contains(words[i])) {
								AppConfig.dictionaryWords.add(words[i]);
							}
						}
					} else if (!AppConfig.dictionaryWords.contains(name)) {
						AppConfig.dictionaryWords.add(name);
					}
				}
			}
		} catch (Exception e) {
		}
		try {
			Cursor userWordCursor = getContentResolver().query(UserDictionary.Words.CONTENT_URI,
					null, null, null, null);
			while (userWordCursor.moveToNext()) {
				String word = userWordCursor
						.getString(userWordCursor
								.getColumnIndex(UserDictionary.Words.WORD));
				if (word.contains(" ")) {
					String[] words = word.split(" ");
					for (int i = 0; i < words.length; i++) {
						if (!AppConfig.dictionaryWords.contains(words[i])) {
							AppConfig.dictionaryWords.add(words[i]);
						}
					}
				} else if (!AppConfig.dictionaryWords.contains(word)) {
					AppConfig.dictionaryWords.add(word);
				}
			}
		} catch (Exception e2) {
		}
	}

	/**
	 * Each line of the asset becomes one word, and duplicates are kept until onPostExecute. An
	 * IOException stops reading but keeps the words already added.
	 */
	public void loadWordListFile() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					getAssets().open("wordlist.txt")));
			while (true) {
				String name = br.readLine();
				if (name == null) {
					break;
				}
				AppConfig.dictionaryWords.add(name);
			}
			br.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Creates adManager and registers a callback that calls updateAdState.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		adManager = new g(this);
		adManager.a(new g.a() {

			@Override
			public void a() {
				updateAdState();
			}
		});

	}

	/**
	 * Resets per-view state, then loads themed icons, inflates the theme layout and attaches
	 * currentKeyboard. The icons must be loaded before the key loop below assigns them.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateInputView() {

		// The static suggestion cache is replaced with a fresh empty list every time an input view
		// is created.
		sSuggestionCache = null;
		sSuggestionCache = new ArrayList<String>();

		enabled = true;
		isShifted = false;
		inputStarted = false;
		this.customKeyboardMode = false;
		altLayoutEnabled = false;
		updateSizes();
		clearedState = false;
		candidateViewVisible = false;
		isSuggestionOpen = false;
		hasPreviousText = false;
		isAutoSpace = false;
		composedWord = "";
		AppConfig.keyboardActive = true;
		editorActive = false;
		currentWord2 = "";

		// Preferences and their editor are fetched once per service instance and reused by later
		// views and by DictionaryLoader.
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			prefsEditor = prefs.edit();
		}

		// The dictionary is loaded only while the shared list is empty. Later input views reuse
		// the words already held in AppConfig.dictionaryWords.
		if (AppConfig.dictionaryWords.size() <= 0) {
			startDictionaryLoad();
		}

		selectKeyboard();
		// theme_no indexes shiftIcons, shiftOffIcons, spaceIcons, enterButtonDrawables,
		// backButtonDrawables and AppConfig.themeColors, so it must be in range for all of them.
		// Only 0–8 inflate a layout here.
		int theme_no = this.prefs.getInt("theme_no", 0);
		AppConfig.init(getApplicationContext());
		this.themeIdx = theme_no;
		AppConfig.themeNo = theme_no;

		backIcon = getResources().getDrawable(R.drawable.btn_back);
		closeDrawable = getResources().getDrawable(R.drawable.btn_space);
		shiftIcon = getResources().getDrawable(shiftIcons[theme_no]);

		arrowUpIcon = getResources().getDrawable(R.drawable.arrow_up);
		arrowDownIcon = getResources().getDrawable(R.drawable.arrow_down);
		arrowBackIcon = getResources().getDrawable(R.drawable.arrow_back);
		arrowNextIcon = getResources().getDrawable(R.drawable.arrow_next);
		enterDrawable = getResources().getDrawable(shiftOffIcons[theme_no]);
		spaceIcon = getResources().getDrawable(spaceIcons[theme_no]);
		enterIcon = getResources().getDrawable(enterButtonDrawables[theme_no]);
		deleteIcon = getResources().getDrawable(backButtonDrawables[theme_no]);
		emojiIcon = getResources().getDrawable(R.drawable.emojipressxml);
		templateIcon = getResources().getDrawable(R.drawable.btntemplatepressxml);
		searchIcon = getResources().getDrawable(R.drawable.searchpressxml);
		themeIcon = getResources().getDrawable(R.drawable.themepressxml);
		closeIcon = getResources().getDrawable(R.drawable.closepressxml);

		// Tint the key icons with the theme color
		enterDrawable.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(AppConfig.themeColors[theme_no]),
				PorterDuff.Mode.SRC_IN));
		// Color.parseColor throws on a string it cannot parse, so each themeColors entry must be a
		// colour string such as "#RRGGBB".
		shiftIcon.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(AppConfig.themeColors[theme_no]),
				PorterDuff.Mode.SRC_IN));
		spaceIcon.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(AppConfig.themeColors[theme_no]),
				PorterDuff.Mode.SRC_IN));
		enterIcon.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(AppConfig.themeColors[theme_no]),
				PorterDuff.Mode.SRC_IN));
		deleteIcon.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(AppConfig.themeColors[theme_no]),
				PorterDuff.Mode.SRC_IN));

		this.keyViews = new HashMap<Keyboard.Key, View>();
		backgroundSet = false;
		AppConfig.setService(this);
		this.inputReady = false;

		// Inflate the layout of the selected theme
		switch (theme_no) {
		// Every theme layout must define rl_headertext, contents, contents1, keyboard and
		// keyboardly with these view types, or the casts and later calls fail.
		case 0:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			setupViews(this.inputView);
			setupEmojiButtons(0);
			break;

		case 1:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard1,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			setupViews(this.inputView);
			setupEmojiButtons(1);
			break;

		case 2:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard2,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			setupViews(this.inputView);
			setupEmojiButtons(2);
			break;

		case 3:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard3,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			setupViews(this.inputView);
			setupEmojiButtons(3);
			break;

		case 4:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard4,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			setupViews(this.inputView);
			setupEmojiButtons(4);

			break;

		case 5:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard5,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			setupViews(this.inputView);
			setupEmojiButtons(5);

			break;

		case 6:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard6,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			setupViews(this.inputView);
			setupEmojiButtons(6);
			break;

		case 7:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard7,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);

			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			setupViews(this.inputView);
			setupEmojiButtons(7);

			break;

		case 8:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard8,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			setupViews(this.inputView);
			setupEmojiButtons(8);
			break;

		default:
			break;
		}

		// Custom background image, one for portrait and one for landscape
		if (this.getResources().getConfiguration().orientation == 1) {
			Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir()
					.getAbsolutePath() + "/keyboard_image.png");
			if (bitmap != null)
				this.contentsLayout.setBackgroundDrawable(new BitmapDrawable(
						bitmap));
		} else {
			Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir()
					.getAbsolutePath() + "/keyboard_image_land.png");

			if (bitmap != null)
				this.contentsLayout.setBackgroundDrawable(new BitmapDrawable(
						bitmap));
		}

		// This looks up the same R.id.keyboard as keyboardView, so both fields refer to one view,
		// and each paired call below acts on that single view twice.
		this.editorKeyboardView = (MyKeyboardView) this.inputView
				.findViewById(R.id.keyboard);

		for (Keyboard.Key key : this.currentKeyboard.getKeys()) {
			switch (key.codes[0]) {
			case -978903:
				key.icon = this.shiftIcon;
				break;

			case 32:
				key.icon = this.spaceIcon;
				break;

			case Keyboard.KEYCODE_SHIFT:
				key.icon = this.shiftIcon;
				break;

			case Keyboard.KEYCODE_DONE:
				key.icon = this.enterIcon;
				break;

			case -2264:
				key.icon = this.deleteIcon;
				break;

			case Keyboard.KEYCODE_DELETE:
				key.icon = this.deleteIcon;
				break;
			}
		}
		// A BitmapDrawable with no bitmap draws nothing, so the contents background shows through
		// the keys.
		this.keyboardView.setBackgroundDrawable(new BitmapDrawable());
		this.keyboardView.setKeyboard(this.currentKeyboard);

		this.editorKeyboardView.setPreviewEnabled(false);
		this.keyboardView.setPreviewEnabled(false);
		this.keyboardView.setOnKeyboardActionListener(this);
		this.editorKeyboardView.setOnKeyboardActionListener(this);

		this.editorKeyboardView.invalidate();
		this.keyboardView.invalidate();
		AppConfig.inputView = this.inputView;
		return this.inputView;
	}

	/**
	 * The teardown call on adManager runs only if onCreate created it, and the shake listener is
	 * stopped only if it was registered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adManager != null)
			adManager.a(this);

		if (ShakeDetector.isRegistered())
			ShakeDetector.stopListening();
		composedWord = "";
	}

	/**
	 * Reapplies the background image each time the framework asks whether to show the view, so a
	 * replaced image file or a new orientation takes effect. Nothing happens before the first
	 * input view exists.
	 */
	@Override
	public boolean onEvaluateInputViewShown() {
		if (this.inputView != null) {
			if (this.getResources().getConfiguration().orientation == 1) {
				Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir()
						.getAbsolutePath() + "/keyboard_image.png");
				if (bitmap != null)
					this.contentsLayout.setBackgroundDrawable(new BitmapDrawable(
							bitmap));
			} else {
				Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir()
						.getAbsolutePath() + "/keyboard_image_land.png");

				if (bitmap != null)
					this.contentsLayout.setBackgroundDrawable(new BitmapDrawable(
							bitmap));
			}
		}

		return super.onEvaluateInputViewShown();
	}

	/**
	 * Only logs, then defers to the framework.
	 */
	@Override
	public void onFinishInput() {
		Log.d("main", "finish input");
		super.onFinishInput();

	}
}
