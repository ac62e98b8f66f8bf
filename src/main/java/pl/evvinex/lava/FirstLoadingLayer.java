/*
 * Startup loading screen: create queues every required asset through RequiredLoadableData, and
 * onLoad steps the asset manager each frame. Once the manager reports it is done, onLoaded hands
 * the assets over, closes the layer and fires the listener.
 */
package pl.evvinex.lava;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngineLayouts.game.UIGame;
import pl.evvinex.UIEngineLayouts.game.UIGameInterface;

public class FirstLoadingLayer extends UIGame implements UIGameInterface {
    private Listener onLoad;
    private RequiredLoadableData rld;
    private Texture background;

    public FirstLoadingLayer(RequiredLoadableData rld, Listener onLoad) {
        // false stops the base constructor from calling create, which would run before rld is
        // assigned; create is called below once the fields are set.
        super(Resources.instance().getUI(), false);
        this.onLoad = onLoad;
        this.rld = rld;

        create(getAssetManager());
    }

    @Override
    public void create(AssetManager am) {
        rld.setLoading(am);
    }

    @Override
    public void render(Renderer r) {
    }

    @Override
    public boolean onLoad(AssetManager assetManager) {
        // AssetManager.update loads a little on each call and returns true only when the whole
        // queue is finished.
        return assetManager.update();
    }

    @Override
    public void onLoaded(AssetManager am) {
        // Must run before the listener, which reads rld.music.
        rld.endLoading(am);
        layer.close();
        onLoad.fire();
    }

    /**
     * Left empty so the base dispose, which disposes the asset manager, does not run; the
     * textures, font and music kept by RequiredLoadableData belong to that manager.
     */
    @Override
    public void dispose() {

    }


}
