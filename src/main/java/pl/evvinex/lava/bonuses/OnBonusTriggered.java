package pl.evvinex.lava.bonuses;

/**
 * Fired when the player picks up a bonus.
 */
public interface OnBonusTriggered {
	void fire();
}
