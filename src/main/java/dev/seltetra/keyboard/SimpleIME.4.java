package dev.seltetra.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.a.g;
import dev.seltetra.R;
import dev.seltetra.activity.SearchActivity;
import dev.seltetra.adapter.EmojiAdapter;
import dev.seltetra.adapter.SearchableAdapter;
import dev.seltetra.model.AppConfig;
import dev.seltetra.model.RepeatTouchListener;
import dev.seltetra.model.ShakeDetector;
import dev.seltetra.model.ShakeListener;
import dev.seltetra.model.VibratorHelper;
import dev.seltetra.view.HorizontalListView;
import dev.seltetra.view.MyKeyboardView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, ShakeListener {
	static FrameLayout suggestionContainer;
	/**
	 * Static so other classes can reach the service; the constructor sets it, so it points at the
	 * most recently created instance.
	 */
	public static InputMethodService instance;
	static ArrayList<String> sSuggestionCache;
	static String currentWord2;
	static boolean enabled = true;
	static boolean inputStarted = false;
	/**
	 * These statics are shared by every instance of the service and outlive a single input
	 * session.
	 */
	public static boolean keyboardEnabled = true;

	// Drawable icons
	Drawable closeIcon;
	Drawable deleteIcon;
	SharedPreferences.Editor prefsEditor;
	Drawable emojiIcon;
	Drawable enterIcon;
	LinearLayout contentLayout;
	LinearLayout hintWordLayout;
	HorizontalListView hintList;
	boolean candidateVisible;
	Drawable spaceIcon;
	Drawable templateIcon;
	SearchableAdapter suggestionAdapter;
	int bottomOffset;
	View inputView;
	View overlayView;
	private ScaledKeyboard currentKeyboard;
	private MyKeyboardView editorKeyboardView;
	private AudioManager audioManager;
	private VibratorHelper feedbackHandler;
	private g adHelper;
	LinearLayout extraPanel;
	public MyKeyboardView keyboardView;
	ListView clipList;
	ListView rightList;
	LinearLayout candidateBar;
	Drawable themeIcon;
	SharedPreferences prefs;
	Drawable searchIcon;
	Drawable shiftIcon;
	private RelativeLayout customMenuLayout;
	private RelativeLayout gridContainer;
	private RelativeLayout footerLayout;
	ListView candidateList;
	RelativeLayout rootLayout;
	Drawable sym_specialch;
	Drawable voiceIcon;
	Drawable settingsIcon;
	Drawable fullscreenIcon;
	boolean backgroundSet = false;
	EmojiAdapter emojiAdapter = null;
	boolean isShifted = false;
	GridView emojiGrid = null;
	ArrayList<ImageButton> imageButtons = new ArrayList<ImageButton>();
	ArrayList<String> emojiNames = new ArrayList<String>();
	boolean pendingRefresh = false;
	private boolean shifted = false;
	boolean autoCapital = false;
	boolean inputReady = false;
	boolean capsLocked = false;
	boolean adLoaded = false;
	int layoutIndex = 0;
	/**
	 * Indexed by emoji tab number 0 to 4, so each tab button's tag must parse to a value in that
	 * range.
	 */
	private int[] emojiPressedIcons = { R.drawable.emoji_presedtheme0, R.drawable.flower_presed0, R.drawable.bell_presed0, R.drawable.car_presed0,
			R.drawable.sign_presed0 };
	ArrayList<String> hintWords = null;
	int themeIndex = 0;

	/**
	 * AsyncTask to load the word lists in the background
	 */
	private class DictionaryLoader extends AsyncTask<String, String, String> {
		/**
		 * Returned unchanged by loadDictionary, so onPostExecute always receives "load".
		 */
		private String status = "load";

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... urls) {
			return loadDictionary(urls);
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			onLoadProgress(progress);
		}

		@Override
		protected void onPostExecute(String result) {
			finishLoad(result);
		}

		// Main dictionary loading method - called in background
		protected String loadDictionary(String... params) {
			loadWordListFile();
			loadContactWords();
			return status;
		}

		// Called after dictionary loading completes
		protected void finishLoad(String result) {
			// finishLoad runs on the main thread via onPostExecute. The loaded flag is committed
			// before the duplicate pass, and commit writes synchronously.
			prefsEditor.putBoolean("dictionaryisLoad", true);
			prefsEditor.commit();

			// Remove duplicates from dictionary
			Set<String> uniqueWords = new HashSet<String>();
			uniqueWords.addAll(AppConfig.dictionaryWords);
			AppConfig.dictionaryWords.clear();
			AppConfig.dictionaryWords.addAll(uniqueWords);
		}

		// Called during loading to update progress (not used here)
		protected void onLoadProgress(String... progress) {
		}
	}

	private int[] unpressedTheme4Icons = { R.drawable.emoji_unpresedtheme4, R.drawable.flower_unpresed4, R.drawable.bell_unpresed4, R.drawable.car_unpresed4,
			R.drawable.sign_unpresed4 };
	private int[] unpressedTheme5Icons = { R.drawable.emoji_unpresedtheme5, R.drawable.flower_unpresed5, R.drawable.bell_unpresed5, R.drawable.car_unpresed5,
			R.drawable.sign_unpresed5 };
	private int[] unpressedTheme6Icons = { R.drawable.emoji_unpresedtheme6, R.drawable.flower_unpresed6, R.drawable.bell_unpresed6, R.drawable.car_unpresed6,
			R.drawable.sign_unpresed6 };
	private int[] unpressedTheme7Icons = { R.drawable.emoji_unpresedtheme7, R.drawable.flower_unpresed7, R.drawable.bell_unpresed7, R.drawable.car_unpresed7,
			R.drawable.sign_unpresed7 };
	private int[] unpressedTheme8Icons = { R.drawable.emoji_unpresedtheme8, R.drawable.flower_unpresed8, R.drawable.bell_unpresed8, R.drawable.car_unpresed8,
			R.drawable.sign_unpresed8 };

	boolean editorActive = false;
	String composedWord = "";
	boolean isAutoSpace = false;

	// Array of drawable resource IDs for each layout
	private int[] shiftIcons = { R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift,
			R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift };

	// Icons for shift key in different states (off, on)
	// Each array follows the same theme indexing as above
	private int[] shiftOffIcons = { R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off,
			R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off };

	private int[] shiftOnIcons = { R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on,
			R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on };

	int emojiPage = 0, emojiTab = 0;

	// Array of space bar icons for each layout
	private int[] spaceIcons = { R.drawable.btn_space, R.drawable.btn_space1, R.drawable.btn_space2, R.drawable.btn_space3, R.drawable.btn_space4,
			R.drawable.btn_space5, R.drawable.btn_space6, R.drawable.btn_space7, R.drawable.btn_space8 };

	public boolean autoCapitalizeOnPeriod = true;

	LinearLayout emojiLayout = null;
	ArrayList<String> recentWords = new ArrayList<String>();
	String currentWord = "";
	ArrayList<String> wordList = new ArrayList<String>();

	public SimpleIME() {
		instance = this;
	}

	/**
	 * Calculate keyboard height based on screen dimensions
	 */
	private void updateSizes() {
		Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int currentHeight;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// With no saved height, portrait takes a third of the screen height, e.g. 1920 px
			// gives 640 px.
			currentHeight = AppConfig.portraitHeight == -1 ? (metrics.heightPixels / 3) : AppConfig.portraitHeight;
		} else {
			if (AppConfig.landscapeHeight == -1) {
				// With no saved height, landscape takes half the screen height, e.g. 1080 px gives
				// 540 px. lastHeight is only updated on this default path.
				currentHeight = metrics.heightPixels / 2;
				AppConfig.lastHeight = currentHeight;
			} else {
				currentHeight = AppConfig.landscapeHeight;
			}
		}

		// layoutIndex holds the computed height in pixels, not an array index.
		layoutIndex = currentHeight;
		// Space reserved below the emoji grid; the grid height is the keyboard height minus this.
		bottomOffset = AppConfig.dp(getApplicationContext(), 40);
		autoCapitalizeOnPeriod = true;
	}

	/**
	 * Load dictionaries and word databases in background
	 */
	private void startDictionaryLoad() {
		new DictionaryLoader().execute("load");
	}

	// ===== HIGHLIGHT TAB FUNCTION =====
	// Marks the selected emoji tab as pressed and the others as unpressed.
	private void highlightTab(int selectedTab, int selectedIndex) {
		for (ImageButton button : imageButtons) {
			// Every tab button needs a tag holding an integer string, or parseInt throws.
			int buttonIndex = Integer.parseInt((String) button.getTag());

			if (buttonIndex == selectedTab) {
				button.setBackgroundResource(emojiPressedIcons[selectedTab]);
			} else {
				button.setBackgroundResource(unpressedDrawables[buttonIndex]);
			}
		}
	}

	// ===== Initialize views====
	// Function to connect xml view with java views (e.g templates / emoji /
	// theme change)
	private void setupViews(View view) {
		initHintViews();
		suggestionContainer = (FrameLayout) inputView.findViewById(R.id.fl_template);
		footerLayout = (RelativeLayout) inputView.findViewById(R.id.templateLayout);
		customMenuLayout = (RelativeLayout) inputView.findViewById(R.id.customMenulay);
		Button closeButton = (Button) inputView.findViewById(R.id.closeImeButton);

		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Hides the keyboard first, then clears input state, closes the keyboard view,
				// ends any open search screen and stops shake detection.
				requestHideSelf(0);
				inputStarted = false;
				keyboardView.closing();

				final SearchActivity activeSearchActivity = SearchActivity.activeInstance;
				if (activeSearchActivity != null) {
					activeSearchActivity.finish();
				}
				if (ShakeDetector.isRegistered()) {
					ShakeDetector.stopListening();
				}
				composedWord = "";
			}
		});

		Button layoutButtonOne = (Button) inputView.findViewById(R.id.setKeyboardLay1Btn);

		layoutButtonOne.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				resetLayout();
			}
		});

		Button layoutButtonTwo = (Button) inputView.findViewById(R.id.setKeyboardLay2Btn);

		layoutButtonTwo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switchToSecondLayout();
			}
		});

		Button themeButton = (Button) inputView.findViewById(R.id.btnTheme);
		themeButton.setOnClickListener(toggleClickListener);

		imageButtons = null;
		imageButtons = new ArrayList<>();
		imageButtons.add((ImageButton) view.findViewById(R.id.emojis_tab_1_people));
		imageButtons.add((ImageButton) view.findViewById(R.id.emojis_tab_1_flower));
		imageButtons.add((ImageButton) view.findViewById(R.id.emojis_tab_1_bell));
		imageButtons.add((ImageButton) view.findViewById(R.id.emojis_tab_1_car));
		imageButtons.add((ImageButton) view.findViewById(R.id.emojis_tab_1_symbol));

		feedbackHandler = VibratorHelper.getInstance(SimpleIME.this);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		candidateBar = (LinearLayout) inputView.findViewById(R.id.mainMenuLay);
		Button searchButton = (Button) inputView.findViewById(R.id.btn_Search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				enabled = true;
				suggestionContainer.setVisibility(View.GONE);
				candidateVisible = false;
				if (!AppConfig.searchBlocked) {
					Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
					intent.addFlags(268468224);
					intent.putExtra("fontflg", true);
					startActivity(intent);
				}

			}
		});

		Button addTemplateButton = (Button) inputView.findViewById(R.id.addTemplate);
		addTemplateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// 8 is View.GONE and 0 is View.VISIBLE. When the candidate bar is hidden, the hint
				// row is emptied and hidden before the bar is shown again.
				if (candidateBar.getVisibility() == 8) {
					hintWordLayout.setVisibility(8);
					hintWords = null;
					hintWords = new ArrayList<String>();
					hintList.setAdapter(AppConfig.createHintAdapter(getApplicationContext(), hintWords, themeIndex, hintList.getWidth()));
					candidateBar.setVisibility(0);
				}

				// Only one leading space is removed. currentWord2 must be non-null here, or
				// startsWith throws.
				if (currentWord2.startsWith(" ")) {
					currentWord2 = currentWord2.substring(1, currentWord2.length());
				}

				prefsEditor = prefs.edit();
				// The saved set is rebuilt in full from AppConfig.templates on every add.
				// Duplicates collapse in preferences but stay in the in-memory list.
				Set<String> templateSet = new HashSet<>();
				AppConfig.templates.add(currentWord2);
				currentWord2 = "";
				inputStarted = true;
				enabled = true;
				footerLayout.setVisibility(8);
				suggestionContainer.setVisibility(8);
				rightList.setVisibility(0);
				templateSet.addAll(AppConfig.templates);
				prefsEditor.putStringSet("templates", templateSet);
				prefsEditor.commit();
				// The adapter is rebuilt so the list shows the newly added template.
				suggestionAdapter = new SearchableAdapter(getApplicationContext(), AppConfig.templates);
				rightList.setAdapter(suggestionAdapter);
				rightList.setTextFilterEnabled(true);
				// Commits a space into the editor after the template is stored.
				getCurrentInputConnection().commitText(" ", 1);
				// 0 is Toast.LENGTH_SHORT.
				Toast.makeText(getApplicationContext(), "Successfully Template Added", 0).show();
			}
		});

		Button templateButton = (Button) inputView.findViewById(R.id.btn_template);
		templateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				sSuggestionCache = null;
				sSuggestionCache = new ArrayList<String>();
				enabled = false;
				editorActive = false;
				candidateVisible = false;
				inputStarted = false;
				if (editorKeyboardView.getVisibility() == View.VISIBLE) {
					editorKeyboardView.setVisibility(View.GONE);
				}
				if (extraPanel.getVisibility() == View.VISIBLE) {
					extraPanel.setVisibility(View.GONE);
				}
				// The emoji grid, overlay and clip list are taken out of the shared container
				// before the word list is shown.
				gridContainer.removeView(emojiGrid);
				gridContainer.removeView(overlayView);
				gridContainer.removeView(clipList);
				contentLayout.setVisibility(View.GONE);
				customMenuLayout.setVisibility(View.GONE);
				showWordList();
			}
		});
	}

	private void shiftIfEmpty(String word, char laChar) {
		// Shift is forced on only when the word is empty and isSpecialLayout() holds; otherwise
		// nothing changes.
		if (word.length() <= 0) {
			if (isSpecialLayout()) {
				shifted = true;
				autoCapital = false;
				AppConfig.autoShift = true;
				keyboardView.setShifted(true);
				keyboardView.invalidate();
			}
		}
	}

	private void refreshLanguages(View view) {
		// Cleared on each call, before any shift state is worked out.
		inputReady = false;
		candidateList = (ListView) view.findViewById(R.id.keyboardlang);

		if (AppConfig.languageAdapter != null) {
			candidateList.setAdapter(AppConfig.languageAdapter);
		}

		try {
			// Caps lock keeps shift on regardless of the text before the cursor.
			if (capsLocked) {
				shifted = true;
				autoCapital = true;
			} else {
				InputConnection ic = getCurrentInputConnection();
				CharSequence charBefore = ic.getTextBeforeCursor(1, 0);
				char char1 = charBefore.charAt(0);
				// Reads as: the character before the cursor is an uppercase letter. In that case
				// the shift flags are cleared and a shift key press is sent through onKey.
				if (!(!Character.isLetter(char1) || !Character.isUpperCase(char1))) {
					if (AppConfig.autoCapitalizeEnabled) {
						autoCapital = false;
						shifted = false;
						onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
					}
				}
			}

		} catch (Exception e) {
			// An empty field makes charAt(0) throw, and so does a missing connection. Either case
			// is treated as the start of input, so shift is turned on unless caps lock is active.
			if (!capsLocked) {
				shifted = true;
				autoCapital = false;
				reloadLayout();
			}

		}

	}

	private void onKeyFeedback(int keyCode) {
		if (AppConfig.previewEnabled && enabled) {
			// The built-in popup preview is always disabled. When previews are allowed,
			// showKeyPreview draws the preview for the pressed key instead.
			keyboardView.setPreviewEnabled(false);
			keyboardView.showKeyPreview(keyCode);
		} else {
			keyboardView.setPreviewEnabled(false);
		}

		if (AppConfig.soundEnabled) {
			int sound;

			switch (keyCode) {
				case Keyboard.KEYCODE_DELETE: sound = AudioManager.FX_KEYPRESS_DELETE; break;
				case Keyboard.KEYCODE_DONE: sound = AudioManager.FX_KEYPRESS_RETURN; break;
				// 32 is the space character code.
				case 32: sound = AudioManager.FX_KEYPRESS_SPACEBAR; break;
				default: sound = AudioManager.FX_KEYPRESS_STANDARD; break;
			}
			audioManager.playSoundEffect(sound, AppConfig.soundVolume);
		}
	}

	private void setupEmojiButtons(int theme) {
		View.OnClickListener emojiClick = new View.OnClickListener() {
			public void onClick(View v) {
				// The handlers below capture the theme parameter, so it must stay effectively
				// final.
				highlightTab(0, theme);
				onKey(-5000, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
				shifted = false;
			}
		};
		inputView.findViewById(R.id.btn_emoji).setOnClickListener(emojiClick);
		// Holding the delete tab repeats deleteLastChar at the intervals passed to
		// RepeatTouchListener.
		inputView.findViewById(R.id.emojis_tab_1_delete).setOnTouchListener(new RepeatTouchListener(400, 100, new View.OnClickListener() {
			public void onClick(View v) {
				deleteLastChar();
			}
		}));
		inputView.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showFlowerEmojis();
				highlightTab(Integer.parseInt((String) v.getTag()), theme);
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSymbolsGrid();
				highlightTab(Integer.parseInt((String) v.getTag()), theme);
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showStickersGrid();
				highlightTab(Integer.parseInt((String) v.getTag()), theme);
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showFacesGrid();
				highlightTab(Integer.parseInt((String) v.getTag()), theme);
			}
		});
		// showPeopleEmojis does not attach the grid, so this handler adds it after building it.
		// The flower tab attaches its own grid.
		inputView.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				emojiNames = null;
				emojiNames = new ArrayList<String>();
				gridContainer.removeView(emojiGrid);
				highlightTab(Integer.parseInt((String) view.getTag()), theme);
				showPeopleEmojis();
				gridContainer.addView(emojiGrid);
			}
		});

		// The tint comes from the themeIndex field, not the theme parameter. Each themeColors
		// entry must be a string Color.parseColor accepts, or it throws IllegalArgumentException.
		emojiIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConfig.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));
		templateIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConfig.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));
		searchIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConfig.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));
		themeIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConfig.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));
		closeIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConfig.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));

		// View.setBackground exists from API 16; older releases need setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			inputView.findViewById(R.id.btnTheme).setBackground(themeIcon);
			inputView.findViewById(R.id.btn_emoji).setBackground(emojiIcon);
			inputView.findViewById(R.id.btn_template).setBackground(templateIcon);
			inputView.findViewById(R.id.btn_Search).setBackground(searchIcon);
			inputView.findViewById(R.id.closeImeButton).setBackground(closeIcon);
		} else {
			inputView.findViewById(R.id.btnTheme).setBackgroundDrawable(themeIcon);
			inputView.findViewById(R.id.btn_emoji).setBackgroundDrawable(emojiIcon);
			inputView.findViewById(R.id.btn_template).setBackgroundDrawable(templateIcon);
			inputView.findViewById(R.id.btn_Search).setBackgroundDrawable(searchIcon);
			inputView.findViewById(R.id.closeImeButton).setBackgroundDrawable(closeIcon);
		}

	}

	// Shows the ad when it is ready and remembers whether it was.
	private void showAdIfLoaded() {
		if (adHelper.a()) {
			adLoaded = true;
			adHelper.b();
		} else {
			adLoaded = false;
		}
	}

	private String getLanguageCode() {
		// Always returns the same fixed code, whatever the current layout.
		return "en-US";
	}

	/**
	 * Update key icons for all special keys
	 */
	private void updateKeyIcons() {
		for (Keyboard.Key key : currentKeyboard.getKeys()) {
			switch (key.codes[0]) {
			case Keyboard.KEYCODE_SHIFT:
				key.icon = shiftIcon;
				break;
			// This custom key code gets the same icon as shift; -2264 below likewise gets the
			// delete icon.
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

	private void showPeopleEmojis() {
		emojiNames = null;
		emojiNames = new ArrayList<String>();
		// Tab 0 builds 189 names, "p1" through "p189"; the flower tab builds 116 "f" names.
		for (int i = 1; i <= 189; i++) {
			emojiNames.add("p" + i);
		}
		// The old grid is removed and then replaced. The caller must add the new grid to
		// gridContainer.
		gridContainer.removeView(emojiGrid);
		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		// 17 is Gravity.CENTER. -1 below is MATCH_PARENT. The height is the keyboard height minus
		// bottomOffset, e.g. 640 − 120 = 520 px.
		emojiGrid.setGravity(17);
		emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight() - bottomOffset));
		emojiAdapter = new EmojiAdapter(getApplicationContext(), emojiNames, 0);
		emojiGrid.setAdapter(emojiAdapter);
	}

	private void showFlowerEmojis() {
		emojiNames = null;
		emojiNames = new ArrayList<String>();
		gridContainer.removeView(emojiGrid);
		for (int i = 1; i <= 116; i++) {
			emojiNames.add("f" + i);
		}
		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight() - bottomOffset));
		emojiAdapter = new EmojiAdapter(getApplicationContext(), emojiNames, 1);
		emojiGrid.setAdapter(emojiAdapter);
		gridContainer.addView(emojiGrid);
	}
}
