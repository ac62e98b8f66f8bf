package pl.evvinex.UIEngineLayouts.game;

import com.badlogic.gdx.assets.AssetManager;

import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.OnRenderEvent;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.UI;
import pl.evvinex.UIEngine.animations.ready.BasicAnimation;
import pl.evvinex.UIEngine.animations.ready.BasicAnimationBack;

/**
 * Base for a layout that owns one Layer and one AssetManager; subclasses override create, render,
 * onLoad and onLoaded.
 */
public class UIGame implements UIGameInterface {
	private UI ui;
	private AssetManager am;
	public Layer layer;

	/**
	 * Builds the layer of this layout and runs create right away. To show the layout use show()
	 */
	public UIGame(final UI ui) {
		this.ui = ui;
		this.am = new AssetManager();

		layer = new Layer(ui, true);
		layer.setShowingAnimation(new BasicAnimation());
		layer.setHideAnimation(new BasicAnimationBack());

		// Runs while the layer is loading. layer.loaded() is called before onLoaded, so the layer
		// is already marked loaded when onLoaded runs.
		layer.setCustomLoadRender(new OnRenderEvent() {
			@Override
			public void fire() {
				if (onLoad(am)) {
					layer.loaded();
					onLoaded(am);
				}
			}

		});

		layer.setCustomRender(new OnRenderEvent() {
			@Override
			public void fire() {
				render(ui.renderer);
			}
		});

		// This runs before any subclass fields are assigned. A subclass whose create needs its own
		// fields should pass false to the other constructor and call create itself.
		create(am);
	}

	/**
	 * @return assetManager which is active in this layout
	 */
	public AssetManager getAssetManager() {
		return am;
	}

	/** runs create func again (reload) */
	public void forceCreate() {
		create(am);
	}

	/**
	 * Builds the layer of this layout. create is run here only when isDirectlyShowing is true
	 */
	public UIGame(final UI ui, boolean isDirectlyShowing) {
		this.ui = ui;
		this.am = new AssetManager();

		layer = new Layer(ui, true);
		layer.setShowingAnimation(new BasicAnimation());
		layer.setHideAnimation(new BasicAnimationBack());

		layer.setCustomLoadRender(new OnRenderEvent() {
			@Override
			public void fire() {
				if (onLoad(am)) {
					layer.loaded();
					onLoaded(am);
				}
			}
		});

		layer.setCustomRender(new OnRenderEvent() {
			@Override
			public void fire() {
				render(ui.renderer);
			}
		});

		if (isDirectlyShowing) {
			create(am);
		}
	}

	/**
	 * Adds the layer of this layout to the UI and shows it
	 */
	public void show() {
		ui.addAndShowLayer(layer);
	}

	/**
	 * CREATE YOUR LAYOUT IN THIS FUNCTION
	 */
	public void create(AssetManager am) {

	}

	/**
	 * RENDER LOOP OF THE LAYER - DRAW ONLY!!!
	 */
	public void render(Renderer r) {

	}

	/**
	 * Called while the layer is loading. Returning true marks the layer as loaded
	 */
	public boolean onLoad(AssetManager assetManager) {
		// Never reports done, so onLoaded is not reached unless a subclass overrides this.
		return false;
	}

	/**
	 * Called right after the layer was marked as loaded
	 */
	public void onLoaded(AssetManager am) {

	}

	@Override
	public void dispose() {
		// Disposes every asset loaded through am and marks the layer as not loaded, since its
		// assets are gone.
		am.dispose();
		layer.setLoaded(false);
	}

}
