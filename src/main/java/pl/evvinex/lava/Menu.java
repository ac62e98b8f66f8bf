/*
 * Main menu layout: create makes the back key quit and lays out a play button and a dialog image
 * that holds two text rows. All of these use RequiredLoadableData assets, so the menu must be
 * built after loading has ended. Its asset manager has nothing queued, so the first onLoad call
 * already reports done.
 */
package pl.evvinex.lava;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;

import pl.evvinex.UIEngine.OnKeyBackListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.Image;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.UIEngineLayouts.game.UIGame;
import pl.evvinex.UIEngineLayouts.game.UIGameInterface;

public class Menu extends UIGame implements UIGameInterface {
	public Menu() {
		super(Resources.instance().getUI(), false);
		// create never uses its asset manager argument, so null is passed.
		create(null);
	}

	@Override
	public void create(AssetManager am) {
		layer.setOnKeyback(new OnKeyBackListener() {
			@Override
			public void fire() {
				// The back key on this layer closes the whole application.
				Gdx.app.exit();
			}
		});

		// Area for the play button; the Space built from it and the button texture holds the
		// button itself.
		Space buttonsSpace = new Space(0, 0, 1, 0.3f, 0);
		buttonsSpace.crop(0, 0.1f);

		Button startButton = new Button(new Space(buttonsSpace, Resources.instance().getMainData().BUTTON_PLAY),
				Resources.instance().getMainData().BUTTON_PLAY);
		layer.add(startButton);

		Space dialogSpace = new Space(0, 0.3f, 1, 0.7f, Resources.instance().getMainData().SMALL_DIALOG);
		dialogSpace.crop(0.3f);

		// The image is built before the further crop and split below, which give the areas for the
		// two text rows.
		Image dialogImage = new Image(dialogSpace, Resources.instance().getMainData().SMALL_DIALOG);

		dialogSpace.crop(0.1f);
		Space[] dialogSpaces = dialogSpace.splitVertical(true, new float[]{0.33f, 0.66f});

		layer.add(dialogImage);

		SmartTextField stf1 = new SmartTextField(dialogSpaces[0].crop(0.2f, 0.3f),
				Resources.instance().getMainData().BUTTON_FONT, "Best score: 9999", false, Color.WHITE);
		layer.add(stf1);


		SmartTextField stf2 = new SmartTextField(dialogSpaces[1].crop(0.2f, 0.3f),
				Resources.instance().getMainData().BUTTON_FONT, "Coins score: 9999", false, Color.WHITE);
		layer.add(stf2);
	}

	@Override
	public boolean onLoad(AssetManager assetManager) {
		// With no assets queued, AssetManager.update returns true at once, so the layer is marked
		// loaded on the first call.
		return assetManager.update();
	}

	@Override
	public void onLoaded(AssetManager am) {

	}

	@Override
	public void render(Renderer r) {
		// Only opens the sprite batch; this method draws nothing itself.
		r.beginSpriteBatch();
	}

	@Override
	public void dispose() {

	}
}
