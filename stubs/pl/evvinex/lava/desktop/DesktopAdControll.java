/*
 * STAND-IN: the ad service is not rebuilt. This desktop AdControll shows no ads: no reward ad ever
 * loads, loading and showing only log, and an interstitial is only logged. It gives no saving key,
 * so JDEiD1 keeps its own default key.
 */
package pl.evvinex.lava.desktop;

import com.badlogic.gdx.Gdx;

import pl.evvinex.lava.AdControll;

public class DesktopAdControll implements AdControll {
	@Override
	public void loadRewardAd() {
		Gdx.app.log("Ads", "stand-in: no reward ad to load");
	}

	@Override
	public void showRewardAd() {
		Gdx.app.log("Ads", "stand-in: no reward ad to show");
	}

	@Override
	public boolean isRewardAdLoaded() {
		return false;
	}

	@Override
	public void showInterstitalAd() {
		Gdx.app.log("Ads", "stand-in: an interstitial ad would show now");
	}

	@Override
	public byte[] getSavingKey() {
		return null;
	}

	@Override
	public String getModelName() {
		return System.getProperty("os.name");
	}
}
