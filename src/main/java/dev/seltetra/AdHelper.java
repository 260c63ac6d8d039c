/*
 * Builds and shows a Google Mobile Ads interstitial when the device has a connected network, and
 * keeps the store address, app name and ad unit ids as shared static strings that other screens
 * read.
 */
package dev.seltetra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {



	public static String playStoreUrl = "https://play.google.com/store/apps/details?id=dev.seltetra";
	public static String appName = "My Photo KeyBoard";
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	public static void showInterstitialAd(Context context) {

		if (isNetworkAvailable(context)) {
			final InterstitialAd interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId(interstitialAdUnitId);

			AdRequest.Builder builder = new AdRequest.Builder()

					.addTestDevice("YOUR_TEST_DEVICE_ID")
					.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE");
			AdRequest adRequest = builder.build();
			// loadAd returns before the ad arrives, so the check below may still be false, in
			// which case the onAdLoaded callback does the showing.
			interstitial.loadAd(adRequest);

			if (interstitial.isLoaded()) {
				interstitial.show();
			}

			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {

					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {

				}
			});
		}
	}

	public static boolean isNetworkAvailable(Context context) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// A network that is still connecting counts as unavailable here.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();

	}

}
