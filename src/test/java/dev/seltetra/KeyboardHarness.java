/*
 * Drives the SimpleIME input method service through the order Android uses, against a real
 * EditText, so tests can press keys and read what the field holds. start() resets app-wide statics
 * and the dictionary flag, builds the service, wires an input connection into the field and waits
 * until the dictionary load reports done. tap(), type(), key() and the sensor helpers then act on
 * the fields that start() set, so start() must come first. Most actions end by idling the main
 * looper, so posted work has run before the caller asserts.
 */
package dev.seltetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import dev.seltetra.activity.SearchActivity;
import dev.seltetra.keyboard.SimpleIME;
import dev.seltetra.model.AppConfig;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Runs SimpleIME as Android does: the service created, its input view made, input started on a
 * field, and keys delivered as the keyboard view delivers them.
 */
public class KeyboardHarness {

	/**
	 * Set by start(). Every other method reads these, so they are null until start() has run.
	 */
	public SimpleIME ime;
	public EditText field;
	public EditorInfo info;
	public Activity host;

	/** Connects a new keyboard to a new field of this input type and these IME options. */
	public KeyboardHarness start(int inputType, int imeOptions) {
		// These statics live for the whole JVM. Clearing them keeps one test's search state from
		// reaching the next.
		AppConfig.searchOpen = AppConfig.searchBlocked = AppConfig.webSearch = false;
		SearchActivity.instance = SearchActivity.activeInstance = null;
		host = Robolectric.buildActivity(Activity.class).setup().get();
		EditText field = new EditText(host);
		field.setInputType(inputType);
		field.setImeOptions(imeOptions);
		host.setContentView(field);
		return start(field);
	}

	/** Connects a new keyboard to the field, which a shown screen holds. */
	public KeyboardHarness start(final EditText field) {
		this.field = field;
		// Clearing the word lists and removing dictionaryisLoad makes every harness load the
		// dictionary again. It also lets the wait below use the flag as its done signal.
		AppConfig.dictionaryWords.clear();
		AppConfig.userWords.clear();
		PreferenceManager.getDefaultSharedPreferences(field.getContext()).edit().remove("dictionaryisLoad").commit();
		field.requestFocus();
		ime = Robolectric.buildService(SimpleIME.class).create().get();
		// The accelerometer is added to this service's sensor manager, which is where shake() and
		// feel() later send their readings.
		sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		info = new EditorInfo();
		ime.onCreateInputView();
		// Key events go to the field as the platform routes them; Robolectric's route drops them.
		InputConnection connection = new InputConnectionWrapper(field.onCreateInputConnection(info), true) {
			@Override
			public boolean sendKeyEvent(KeyEvent event) {
				return field.dispatchKeyEvent(event);
			}
		};
		// Input is started on the connection before onStartInputView, the same order the platform
		// uses.
		ime.onCreateInputMethodInterface().startInput(connection, info);
		ime.onStartInputView(info, false);
		// Polls at most 500 times, with a 10 ms sleep plus a looper idle each round: about five
		// seconds of real time. If the flag never appears the loop just ends, and the final idle
		// runs whatever the load posted back.
		for (int i = 0; i < 500 && !PreferenceManager.getDefaultSharedPreferences(ime).getBoolean("dictionaryisLoad", false); i++) {
			idle();
			sleep();
		}
		idle();
		return this;
	}

	/** A key pressed and released on the keyboard view. */
	public void tap(int code) {
		// Calls press, key and release in the order the keyboard view does. This way press-time
		// feedback and release-time state changes both happen.
		ime.onPress(code);
		ime.onKey(code, new int[] { code });
		ime.onRelease(code);
		idle();
	}

	/** Types each character with the key of the shown keyboard, pressing shift where it is not shown. */
	public void type(String text) {
		for (char c : text.toCharArray()) {
			// A character with no key on the shown layout is taken to need shift. key(c) is then
			// looked up again, and if it is still missing, reading codes throws
			// NullPointerException.
			if (key(c) == null) {
				tap(Keyboard.KEYCODE_SHIFT);
			}
			tap(key(c).codes[0]);
		}
	}

	/** The shown keyboard's key with this code, or null. */
	public Keyboard.Key key(int code) {
		// Compares only each key's first code, the one a tap sends.
		for (Keyboard.Key key : ime.keyboardView.getKeyboard().getKeys()) {
			if (key.codes[0] == code) {
				return key;
			}
		}
		return null;
	}

	/** The keyboard's sensor manager, where a shake is felt. */
	public ShadowSensorManager sensors() {
		return shadowOf((SensorManager) ime.getSystemService(Context.SENSOR_SERVICE));
	}

	/** The sensor clock, which runs on across tests as the shake detector's memory of it does. */
	static long clock;

	/** A still phone, then a jolt along x a second later. */
	public void shake() {
		// Two readings one second apart, with x jumping from 0 to 20.
		feel(0, 1000000000L);
		feel(20, 1000000000L);
	}

	/** An accelerometer reading along x, this many nanoseconds after the last. */
	public void feel(float x, long later) {
		// Timestamps only grow, so readings stay in order even across tests that share the static
		// clock.
		clock += later;
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, 0, 0 }).setTimestamp(clock).build());
	}

	public String text() {
		return field.getText().toString();
	}

	/** Lets work on other threads, such as list filters, finish and report back. */
	public void settle() {
		// Twenty rounds of a 10 ms sleep plus a one-second looper idle. This gives other threads
		// real time to finish and post results back.
		for (int i = 0; i < 20; i++) {
			idle();
			sleep();
		}
	}

	/** A view of the keyboard's input view. */
	public <T extends View> T view(int id) {
		return AppConfig.inputView.findViewById(id);
	}

	public void idle() {
		// Runs tasks posted with delays of up to one second of looper time, not just the tasks
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void sleep() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
