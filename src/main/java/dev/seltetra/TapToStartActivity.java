/*
 * Serves as a start screen: on creation it asks for four runtime permissions if any is missing,
 * loads a native ad and wires two buttons. The start button shows an interstitial through AdHelper
 * and opens MainActivity, while the rate button opens AdHelper's store address when a network is
 * up. Back must be pressed twice within two seconds to finish the task's activities.
 */
package dev.seltetra;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import dev.seltetra.activity.MainActivity;

public class TapToStartActivity extends Activity {

	RelativeLayout startButton;
	RelativeLayout rateButton;
	private Context context;
	/**
	 * Set by the first Back press and cleared two seconds later by a delayed task; a second press
	 * while it is true exits.
	 */
	private boolean exitPending = false;
	String permissionMessage = "Storage Permission required for this app";

	/**
	 * Sets up the Native Express ad view with video options and loads an ad.
	 */
	private void setupAdView() {
		// The ad starts muted, and the video and load callbacks take no action, so what appears
		// depends only on the request built at the end.
		final NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adView);

		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(true).build();

		nativeExpressAdView.setVideoOptions(videoOptions);

		final VideoController videoController = nativeExpressAdView
				.getVideoController();

		videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});

		nativeExpressAdView
				.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						if (videoController.hasVideoContent()) {
						}
					}
				});

		AdRequest.Builder builder = new AdRequest.Builder();

		nativeExpressAdView.loadAd(builder.build());
	}

	private void requestAppPermissions() {
		// The request code 1 is what onRequestPermissionsResult matches, and the order of this
		// array fixes the index of each result there.
		ActivityCompat.requestPermissions(this, new String[] {
				Manifest.permission.READ_CONTACTS,
				Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.BODY_SENSORS,

		}, 1);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// Unlike AdHelper's check, a network that is still connecting counts as available.
		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting();
	}

	public boolean hasAllPermissions() {
		int resultContact = ContextCompat.checkSelfPermission(
				getApplicationContext(), Manifest.permission.READ_CONTACTS);
		int resultAudio = ContextCompat.checkSelfPermission(
				getApplicationContext(), Manifest.permission.RECORD_AUDIO);
		int resultStorage = ContextCompat.checkSelfPermission(
				getApplicationContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int resultBody = ContextCompat.checkSelfPermission(
				getApplicationContext(), Manifest.permission.BODY_SENSORS);
		// True only when all four are granted, so one missing permission makes onCreate ask again
		// for all four.
		return resultContact == PackageManager.PERMISSION_GRANTED
				&& resultAudio == PackageManager.PERMISSION_GRANTED
				&& resultStorage == PackageManager.PERMISSION_GRANTED
				&& resultBody == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * finishAffinity exists from Jelly Bean on, which is what this annotation marks for lint.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onBackPressed() {
		if (exitPending) {
			finishAffinity();
		} else {
			exitPending = true;
			// Example: a press at time 0 shows this toast; a second press before 2000 ms have
			// passed exits, while one after that only shows the toast again.
			Toast.makeText(getApplicationContext(),
					"Please click BACK again to exit", Toast.LENGTH_SHORT)
					.show();

			// Reset the exit request after two seconds
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					exitPending = false;
				}
			}, 2000);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.first);

		// The request is asynchronous, so onCreate goes on to set up the ad and buttons before the
		// user answers.
		if (!hasAllPermissions()) {
			requestAppPermissions();
		}
		setupAdView();
		// Stored for MainLaunchListener, which builds its intent from it after onCreate has
		// finished.
		context = this;
		rateButton = (RelativeLayout) findViewById(R.id.rate);
		startButton = (RelativeLayout) findViewById(R.id.btntaptostart);
		startButton.setOnClickListener(new MainLaunchListener());
		rateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				boolean isNetworkAvailable = isNetworkAvailable();
				if (isNetworkAvailable) {
					try {
						Uri uri = Uri.parse(AdHelper.playStoreUrl);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW,
								uri);
						try {
							// ActivityNotFoundException means no app can open the address; the
							// outer catch swallows any other exception without a message.
							startActivity(goToMarket);

						} catch (ActivityNotFoundException e) {
							Toast.makeText(
									getApplicationContext(),
									" unable to find market app",
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
					}

				} else {
					Toast.makeText(getApplicationContext(),
							"No Internet Conection Available",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 1: {
			// The array is empty when the permission request was interrupted; otherwise its
			// indices follow the order used in requestAppPermissions.
			if (grantResults.length > 0) {
				boolean ReadContact = grantResults[0] == PackageManager.PERMISSION_GRANTED;
				boolean RecordAudio = grantResults[1] == PackageManager.PERMISSION_GRANTED;
				boolean WriteExternalStorage = grantResults[2] == PackageManager.PERMISSION_GRANTED;
				boolean BodySensorPermission = grantResults[3] == PackageManager.PERMISSION_GRANTED;
			}
			break;
		}
		}
	}

	class MainLaunchListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, MainActivity.class);
			// If MainActivity already sits in the task, the activities above it are finished
			// instead of stacking another copy on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The interstitial only starts loading here, so MainActivity opens at once and the ad,
			// if it loads, is shown afterwards.
			AdHelper.showInterstitialAd(TapToStartActivity.this);
			startActivity(intent);

		}
	}

}
