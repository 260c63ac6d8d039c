package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's video controller of an ad that never loads, so it has no video.
 */
public class VideoController {

	private VideoLifecycleCallbacks callbacks;

	/**
	 * Callbacks are stored, but onVideoEnd never fires.
	 */
	public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	/** Whether the ad has video content: never. */
	public boolean hasVideoContent() {
		return false;
	}

	public abstract static class VideoLifecycleCallbacks {
		/** Called when the video ends. */
		public void onVideoEnd() {
		}
	}
}
