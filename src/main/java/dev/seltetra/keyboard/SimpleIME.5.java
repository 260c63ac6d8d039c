package dev.seltetra.keyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.a.g;

import dev.seltetra.R;
import dev.seltetra.activity.FontActivity;
import dev.seltetra.activity.KeypadSettingActivity;
import dev.seltetra.activity.ThemeActivity;
import dev.seltetra.adapter.EmojiAdapter;
import dev.seltetra.adapter.SearchableAdapter;
import dev.seltetra.model.AppConfig;
import dev.seltetra.model.KeyboardData;
import dev.seltetra.model.ShakeListener;
import dev.seltetra.model.VibratorHelper;
import dev.seltetra.view.HorizontalListView;
import dev.seltetra.view.MyKeyboardView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, ShakeListener {

	static boolean enabled = true;
	/**
	 * Static, so this is shared by every instance of the service and read by commitSuggestion
	 * through it.
	 */
	static FrameLayout suggestionContainer;
	static String currentWord2;
	static boolean inputStarted = false;
	public static InputMethodService instance;
	public MyKeyboardView keyboardView;
	private MyKeyboardView editorKeyboardView;
	private ScaledKeyboard currentKeyboard;
	private RelativeLayout gridContainer, customMenuLayout, footerLayout;
	LinearLayout contentLayout, extraPanel, hintWordLayout;

	private g adManager;
	private VibratorHelper feedbackHandler;
	SearchableAdapter suggestionAdapter;

	boolean backgroundSet = false;
	EmojiAdapter emojiAdapter = null;
	GridView emojiGrid = null;
	ArrayList<String> emojiNames = new ArrayList<>();

	View overlayView;
	boolean emojiVisible = false;
	boolean autoCapital = false;
	boolean clearedState = false;
	private boolean shifted = false;
	boolean altLayoutEnabled = false;
	boolean capsLocked = false;
	boolean adLoaded = false;
	boolean hasPreviousText = false;
	boolean isTyping;
	boolean candidateVisible;
	int bottomOffset, layoutIndex = 0;
	private boolean customKeyboardMode = false;
	HorizontalListView hintList;
	LinearLayout candidateBar;
	ListView rightList, candidateList, clipList;
	View inputView;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	ArrayList<String> hintWords = null;
	Drawable shiftIcon, backIcon, deleteIcon, enterIcon,
			spaceIcon, closeDrawable, shiftOnIcon, arrowNextIcon,
			arrowBackIcon, arrowDownIcon, arrowUpIcon;
	int themeIndex = 0;
	boolean editorActive = false;

	/**
	 * Empty means a shake has nothing to replace.
	 */
	String composedWord = "";
	boolean isAutoSpace = false;
	/**
	 * -1 means use the view's haptic tap. See vibrate().
	 */
	private long lastKeyTime = -1;
	private class DictionaryLoader extends AsyncTask<String, String, String> {
		private String status = "load";

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// Word list and contact words load off the main thread. The returned status is always
			// "load".
			return loadDictionary(params);
		}

		@Override
		protected void onProgressUpdate(String... values) {
			onLoadProgress(values);
		}

		@Override
		protected void onPostExecute(String result) {
			finishLoad(result);
		}

		protected String loadDictionary(String... params) {
			loadWordListFile();
			loadContactWords();
			return status;
		}

		protected void finishLoad(String result) {
			// The loaded flag is written before deduplication. commit() writes synchronously on
			// the main thread, because onPostExecute runs there.
			prefsEditor.putBoolean("dictionaryisLoad", true);
			prefsEditor.commit();

			// Deduplicating through a HashSet drops the original word order of dictionaryWords.
			Set<String> withoutDuplicates = new HashSet<String>();
			withoutDuplicates.addAll(AppConfig.dictionaryWords);
			AppConfig.dictionaryWords.clear();
			AppConfig.dictionaryWords.addAll(withoutDuplicates);
		}

		protected void onLoadProgress(String... values) {

		}

	}

	private void showFacesGrid() {
		emojiNames = null;
		emojiNames = new ArrayList<String>();


		// The previous grid is removed first so only one grid is in gridContainer at a time.
		gridContainer.removeView(emojiGrid);
		// Names run "b1" to "b229". In 8 columns that is 28 full rows plus 5 items.
		for (int i = 1; i <= 229; i++) {
			emojiNames.add("b" + i);
		}

		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		// Grid height is the keyboard height minus bottomOffset.
		RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (keyboardView.getHeight())
				- bottomOffset);
		emojiGrid.setLayoutParams(gridParams);

		emojiAdapter = new EmojiAdapter(getApplicationContext(),
				emojiNames, 2);
		emojiGrid.setAdapter(emojiAdapter);



		gridContainer.addView(emojiGrid);


	}

	private void showSymbolsGrid() {
		emojiNames = null;
		emojiNames = new ArrayList<String>();
		gridContainer.removeView(emojiGrid);
		// Names run "c1" to "c98", which is 12 full rows of 8 plus 2.
		for (int i = 1; i <= 98; i++) {
			emojiNames.add("c" + i);
		}
		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (keyboardView.getHeight())
				- bottomOffset);
		emojiGrid.setLayoutParams(gridParams);

		emojiAdapter = new EmojiAdapter(getApplicationContext(),
				emojiNames, 3);
		emojiGrid.setAdapter(emojiAdapter);
		gridContainer.addView(emojiGrid);

	}

	private void showStickersGrid() {
		emojiNames = null;
		emojiNames = new ArrayList<String>();
		gridContainer.removeView(emojiGrid);
		// Names run "s1" to "s206", which is 25 full rows of 8 plus 6.
		for (int i = 1; i <= 206; i++) {
			emojiNames.add("s" + i);
		}
		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (keyboardView.getHeight())
				- bottomOffset);
		emojiGrid.setLayoutParams(gridParams);

		emojiAdapter = new EmojiAdapter(getApplicationContext(),
				emojiNames, 4);
		emojiGrid.setAdapter(emojiAdapter);



		gridContainer.addView(emojiGrid);
	}

	// Deletes the character before the cursor, or both halves of a surrogate pair
	private void deleteLastChar() {
		try {
			CharSequence lastChar = getCurrentInputConnection()
					.getTextBeforeCursor(1, 0);
			// Throws when nothing precedes the cursor, because charAt(0) fails on empty text or
			// the call returns null. The catch below then swallows it and nothing is deleted.
			char vehicle = lastChar.charAt(0);

			// Letters, control characters, digits and high surrogates skip the pair check and fall
			// through to a one-character delete. Only the isDefined branch looks two characters
			// back, so that check has to stay last.
			if (Character.isLetter(vehicle)) {
				Log.d("main", "isLetter");

			} else if (Character.isISOControl(vehicle)) {
				Log.d("main", "isIsoCHar");

			} else if (Character.isDigit(vehicle)) {
				Log.d("main", "isDigit");

			} else if (Character.isHighSurrogate(vehicle)) {

				Log.d("main", "isHigh Surrigate");

			} else if (Character.isDefined(vehicle)) {
				Log.d("main", "isDefined");
				// Reached for punctuation, symbols and low surrogates. The two characters before
				// the cursor are read; if the first of them is a high surrogate, the last
				// character is the low half of a pair, so both are removed and no lone high
				// surrogate is left.
				CharSequence lastChar1 = getCurrentInputConnection()
						.getTextBeforeCursor(2, 0);
				char vehicle1 = lastChar1.charAt(0);
				if (Character.isHighSurrogate(vehicle1)) {
					Log.d("main", "isEmojiHigh");

					getCurrentInputConnection().deleteSurroundingText(2, 0);
					return;
				}
			}

			getCurrentInputConnection().deleteSurroundingText(1, 0);

		} catch (Exception e) {
			Log.d("main", "Exception deleting no char " + e);
		}
	}

	private void showMenu() {
		keyboardView.setVisibility(View.GONE);
		if (extraPanel.getVisibility() == View.VISIBLE) {
			extraPanel.setVisibility(View.GONE);
		}
		gridContainer.removeView(emojiGrid);


		contentLayout.setVisibility(View.GONE);
		customMenuLayout.setVisibility(View.VISIBLE);
		customMenuLayout.removeAllViews();


		// The menu takes the keyboard's current height so the panel does not change size. If the
		// keyboard has not been laid out, this is 0.
		RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, keyboardView.getHeight());
		customMenuLayout.setLayoutParams(menuLayoutParams);
		extraPanel.setLayoutParams(menuLayoutParams);
		customMenuLayout.setBackgroundColor(0);
		customMenuLayout.setGravity(Gravity.TOP | Gravity.LEFT);




		View menuGrid = getLayoutInflater().inflate(R.layout.keyboard_menu,
				null);

		LinearLayout menuLayout2 = (LinearLayout) menuGrid
				.findViewById(R.id.menus);
		// The menu row area is 30dp shorter than the keyboard, which leaves room below it inside
		// the same height.
		LinearLayout.LayoutParams menugridParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(keyboardView.getHeight()) - AppConfig.dpToPx(getApplicationContext(), 30));
		menuLayout2.setLayoutParams(menugridParams);



		menuGrid.findViewById(R.id.imageButton1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						candidateVisible = false;
						hideMenu();
						customMenuLayout.removeAllViews();
					}
				});
		menuGrid.findViewById(R.id.imageButton2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								ThemeActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("flgbool", true);
						startActivity(intent);

					}
				});
		menuGrid.findViewById(R.id.imageButton3).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								FontActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("fontflg", true);
						startActivity(intent);
					}
				});
		menuGrid.findViewById(R.id.imageButton4).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						candidateVisible = false;

						if (candidateBar.getVisibility() == View.GONE) {
							hintWordLayout.setVisibility(View.GONE);
							hintWords = null;
							hintWords = new ArrayList<String>();
							hintList.setAdapter(AppConfig.createHintAdapter(
									getApplicationContext(), hintWords,
									themeIndex, hintList.getWidth()));
							candidateBar.setVisibility(View.VISIBLE);
						}
						if (extraPanel.getVisibility() == View.VISIBLE) {
							extraPanel.setVisibility(View.GONE);
						}
						// Removes every panel that could share gridContainer before the editor
						// keyboard is shown.
						gridContainer.removeView(emojiGrid);
						gridContainer.removeView(overlayView);
						gridContainer.removeView(clipList);
						contentLayout.setVisibility(View.GONE);
						customMenuLayout.setVisibility(View.GONE);
						keyboardView.setVisibility(View.GONE);
					    editorKeyboardView.setPreviewEnabled(false);
						editorKeyboardView.setVisibility(View.VISIBLE);

						currentKeyboard = new ScaledKeyboard(
								getApplicationContext(), R.xml.editor,
								layoutIndex, 1);
						// Key codes not listed keep whatever icon the editor XML gives them.
						for (Keyboard.Key key : currentKeyboard.getKeys()) {
							switch (key.codes[0]) {
							case Keyboard.KEYCODE_SHIFT:
								key.icon = shiftIcon;

								break;

							case -978903:
								key.icon = shiftIcon;

								break;

							case Keyboard.KEYCODE_DELETE:

								key.icon = backIcon;

								break;
							case -2264:

								key.icon = backIcon;

								break;
							case -2258:

								key.icon = arrowDownIcon;

								break;
							case -2255:

								key.icon = arrowNextIcon;

								break;
							case -2253:

								key.icon = arrowBackIcon;

								break;
							case -2251:

								key.icon = arrowUpIcon;

								break;
							case Keyboard.KEYCODE_DONE:

								key.icon = enterIcon;
								break;
							// In the editor layout the key with code 32 shows the close icon, not
							// the space icon.
							case 32:
								key.icon = closeDrawable;
								break;
							}
						}
						editorKeyboardView.setKeyboard(currentKeyboard);
						clearedState = true;
						editorActive = true;
						editorKeyboardView.setVisibility(View.VISIBLE);
					}
				});
		menuGrid.findViewById(R.id.imageButton5).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								KeypadSettingActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("backflg", true);
						startActivity(intent);
					}
				});
		menuGrid.findViewById(R.id.imageButton6).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							adManager.a(getLocale());
						} catch (Exception e) {
							Toast.makeText(
									getApplicationContext(),
									"Error" + e.getMessage(),
									Toast.LENGTH_SHORT).show();
						}

					}
				});
		// The sixth menu button stays hidden until adLoaded is set.
		if (!adLoaded) {
			menuGrid.findViewById(R.id.imageButton6).setVisibility(View.GONE);
		}
		customMenuLayout.addView(menuGrid);
		// Marks the menu as open. Closing it through the first button clears this again.
		candidateVisible = true;
	}

	private void showWordList() {
		suggestionContainer.setVisibility(View.VISIBLE);

		isTyping = true;

		selectKeyboard();
		keyboardView.setKeyboard(currentKeyboard);
		keyboardView.setVisibility(View.VISIBLE);
		clearedState = false;
		rightList = (ListView) inputView.findViewById(R.id.list_view);
		// Suggestions filter over AppConfig.contactWords, not over the dictionary words.
		suggestionAdapter = new SearchableAdapter(getApplicationContext(),
				AppConfig.contactWords);
		rightList.setAdapter(suggestionAdapter);
		rightList.setTextFilterEnabled(true);



	}

	private void selectKeyboard() {

		// layoutVariant must be a valid index into the chosen array. A layoutType outside 0 to 4
		// leaves currentKeyboard as it was, and the icon loop still runs on it.
		if (AppConfig.layoutType == 0) {


				currentKeyboard = new ScaledKeyboard(this,
						qwertyLayouts[AppConfig.layoutVariant], layoutIndex, 0);


		}

		else if (AppConfig.layoutType == 1) {

			currentKeyboard = new ScaledKeyboard(this,
					querty3KeyLayouts[AppConfig.layoutVariant], layoutIndex, 0);

		}

		else if (AppConfig.layoutType == 2) {

			currentKeyboard = new ScaledKeyboard(this,
					gapLayouts[AppConfig.layoutVariant], layoutIndex, 0);

		}

		else if (AppConfig.layoutType == 3) {

			currentKeyboard = new ScaledKeyboard(this,
					leftLayouts[AppConfig.layoutVariant], layoutIndex, 0);

		}

		else if (AppConfig.layoutType == 4) {

			currentKeyboard = new ScaledKeyboard(this,
					rightLayouts[AppConfig.layoutVariant], layoutIndex, 0);

		}

		// Icons are reapplied after every rebuild, because each new ScaledKeyboard starts with the
		// icons from its XML layout.
		for (Keyboard.Key key : currentKeyboard.getKeys()) {

			switch (key.codes[0]) {
			case Keyboard.KEYCODE_SHIFT:
				key.icon = shiftIcon;

				break;

			case -978903:
				key.icon = shiftIcon;

				break;
			case Keyboard.KEYCODE_DELETE:

				key.icon = deleteIcon;

				break;
			case -2264:

				key.icon = deleteIcon;

				break;
			case Keyboard.KEYCODE_DONE:
				key.icon = enterIcon;
				break;
			case 32:
				key.icon = spaceIcon;
				break;
			}

		}

	}

	private void reloadLayout() {
		if (customKeyboardMode == true) {
			// In custom mode the array is indexed by layoutType, not layoutVariant.
			currentKeyboard = new ScaledKeyboard(this,
					KeyboardData.keyboardLayoutsA[AppConfig.layoutType],
					layoutIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else {
			if (AppConfig.layoutType == 0) {

					currentKeyboard = new ScaledKeyboard(this,
							capsLayouts[AppConfig.layoutVariant], layoutIndex,
							0);
					keyboardView.setKeyboard(currentKeyboard);
				}


			else if (AppConfig.layoutType == 1) {

				currentKeyboard = new ScaledKeyboard(this,
						capsKeyboardIds[AppConfig.layoutVariant], layoutIndex,
						0);
				keyboardView.setKeyboard(currentKeyboard);

			}

			else if (AppConfig.layoutType == 2) {

				currentKeyboard = new ScaledKeyboard(this,
						capsOnKeyboardIds[AppConfig.layoutVariant], layoutIndex,
						0);
				keyboardView.setKeyboard(currentKeyboard);

			}

			else if (AppConfig.layoutType == 3) {

				currentKeyboard = new ScaledKeyboard(this,
						capsLeftLayouts[AppConfig.layoutVariant], layoutIndex,
						0);
				keyboardView.setKeyboard(currentKeyboard);

			}

			else if (AppConfig.layoutType == 4) {

				currentKeyboard = new ScaledKeyboard(this,
						capsRightLayouts[AppConfig.layoutVariant], layoutIndex,
						0);
				keyboardView.setKeyboard(currentKeyboard);

			}


		}

		// Shift shows shiftOnIcon here, unlike the lowercase layouts, which use shiftIcon.
		for (Keyboard.Key key : currentKeyboard.getKeys()) {

			switch (key.codes[0]) {
			case Keyboard.KEYCODE_SHIFT:
				key.icon = shiftOnIcon;

				break;

			case -978903:
				key.icon = shiftOnIcon;

				break;
			case Keyboard.KEYCODE_DELETE:


				key.icon = deleteIcon;

				break;
			case -2264:

				key.icon = deleteIcon;

				break;
			case Keyboard.KEYCODE_DONE:
				key.icon = enterIcon;
				break;
			case 32:
				key.icon = spaceIcon;
				break;
			}

		}

		// Repaints keys whose icons were replaced after setKeyboard.
		keyboardView.invalidateAllKeys();
	}

	private void reloadKeyboard() {
		if (customKeyboardMode == true) {
			// Custom mode reads keyboardLayoutsB, while reloadLayout reads keyboardLayoutsA for
			// the same layoutType.
			currentKeyboard = new ScaledKeyboard(this,
					KeyboardData.keyboardLayoutsB[AppConfig.layoutType],
					layoutIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else {
			if (AppConfig.layoutType == 0) {

					currentKeyboard = new ScaledKeyboard(this,
							qwertyLayouts[AppConfig.layoutVariant], layoutIndex,
							0);
					keyboardView.setKeyboard(currentKeyboard);
			}


			else if (AppConfig.layoutType == 1) {

				currentKeyboard = new ScaledKeyboard(this,
						querty3KeyLayouts[AppConfig.layoutVariant], layoutIndex,
						0);
				keyboardView.setKeyboard(currentKeyboard);

			}

			else if (AppConfig.layoutType == 2) {

				currentKeyboard = new ScaledKeyboard(this,
						gapLayouts[AppConfig.layoutVariant], layoutIndex, 0);
				keyboardView.setKeyboard(currentKeyboard);

			}

			else if (AppConfig.layoutType == 3) {

				currentKeyboard = new ScaledKeyboard(this,
						leftLayouts[AppConfig.layoutVariant], layoutIndex, 0);
				keyboardView.setKeyboard(currentKeyboard);

			}

			else if (AppConfig.layoutType == 4) {

				currentKeyboard = new ScaledKeyboard(this,
						rightLayouts[AppConfig.layoutVariant], layoutIndex, 0);
				keyboardView.setKeyboard(currentKeyboard);

			}

		}
		updateKeyIcons();
		keyboardView.invalidateAllKeys();
	}

    private void initHintViews() {

		hintWordLayout = (LinearLayout) inputView
				.findViewById(R.id.hintword);
		hintList = (HorizontalListView) inputView
				.findViewById(R.id.horizontalListView1);
		hintList.setVisibility(View.VISIBLE);
		hintList.setOnItemClickListener(wordClickListener);

	}

	private void hideMenu() {
		updateLayoutButton();
		refreshLanguages(inputView);





		if (customMenuLayout.getVisibility() == View.VISIBLE) {
			customMenuLayout.setVisibility(View.GONE);
		}

		// Only menuMode 0 swaps the keyboard for extraPanel. Any other mode just hides the menu.
		if (AppConfig.menuMode == 0) {
			extraPanel.setVisibility(View.VISIBLE);
			extraPanel.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadein));
			keyboardView.setVisibility(View.GONE);
			gridContainer.removeView(emojiGrid);

			contentLayout.setVisibility(View.GONE);
			shifted = false;
		}

	}

	// Replaces the word being typed with the composed word
	@Override
	public void onShake(float force) {
		// An empty composedWord makes a shake do nothing.
		if (!composedWord.equals("")) {
			try {

				CharSequence word = getCurrentInputConnection()
						.getExtractedText(new ExtractedTextRequest(), 0).text;
				CharSequence textBeforeCursor = "";

				if (word.toString().contains(" ")) {
					// Read before deleteSurroundingText below, because afterwards the text is
					// gone. Integer.MAX_VALUE asks for everything before the cursor.
					textBeforeCursor = getCurrentInputConnection()
							.getTextBeforeCursor(Integer.MAX_VALUE, 0);
				}

				// Deletes as many characters before the cursor as the whole extracted field holds.
				// With the cursor at the end, this clears the field.
				getCurrentInputConnection().deleteSurroundingText(
						word.toString().length(), 0);

				String result = "";

				// With hasPreviousText set, only the composed word is committed and the earlier
				// text is not restored.
				if (hasPreviousText) {
					result = composedWord;
				} else {
					result = composedWord;
					// Keeps everything up to the last space and appends the composed word. With
					// "hello wor" in the field and composedWord "world", 9 characters are deleted
					// and "hello world" is committed.
					if (textBeforeCursor.toString().contains(" ")) {
						result = textBeforeCursor.toString().substring(0,
								textBeforeCursor.toString().lastIndexOf(" "))
								+ " " + result;
					}
				}

				getCurrentInputConnection().commitText(result, 0);
				hasPreviousText = false;
				composedWord = "";
				isAutoSpace = false;
			} catch (Exception e) {

			}

		}

	}

	@Override
	public void onMotion(float force, float dX, float dy) {

	}

	public void commitEmoticon(int pos) {
		// pos must be within KeyboardData.emoticons. A cursor position of 1 leaves the cursor
		// after the inserted text.
		getCurrentInputConnection().commitText(KeyboardData.emoticons[pos], 1);

	}

	public void commitSuggestion(String str) {
		if (candidateBar.getVisibility() == View.GONE) {
			hintWordLayout.setVisibility(View.GONE);
			hintWords = null;
			hintWords = new ArrayList<String>();
			hintList.setAdapter(AppConfig.createHintAdapter(
					getApplicationContext(), hintWords, themeIndex,
					hintList.getWidth()));

			candidateBar.setVisibility(View.VISIBLE);
		}
		// Uses the static instance's connection, so instance must be set before a suggestion is
		// picked.
		enabled = true;
		// Removes as many characters as AppConfig.currentWord holds, then commits the suggestion
		// plus a space. With currentWord "helo" and str "hello", 4 characters are deleted and
		// "hello " is committed.
		instance.getCurrentInputConnection().deleteSurroundingText(
				AppConfig.currentWord.length(), 0);
		instance.getCurrentInputConnection().commitText(str + " ", 0);
		AppConfig.currentWord = "";
		currentWord2 = "";
		suggestionContainer.setVisibility(View.GONE);
		inputStarted = false;
	}

	public boolean isSpecialLayout() {
		// True only for the listed variants. 3, 13, 16, 17, 21, 22, 23, 27, 37 and 41, and any
		// value below 0 or above 42, give false.
		return ((AppConfig.layoutVariant == 0) || (AppConfig.layoutVariant == 1)
				|| (AppConfig.layoutVariant == 2)
				|| (AppConfig.layoutVariant == 4)
				|| (AppConfig.layoutVariant == 5)
				|| (AppConfig.layoutVariant == 6)
				|| (AppConfig.layoutVariant == 7)
				|| (AppConfig.layoutVariant == 8)
				|| (AppConfig.layoutVariant == 9)
				|| (AppConfig.layoutVariant == 10)
				|| (AppConfig.layoutVariant == 11)
				|| (AppConfig.layoutVariant == 12)
				|| (AppConfig.layoutVariant == 14)
				|| (AppConfig.layoutVariant == 15)
				|| (AppConfig.layoutVariant == 18)
				|| (AppConfig.layoutVariant == 19)
				|| (AppConfig.layoutVariant == 20)
				|| (AppConfig.layoutVariant == 24)
				|| (AppConfig.layoutVariant == 25)
				|| (AppConfig.layoutVariant == 26)
				|| (AppConfig.layoutVariant == 28)
				|| (AppConfig.layoutVariant == 29)
				|| (AppConfig.layoutVariant == 30)
				|| (AppConfig.layoutVariant == 31)
				|| (AppConfig.layoutVariant == 32)
				|| (AppConfig.layoutVariant == 33)
				|| (AppConfig.layoutVariant == 34)
				|| (AppConfig.layoutVariant == 35)
				|| (AppConfig.layoutVariant == 36)
				|| (AppConfig.layoutVariant == 38)
				|| (AppConfig.layoutVariant == 39)
				|| (AppConfig.layoutVariant == 40) || (AppConfig.layoutVariant == 42));
	}

	public void vibrate() {
		// A negative lastKeyTime, -1 from the start, selects the view's own haptic tap. Any other
		// value is handed to feedbackHandler.
		if (lastKeyTime < 0) {
			if (keyboardView != null) {
				// Flag 2 is FLAG_IGNORE_GLOBAL_SETTING, so the tap plays even when system haptic
				// feedback is off.
				keyboardView.performHapticFeedback(
						HapticFeedbackConstants.KEYBOARD_TAP, 2);
			}
		} else {
			if (feedbackHandler != null) {
				feedbackHandler.vibrate(lastKeyTime);
			}
		}
	}

	public void commitKaomoji(int pos) {
		getCurrentInputConnection().commitText(KeyboardData.kaomojis[pos], 1);

	}

	public void showSuggestionPanel() {
		if (suggestionAdapter != null) {
			// The footer replaces the right list only when an adapter exists and the suggestion
			// container is showing.
			if (suggestionContainer.getVisibility() == View.VISIBLE) {

				if (footerLayout.getVisibility() == View.GONE) {
					footerLayout.setVisibility(View.VISIBLE);
					rightList.setVisibility(View.GONE);
				}
			}
		}

	}

	public void commitFlag(int pos) {
		getCurrentInputConnection().commitText(KeyboardData.flags[pos], 1);

	}

	public void resetLayout() {
		editorActive = false;

		capsLocked = false;
		extraPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		clearedState = false;
		gridContainer.removeView(emojiGrid);
		contentLayout.setVisibility(View.GONE);

		prefsEditor = prefs.edit();

		// Resets to layout type 0 and persists it under "layout", so the choice survives a
		// restart.
		AppConfig.layoutType = 0;
		prefsEditor.putInt("layout", AppConfig.layoutType);
		prefsEditor.commit();
		if (!capsLocked) {

			if (AppConfig.spaceAfterWord) {
				autoCapital = false;
				// Sends Keyboard.KEYCODE_SHIFT (-1) through onKey with twelve -1 codes. capsLocked
				// was cleared above, so this runs whenever spaceAfterWord is set.
				shifted = false;
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1 });

			}

		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}

	public void commitSmiley(int pos) {
		getCurrentInputConnection().commitText(KeyboardData.smileys[pos], 1);

	}

	public void resetLayoutWithHints() {



		candidateBar.setVisibility(View.VISIBLE);
		hintWordLayout.setVisibility(View.GONE);
		editorActive = false;
		keyboardView.vibrate();
		// Any variant other than 0 clears customKeyboardMode. Variant 0 sets it only with
		// altLayoutEnabled and otherwise leaves it as it was.
		if ((AppConfig.layoutVariant != 0)) {
			customKeyboardMode = false;
		} else {
			if ((AppConfig.layoutVariant == 0) && (altLayoutEnabled)) {
				customKeyboardMode = true;
			}
		}
		capsLocked = false;
		extraPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		clearedState = false;
		gridContainer.removeView(emojiGrid);
		contentLayout.setVisibility(View.GONE);

		prefsEditor = prefs.edit();

		AppConfig.layoutType = 0;
		prefsEditor.putInt("layout", AppConfig.layoutType);
		prefsEditor.commit();
		if (!capsLocked) {

			if (AppConfig.spaceAfterWord) {
				autoCapital = false;
				shifted = false;
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1 });

			}

		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}

	public void commitSticker(int pos) {
		getCurrentInputConnection().commitText(KeyboardData.stickers[pos], 1);

	}

	public void switchToSecondLayout() {
		editorActive = false;

		capsLocked = false;
		// Dispatched while layoutType still holds its previous value, because type 1 is assigned
		// further down.
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1 });
		extraPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		clearedState = false;
		gridContainer.removeView(emojiGrid);
		contentLayout.setVisibility(View.GONE);

		prefsEditor = prefs.edit();

		// Persists layout type 1 under the same "layout" key that resetLayout sets to 0.
		AppConfig.layoutType = 1;
		prefsEditor.putInt("layout", AppConfig.layoutType);
		prefsEditor.commit();
		if (!capsLocked) {

			if (AppConfig.spaceAfterWord) {
				autoCapital = false;
				shifted = false;
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1 });

			}

		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}


}
