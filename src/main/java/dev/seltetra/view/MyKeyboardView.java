/*
 * Replaces KeyboardView's drawing. onDraw paints each key's background from a two-state drawable,
 * then draws its label in the theme text colour and chosen font, or else its icon, and finally the
 * preview key one key higher. showKeyPreview and resetKeyStates set the preview, and the font is
 * reloaded from assets only when AppConfig.currentFontStyle changes.
 */
package dev.seltetra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;

import dev.seltetra.model.AppConfig;

/**
 * Keyboard view that draws its keys with the chosen font and theme colour, and shows the pressed
 * key enlarged above it.
 */
@SuppressWarnings("deprecation")
public class MyKeyboardView extends KeyboardView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final StateListDrawable keyBackground = new StateListDrawable();
	private Keyboard.Key previewKey;
	private Typeface typeface;
	/**
	 * -1 matches no style, so the first onDraw always loads the typeface.
	 */
	private int typefaceStyle = -1;

	public MyKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// States are matched in the order they were added, and the empty set below matches
		// anything, so pressed must come first.
		keyBackground.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0x99FFFFFF));
		keyBackground.addState(new int[0], new ColorDrawable(0x40000000));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Shows the key with this code enlarged above itself until resetKeyStates.
	 */
	public void showKeyPreview(int keyCode) {
		previewKey = null;
		if (getKeyboard() != null) {
			for (Keyboard.Key key : getKeyboard().getKeys()) {
				// Only labelled keys qualify, and when several share the code the last one wins.
				if (key.codes[0] == keyCode && key.label != null) {
					previewKey = key;
				}
			}
		}
		invalidate();
	}

	public void vibrate() {
		if (AppConfig.vibrationEnabled) {
			performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
	}

	/**
	 * Releases every key and hides the preview.
	 */
	public void resetKeyStates() {
		if (getKeyboard() != null) {
			for (Keyboard.Key key : getKeyboard().getKeys()) {
				key.pressed = false;
			}
		}
		// Nothing is redrawn here; the change shows at the next onDraw.
		previewKey = null;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (getKeyboard() == null) {
			return;
		}
		if (typefaceStyle != AppConfig.currentFontStyle) {
			typefaceStyle = AppConfig.currentFontStyle;
			// Style 0 uses Typeface.DEFAULT without reading fontPaths; other styles load from
			// assets.
			typeface = typefaceStyle == 0 ? Typeface.DEFAULT
					: Typeface.createFromAsset(getContext().getAssets(), AppConfig.fontPaths[typefaceStyle]);
		}
		paint.setTypeface(typeface);
		paint.setColor(Color.parseColor(AppConfig.textColors[AppConfig.themeNo]));
		// Key coordinates are relative to the padded area.
		canvas.translate(getPaddingLeft(), getPaddingTop());
		for (Keyboard.Key key : getKeyboard().getKeys()) {
			keyBackground.setState(key.getCurrentDrawableState());
			keyBackground.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
			keyBackground.draw(canvas);
			if (key.label != null) {
				// On a key 120 px high, a one-letter label is drawn at 60 px and a longer one at
				// 40 px. With size 60, the baseline sits at key.y + 72.
				paint.setTextSize(key.label.length() > 1 ? key.height / 3f : key.height / 2f);
				canvas.drawText(label(key), key.x + key.width / 2f, key.y + (key.height + paint.getTextSize()) / 2.5f, paint);
			} else if (key.icon != null) {
				// The icon is a centred square half the shorter side: a key 100 by 120 gets 50 px
				// at x+25, y+35.
				int size = Math.min(key.width, key.height) / 2;
				key.icon.setBounds(key.x + (key.width - size) / 2, key.y + (key.height - size) / 2,
						key.x + (key.width + size) / 2, key.y + (key.height + size) / 2);
				key.icon.draw(canvas);
			}
		}
		if (previewKey != null) {
			Keyboard.Key key = previewKey;
			// Placed one key height above the key and clamped to 0, so a top-row key's preview
			// covers the key itself.
			int top = Math.max(0, key.y - key.height);
			keyBackground.setState(new int[] { android.R.attr.state_pressed });
			keyBackground.setBounds(key.x, top, key.x + key.width, top + key.height);
			keyBackground.draw(canvas);
			paint.setTextSize(key.height * 0.8f);
			canvas.drawText(label(key), key.x + key.width / 2f, top + key.height * 0.75f, paint);
		}
	}

	/** A single lower-case letter shows as a capital while the keyboard is shifted. */
	private String label(Keyboard.Key key) {
		String label = key.label.toString();
		// Only one-character labels change, so longer labels stay as written.
		return isShifted() && label.length() == 1 ? label.toUpperCase() : label;
	}
}
