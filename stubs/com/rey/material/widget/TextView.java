package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the Material widget library's TextView: the platform TextView.
 */
public class TextView extends android.widget.TextView {

	/**
	 * Lacks the library's Material styling.
	 */
	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
