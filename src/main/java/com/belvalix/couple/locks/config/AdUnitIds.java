package com.belvalix.couple.locks.config;

/**
 * Ad unit ids of the banner and the interstitial (the ad SDK's public test units), and the page
 * that the exit dialog's More button opens.
 */
public class AdUnitIds {
	public static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
	public static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
	public static final String MORE_APPS_URL = "market://search?q=pub:Belvalix";
}
