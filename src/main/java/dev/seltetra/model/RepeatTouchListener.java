package dev.seltetra.model;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * RepeatTouchListener will be fired continuously as long as the touch event
 * like holding of finger occurs. Useful for touch buttons for perpetual
 * movement of the scroller.
 */
public class RepeatTouchListener implements View.OnTouchListener {

	/** Defining the Handler object */
	private Handler handler = new Handler();

	/** view object of touch listener. */
	private View touchedView;

	/** initializing interval value of touch. */
	private final int interval;
	
	/** initializing initial dealy value of touch. */
	private int initialDelay;
	
	/** listener called on every repeat */
	private final View.OnClickListener clickListener;
	
	/** Runnable that repeats the click while the view is held */
	private Runnable repeatRunnable = new Runnable() {
		@Override
		public void run() {
			// Reposts before clicking, so the chain continues until UP or CANCEL removes it.
			handler.postDelayed(this, interval);
			clickListener.onClick(touchedView);
		}
	};

	/*
	 * Constructor of class
	 */
	public RepeatTouchListener(int initialDelay, int interval,
			View.OnClickListener clickListener) {

		/** Validating the arguments */
		if (clickListener == null)
			throw new IllegalArgumentException("null runnable");
		// Zero is allowed for both delays.
		if (initialDelay < 0 || interval < 0)
			throw new IllegalArgumentException("negative interval");

		/** Class object initilization */
		this.initialDelay = initialDelay;
		this.interval = interval;
		this.clickListener = clickListener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean isEventUsed = false;

		/** Check the event if it is actionup or actiondown and performing accordingly */
		switch (event.getAction()) {

		/** The finger has touched the view */
		case MotionEvent.ACTION_DOWN:
			// Removing first keeps a repeated DOWN from starting a second chain.
			handler.removeCallbacks(repeatRunnable);
			handler.postDelayed(repeatRunnable, initialDelay);

			this.touchedView = view;
			isEventUsed = true;
			// Clicks at once, then after initialDelay, then every interval: 400 and 100 give
			// clicks at 0, 400, 500 and 600 ms.
			clickListener.onClick(view);
			break;

		/** The finger has left the view */
		case MotionEvent.ACTION_UP:
			/** fall through */

		/** The system has canceled the touch event */
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(repeatRunnable);
			this.touchedView = null;
			isEventUsed = true;
			break;
		}

		// Other actions, such as moves, return false.
		return isEventUsed;
	}
}
