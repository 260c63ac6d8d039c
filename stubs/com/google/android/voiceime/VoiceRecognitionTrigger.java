package com.google.android.voiceime;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

/**
 * Stand-in for the voice-input trigger library: it starts the platform's speech-recognition
 * activity (RecognizerIntent) in the language asked for.
 */
public class VoiceRecognitionTrigger {

	/** Told when the trigger's availability may have changed. */
	public interface Listener {
		void onVoiceImeEnabledStatusChange();
	}

	private final Context context;
	private Listener listener;

	public VoiceRecognitionTrigger(Context context) {
		this.context = context;
	}

	/** Whether a speech recognizer is installed. */
	public boolean isInstalled() {
		return !context.getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
	}

	/** Whether voice input can start; the platform's intent needs nothing more than the recognizer. */
	public boolean isEnabled() {
		return isInstalled();
	}

	/** At the start of input the listener reads the availability again. */
	public void onStartInputView() {
		if (listener != null) {
			listener.onVoiceImeEnabledStatusChange();
		}
	}

	public void register(Listener listener) {
		this.listener = listener;
	}

	/** Unregisters the listener. */
	public void unregister(Context context) {
		// The context argument is ignored; only the listener is cleared.
		listener = null;
	}

	/** Starts speech recognition in the language, a BCP 47 tag. */
	public void startVoiceRecognition(String language) {
		// Always launches the recognizer intent as a new task; never switches to a voice input
		// method.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
