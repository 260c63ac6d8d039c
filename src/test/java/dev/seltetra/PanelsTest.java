/*
 * Exercises the panels around SimpleIME's keyboard through KeyboardHarness: the language list and
 * layout buttons, the emoji tabs and held delete, saved templates and word hints. It also covers
 * the menu that opens settings screens and voice input, the cursor-editing panel and the search
 * button. Panels are opened by clicking views found in AppConfig.inputView. Most state goes
 * through the default shared preferences, which tests fill before building a harness and read back
 * afterwards. Clicks are followed by looper idles, and by settle() where list filtering runs on
 * other threads.
 */
package dev.seltetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import dev.seltetra.activity.FontActivity;
import dev.seltetra.activity.KeypadSettingActivity;
import dev.seltetra.activity.SearchActivity;
import dev.seltetra.activity.ThemeActivity;
import dev.seltetra.model.AppConfig;
import dev.seltetra.model.KeyboardData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	KeyboardHarness plain() {
		return new KeyboardHarness().start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
	}

	/** Opens the menu panel and taps one of its buttons. */
	static void menu(KeyboardHarness k, int button) {
		k.view(R.id.btnTheme).performClick();
		k.view(R.id.customMenulay).findViewById(button).performClick();
		k.idle();
	}

	@Test
	public void languagePanelSwitchesLanguageAndLayout() {
		// Entries are name.index, and the index after the dot is what ends up in CurrLang. Picking
		// row 1, Russian.31, stores 31 in CurrLang and the row, 1, in SelectLang.
		prefs().edit().putString("SelectedLanguages", "[\"English(US).0\",\"Russian.31\",\"Oriya.46\"]").commit();
		KeyboardHarness k = plain();
		menu(k, R.id.imageButton1);
		ListView languages = k.view(R.id.keyboardlang);
		assertEquals(View.VISIBLE, k.view(R.id.keyboardly).getVisibility());
		assertEquals(3, languages.getAdapter().getCount());
		languages.getAdapter().getView(1, null, languages).findViewById(R.id.tvLangForKeypadLangItem).performClick();
		k.idle();
		assertEquals(View.VISIBLE, k.ime.keyboardView.getVisibility());
		assertNotNull(LayoutsTest.keyWith(k, '\u044b'));
		assertEquals(31, prefs().getInt("CurrLang", 0));
		assertEquals(1, prefs().getInt("SelectLang", 0));

		menu(k, R.id.imageButton1);
		// The second layout button is shown for language 31. Its layout gives the marker's key
		// more than one code, and the first layout button brings back a single code.
		assertEquals(View.VISIBLE, k.view(R.id.setKeyboardLay2Btn).getVisibility());
		k.view(R.id.setKeyboardLay2Btn).performClick();
		k.idle();
		assertEquals(1, AppConfig.layoutType);
		assertTrue(LayoutsTest.keyWith(k, '\u044b').codes.length > 1);
		k.view(R.id.setKeyboardLay1Btn).performClick();
		k.idle();
		assertEquals(1, LayoutsTest.keyWith(k, '\u044b').codes.length);

		menu(k, R.id.imageButton1);
		languages.getAdapter().getView(2, null, languages).findViewById(R.id.tvLangForKeypadLangItem).performClick();
		menu(k, R.id.imageButton1);
		// After Oriya.46 is picked, the second layout button is hidden.
		assertEquals(View.GONE, k.view(R.id.setKeyboardLay2Btn).getVisibility());
		assertNotNull(LayoutsTest.keyWith(k, '\u0b15'));
	}

	@Test
	public void emojiPanelShowsTabsAndCommitsCells() {
		KeyboardHarness k = plain();
		// -5000 toggles the emoji panel. This tap opens it, the tap after the loop closes it, and
		// the last tap reopens it on the first tab.
		k.tap(-5000);
		assertEquals(View.VISIBLE, k.view(R.id.rl_headertext).getVisibility());
		int[] tabs = { R.id.emojis_tab_1_people, R.id.emojis_tab_1_flower, R.id.emojis_tab_1_bell, R.id.emojis_tab_1_car, R.id.emojis_tab_1_symbol };
		String[][] emoji = { KeyboardData.emoticons, KeyboardData.kaomojis, KeyboardData.flags, KeyboardData.smileys, KeyboardData.stickers };
		String[] pressed = { "emoji_presedtheme0", "flower_presed0", "bell_presed0", "car_presed0", "sign_presed0" };
		// Expected cell counts per tab. Tabs are visited from last to first, so every click
		// changes the selected tab.
		int[] cells = { 189, 116, 229, 98, 206 };
		for (int tab = 4; tab >= 0; tab--) {
			k.view(tabs[tab]).performClick();
			RelativeLayout grid = k.view(R.id.contents1);
			assertEquals(1, grid.getChildCount());
			ListAdapter cellsAdapter = ((GridView) grid.getChildAt(0)).getAdapter();
			assertEquals(cells[tab], cellsAdapter.getCount());
			for (int other = 0; other < 5; other++) {
				int background = shadowOf(k.view(tabs[other]).getBackground()).getCreatedFromResId();
				// Only the selected tab shows its pressed drawable; every other tab must show
				// something else.
				assertEquals(other == tab, background == id(k, pressed[other]));
			}
			View cell = cellsAdapter.getView(7, null, grid);
			assertTrue(shadowOf(cell.findViewById(R.id.ivItemForEmoji).getBackground()).getCreatedFromResId() != 0);
			k.field.setText("");
			// An ACTION_UP touch on cell 7 commits that emoji, so the emptied field must hold
			// exactly emoji[tab][7].
			cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			assertEquals(emoji[tab][7], k.text());
		}
		k.field.setText("abcdef");
		k.field.setSelection(6);
		View delete = k.view(R.id.emojis_tab_1_delete);
		// Holding delete for 550 ms of looper time before release deletes repeatedly: of six
		// letters, three are left.
		delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));
		delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		k.idle();
		assertEquals("abc", k.text());
		k.view(tabs[4]).performClick();
		k.tap(-5000);
		assertEquals(View.GONE, k.view(R.id.rl_headertext).getVisibility());
		assertEquals(View.VISIBLE, k.ime.keyboardView.getVisibility());
		// Closing the panel also empties the grid container, so the next open rebuilds it.
		assertEquals(0, ((RelativeLayout) k.view(R.id.contents1)).getChildCount());
		k.tap(-5000);
		assertEquals(id(k, pressed[0]), shadowOf(k.view(tabs[0]).getBackground()).getCreatedFromResId());
	}

	static int id(KeyboardHarness k, String drawable) {
		return k.ime.getResources().getIdentifier(drawable, "drawable", "dev.seltetra");
	}

	@Test
	public void templatesFilterCommitAndAdd() {
		// Templates are a string set in preferences. A new harness reads them into
		// AppConfig.templates, as the end of this test checks.
		prefs().edit().putStringSet("templates", new HashSet<String>(Arrays.asList("Hello there", "How are you", "Good night"))).commit();
		KeyboardHarness k = plain();
		k.view(R.id.btn_template).performClick();
		ListView list = k.view(R.id.list_view);
		assertEquals(View.VISIBLE, k.view(R.id.fl_template).getVisibility());
		assertEquals(3, list.getAdapter().getCount());
		// Typing h and o while the list shows filters it to one entry. The filter reports back
		// from another thread, hence settle().
		k.tap('h');
		k.tap('o');
		k.settle();
		assertEquals(1, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).findViewById(R.id.textView1).performClick();
		// Picking the template replaces the typed filter text and adds a trailing space.
		assertEquals("How are you ", k.text());

		k.view(R.id.btn_template).performClick();
		k.tap('z');
		k.tap('q');
		k.settle();
		assertEquals(View.VISIBLE, k.view(R.id.templateLayout).getVisibility());
		// addTemplate saves whatever follows the first template, so the test reads that text back
		// instead of assuming what the taps produced.
		String typed = k.text().substring("How are you ".length());
		k.view(R.id.addTemplate).performClick();
		assertTrue(prefs().getStringSet("templates", null).contains(typed));
		plain();
		assertTrue(AppConfig.templates.contains(typed));
	}

	@Test
	public void hintsOfferWordsAndTouchToAdd() {
		KeyboardHarness k = new KeyboardHarness().start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_NONE);
		k.type("Dear");
		// The expected "Dear\nhello" shows this code giving a newline in the multi-line field.
		k.tap(-4);
		k.type("hel");
		AdapterView<?> hints = k.view(R.id.horizontalListView1);
		assertEquals(View.VISIBLE, k.view(R.id.hintword).getVisibility());
		// While hints show, the main menu row is hidden.
		assertEquals(View.GONE, k.view(R.id.mainMenuLay).getVisibility());
		Set<Object> words = new HashSet<Object>();
		for (int i = 0; i < hints.getAdapter().getCount(); i++) {
			words.add(hints.getAdapter().getItem(i));
		}
		assertEquals(new HashSet<Object>(Arrays.asList("hello", "help")), words);
		// The two hints may come in either order, so the position of hello is found before
		// clicking it.
		int hello = words.size() == 2 && "hello".equals(hints.getAdapter().getItem(0)) ? 0 : 1;
		hints.performItemClick(null, hello, hello);
		assertEquals("Dear\nhello", k.text());
		assertEquals(View.GONE, k.view(R.id.hintword).getVisibility());
		// A shake puts the typed word back.
		k.shake();
		assertEquals("Dear\nhel", k.text());

		// zq is in no dictionary, so the first hint offers to add it. After that click, typing z
		// offers zq.
		k.type(" zq");
		assertEquals("Touch to add", hints.getAdapter().getItem(0));
		hints.performItemClick(null, 0, 0);
		assertTrue(AppConfig.userWords.contains("zq"));
		k.type("z");
		assertEquals("zq", hints.getAdapter().getItem(0));

		// An editor that gives no extracted text still takes a picked hint.
		k = plain();
		// Restarts input on a wrapper whose getExtractedText returns null. Picking a hint must
		// still turn hel into hello.
		k.ime.onCreateInputMethodInterface().startInput(new InputConnectionWrapper(k.ime.getCurrentInputConnection(), true) {
			@Override
			public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
				return null;
			}
		}, k.info);
		k.type("hel");
		hints = k.view(R.id.horizontalListView1);
		hints.performItemClick(null, 0, 0);
		assertEquals("hello", k.text());
	}

	@Test
	public void menuOpensScreensAndVoice() {
		// A speech recognizer activity is registered, so the voice intent resolves and the voice
		// button can launch it.
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new android.content.pm.ActivityInfo();
		recognizer.activityInfo.packageName = "speech";
		recognizer.activityInfo.name = "Recognizer";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		KeyboardHarness k = plain();
		k.view(R.id.btnTheme).performClick();
		assertEquals(View.VISIBLE, k.view(R.id.customMenulay).getVisibility());
		assertEquals(View.GONE, k.ime.keyboardView.getVisibility());
		k.view(R.id.btnTheme).performClick();
		assertEquals(View.GONE, k.view(R.id.customMenulay).getVisibility());
		assertEquals(View.VISIBLE, k.ime.keyboardView.getVisibility());

		Class<?>[] screens = { ThemeActivity.class, FontActivity.class, KeypadSettingActivity.class };
		int[] buttons = { R.id.imageButton2, R.id.imageButton3, R.id.imageButton5 };
		k.view(R.id.btnTheme).performClick();
		for (int i = 0; i < 3; i++) {
			k.view(buttons[i]).performClick();
			// Each menu button starts its settings screen, checked in the order of the screens
			// array.
			assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		}
		// With layoutVariant 31 the voice intent asks for language ru.
		AppConfig.layoutVariant = 31;
		k.view(R.id.imageButton6).performClick();
		Intent voice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
		assertEquals("ru", voice.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

		KeyboardHarness password = new KeyboardHarness().start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
		password.view(R.id.btnTheme).performClick();
		// In a password field the voice button is hidden.
		assertEquals(View.GONE, password.view(R.id.customMenulay).findViewById(R.id.imageButton6).getVisibility());
	}

	@Test
	public void editingPanelKeysActOnField() {
		KeyboardHarness k = plain();
		k.field.setText("hello world");
		k.field.setSelection(11);
		menu(k, R.id.imageButton4);
		View editor = k.view(R.id.editorKeyboard);
		assertEquals(View.VISIBLE, editor.getVisibility());
		assertEquals(View.GONE, k.ime.keyboardView.getVisibility());
		final List<Integer> keys = new ArrayList<Integer>();
		// Records the key code of down events and 0 for up events. The listener always returns
		// false, so the field still handles every key.
		k.field.setOnKeyListener((view, keyCode, event) -> keys.add(event.getAction() == KeyEvent.ACTION_DOWN ? keyCode : 0) && false);
		// These five keys send left, right, up, down and shift-left key events, in that order. The
		// last one also toasts on, and tapping it again toasts off.
		for (int code : new int[] { -2253, -2255, -2251, -2258, -2254 }) {
			k.tap(code);
		}
		assertEquals("on", ShadowToast.getTextOfLatestToast());
		k.tap(-2254);
		assertEquals("off", ShadowToast.getTextOfLatestToast());
		keys.removeAll(Arrays.asList(0));
		assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP,
				KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT), keys);
		k.field.setOnKeyListener(null);
		k.tap(-2257);
		// Starting from the end of "hello world", -2257 moves the cursor to 0, -2259 to 2 and
		// -2263 to 7. Then -2264 removes the w just before the cursor.
		assertEquals(0, k.field.getSelectionStart());
		k.tap(-2259);
		assertEquals(2, k.field.getSelectionStart());
		k.tap(-2263);
		assertEquals(7, k.field.getSelectionStart());
		k.tap(-2264);
		assertEquals("hello orld", k.text());
		k.tap(-2250);
		// Selects all ten characters. The next two taps leave the field empty, and each tap of
		// -2262 then puts the text back once, doubling it.
		assertEquals(10, k.field.getSelectionEnd() - k.field.getSelectionStart());
		k.tap(-2260);
		k.tap(-2261);
		assertEquals("", k.text());
		k.tap(-2262);
		k.tap(-2262);
		assertEquals("hello orldhello orld", k.text());
		k.tap(-2252);
		// Empties the field but leaves the editing panel open. -2256 then closes the panel and
		// shows the keyboard again.
		assertEquals("", k.text());
		assertEquals(View.VISIBLE, editor.getVisibility());
		k.tap(-2256);
		assertEquals(View.GONE, editor.getVisibility());
		assertEquals(View.VISIBLE, k.ime.keyboardView.getVisibility());
		menu(k, R.id.imageButton4);
		assertEquals(View.VISIBLE, editor.getVisibility());
	}

	@Test
	public void searchButtonOpensSearchOnce() {
		KeyboardHarness k = plain();
		k.view(R.id.btn_Search).performClick();
		Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The search intent carries fontflg set to true. Once a SearchActivity exists, a second
		// click starts nothing.
		assertTrue(search.getBooleanExtra("fontflg", false));
		org.robolectric.Robolectric.buildActivity(SearchActivity.class, search).setup();
		k.view(R.id.btn_Search).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
