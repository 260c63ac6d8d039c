/*
 * Runs the app's start path once. It builds the tap-to-start screen, clicks its button and opens
 * the MainActivity intent that was started. It then types the -Dtype text, or "Hello world." by
 * default, through a plain text keyboard. There are no assertions: it prints the opened screen to
 * stderr and the field's text to stdout.
 */
package dev.seltetra;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import dev.seltetra.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on the phone Robolectric stands for: the launcher screen, "tap to start", then
 * the keyboard on a text field; types the text given as -Dtype and prints what the field holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() {
		TapToStartActivity launcher = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
		launcher.findViewById(R.id.btntaptostart).performClick();
		// The intent the button started is used as is, so MainActivity gets whatever extras the
		// click put on it.
		Intent home = shadowOf(launcher).getNextStartedActivity();
		Robolectric.buildActivity(MainActivity.class, home).setup();
		System.err.println("Opened " + home.getComponent().getShortClassName());

		KeyboardHarness keyboard = new KeyboardHarness().start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		keyboard.type(System.getProperty("type", "Hello world."));
		System.out.println(keyboard.text());
	}
}
