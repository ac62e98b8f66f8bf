package pl.evvinex.UIEngineLayouts.game;

import com.badlogic.gdx.assets.AssetManager;

import pl.evvinex.UIEngine.Renderer;

/**
 * What a layout gives UIGame: its creation, drawing, loading and disposal.
 */
public interface UIGameInterface {
	void create(AssetManager am);

	void render(Renderer r);

	boolean onLoad(AssetManager assetManager);

	void onLoaded(AssetManager am);

	void dispose();
}
