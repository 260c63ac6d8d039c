package dev.seltetra.arcview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ```````````````````````````````````````````````````````````````````````````````````
 * 
 * DESCRIPTION
 * 
 * This is used to draw rotating arcs on the view.
 * -------------------------------------------------------------------------------*
 */
@SuppressLint("DrawAllocation")
public class CoverRingImageView extends ImageView {

	/**
	 * Recomputed from RingState on every onDraw.
	 */
	private int innerRingRadius, outerRingRadius;
	private int innerStrokeWidth, outerStrokeWidth;
	private Canvas canvasObj = null;

	/** Sweep angles of each side of the rings */
	private int innerLeftSweep = 0, outerLeftSweep = 0;
	/**
	 * Sweeps step 4 (outer) or 2 (inner) degrees per frame, and a side hands over only at exactly
	 * 360, so each step must divide 360.
	 */
	private int innerRightSweep = 0, outerRightSweep = 0;

	/** These are variable set when that side of the ring is drawn */
	private Boolean drawInnerRight = null;
	/**
	 * Unboxed in onDraw, so each must be non-null before the first draw.
	 */
	private Boolean drawOuterRight = null;
	private Boolean drawInnerLeft = null;
	private Boolean drawOuterLeft = null;

	/** These are variable set when that side is rotating */
	private Boolean innerRightRunning = false;
	private Boolean outerRightRunning = false;
	private Boolean innerLeftRunning = false;
	private Boolean outerLeftRunning = false;

	/** These are variable cleared when a side has finished its sweep */
	private Boolean innerLeftPending = false;
	private Boolean outerRightPending = false;
	private Boolean innerRightPending = false;
	private Boolean outerLeftPending = false;

	/** paint used to draw the rings */
	private final Paint ringPaint = new Paint();

	/**
	 * Constructor.
	 * 
	 * @param _context
	 *            (the current context)
	 * @param _attrs
	 *            (An optional collection of attributes)
	 */
	public CoverRingImageView(Context _context, AttributeSet _attrs) {
		super(_context, _attrs);

		/** Paint setup */
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.STROKE);

		innerLeftSweep = 0;
		innerRightSweep = 0;

		/** setting the class variables */
		drawInnerRight = true;
		drawInnerLeft = false;
		drawOuterLeft = false;
		drawOuterRight = true;
		innerRightRunning = true;
		outerRightRunning = true;

	}

	/**
	 * Starts at 0 degrees with sweep outerRightSweep - 360: sweep 0 draws the full ring, 100 draws
	 * 260 degrees back, 360 draws nothing.
	 */
	private void drawOuterRight(Canvas _canvas, RectF _rect) {

		// A full turn hands over to the left side, restarting its sweep at 0.
		if (outerRightSweep == 360) {

			/** Specify the class variable and there values */
			drawOuterRight = false;
			drawOuterLeft = true;
			outerRightRunning = false;
			outerLeftSweep = 0;
			outerLeftRunning = true;
			outerRightPending = false;
			outerLeftPending = false;

			/** reset the shared static flag */
			RingState.outerRingFinished = false;
		}

		/** Setting the color of ring */
		ringPaint.setColor(Color.WHITE);

		/** Setting the stroke of ring */
		ringPaint.setStrokeWidth(outerStrokeWidth);

		/**
		 * Drawing the arc on the canvas according to the parameters
		 */
		_canvas.drawArc(_rect, 360f, outerRightSweep - 360, false, ringPaint);

		/**
		 * Increasing the sweep of the outer ring if it is running
		 */
		if (outerRightRunning) {
			outerRightSweep += 4;
		}
	}

	/**
	 * Grows clockwise from -180 degrees, from nothing at sweep 0 to a full ring at 360.
	 */
	private void drawOuterLeft(Canvas _canvas, RectF _rect) {
		if (outerLeftSweep == 360) {
			/** Specify the class variable and there values */
			drawOuterRight = true;
			drawOuterLeft = false;
			outerLeftRunning = false;
			outerRightSweep = 0;
			outerRightRunning = true;
			outerLeftPending = false;
			outerRightPending = false;

			/** reset the shared static flag */
			RingState.outerRingFinished = false;
		}

		/** Setting the color of ring */
		ringPaint.setColor(Color.WHITE);

		/** Setting the stroke of ring */
		ringPaint.setStrokeWidth(outerStrokeWidth);

		/**
		 * Drawing the arc on the canvas according to the parameters
		 */
		_canvas.drawArc(_rect, -180f, outerLeftSweep, false, ringPaint);

		/**
		 * Increasing the sweep of the outer ring if it is running
		 */
		if (outerLeftRunning) {
			outerLeftSweep += 4;
		}
	}

	/**
	 * Inner-ring twins of the outer-side methods, stepping 2 degrees per frame.
	 */
	private void drawInnerRight(Canvas _canvas, RectF _rect) {
		if (innerRightSweep == 360) {
			/** Specify the class variable and there values */
			drawInnerRight = false;
			drawInnerLeft = true;
			innerRightRunning = false;
			innerLeftSweep = 0;
			innerLeftRunning = true;
			innerLeftPending = false;
			innerRightPending = false;

			/** reset the shared static flag */
			RingState.innerRingFinished = false;
		}

		/** Setting the color of ring */
		ringPaint.setColor(Color.WHITE);

		/** Setting the stroke of ring */
		ringPaint.setStrokeWidth(innerStrokeWidth);

		/**
		 * Drawing the arc on the canvas according to the parameters
		 */
		_canvas.drawArc(_rect, 360f, innerRightSweep - 360, false, ringPaint);

		/**
		 * Increasing the sweep of the inner ring if it is running
		 */
		if (innerRightRunning) {
			innerRightSweep += 2;
		}
	}

	private void drawInnerLeft(Canvas _canvas, RectF _rect) {
		if (innerLeftSweep == 360) {
			/** Specify the class variable and there values */
			drawInnerRight = true;
			drawInnerLeft = false;
			innerLeftRunning = false;
			innerRightSweep = 0;
			innerRightRunning = true;
			innerRightPending = false;
			innerLeftPending = false;

			/** reset the shared static flag */
			RingState.innerRingFinished = false;
		}
		
		/** Setting the color of ring */
		ringPaint.setColor(Color.WHITE);

		/** Setting the stroke of ring */
		ringPaint.setStrokeWidth(innerStrokeWidth);

		/**
		 * Drawing the arc on the canvas according to the parameters
		 */
		_canvas.drawArc(_rect, -180f, innerLeftSweep, false, ringPaint);
		
		/**
		 * Increasing the sweep of the inner ring if it is running
		 */
		if (innerLeftRunning) {
			innerLeftSweep += 2;
		}
	}

	/**
	 * Both axes use getWidth()/2 as centre, so the rings are centred only in a square view. Each
	 * oval's half-side is radius + 1 + stroke/2.
	 */
	@Override
	protected void onDraw(Canvas _canvas) {

		/**
		 * Assigning the values to the variables by calculation of radius and
		 * strokewidth.
		 */
		innerRingRadius = (RingState.smallSize / 2) - (3);
		// Example: small 100, medium 80 and large 120 give radii 47 and 37 and strokes 16 and 14.
		outerRingRadius = (RingState.mediumSize / 2) - (3);
		innerStrokeWidth = ((RingState.largeSize - RingState.smallSize) / 2) + 6;
		outerStrokeWidth = ((RingState.smallSize - RingState.mediumSize) / 2) + 4;

		/** Drawing the object on the canvas */
		canvasObj = _canvas;
		// The image is painted first so the arcs lie over it.
		super.onDraw(canvasObj);

		/** Center of the view */
		final int leftRight = (getWidth() / 2);

		/** Determined the bounds of the inner ring */
		final RectF innerOval = new RectF(leftRight
				- (innerRingRadius + 1 + (innerStrokeWidth / 2)), leftRight
				- (innerRingRadius + 1 + (innerStrokeWidth / 2)), leftRight
				+ (innerRingRadius + 1 + (innerStrokeWidth / 2)), leftRight
				+ (innerRingRadius + 1 + (innerStrokeWidth / 2)));

		/** Determined the bounds of the outer ring */
		final RectF medOval = new RectF(leftRight
				- (outerRingRadius + 1 + (outerStrokeWidth / 2)), leftRight
				- (outerRingRadius + 1 + (outerStrokeWidth / 2)), leftRight
				+ (outerRingRadius + 1 + (outerStrokeWidth / 2)), leftRight
				+ (outerRingRadius + 1 + (outerStrokeWidth / 2)));

		/**
		 * Check which side of the rings are drawing and drawing that rings on
		 * the canvas
		 */
		if (drawOuterLeft) {
			// Left sides are checked first, so a finishing left side re-enables and draws its
			// right side in the same frame; a right-side handover shows only from the next frame.
			drawOuterLeft(canvasObj, medOval);
		}
		if (drawOuterRight) {
			drawOuterRight(canvasObj, medOval);
		}
		if (drawInnerLeft) {
			drawInnerLeft(canvasObj, innerOval);
		}
		if (drawInnerRight) {
			drawInnerRight(canvasObj, innerOval);
		}
		// Schedules the next frame, so the animation runs for as long as the view draws.
		invalidate();

	}
}
