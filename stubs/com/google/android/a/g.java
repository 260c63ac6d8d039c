package com.google.android.a;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

/**
 * Stand-in for the voice-input trigger library: it starts the platform's speech-recognition
 * activity (RecognizerIntent) in the language asked for.
 */
public class g {

	/** Told when the trigger's availability may have changed. */
	public interface a {
		void a();
	}

	private final Context context;
	private a listener;

	public g(Context context) {
		this.context = context;
	}

	/** Whether a speech recognizer is installed. */
	public boolean a() {
		return !context.getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
	}

	/** Readies the trigger; the platform's intent needs nothing prepared. */
	public void b() {
	}

	/** At the start of input the listener reads the availability again. */
	public void c() {
		if (listener != null) {
			listener.a();
		}
	}

	public void a(a listener) {
		this.listener = listener;
	}

	/** Unregisters the listener. */
	public void a(Context context) {
		listener = null;
	}

	/** Starts speech recognition in the language, a BCP 47 tag. */
	public void a(String language) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
