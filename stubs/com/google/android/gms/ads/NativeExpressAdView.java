package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads SDK's native ad view: an empty view whose requests are never filled.
 */
public class NativeExpressAdView extends View {

	private final VideoController videoController = new VideoController();
	private VideoOptions videoOptions;
	private AdListener listener;

	public NativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoOptions(VideoOptions videoOptions) {
		this.videoOptions = videoOptions;
	}

	public VideoController getVideoController() {
		return videoController;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Fails synchronously with no fill, unlike the SDK's network request.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}
}
