package dev.seltetra.keyboard;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.a.g;
import dev.seltetra.R;
import dev.seltetra.activity.SearchActivity;
import dev.seltetra.adapter.EmojiAdapter;
import dev.seltetra.model.AppConfig;
import dev.seltetra.model.KeyboardData;
import dev.seltetra.model.ShakeDetector;
import dev.seltetra.model.ShakeListener;
import dev.seltetra.view.MyKeyboardView;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, ShakeListener {

	static boolean enabled = true;

	SharedPreferences.Editor prefsEditor;

	boolean inputViewSet;

	private ScaledKeyboard currentKeyboard;
	private MyKeyboardView editorKeyboardView;
	private boolean fullscreenMode;

	private g adManager;
	public MyKeyboardView keyboardView;
	ListView candidateList;

	RelativeLayout rootLayout;
	Drawable arrowUpIcon, arrowBackIcon;

	EmojiAdapter emojiAdapter = null;
	private boolean shifted = false;
	boolean caspLocked = false;
	boolean clearedState = false;
	private boolean customKeyboardMode = false;
	boolean altLayoutEnabled = false;
	boolean adLoaded = false;
	int layoutIndex = 0;
	String composedWord = "";
	public boolean suggestionsEnabled = true;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (SearchActivity.instance != null) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN && event
						.getRepeatCount() == 0)
						|| event.getAction() == KeyEvent.ACTION_MULTIPLE) {

				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					if (AppConfig.searchOpen) {
						SearchActivity.instance.onBackPressed();
					}
				}

			} // end if
		}// end if

		// Any key release stops shake listening; it is started again in onStartInputView.
		if (ShakeDetector.isRegistered()) {
			ShakeDetector.stopListening();
		}

		// A key release ends the word being composed.
		composedWord = "";

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPress(int primaryCode) {

		AppConfig.lastPressedCode = primaryCode;

		onKeyFeedback(primaryCode);
		
		if (AppConfig.vibrationEnabled) { vibrate(); }

		// The key preview popup is turned off on every press.
		editorKeyboardView.setPreviewEnabled(false);

	}

	@Override
	public void onRelease(int primaryCode) {

		// The reset waits 22 ms on the main thread, so it runs after the release itself has been
		// handled.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				keyboardView.resetKeyStates();
				keyboardView.invalidate();
			}
		}, 22);

	}

	@SuppressLint("NewApi")
	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) {
		super.onStartInputView(attribute, restarting);

		clearedState = false;

		if (adManager != null) {
			adManager.c();
		}

		if (ShakeDetector.isSensorAvailable(this)) {
			ShakeDetector.startListening(this);
		}

		Log.d("main", "start inpitview");

		if (!inputViewSet) {
			View mainView = onCreateInputView();
			setInputView(mainView);
			inputViewSet = false;
		}

		altLayoutEnabled = false;
		customKeyboardMode = false;

		updateAdState();

		// alter the keyboard depending on input type
		switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
		case InputType.TYPE_CLASS_NUMBER:
			currentKeyboard = new ScaledKeyboard(getApplicationContext(),
					R.xml.numpass_querty, layoutIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
			suggestionsEnabled = false;
			adLoaded = false;
			break;

		case InputType.TYPE_CLASS_DATETIME:
			currentKeyboard = new ScaledKeyboard(getApplicationContext(),
					R.xml.numpass_querty, layoutIndex, 1);
			keyboardView.setKeyboard(currentKeyboard);
			suggestionsEnabled = false;
			customKeyboardMode = false;
			adLoaded = false;
			break;

		case InputType.TYPE_CLASS_PHONE:
			currentKeyboard = new ScaledKeyboard(getApplicationContext(),
					R.xml.numpass_querty, layoutIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
			suggestionsEnabled = false;
			customKeyboardMode = false;
			adLoaded = false;
			break;
		case InputType.TYPE_CLASS_TEXT:
			boolean noMicrophone = false;
			int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;

			// The variation switch below has no password case, so these values hold unless a later
			// step sets them.
			if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
					|| variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				suggestionsEnabled = false;
				adLoaded = false;
				customKeyboardMode = false;
			}

			switch (variation) {
			case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
				suggestionsEnabled = false;
				adLoaded = false;
				// the first language gets its dedicated e-mail layout
				if (AppConfig.languageIndex == 0) {
					customKeyboardMode = true;
					altLayoutEnabled = true;
					// Variant 1 of the selected layout style; the number classes above pass their
					// own variant to the numeric layout.
					currentKeyboard = new ScaledKeyboard(getApplicationContext(),
							KeyboardData.keyboardLayouts[AppConfig.layoutStyleIndex],
							layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
				}
				break;
			case InputType.TYPE_TEXT_VARIATION_URI:
				suggestionsEnabled = false;
				customKeyboardMode = false;
				break;
			case InputType.TYPE_TEXT_VARIATION_FILTER:
				suggestionsEnabled = false;
				customKeyboardMode = false;
				break;
			}

			// These flag checks come after the variation switch, so they apply whatever the
			// variation was.
			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {
				suggestionsEnabled = false;
				customKeyboardMode = false;
			}
			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
				suggestionsEnabled = false;
				customKeyboardMode = false;
				fullscreenMode = isFullscreenMode();
			}

			// Either the package-qualified option or the short "nm" option counts.
			noMicrophone = AppConfig.hasPrivateImeOption(getApplicationContext().getPackageName(),
					"noMicrophoneKey", attribute) || AppConfig.hasPrivateImeOption(null, "nm", attribute);

			if (noMicrophone) {
				adLoaded = false;
			}

			break;
		}

		// no candidates row for these special layouts
		if (isSpecialLayout()) {
			AppConfig.candidatesVisible = false;
		}
		
		// start with shift on when the field is empty and has no special action
		switch (getCurrentInputEditorInfo().imeOptions
				& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
		case EditorInfo.IME_ACTION_GO:
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_SEND:
		case EditorInfo.IME_ACTION_NEXT:
		case EditorInfo.IME_ACTION_DONE:
			break;
		default:
			try {
				// charAt(0) throws when nothing precedes the cursor, so the catch block is the
				// empty-field branch that turns shift on.
				getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
			} catch (Exception e) {
				if (AppConfig.autoCapitalEnabled && suggestionsEnabled) {
					// Both shift flags are cleared first so the synthetic shift press starts from
					// the unshifted state.
					caspLocked = false;
					shifted = false;
					onKey(Keyboard.KEYCODE_SHIFT, new int[] { Keyboard.KEYCODE_SHIFT, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
				}
			}
		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// This assignment replaces every imeOptions bit of the field, not only the extract
			// flag, and it runs after the action check above.
			attribute.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		}
		updateKeyIcons();
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeUp() {
	}

	@Override
	public void swipeDown() {
	}

	/**
	 * Loads word lists on a background thread; finishLoad runs on the main thread once loading
	 * ends.
	 */
	private class DictionaryLoader extends AsyncTask<String, String, String> {
		private String status = "load";

		protected String loadDictionary(String... dictState) {
			loadWordListFile();
			loadContactWords();
			return status;
		}

		protected void onLoadProgress(String... progress) {

		}

		protected void finishLoad(String result) {
			// commit() writes the flag synchronously, before the duplicate words are removed.
			prefsEditor.putBoolean("dictionaryisLoad", true);
			prefsEditor.commit();

			// remove duplicate words
			Set<String> set = new HashSet<String>();
			set.addAll(AppConfig.userWords);
			AppConfig.userWords.clear();
			AppConfig.userWords.addAll(set);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... paths) {
			return loadDictionary(paths);
		}

		@Override
		protected void onProgressUpdate(String... values) {
			onLoadProgress(values);
		}

		@Override
		protected void onPostExecute(String result) {
			finishLoad(result);
		}

	}

}
