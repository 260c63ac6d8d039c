/*
 * Checks SimpleIME's key handling through KeyboardHarness: typing and automatic capitals, shift
 * and caps, delete, enter and editor actions, and layout changes by key code and by input type. It
 * also covers themes and the background photo, sound and haptic feedback, dictionary loading from
 * content providers, shake-to-undo and the close button. Every test builds fresh harnesses, and it
 * is the harness, not the test, that resets the static AppConfig state. SoundRecorder records
 * sound effects instead of playing them. Names serves two fixed rows to both the contacts and
 * user-dictionary authorities.
 */
package dev.seltetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.text.InputType;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import dev.seltetra.activity.SearchActivity;
import dev.seltetra.model.AppConfig;
import dev.seltetra.model.ShakeDetector;
import dev.seltetra.view.MyKeyboardView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceTest {

	static final int TEXT = InputType.TYPE_CLASS_TEXT;

	/**
	 * A single-line text field with no editor action, the baseline most tests use.
	 */
	KeyboardHarness plain() {
		return new KeyboardHarness().start(TEXT, EditorInfo.IME_ACTION_NONE);
	}

	@Test
	public void typesIntoField() {
		KeyboardHarness k = plain();
		k.type("Bob said hello world");
		assertEquals("Bob said hello world", k.text());
	}

	@Test
	public void capitalisesFirstLetterAndAfterPeriod() {
		KeyboardHarness k = plain();
		k.tap('H');
		k.tap('i');
		k.tap('.');
		k.tap(' ');
		// key('W') finds the capital key only while the shifted layout is shown. A non-null result
		// means the period and space turned shift back on.
		assertNotNull("shifted after a period", k.key('W'));
		k.tap('W');
		k.tap('e');
		assertEquals("Hi. We", k.text());
	}

	@Test
	public void inputViewUsesSavedThemeAndPhoto() throws Exception {
		// Themes 0 to 8 each map to a color resource named theme plus the number. The keyboard
		// height must be the screen height divided by three, using integer division.
		for (int theme = 0; theme <= 8; theme++) {
			KeyboardHarness k = new KeyboardHarness();
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("theme_no", theme).commit();
			k.start(TEXT, EditorInfo.IME_ACTION_NONE);
			View view = AppConfig.inputView;
			assertEquals(k.ime.getResources().getColor(k.ime.getResources().getIdentifier("theme" + theme, "color", "dev.seltetra")), ((ColorDrawable) view.getBackground()).getColor());
			assertEquals(k.ime.getResources().getDisplayMetrics().heightPixels / 3, k.ime.keyboardView.getKeyboard().getHeight());
		}
		// With invalid image data refused, a missing or unreadable file can't turn into a
		// placeholder bitmap. The BitmapDrawable check below therefore shows the saved file was
		// decoded.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Object contents = plain().ime.keyboardView.getParent();
		assertTrue(!(((View) contents).getBackground() instanceof BitmapDrawable));
		// Writes a 4x4 PNG as keyboard_image.png in the app's private files. The next harness then
		// gives the keyboard view's parent a bitmap background.
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("keyboard_image.png", 0)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		contents = plain().ime.keyboardView.getParent();
		assertTrue(((View) contents).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void shiftGivesOneCapitalAndCapsLockKeepsThem() {
		KeyboardHarness k = plain();
		k.tap('A');
		k.tap('b');
		k.tap(Keyboard.KEYCODE_SHIFT);
		k.tap('C');
		// After one capital the shifted layout is gone: key('D') is null, so shift applied to one
		// letter only.
		assertNull("shift released", k.key('D'));
		k.tap('d');
		// From here, the expected text shows B and F staying capitals until shift is tapped again,
		// after which g is lowercase.
		k.tap(-978903);
		k.tap('B');
		k.tap('F');
		k.tap(Keyboard.KEYCODE_SHIFT);
		k.tap('g');
		assertEquals("AbCdBFg", k.text());
	}

	@Test
	public void deleteRemovesOneCharacterOrWholeEmoji() {
		KeyboardHarness k = plain();
		// Delete on an empty field leaves it empty and raises nothing.
		k.tap(Keyboard.KEYCODE_DELETE);
		assertEquals("", k.text());
		// The surrogate pair is one emoji held in two chars. With the cursor after it at index 4,
		// one delete removes both chars and leaves "ab".
		k.field.append("ab\uD83D\uDE00");
		k.field.setSelection(4);
		k.tap(Keyboard.KEYCODE_DELETE);
		assertEquals("ab", k.text());
		k.tap(Keyboard.KEYCODE_DELETE);
		assertEquals("a", k.text());
	}

	@Test
	public void enterGivesNewLineOrTheFieldsAction() {
		KeyboardHarness k = new KeyboardHarness().start(TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_NONE);
		k.type("a");
		// In a multi-line field the done key inserts a newline instead of firing an editor action.
		k.tap(Keyboard.KEYCODE_DONE);
		assertEquals("a\n", k.text());
		for (int action : new int[] { EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND,
				EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE }) {
			k = new KeyboardHarness().start(TEXT, action);
			final int[] done = { 0 };
			// Records the action id the field receives. Each action set in imeOptions must come
			// back unchanged when the done key is tapped.
			k.field.setOnEditorActionListener((view, actionId, event) -> {
				done[0] = actionId;
				return true;
			});
			k.tap(Keyboard.KEYCODE_DONE);
			assertEquals(action, done[0]);
		}
	}

	@Test
	public void symbolAndNumberLayoutsCommitAndReturn() {
		KeyboardHarness k = plain();
		k.type("a");
		k.tap(-6003);
		k.tap('@');
		k.tap(-1763);
		k.tap('~');
		k.tap(-2831);
		k.tap('b');
		k.tap(-6002);
		k.tap('7');
		k.tap(-2831);
		// After each of these codes the shown layout has no q key. The loop checks only that the
		// letters stay gone.
		for (int code : new int[] { -1762, -978902, -9789001, -972550, -978901 }) {
			k.tap(code);
			assertNull(k.key('q'));
		}
		k.tap('\u00bd');
		k.tap(-2830);
		// The expected text shows -5242 typing ".com" and, with shift on, ".COM".
		k.tap(-5242);
		k.tap(Keyboard.KEYCODE_SHIFT);
		k.tap(-5242);
		assertEquals("a@~b7\u00bd.com.COM", k.text());
	}

	@Test
	public void inputTypePicksLayoutAndSuggestions() {
		// Number, phone and date-time fields each get a layout with a # key and no q key.
		for (int type : new int[] { InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_DATETIME }) {
			KeyboardHarness k = new KeyboardHarness().start(type, 0);
			assertNotNull(k.key('#'));
			assertNull(k.key('q'));
		}
		assertNotNull(new KeyboardHarness().start(TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0).key(-5242));
		// Each of these variations or flags turns AppConfig.suggestionsEnabled off. A plain text
		// field turns it back on.
		for (int type : new int[] { InputType.TYPE_TEXT_VARIATION_PASSWORD, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
				InputType.TYPE_TEXT_VARIATION_URI, InputType.TYPE_TEXT_VARIATION_FILTER, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS }) {
			new KeyboardHarness().start(TEXT | type, 0);
			assertFalse(AppConfig.suggestionsEnabled);
		}
		new KeyboardHarness().start(TEXT, 0);
		assertTrue(AppConfig.suggestionsEnabled);
	}

	@Implements(AudioManager.class)
	public static class SoundRecorder extends ShadowAudioManager {
		/**
		 * Static, so it outlives a single keyboard; tests clear it before reading.
		 */
		static List<String> played = new ArrayList<String>();

		@Implementation
		protected void playSoundEffect(int effectType, float volume) {
			// Stores each effect as type@volume instead of playing it, so the order and volume can
			// be compared as strings.
			played.add(effectType + "@" + volume);
		}
	}

	@Test
	@Config(shadows = SoundRecorder.class)
	public void keyFeedbackFollowsSettings() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("sound", true)
				.putBoolean("vibrate", true).commit();
		KeyboardHarness k = plain();
		SoundRecorder.played.clear();
		// Only onPress is called, so these effects come from the press alone. Delete, done, space
		// and a letter map to the delete, return, spacebar and standard effects, each at volume
		// 0.5.
		for (int code : new int[] { Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DONE, ' ', 'A' }) {
			k.ime.onPress(code);
		}
		assertEquals(Arrays.asList(AudioManager.FX_KEYPRESS_DELETE + "@0.5", AudioManager.FX_KEYPRESS_RETURN + "@0.5",
				AudioManager.FX_KEYPRESS_SPACEBAR + "@0.5", AudioManager.FX_KEYPRESS_STANDARD + "@0.5"), SoundRecorder.played);
		// The test expects the label A to be drawn twice when the keyboard view is drawn.
		assertEquals(2, drawn(k.ime.keyboardView).stream().filter("A"::equals).count());

		final List<Integer> haptics = new ArrayList<Integer>();
		// Swaps in a view that records haptic calls. Pressing b with both settings on adds one
		// KEYBOARD_TAP and a fifth sound. Pressing c with both flags off adds nothing.
		k.ime.keyboardView = new MyKeyboardView(k.host, null) {
			@Override
			public boolean performHapticFeedback(int feedbackConstant, int flags) {
				haptics.add(feedbackConstant);
				return true;
			}
		};
		k.ime.onPress('b');
		AppConfig.vibrationEnabled = false;
		AppConfig.soundEnabled = false;
		k.ime.onPress('c');
		assertEquals(Arrays.asList(HapticFeedbackConstants.KEYBOARD_TAP), haptics);
		assertEquals(5, SoundRecorder.played.size());
	}

	/** The texts a view draws. */
	static List<String> drawn(View view) {
		// Draws the view onto a 400 by 400 bitmap, then reads back, in order, every text the
		// shadow canvas recorded.
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
		}
		return texts;
	}

	/** Contacts and the user dictionary, each with one name and one word. */
	public static class Names extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Every query gets the same two rows whatever the URI, so the contacts reader and the
			// dictionary reader each find one value in the column they read.
			MatrixCursor names = new MatrixCursor(new String[] { ContactsContract.Contacts.DISPLAY_NAME, UserDictionary.Words.WORD });
			names.addRow(new Object[] { "Zora Quist", "Zora" });
			names.addRow(new Object[] { "keyboard", "keyboard" });
			return names;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void dictionaryLoadsWordsContactsAndUserWordsOnce() {
		// One provider instance serves both authorities. It is registered before the harness, so
		// the first dictionary load reads it.
		Names names = Robolectric.setupContentProvider(Names.class, ContactsContract.AUTHORITY);
		ShadowContentResolver.registerProviderInternal(UserDictionary.AUTHORITY, names);
		KeyboardHarness k = plain();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(k.host).getBoolean("dictionaryisLoad", false));
		// The contact name Zora Quist yields both of its words as separate entries.
		assertTrue(AppConfig.dictionaryWords.containsAll(Arrays.asList("keyboard", "Zora", "Quist")));
		int size = AppConfig.dictionaryWords.size();
		// Equal list and set sizes mean no word was added twice. A second onCreateInputView after
		// the flag is set must leave the size unchanged.
		assertEquals(size, new HashSet<String>(AppConfig.dictionaryWords).size());
		k.ime.onCreateInputView();
		k.settle();
		assertEquals(size, AppConfig.dictionaryWords.size());
	}

	@Test
	public void shakeRestoresTextFromBeforeDeletes() {
		KeyboardHarness k = plain();
		k.type("hi there");
		k.tap(Keyboard.KEYCODE_DELETE);
		k.tap(Keyboard.KEYCODE_DELETE);
		assertEquals("hi the", k.text());
		// The shake brings back the text as it was before the two deletes.
		k.shake();
		assertEquals("hi there", k.text());
		// This new delete is a change a further shake would undo. The reading sent next must not
		// count as a shake.
		k.tap(Keyboard.KEYCODE_DELETE);
		// The swing back 5 ms later is the same shake.
		k.feel(0, 5000000L);
		assertEquals("hi ther", k.text());
	}

	@Test
	public void closeButtonEndsSearchAndShakeListening() {
		KeyboardHarness k = plain();
		// Starting SearchActivity leaves the shake detector registered. The close button must then
		// finish that activity and unregister the detector.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertTrue(ShakeDetector.isRegistered());
		AppConfig.inputView.findViewById(R.id.closeImeButton).performClick();
		assertTrue(search.isFinishing());
		assertFalse(ShakeDetector.isRegistered());
	}
}
