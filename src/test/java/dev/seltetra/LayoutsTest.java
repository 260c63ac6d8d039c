/*
 * For every language index 0 to 47 and layout type 0 to 4, stores the choice in preferences and
 * restarts input. It checks that the language's marker letter can be typed in the shifted,
 * caps-lock and plain states, and that the digits layout and the way back both work. For type 0 it
 * also checks the row count. MARKERS gives one letter per index, and that letter's script and case
 * decide what each tap must type.
 */
package dev.seltetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	/** A letter of each language, by language index. */
	static final String MARKERS = "qqq\u0636\u044a\u00e7\u0111\u0159\u00e5\u00e9\u00e0\u00e9\u00e4\u10d0\u00fc\u03c9\u05d0\u0915\u0151q"
			+ "\u00f2\u3042\u3142\u3131\u0117q\u00f8\u067e\u0142\u00e3\u021b\u044b\u0452\u00f1\u013e\u00f6\u00f1\u0e01\u011f\u011f"
			+ "\u0457\u0679\u01a1\u65e5\u3105\u7684\u0b15\u0a95";

	@Test
	public void everyLanguageTypesItsLettersInEveryLayoutType() {
		KeyboardHarness k = new KeyboardHarness().start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		for (int language = 0; language < 48; language++) {
			for (int type = 0; type < 5; type++) {
				char marker = MARKERS.charAt(language);
				// A script without case has toUpperCase(c) == c, so cased is false and typed
				// letters are never expected to be capitals.
				boolean cased = Character.toUpperCase(marker) != marker;
				String at = language + "/" + type;
				PreferenceManager.getDefaultSharedPreferences(k.host).edit().putInt("CurrLang", language).putInt("layout", type).commit();
				k.field.setText("");
				// Restarting input after the preferences change makes the IME build the keyboard
				// for the new language and layout.
				k.ime.onStartInputView(k.info, false);
				k.idle();
				// Shift is on at the start of the field, then caps lock, then neither.
				for (int code : new int[] { 0, -978903, Keyboard.KEYCODE_SHIFT }) {
					if (code != 0) {
						k.tap(code);
					}
					Keyboard.Key key = keyWith(k, marker);
					assertNotNull(at, key);
					// Caps and caps-lock layouts of cased scripts hold the capitals.
					assertEquals(at, (k.ime.isSpecialLayout() || marker == '\u00fc') && code != Keyboard.KEYCODE_SHIFT, Character.isUpperCase(key.codes[0]));
					k.field.setText("");
					// The field is emptied before each tap, so charAt(0) is the letter just typed.
					k.tap(key.codes[0]);
					char typed = k.text().charAt(0);
					// Script and case are checked instead of the exact character, because keyWith
					// may have found the key for the marker or for its capital.
					assertEquals(at, Character.UnicodeScript.of(marker), Character.UnicodeScript.of(typed));
					assertEquals(at, cased && code != Keyboard.KEYCODE_SHIFT, Character.isUpperCase(typed));
				}
				// The numbers key opens digits, and ABC brings the letters back.
				k.tap(k.key(-6003).codes[0]);
				k.field.setText("");
				k.tap(k.key('7').codes[0]);
				assertEquals(at, "7", k.text());
				k.tap(-2830);
				assertNotNull(at, keyWith(k, marker));
				if (type == 0) {
					Set<Integer> rows = new HashSet<Integer>();
					for (Keyboard.Key key : k.ime.keyboardView.getKeyboard().getKeys()) {
						rows.add(key.y);
					}
					// Rows are counted from the distinct y positions of the keys. Three language
					// indices are expected to have six rows and the rest five.
					assertEquals(at, language == 21 || language == 37 || language == 44 ? 6 : 5, rows.size());
				}
			}
		}
	}

	/** The shown key that types this letter, first or after taps. */
	static Keyboard.Key keyWith(KeyboardHarness k, int letter) {
		// Matches any of a key's codes in either case, so a letter reached by tapping a key more
		// than once still finds that key.
		for (Keyboard.Key key : k.ime.keyboardView.getKeyboard().getKeys()) {
			for (int code : key.codes) {
				if (code == letter || code == Character.toUpperCase(letter)) {
					return key;
				}
			}
		}
		return null;
	}
}
