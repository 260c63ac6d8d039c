package dev.seltetra.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.Log;

import dev.seltetra.model.AppConfig;

/**
 * ```````````````````````````````````````````````````````````````````````````````````
 * 
 * DESCRIPTION
 * 
 * This class is used for drawing custom height keyboard.
 * 
 * -------------------------------------------------------------------------------*
 */
@SuppressWarnings("deprecation")
public class ScaledKeyboard extends Keyboard {

	/** accumulated Y position of the rows */
	int accumulatedY;
	
	/** keygap to set space between keys */
	int keyHeight, keyboardHeight, keyGap, rowHeight;
	
	/** mode of keyboard state. */
	int keyboardMode = 0;

	/*
	 * While calling this constructor we are sending parameters to this
	 * function,which will later be used to define keyboard.
	 */
	public ScaledKeyboard(Context context, int xmlLayoutResId, int height,
			int keyboardMode) {
		super(context, xmlLayoutResId);

		/** get the mode of keyboard */
		this.keyboardMode = keyboardMode;

		/** total height of the keyboard */
		keyboardHeight = height;

		/** check the mode of the keyboard */
		if (this.keyboardMode == 0) {

			// A layout id of 0 takes one fifth unless keyboardLayout is 21 or 44; otherwise 21, 37
			// and 44 take one sixth.
			if (xmlLayoutResId == 0 && AppConfig.layoutVariant != 21
					&& AppConfig.layoutVariant != 44) {
				keyHeight = keyboardHeight / 5;
			} else {

				/** show the log of height */
				Log.d("height", "if keyboardHeight :::" + height);

				/** layouts 21, 37 and 44 use shorter keys */
				if (AppConfig.layoutVariant != 21
						&& AppConfig.layoutVariant != 37
						&& AppConfig.layoutVariant != 44) {
					keyHeight = keyboardHeight / 5;
				} else {
					keyHeight = keyboardHeight / 6;
				}
			}

			/** height mode 1 uses taller keys */
			if (AppConfig.heightMode == 1) {
				// Overrides the choices above in mode 0.
				keyHeight = keyboardHeight / 4;
			}
		} else {

			/** height of the keys */
			keyHeight = keyboardHeight / 4;

			/** log for height */
			Log.d("height", "else keyboardHeight :::" + height);
		}

		/** gap between two keys */
		keyGap = (int) (keyHeight / 11);

		/** key height decease according to the keygap */
		keyHeight = keyHeight - (int) (keyGap / 1.3);

		/** rowheight */
		rowHeight = getKeyHeight() + getVerticalGap();

		/** key height is being set */
		setKeyHeight(keyHeight);
	}

	/**
	 * Reports the height passed in, not the sum of the rows.
	 */
	@Override
	public int getHeight() {
		return (int) (keyboardHeight);
	}

	/**
	 * Re-stacks rows: keys with y 0 stay put, and each new larger y starts a row at accumulatedY,
	 * which is never reset, so keys must come in rising row order.
	 */
	@Override
	protected void setKeyHeight(int height) {
		int y = 0;

		for (final Key k : getKeys()) {
			k.height = height;
			if (k.y == 0) {
				continue;
			}
			
			if (k.y - y > 0) {
				y = k.y;
				Log.d("main", "k.y: " + k.y);
				// Example: height 500 at one fifth gives 100, gap 9, key height 94 and a row step
				// of 103.
				accumulatedY += keyHeight + keyGap;
			}
			k.y = accumulatedY;
		}

		super.setKeyHeight(height);
	}
}
