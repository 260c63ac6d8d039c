package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's video options: whether ad videos start muted.
 */
public class VideoOptions {

	final boolean startMuted;

	VideoOptions(boolean startMuted) {
		this.startMuted = startMuted;
	}

	public static class Builder {
		private boolean startMuted = true;

		/** Sets whether videos start muted. */
		public Builder setStartMuted(boolean startMuted) {
			this.startMuted = startMuted;
			return this;
		}

		public VideoOptions build() {
			return new VideoOptions(startMuted);
		}
	}
}
