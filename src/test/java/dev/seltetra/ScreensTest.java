/*
 * Robolectric tests that drive each screen of the keyboard app through its views, then check the
 * started intents, toasts, default shared preferences and AppConfig statics that result. Several
 * tests chain a settings screen to KeyboardHarness, so a value written by one activity is read
 * back by the keyboard view in the same test. The helpers app, prefs and network all work on the
 * one Robolectric application, so permissions granted and the network faked through them apply to
 * every activity a test builds afterwards.
 */
package dev.seltetra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import dev.seltetra.activity.ChooseImageActivity;
import dev.seltetra.activity.FontActivity;
import dev.seltetra.activity.KeypadSettingActivity;
import dev.seltetra.activity.MainActivity;
import dev.seltetra.activity.SearchActivity;
import dev.seltetra.activity.ThemeActivity;
import dev.seltetra.arcview.view.CoverRingImageView;
import dev.seltetra.model.AppConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The four runtime permissions the launch screen must request, in this order:
	 * assertArrayEquals also compares order. The same array is fed back to
	 * onRequestPermissionsResult and granted up front where a test needs no prompt.
	 */
	static final String[] PERMISSIONS = { Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BODY_SENSORS };

	Application app() {
		return RuntimeEnvironment.getApplication();
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	/**
	 * Fakes the active network. A null state leaves no active network at all; any other state
	 * gives a Wi-Fi NetworkInfo that is always flagged available, so only the state differs
	 * between calls.
	 */
	void network(NetworkInfo.State state) {
		shadowOf((ConnectivityManager) app().getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(state == null ? null
				: ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	@Test
	public void launchScreenAsksPermissionsAndStarts() {
		// With nothing granted yet, setup requests all four permissions in a single call.
		TapToStartActivity launch = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
		assertNotNull(launch.findViewById(R.id.adView));
		assertArrayEquals(PERMISSIONS, shadowOf(launch).getLastRequestedPermission().requestedPermissions);
		// Two permissions are denied, yet the start button still opens MainActivity, so a partial
		// denial does not block the start path.
		launch.onRequestPermissionsResult(1, PERMISSIONS, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		network(NetworkInfo.State.CONNECTED);
		launch.findViewById(R.id.btntaptostart).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

		// Once every permission is granted, a freshly built launch screen requests nothing.
		shadowOf(app()).grantPermissions(PERMISSIONS);
		assertNull(shadowOf(Robolectric.buildActivity(TapToStartActivity.class).setup().get()).getLastRequestedPermission());
	}

	@Test
	public void rateOpensStoreWhenOnline() {
		shadowOf(app()).grantPermissions(PERMISSIONS);
		TapToStartActivity launch = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
		// With no active network, rate shows the offline toast and starts no activity.
		network(null);
		launch.findViewById(R.id.rate).performClick();
		assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(launch).getNextStartedActivity());

		// A CONNECTING network splits the two checks: the activity's own isNetworkAvailable
		// accepts it while AdHelper.isNetworkAvailable rejects it, and rate follows the activity's
		// check by opening the store URL.
		network(NetworkInfo.State.CONNECTING);
		assertTrue(launch.isNetworkAvailable());
		assertFalse(AdHelper.isNetworkAvailable(launch));
		launch.findViewById(R.id.rate).performClick();
		assertEquals(Uri.parse(AdHelper.playStoreUrl), shadowOf(launch).getNextStartedActivity().getData());

		// With checkActivities on, Robolectric throws when no activity resolves the store intent,
		// so rate falls back to the market toast.
		shadowOf(app()).checkActivities(true);
		launch.findViewById(R.id.rate).performClick();
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backTwiceWithinTwoSecondsCloses() {
		TapToStartActivity launch = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
		// The first press only warns and leaves the activity running.
		launch.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(launch.isFinishing());
		// Advancing the main looper 3 seconds, past the two-second window, expires the first
		// press, so the next press warns again and only the immediate third press finishes.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		launch.onBackPressed();
		assertFalse(launch.isFinishing());
		launch.onBackPressed();
		assertTrue(launch.isFinishing());
	}

	@Test
	public void homeOpensEveryScreen() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Parallel arrays: the i-th button must start the i-th activity. getNextStartedActivity
		// consumes each intent, so every check sees only its own click.
		int[] buttons = { R.id.btnPhoto, R.id.btnTheme, R.id.btnFont, R.id.btnSettings };
		Class<?>[] screens = { ChooseImageActivity.class, ThemeActivity.class, FontActivity.class, KeypadSettingActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// Enable targets the system input-method settings by action, not by component.
		home.findViewById(R.id.btnEnable).performClick();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void chosenPhotoIsSavedForTheKeyboard() throws Exception {
		ChooseImageActivity photo = Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
		photo.findViewById(R.id.btnChoose).performClick();
		// The pick intent is kept because receiveResult must be given the same intent to deliver
		// the reply.
		Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// A real 8x8 PNG is written so that the activity can decode the file URI it gets back.
		File image = new File(app().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// On RESULT_OK the activity writes both a portrait and a landscape copy into the files
		// dir, each of them non-empty.
		shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		assertTrue(new File(app().getFilesDir(), "keyboard_image.png").length() > 0);
		assertTrue(new File(app().getFilesDir(), "keyboard_image_land.png").length() > 0);
		CoverRingImageView rings = photo.findViewById(R.id.ivKeyboardImage);
		assertNotNull(rings.getDrawable());
		// Each frame draws the outer then the inner ring; a full turn hands the outer ring to its left side.
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		// 92 frames record two arcs each. Arc 0, the first outer ring, is opaque with a full -360
		// sweep, and arc 2, the second frame's outer ring, is 4 degrees shorter at -356. Count
		// minus 2 picks the last frame's outer arc, which starts at -180.
		for (int i = 0; i < 92; i++) {
			rings.draw(canvas);
		}
		assertNotEquals(0, Color.alpha(shadowOf(canvas).getDrawnArc(0).paint.getColor()));
		assertEquals(-360, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0);
		assertEquals(-356, shadowOf(canvas).getDrawnArc(2).sweepAngle, 0);
		assertEquals(-180, shadowOf(canvas).getDrawnArc(shadowOf(canvas).getArcPaintHistoryCount() - 2).startAngle, 0);
	}

	@Test
	public void themeTapIsUsedByNextKeyboard() {
		// The list is taken as the first child of the content view, so the screen's root view must
		// stay a ListView.
		ListView themes = (ListView) ((ViewGroup) Robolectric.buildActivity(ThemeActivity.class).setup().get()
				.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(9, themes.getAdapter().getCount());
		// Row 3 is stored as theme_no 3, and a keyboard started afterwards paints
		// AppConfig.inputView with R.color.theme3.
		themes.performItemClick(null, 3, 3);
		assertEquals(3, prefs().getInt("theme_no", 0));
		new KeyboardHarness().start(InputType.TYPE_CLASS_TEXT, 0);
		assertEquals(app().getResources().getColor(R.color.theme3), ((ColorDrawable) AppConfig.inputView.getBackground()).getColor());
	}

	@Test
	public void fontTapChecksOneRowAndKeyboardUsesIt() {
		ListView fonts = (ListView) ((ViewGroup) Robolectric.buildActivity(FontActivity.class).setup().get()
				.findViewById(android.R.id.content)).getChildAt(0);
		// Every row is built with a null convertView, so its checked state must come from the
		// saved selection and not from a recycled view; only row 2 ends up checked.
		fonts.getAdapter().getView(2, null, fonts).findViewById(R.id.tvNameForLangItem).performClick();
		assertEquals(2, prefs().getInt("CurrFontStyle", 0));
		for (int i = 0; i < fonts.getAdapter().getCount(); i++) {
			CheckBox box = fonts.getAdapter().getView(i, null, fonts).findViewById(R.id.cbSelLangForLanInflater);
			assertEquals(i == 2, box.isChecked());
		}
		// The first text the keyboard view draws must use a typeface whose family is font path 2.
		KeyboardHarness k = new KeyboardHarness().start(InputType.TYPE_CLASS_TEXT, 0);
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		k.ime.keyboardView.draw(canvas);
		ShadowTypeface typeface = (ShadowTypeface) org.robolectric.shadow.api.Shadow.extract(shadowOf(canvas).getDrawnTextEvent(0).paint.getTypeface());
		assertEquals(AppConfig.fontPaths[2], typeface.getFontDescription().getFamilyName());
	}

	@Test
	public void keypadSettingsSaveLanguagesSwitchesAndLayout() throws Exception {
		KeypadSettingActivity settings = Robolectric.buildActivity(KeypadSettingActivity.class).setup().get();
		ListView languages = settings.findViewById(R.id.lvLanguages);
		// 48 languages, with Russian at row 31.
		assertEquals(48, languages.getAdapter().getCount());
		assertEquals("Russian", languages.getAdapter().getItem(31));
		// Russian is appended after the default English(US).0 entry, each stored as name.index in
		// a JSON array, and 31 becomes the current language.
		languages.getAdapter().getView(31, null, languages).findViewById(R.id.tvNameForLangItem).performClick();
		assertEquals("[\"English(US).0\",\"Russian.31\"]", prefs().getString("SelectedLanguages", ""));
		assertEquals(2, AppConfig.languageAdapter.getCount());
		assertEquals(31, prefs().getInt("CurrLang", 0));
		// Clicking Russian and then English again still leaves one entry, not zero.
		for (int row : new int[] { 31, 0 }) {
			languages.getAdapter().getView(row, null, languages).findViewById(R.id.tvNameForLangItem).performClick();
		}
		assertEquals(1, new JSONArray(prefs().getString("SelectedLanguages", "")).length());

		// Each toggle flips its default: sound and vibration end on, preview and auto-capitalise
		// end off, and preview is saved under the key preview.
		int[] switches = { R.id.swSound, R.id.swVibrate, R.id.swPreview, R.id.swAutoCapital };
		for (int id : switches) {
			((CompoundButton) settings.findViewById(id)).toggle();
		}
		assertTrue(AppConfig.soundEnabled && AppConfig.vibrationEnabled && !AppConfig.previewEnabled && !AppConfig.autoCapitalizeEnabled);
		assertFalse(prefs().getBoolean("preview", true));
		((RadioGroup) settings.findViewById(R.id.rgLayout)).check(4);
		assertEquals(3, prefs().getInt("layout", 0));
	}

	@Test
	@Config(qualifiers = "land")
	public void searchScreenGoesToWebSearch() {
		// Runs with the land qualifier; setup must store the activity in both static fields and
		// set AppConfig.webSearch.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertTrue(SearchActivity.instance == search && SearchActivity.activeInstance == search && AppConfig.webSearch);
		EditText field = (EditText) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
		// Text typed through the keys and text appended straight to the field both end up in the
		// query.
		KeyboardHarness k = new KeyboardHarness().start(field);
		k.type("fish");
		field.append(" & chips");
		// Key code -4 finishes the screen and opens a view intent whose query is URL-encoded,
		// space as %20 and & as %26, after ie=UTF-8.
		k.tap(-4);
		assertTrue(search.isFinishing());
		// The web intent is read from the application's shadow, not the activity's, because that
		// is where it is recorded as started.
		Intent web = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getDataString().startsWith("https://"));
		assertTrue(web.getDataString().endsWith("ie=UTF-8&q=fish%20%26%20chips"));

		search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// A released back key on the keyboard also finishes a newly built search screen.
		k.ime.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(search.isFinishing());
	}
}
