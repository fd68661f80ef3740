/*
 * Shows a portrait splash layout, starts Mobile Ads initialization, then after a fixed delay opens
 * PortadaActivity and finishes itself. The switch runs on the Timer's own thread, not the main
 * thread.
 */
package junu.actividades;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Timer;
import java.util.TimerTask;

import junu.barcodeScanner.R;
import junu.utilidades.Util;

public class SplashScreen extends Util {

	/**
	 * In milliseconds: 2000 ms is two seconds.
	 */
	private static final long SPLASH_SCREEN_DELAY = 2000;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_splash_screen);
		// Completion is ignored; the next screen opens after the fixed delay whether or not
		// initialization has finished.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Intent mainIntent = new Intent().setClass(
						SplashScreen.this, PortadaActivity.class);
				startActivity(mainIntent);
				// Removes the splash from the back stack, so Back from PortadaActivity does not
				// return to it.
				finish();
			}
		};

		timer = new Timer();
		timer.schedule(task, SPLASH_SCREEN_DELAY);

	}

	/**
	 * A splash that is left or recreated before its delay ends opens nothing, and its timer's
	 * thread ends.
	 */
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
