package dev.seltetra.keyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import dev.seltetra.R;
import dev.seltetra.activity.SearchActivity;
import dev.seltetra.adapter.EmojiAdapter;
import dev.seltetra.adapter.SearchableAdapter;
import dev.seltetra.model.AppConfig;
import dev.seltetra.model.ShakeListener;
import dev.seltetra.view.HorizontalListView;
import dev.seltetra.view.MyKeyboardView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Input method service driving the keyboard views. onKey maps each key code to a layout switch, an
 * editing action, the emoji panel or committed text.
 */
@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, ShakeListener {
	/**
	 * Static fields are shared by every instance of the service.
	 */
	static FrameLayout suggestionContainer;

	/**
	 * The word typed so far. It filters suggestionAdapter and is trimmed on delete.
	 */
	static String currentWord2;

	static boolean enabled = true;

	static boolean inputStarted = false;

	public static boolean keyboardEnabled = true;

	Drawable volumeIcon;

	LinearLayout contentLayout;
	LinearLayout hintWordLayout;
	HorizontalListView hintList;
	boolean candidateVisible;
	String textBeforeCursorCache;
	SearchableAdapter suggestionAdapter;
	private ScaledKeyboard currentKeyboard;
	private Map<Keyboard.Key, View> keyViews;
	boolean isUpdating;
	LinearLayout extraPanel;
	public MyKeyboardView keyboardView;
	ListView rightList;
	LinearLayout candidateBar;

	private RelativeLayout customMenuLayout, gridContainer;
	private RelativeLayout footerLayout;
	RelativeLayout rootLayout;

	Drawable arrowDownIcon;

	// Text selection mode toggled by the selection key
	boolean selectionMode = false;
	EmojiAdapter emojiAdapter = null;
	boolean isShifted = false;
	GridView emojiGrid = null;

	boolean optionFlag = false;

	private boolean shifted = false;

	/**
	 * False while a one-shot shift is pending. The next shifted letter sets it back to true and
	 * schedules the shift's release. True means no release is due, as under caps lock.
	 */
	boolean autoCapital = false;
	boolean inputReady = false;
	boolean clearedState = false;
	boolean isSuggestionOpen = false;
	boolean capsLocked = false;
	boolean capsLockToggled = false;
	boolean hasPreviousText = false;
	int layoutIndex = 0;
	ArrayList<String> hintWords = null;
	int themeIndex = 0;
	boolean editorActive = false;

	String composedWord = "";

	boolean isAutoSpace = false;

	public boolean autoCapitalizeOnPeriod = true;

	String typedText = "";

	private class DictionaryLoader extends AsyncTask<String, String, String> {

		private String status = "load";

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {

			loadWordListFile();
			loadContactWords();

			return status;
		}

		@Override
		protected void onProgressUpdate(String... progress) {

		}

		@Override
		protected void onPostExecute(String status) {
			// onPostExecute runs on the main thread after both loaders finish. commit() writes
			// synchronously, so the flag is stored before the words are deduplicated.
			prefsEditor.putBoolean("dictionaryisLoad", true);
			prefsEditor.commit();

			// Drop duplicate words
			Set<String> linkedhashset = new HashSet();
			// The set is a HashSet, so removing duplicates also loses the word order.
			linkedhashset.addAll(AppConfig.dictionaryWords);
			AppConfig.dictionaryWords.clear();
			AppConfig.dictionaryWords.addAll(linkedhashset);
		}

	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		AppConfig.lastKeyCode = primaryCode;

		InputConnection ic = getCurrentInputConnection();

		editorActive = false;

		// Every key first restores the plain keyboard by detaching the emoji grid and hiding the
		// content panel. Case -5000 relies on this to close the emoji panel with no extra work.
		gridContainer.removeView(emojiGrid);
		keyboardView.setVisibility(View.VISIBLE);

		if (contentLayout.getVisibility() == View.VISIBLE) {
			contentLayout.setVisibility(View.GONE);
		}

		// While refreshKeys is set, the press only redraws the keys and clears the flag. The key's
		// own action is dropped.
		if (AppConfig.refreshKeys) {
			keyboardView.invalidateAllKeys();
			AppConfig.refreshKeys = false;
		} else {
			switch (primaryCode) {
				case -9789020:
					AppConfig.keyPressed = true;
					inputReady = true;
					// Symbol and numeric layouts are built with 1 as the last argument and set
					// inputReady, while letter layouts use 0 and clear it. Several codes share one
					// layout.
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty2, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;
				case -9789001:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty2, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;

				case -978903: // Caps lock
					AppConfig.keyPressed = true;
					refreshKeyboard();
					if (isSpecialLayout()) {
						AppConfig.shiftOn = true;
						keyboardView.setShifted(true);
					}
					keyboardView.invalidate();
					shifted = true;
					autoCapital = true;
					capsLocked = true;
					break;

				case -978902:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty1, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;

				case -978901:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;

				case -972550:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty3, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;

				case -99255:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;

				case -97890:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty1, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;

				case -97255:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty3, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;

				case -6003:
					inputReady = true;
					AppConfig.keyPressed = true;
					// Only layout types 0, 2, 3 and 4 have a numeric layout here. For any other
					// type the keyboard already in currentKeyboard is set again.
					if (AppConfig.layoutType == 0) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.numeric_querty, layoutIndex, 1);
					} else if (AppConfig.layoutType == 2) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.layout3_numeric_querty, layoutIndex, 1);
					} else if (AppConfig.layoutType == 3) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.right_numeric_querty, layoutIndex, 1);
					} else if (AppConfig.layoutType == 4) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.left_numeric_querty, layoutIndex, 1);
					}

					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					shifted = false;
					break;
				case -6002:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.num_querty, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					shifted = false;
					break;

				case -5242:
					if (shifted) {
						if (!autoCapital) {
							autoCapital = true;
							if (AppConfig.suggestionsEnabled) {
								// Code -1 equals Keyboard.KEYCODE_SHIFT, so this re-enters onKey
								// to end the one-shot shift. The text below is still committed in
								// upper case because this branch was chosen before the toggle.
								onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1,
										-1, -1, -1, -1});
							}
						}
						ic.commitText(".COM", 1);
						break;
					}
					ic.commitText(".com", 1);
					break;

				case -5000:
					enabled = true;
					suggestionContainer.setVisibility(View.GONE);
					inputStarted = false;
					// A second press closes the emoji panel, and the start of onKey has already
					// shown the keyboard again.
					if (isSuggestionOpen) {
						if (customMenuLayout != null) {
							customMenuLayout.setVisibility(View.GONE);
						}
						isSuggestionOpen = false;
						editorActive = false;
						keyboardView.setAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.fadein));
						// clearedState means the keyboard was swapped out, so the current layout
						// is picked again on close.
						if (clearedState) {
							selectKeyboard();
							keyboardView.setKeyboard(currentKeyboard);
						}
						break;
					}
					isSuggestionOpen = true;
					editorActive = true;
					AppConfig.keyPressed = true;
					if (candidateBar.getVisibility() == View.GONE) {
						hintWordLayout.setVisibility(View.GONE);

						hintWords = null;
						hintWords = new ArrayList<String>();
						hintList.setAdapter(AppConfig.buildAdapter(
								getApplicationContext(), hintWords,
								themeIndex, hintList.getWidth()));
						candidateBar.setVisibility(View.VISIBLE);
					}

					if (extraPanel.getVisibility() == View.VISIBLE) {
						extraPanel.setVisibility(View.GONE);
					}
					if (customMenuLayout.getVisibility() == View.VISIBLE) {
						customMenuLayout.setVisibility(View.GONE);
					}

					contentLayout.setVisibility(View.VISIBLE);

					AppConfig.emojiPage = 0;
					showPeopleEmojis();
					keyboardView.setVisibility(View.GONE);
					gridContainer.setAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.anim_scale_in));
					// The start of onKey already removed emojiGrid from gridContainer, so it has
					// no parent here and addView does not throw. Every other key removes it again.
					gridContainer.addView(emojiGrid);
					break;

				case -2831:
					AppConfig.keyPressed = true;
					inputReady = false;
					// layoutPosition indexes the array for the current layout type. A layoutType
					// outside 0 to 4 leaves currentKeyboard as it was, and that keyboard is set
					// again.
					if (AppConfig.layoutType == 0) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								qwertyLayouts[AppConfig.layoutPosition], layoutIndex, 0);
					} else if (AppConfig.layoutType == 1) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								querty3KeyLayouts[AppConfig.layoutPosition], layoutIndex, 0);
					} else if (AppConfig.layoutType == 2) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								gapLayouts[AppConfig.layoutPosition], layoutIndex, 0);
					} else if (AppConfig.layoutType == 3) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								rightLayouts[AppConfig.layoutPosition], layoutIndex, 0);
					} else if (AppConfig.layoutType == 4) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								leftLayouts[AppConfig.layoutPosition], layoutIndex, 0);
					}
					keyboardView.setKeyboard(currentKeyboard);

					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					try {

						// A freshly built keyboard is unshifted, so caps lock has to be applied
						// again after the layout swap.
						if (capsLocked) {
							refreshKeyboard();
							autoCapital = true;
							shifted = true;
						}

						// If the text before the cursor is an upper case letter,
						// switch to the shifted keyboard
						char cr = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
						// charAt(0) on the line above throws when nothing precedes the cursor.
						// That sends control to the catch, which turns on shift for the first
						// letter.
						if (Character.isLetter(cr) && Character.isUpperCase(cr) && !capsLocked
								&& AppConfig.suggestionsEnabled) {
							autoCapital = false;
							shifted = false;
							onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
						}
						break;
					} catch (Exception e) {
						// Nothing in the text box
						if (!capsLocked) {
							shifted = true;
							autoCapital = false;
							reloadLayout();
						}
						break;
					}
				case -2830:
					AppConfig.keyPressed = true;
					inputReady = false;
					if (AppConfig.layoutType == 0) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								qwertyLayouts[AppConfig.layoutPosition], layoutIndex, 0);
					} else if (AppConfig.layoutType == 1) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								querty3KeyLayouts[AppConfig.layoutPosition], layoutIndex, 0);
					} else if (AppConfig.layoutType == 2) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								gapLayouts[AppConfig.layoutPosition], layoutIndex, 0);
					} else if (AppConfig.layoutType == 3) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								rightLayouts[AppConfig.layoutPosition], layoutIndex, 0);
					} else if (AppConfig.layoutType == 4) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								leftLayouts[AppConfig.layoutPosition], layoutIndex, 0);
					}

					keyboardView.setKeyboard(currentKeyboard);

					updateKeyIcons();
					keyboardView.invalidateAllKeys();

					try {
						if (capsLocked) {
							refreshKeyboard();
							autoCapital = true;
							shifted = true;
						}

						// If the text before the cursor is an upper case letter,
						// switch to the shifted keyboard
						char cr = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
						if (Character.isLetter(cr) && Character.isUpperCase(cr) && !capsLocked
								&& AppConfig.suggestionsEnabled) {
							autoCapital = false;
							shifted = false;
							onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
						}
						break;
					} catch (Exception e) {
						// Nothing in the text box
						if (!capsLocked) {
							shifted = true;
							autoCapital = false;
							reloadLayout();
						}
						break;
					}

				case -2264:
					// In this editing panel, a failure such as a null connection or null extracted
					// text just ends the key.
					try {
						keyboardView.setVisibility(View.GONE);
						if (candidateBar.getVisibility() == View.GONE) {
							hintWordLayout.setVisibility(View.GONE);
							candidateBar.setVisibility(View.VISIBLE);
						}
						this.selectionMode = false;
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
						break;
					} catch (Exception e) {
						break;
					}

				case -2263:
					try {
						keyboardView.setVisibility(View.GONE);
						this.selectionMode = false;
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						InputConnection inputConnection = getCurrentInputConnection();
						ExtractedText get = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
						int get_length = get.selectionStart;
						int get_end = get.selectionEnd;
						inputConnection.setSelection(get_length + 5, 0);
						keyViews.clear();
						break;
					} catch (Exception e) {
						break;
					}

				case -2262:
					try {
						keyboardView.setVisibility(View.GONE);
						this.selectionMode = false;
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
						break;
					} catch (Exception e) {
						break;
					}

				case -2261:
					try {
						keyboardView.setVisibility(View.GONE);
						this.selectionMode = false;
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
						break;
					} catch (Exception e) {
						break;
					}

				case -2260:
					try {
						keyboardView.setVisibility(View.GONE);
						this.selectionMode = false;
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
						break;
					} catch (Exception e) {
						break;
					}

				case -2259:
					// Move the cursor forward, or extend the selection to the end in selection mode
					try {
						keyboardView.setVisibility(View.GONE);
						keyViews.clear();
						if (this.selectionMode) {
							this.selectionMode = true;
							InputConnection inputConnection = getCurrentInputConnection();
							ExtractedText get = inputConnection.getExtractedText(new ExtractedTextRequest(),
									InputConnection.GET_EXTRACTED_TEXT_MONITOR);
							inputConnection.setSelection(get.selectionStart,
									get.text.length());
							break;
						}
						if (getCurrentInputConnection() != null) {
							CharSequence extractedText = getCurrentInputConnection().getTextAfterCursor(
									1024, 0);
							if (!TextUtils.isEmpty(extractedText)) {
								// Moves two chars past the cursor, or one when the second char is
								// a line break. Offsets are absolute, built from the length of the
								// text before the cursor: 10 chars before and "ab" after gives 12,
								// while "a\n" after gives 11.
								if (1 < extractedText.length()) {
									int move = 2;
									char cTmp = extractedText.charAt(1);
									// Don't step over a following line break
									if (cTmp == '\n' || cTmp == '\r') {
										move = 1;
									}
									if (move > extractedText.length()) {
										move = extractedText.length();
									}

									// Cursor position is the length of the text before it
									CharSequence extText = getCurrentInputConnection().getTextBeforeCursor(
											Integer.MAX_VALUE, 0);
									if (!TextUtils.isEmpty(extText)) {
										move += extText.length();
									}

									getCurrentInputConnection().setSelection(move, move);
									break;
								}
								// Exactly one char follows the cursor, so the cursor moves by one.
								int length;
								if (1 > extractedText.length()) {
									length = extractedText.length();
								} else {
									length = 1;
								}
								try {
									CharSequence extText = getCurrentInputConnection().getTextBeforeCursor(
											Integer.MAX_VALUE, 0);
									if (!TextUtils.isEmpty(extText)) {
										length += extText.length();
									}
									getCurrentInputConnection().setSelection(length, length);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						break;
					} catch (Exception e) {
						break;
					}

				case -2258:
					try {
						keyboardView.setVisibility(View.GONE);
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
						break;
					} catch (Exception e) {
						break;
					}

				case -2257:
					try {
						keyboardView.setVisibility(View.GONE);
						// In selection mode this selects from the cursor back to the start, and
						// with no text before the cursor nothing happens. Otherwise the cursor
						// jumps to the start.
						if (this.selectionMode) {
							this.selectionMode = true;
							String mString = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
							if (mString.length() > 0) {
								getCurrentInputConnection().setSelection(mString.length(), 0);
							}
						} else {
							getCurrentInputConnection().setSelection(0, 0);
						}
						keyViews.clear();
						break;
					} catch (Exception e) {
						break;
					}

				case -2256:
					try {
						keyboardView.setVisibility(View.GONE);
						this.selectionMode = false;
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						customMenuLayout.setVisibility(View.GONE);
						customMenuLayout.removeAllViews();
						rootLayout.setVisibility(View.GONE);
						extraPanel.setVisibility(View.GONE);
						keyboardView.setVisibility(View.VISIBLE);
						// clearedState is reset and the keyboard chosen again, which ends the
						// editing panel.
						clearedState = false;
						selectKeyboard();
						keyboardView.setKeyboard(currentKeyboard);
						keyboardView.setAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.fadein));
						isShifted = false;
						candidateVisible = false;
						editorActive = false;
						break;
					} catch (Exception e) {
						break;
					}

				case -2255:
					try {
						keyboardView.setVisibility(View.GONE);
						// Right arrow is sent only when text follows the cursor, judged by
						// comparing the text before it with the whole field.
						if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length()
								!= ic.getExtractedText(new ExtractedTextRequest(), 0).text
								.toString().length()) {
							sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
						}
						break;
					} catch (Exception e) {
						break;
					}

				case -2254:
					try {
						keyboardView.setVisibility(View.GONE);
						// The shift key goes down with no matching up, so it stays held and DPAD
						// moves extend the selection. clearMetaKeyStates, here and in the other
						// editing keys, is what ends it.
						if (!this.selectionMode) {
							this.selectionMode = true;
							getCurrentInputConnection().sendKeyEvent(new KeyEvent(
									KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
							Toast.makeText(getApplicationContext(), "on", Toast.LENGTH_LONG).show();
							break;
						}
						if (this.selectionMode) {
							this.selectionMode = false;
							keyViews.clear();
							getCurrentInputConnection().clearMetaKeyStates(
									KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
							Toast.makeText(getApplicationContext(), "off", Toast.LENGTH_LONG).show();
						}
						break;
					} catch (Exception e) {
						break;
					}

				case -2253:
					try {
						keyboardView.setVisibility(View.GONE);
						// Left arrow is sent only when the cursor is not at the start.
						if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() > 0) {
							sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
						}
						break;
					} catch (Exception e) {
						break;
					}

				case -2252:
					try {
						keyboardView.setVisibility(View.GONE);
						this.selectionMode = false;
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						// Select all followed by committing an empty string clears the whole
						// field.
						ic.performContextMenuAction(android.R.id.selectAll);
						ic.commitText("", 1);
						break;
					} catch (Exception e) {
						break;
					}

				case -2251:
					try {
						keyboardView.setVisibility(View.GONE);
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
						break;
					} catch (Exception e) {
						break;
					}

				case -2250:
					try {
						keyboardView.setVisibility(View.GONE);
						// Selects the whole field, using the extracted text length as the end.
						ic.setSelection(0,
								ic.getExtractedText(new ExtractedTextRequest(),
										InputConnection.GET_EXTRACTED_TEXT_MONITOR).text.length());
						break;
					} catch (Exception e) {
						break;
					}

				case -1763:
					inputReady = true;
					AppConfig.keyPressed = true;
					if (AppConfig.layoutType == 0) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.numeric_shift_querty, layoutIndex, 1);
					} else if (AppConfig.layoutType == 2) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.layout3_numeric_shift_querty, layoutIndex, 1);
					} else if (AppConfig.layoutType == 3) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.right_numeric_shift_querty, layoutIndex, 1);
					} else if (AppConfig.layoutType == 4) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.left_numeric_shift_querty, layoutIndex, 1);
					}
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					shifted = false;
					break;

				case -1762:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					shifted = false;
					break;

				case Keyboard.KEYCODE_DELETE:
					AppConfig.keyPressed = true;
					if (candidateBar.getVisibility() == View.GONE) {
						hintWordLayout.setVisibility(View.GONE);

						hintWords = null;
						hintWords = new ArrayList<String>();

						hintList.setAdapter(AppConfig.buildAdapter(
								getApplicationContext(), hintWords,
								themeIndex, hintList.getWidth()));

						candidateBar.setVisibility(View.VISIBLE);
					}

					if (isUpdating) {
						try {
							// Deletes the cached text plus one more character, so a cache of
							// "hello" removes 6 chars. If the cache is longer than currentWord2,
							// the substring below throws and the key ends in the catch.
							getCurrentInputConnection().deleteSurroundingText(textBeforeCursorCache.length() + 1, 0);
							Log.d("tmpString", "tmpstting + " + currentWord2);

							if (suggestionAdapter != null && suggestionContainer.getVisibility() == View.VISIBLE
									&& currentWord2.length() > 0) {
								rightList.setVisibility(View.VISIBLE);
								footerLayout.setVisibility(View.GONE);
								currentWord2 = currentWord2.substring(0,
										currentWord2.length() - textBeforeCursorCache.length());
								suggestionAdapter.getFilter().filter(currentWord2);
							}

							// The field was emptied while a word was pending. Shift is toggled
							// through the -1 code and the suggestion filter is reset to the empty
							// word.
							if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() == 0
									&& currentWord2.length() > 0 && suggestionAdapter != null) {
								onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
								currentWord2 = "";
								suggestionAdapter.getFilter().filter(currentWord2);
							}

							// On special layouts an emptied field turns shift on, unless caps lock
							// already holds it.
							if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() < 1
									&& isSpecialLayout() && !capsLocked) {
								shifted = true;
								autoCapital = false;
								AppConfig.shiftOn = true;
								keyboardView.setShifted(true);
							}

							hintList
									.setAdapter(new ArrayAdapter<String>(
											getApplicationContext(),
											android.R.layout.simple_list_item_1));
							break;
						} catch (Exception e) {
							break;
						}
					}
					try {
						CharSequence getText = ic.getExtractedText(
								new ExtractedTextRequest(), 0).text;
						try {
							if (getText.toString().length() >= 1) {
								char c = ic.getTextBeforeCursor(1, 0).charAt(0);

								// composedWord is captured only on the first delete of a run. Any
								// typed character clears isAutoSpace, so the next delete captures
								// it again.
								if (!isAutoSpace) {
									hasPreviousText = true;

									composedWord = getCurrentInputConnection()
											.getTextBeforeCursor(
													Integer.MAX_VALUE, 0)
											.toString();

									isAutoSpace = true;
								}

								if (suggestionAdapter != null && suggestionContainer.getVisibility() == View.VISIBLE
										&& currentWord2.length() > 0) {
									rightList.setVisibility(View.VISIBLE);
									footerLayout.setVisibility(View.GONE);
									currentWord2 = currentWord2.substring(0,
											currentWord2.length() - 1);
									suggestionAdapter.getFilter().filter(currentWord2);
								}

								if (Character.isLetter(c)) {
									Log.d("main", "isLetter");
								} else if (Character.isISOControl(c)) {
									Log.d("main", "isIsoCHar");
								} else if (Character.isDigit(c)) {
									Log.d("main", "isDigit");
								} else if (Character.isHighSurrogate(c)) {
									Log.d("main", "isHigh Surrigate");
								} else if (Character.isDefined(c)) {
									// The char before the cursor here is a low surrogate, which
									// passes none of the checks above but is defined. When the
									// char before it is a high surrogate, both halves are deleted
									// so no lone half remains.
									Log.d("main", "isDefined");
									// An emoji is a surrogate pair, delete both chars
									if (Character.isHighSurrogate(ic.getTextBeforeCursor(2, 0).charAt(0))) {
										Log.d("main", "isEmoji");
										ic.deleteSurroundingText(2, 0);
										break;
									}
								}

								ic.deleteSurroundingText(1, 0);
								switch (getCurrentInputEditorInfo().imeOptions
										& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
									case EditorInfo.IME_ACTION_GO:
									case EditorInfo.IME_ACTION_SEARCH:
									case EditorInfo.IME_ACTION_SEND:
									case EditorInfo.IME_ACTION_NEXT:
									case EditorInfo.IME_ACTION_DONE:
										break;
									default:
										// inputReady is false only on letter layouts, so the
										// empty-field auto-shift never runs on symbol or numeric
										// layouts.
										if (!capsLocked && !inputReady && AppConfig.suggestionsEnabled) {
											shiftIfEmpty(ic.getExtractedText(
													new ExtractedTextRequest(), 0).text.toString(), c);
										}
										break;
								}
							}
							break;
						} catch (Exception e) {
							// Exceptions after the text was read land here, such as charAt(0) when
							// the cursor sits at the start of a non-empty field. Nothing is
							// deleted.
							AppConfig.refreshKeys = false;
							Log.d("main", "Exception deleting no char "
									+ e);
							break;
						}
					} catch (Exception e) {
						try {
							// Reached when getExtractedText gives null or the connection is gone,
							// so a raw DEL key event is sent instead.
							sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
							break;
						} catch (Exception ee) {
							break;
						}
					}

				case Keyboard.KEYCODE_DONE:
					AppConfig.keyPressed = true;

					if (candidateBar.getVisibility() == View.GONE) {
						hintWordLayout.setVisibility(View.GONE);

						hintWords = null;
						hintWords = new ArrayList<String>();

						hintList.setAdapter(AppConfig.buildAdapter(
								getApplicationContext(), hintWords, themeIndex,
								hintList.getWidth()));

						candidateBar.setVisibility(View.VISIBLE);
					}

					// Masking keeps IME_FLAG_NO_ENTER_ACTION in the value, so a field that sets
					// that flag matches none of the action cases and gets a plain Enter key
					// instead of its editor action.
					switch (getCurrentInputEditorInfo().imeOptions
							& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
						case EditorInfo.IME_ACTION_GO:
							// With web search on, GO opens a browser search for the field's full
							// text instead of running the editor action. FLAG_ACTIVITY_NEW_TASK is
							// required when starting an activity from a service.
							if (AppConfig.webSearch) {
								if (SearchActivity.instance != null) {
									SearchActivity.instance.finish();
								}
								String search = "http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q="
										+ getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.setData(Uri.parse(search));
								startActivity(i);
								break;
							}
							ic.performEditorAction(EditorInfo.IME_ACTION_GO);
							break;

						case EditorInfo.IME_ACTION_SEARCH:
							ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
							break;
						case EditorInfo.IME_ACTION_SEND:
							ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
							break;
						case EditorInfo.IME_ACTION_NEXT:
							ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
							break;
						case EditorInfo.IME_ACTION_DONE:
							ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
							break;
						default:
							ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
									KeyEvent.KEYCODE_ENTER));
							// After a newline the next letter is shifted unless caps lock is on,
							// and typedText starts over.
							if (!capsLocked && AppConfig.suggestionsEnabled) {
								autoCapital = false;
								shifted = true;
								typedText = "";

								reloadLayout();
							}
							break;
					}
					break;

				case Keyboard.KEYCODE_SHIFT:
					AppConfig.keyPressed = true;
					// With suggestions on, shift is a simple toggle. Turning it on loads the
					// shifted layout and marks the shift one-shot; turning it off reloads the
					// normal keyboard.
					if (AppConfig.suggestionsEnabled) {
						capsLocked = false;
						shifted = !shifted;
						if (shifted) {
							reloadLayout();
							autoCapital = false;
							keyboardView.invalidateAllKeys();
						} else {
							reloadKeyboard();
							autoCapital = true;
							keyboardView.invalidateAllKeys();
						}

						if (isSpecialLayout()) {
							if (shifted) {
								autoCapital = false;
								AppConfig.shiftOn = true;
							} else {
								AppConfig.shiftOn = false;
								autoCapital = true;
							}

							keyboardView.setShifted(shifted);
							keyboardView.invalidate();
						}
						break;
					}

					// Without suggestions, each shift press alternates caps lock on and off, and
					// capsLockToggled tracks which press this is.
					if (capsLockToggled) {
						capsLockToggled = false;
						reloadKeyboard();
						if (isSpecialLayout()) {
							AppConfig.shiftOn = false;
							keyboardView.setShifted(false);
						}
						shifted = false;
						autoCapital = true;
						capsLocked = false;
						keyboardView.invalidate();
						keyboardView.invalidateAllKeys();
						break;
					}
					capsLockToggled = true;
					refreshKeyboard();
					if (isSpecialLayout()) {
						AppConfig.shiftOn = true;
						keyboardView.setShifted(true);
					}
					shifted = true;
					autoCapital = true;
					capsLocked = true;
					keyboardView.invalidate();
					break;

				// Code 66 is swallowed, so it never reaches the default branch and commits
				// nothing.
				case 66:
					break;

				default: {
					if (clearedState) {
						keyboardView.setVisibility(View.GONE);
					}

					// The first character after the suggestion panel was reset starts a new word.
					if (inputStarted) {
						currentWord2 = "";
						inputStarted = false;
					}

					// The cast keeps only the low 16 bits, so a code above 0xFFFF would commit a
					// different char.
					char code = (char) primaryCode;

					isAutoSpace = false;

					if (Character.isLetter(code) && shifted) {
						code = Character.toUpperCase(code);

						if (!AppConfig.suppressCommit) {
							ic.commitText(String.valueOf(code), 1);
						}

						if (!autoCapital) {
							// The shift release is posted rather than run inline, so it happens
							// after this onKey returns. On layoutType 1 without caps lock it waits
							// 800 ms; otherwise it runs on the next pass of the message loop.
							// Special layouts reset shift directly, and the others toggle it
							// through the -1 code.
							int delay = 0;
							if (AppConfig.layoutType == 1 && !capsLocked) {
								delay = 800;
							}

							autoCapital = true;

							// Release the shift after one letter
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (AppConfig.suggestionsEnabled) {
										if (isSpecialLayout()) {
											reloadKeyboard();
											shifted = false;
											AppConfig.shiftOn = false;
											keyboardView.setShifted(false);
											keyboardView.invalidate();
										} else {
											onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1,
													-1, -1, -1, -1 });
										}
									}
								}

							}, delay);
						}

						if (suggestionAdapter != null && suggestionContainer.getVisibility() == View.VISIBLE
								&& !AppConfig.suppressCommit) {
							currentWord2 = currentWord2 + code;
							suggestionAdapter.getFilter().filter(
									currentWord2);
						}
						break;
					}

					// With suppressCommit set, nothing is committed and currentWord2 stays as it
					// is. The word grows only while the suggestion list is showing and is cleared
					// otherwise.
					if (!AppConfig.suppressCommit) {
						ic.commitText(String.valueOf(code), 1);
						if (suggestionAdapter != null && suggestionContainer.getVisibility() == View.VISIBLE) {
							currentWord2 = currentWord2 + code;
							suggestionAdapter.getFilter().filter(
									currentWord2);
						} else {
							currentWord2 = "";
						}
					}

					switch (getCurrentInputEditorInfo().imeOptions
							& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
						case EditorInfo.IME_ACTION_GO:
						case EditorInfo.IME_ACTION_SEARCH:
						case EditorInfo.IME_ACTION_SEND:
						case EditorInfo.IME_ACTION_NEXT:
						case EditorInfo.IME_ACTION_DONE:
							break;
						default:
							// Capitalize the next letter after a period
							if (primaryCode == 46 && AppConfig.suggestionsEnabled
									&& autoCapitalizeOnPeriod) {
								shifted = true;
								autoCapital = false;
								reloadLayout();

								AppConfig.shiftOn = true;
								keyboardView.setShifted(true);
								keyboardView.invalidate();
							}
							break;
					}

					// Reached only for unshifted input, since shifted letters leave the switch
					// above.
					if (primaryCode >= 'a' && primaryCode <= 'z') {
						autoCapital = true;
					}
					break;
				}
			}
		}
	}
}
