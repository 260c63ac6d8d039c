package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener: no ad is ever shown, so onAdLoaded is never called;
 * a failed load reports onAdFailedToLoad.
 */
public abstract class AdListener {

	/** Called when an ad has loaded. */
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
