package pl.evvinex.UIEngineLayouts.game;

/**
 * What a layout gives UIGame: its disposal.
 */
public interface UIGameInterface {
	void dispose();
}
