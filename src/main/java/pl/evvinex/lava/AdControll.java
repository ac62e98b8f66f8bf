/*
 * Platform-side hooks the game calls: reward and interstitial ads, key bytes for the save profile,
 * and a model name.
 */
package pl.evvinex.lava;

public interface AdControll {
	void loadRewardAd();

	void showRewardAd();

	boolean isRewardAdLoaded();

	void showInterstitalAd();

	/**
	 * Main passes these bytes to both JDEiD1 objects it gives the save profile.
	 */
	byte[] getSavingKey();

	String getModelName();
}
