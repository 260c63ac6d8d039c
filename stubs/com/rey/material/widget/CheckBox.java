package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the Material widget library's CheckBox: the platform CheckBox.
 */
public class CheckBox extends android.widget.CheckBox {

	/**
	 * Lacks the library's Material styling.
	 */
	public CheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
