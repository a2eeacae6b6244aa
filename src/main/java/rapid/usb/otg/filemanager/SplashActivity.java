/*
 * Splash screen that waits 6 seconds, then shows the application's shared interstitial ad if it
 * has finished loading, or otherwise goes straight to AfterSplash_Activity. Closing the ad starts
 * a new ad request and then makes the same move, so both paths open the next screen and finish
 * this one.
 */
package rapid.usb.otg.filemanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import rapid.usb.otg.filemanager.dir.android.FileManagerApplication;

public class SplashActivity extends AppCompatActivity {
	public FileManagerApplication app;
	public Intent nextIntent;
	public Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ////////FULLSCREEN
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash_activity);
		app = FileManagerApplication.getInstance();
		app.setTitle("true");
		// Created on the main thread, so the delayed runnable runs on the main thread 6000 ms (6
		// s) after onCreate, unless onDestroy removes it first.
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				showAdThenContinue();
			}
		}, 6000);

	}

	
	/**
	 * The close listener is set after show() on every call. Only the ad path ever reaches
	 * onAdClosed; the other path has already finished.
	 */
	public void showAdThenContinue() {
		if (app.interstitialAd.isLoaded()) {
			app.interstitialAd.show();
		} else {
			nextIntent = new Intent(getApplicationContext(), AfterSplash_Activity.class);

			startActivity(nextIntent);

			finish();

		}
		app.interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				AdRequest adRequest = new AdRequest.Builder().build();
				app.interstitialAd.loadAd(adRequest);
				nextIntent = new Intent(getApplicationContext(), AfterSplash_Activity.class);
				startActivity(nextIntent);
				finish();
			}
		});
	}
	
	@Override
	public void onDestroy() {
		// Removes the pending 6-second runnable, so it cannot start the next screen after this
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back ends the whole process instead of skipping ahead to the next screen.
		System.exit(0);
		finish();
		
	}
}
