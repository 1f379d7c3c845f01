/*
 * Creates the SDK once at process start, before any activity runs, hands it ad unit ids for the
 * CSJ and GDT networks, and names MainActivity as the SDK's target activity.
 */
package com.garronex.game;

import androidx.multidex.MultiDexApplication;

import com.jallerel.mysdk.SDK;

public class MyApplication extends MultiDexApplication {
	/**
	 * Assigned once in onCreate.
	 */
	public static SDK mSdk;
	// gdt
	private final String GDT_APP_ID        = "YOUR_GDT_APP_ID";
	private final String GDT_SPLASH_ID     = "YOUR_GDT_SPLASH_ID";
	private final String GDT_BANNER_ID     = "YOUR_GDT_BANNER_ID"; 
	private final String GDT_INTER_ID      = "YOUR_GDT_INTER_ID";
	private final String GDT_REWARD_ID     = "YOUR_GDT_REWARD_ID";
	
	// csj
	private final String CSJ_APP_ID        = "YOUR_CSJ_APP_ID";
	private final String CSJ_SPLASH_ID     = "YOUR_CSJ_SPLASH_ID";
	private final String CSJ_BANNER_ID     = "YOUR_CSJ_BANNER_ID";
	private final String CSJ_INTER_ID      = "YOUR_CSJ_INTER_ID";
	private final String CSJ_REWARD_ID     = "YOUR_CSJ_REWARD_ID";

	@Override
	public void onCreate() {
		super.onCreate();
		mSdk = new SDK(this);
		// Each array holds app, splash, banner, interstitial and reward ids in that order; the CSJ
		// array goes first and the GDT array second.
		mSdk.setAdConfig(
			new String[]{CSJ_APP_ID, CSJ_SPLASH_ID, CSJ_BANNER_ID, CSJ_INTER_ID, CSJ_REWARD_ID},
			new String[]{GDT_APP_ID, GDT_SPLASH_ID, GDT_BANNER_ID, GDT_INTER_ID, GDT_REWARD_ID}
		);
		SDK.TARGET_ACTIVITY = "com.garronex.game.MainActivity";
	}
}
