/*
 * Builds the main menu `Layer` with a logo, a dialog showing the saved best score and coin count,
 * and play and exit buttons. Play calls the supplied listener and then closes the layer. Exit and
 * the back key both quit the application through libGDX. The profile values are copied into the
 * strings once, in the constructor, so a new `MenuLayer` is needed to show updated numbers.
 */
package pl.evvinex.lava.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.OnKeyBackListener;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.animations.ready.BasicAnimation;
import pl.evvinex.UIEngine.animations.ready.BasicAnimationBack;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.Image;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.lava.Listener;
import pl.evvinex.lava.Resources;

public class MenuLayer {
	public Layer layer = new Layer(Resources.instance().getUI());

	public MenuLayer(final Listener listener) {
        layer.setMask(true, 0.7f);
		layer.setShowingAnimation(new BasicAnimation());
		layer.setHideAnimation(new BasicAnimationBack());

        // The back key quits here the same way the exit button does.
        layer.setOnKeyback(new OnKeyBackListener() {
            @Override
            public void fire() {
                Gdx.app.exit();
            }
        });

		{
			Space buttonSpace = new Space(0.3f, 0f, 0.2f, 0.3f, 0);
			buttonSpace.crop(0,0.1f);
			Button playButton = new Button(new Space(buttonSpace, Resources.instance().getMainData().BUTTON_PLAY), Resources.instance().getMainData().BUTTON_PLAY);
			playButton.setOnClickListener(new OnClickListener() {
				@Override
				public void fire() {
                    // The listener fires before the layer closes, matching the other layers.
                    listener.fire();
					layer.close();
				};
			});
			layer.add(playButton);
		}
		{
			Space buttonSpace = new Space(0.5f, 0f, 0.2f, 0.3f, 0);
			buttonSpace.crop(0,0.1f);
			Button exitButton = new Button(new Space(buttonSpace, Resources.instance().getMainData().BUTTON_EXIT), Resources.instance().getMainData().BUTTON_EXIT);
			exitButton.setOnClickListener(new OnClickListener() {
				@Override
				public void fire() {
					Gdx.app.exit();
				};
			});
			layer.add(exitButton);
		}
		{
			// The dialog's second `Space` argument is 0.15f here rather than 0.3f. The logo below
			// uses 0.6f.
			Space s = new Space(0.0f, 0.15f, 1.0f, 0.7f, Resources.instance().getMainData().SMALL_DIALOG);
			s.crop(0.3f);
			// The image is added before the further crop, so it uses the larger space.
			layer.add(new Image(s, Resources.instance().getMainData().SMALL_DIALOG));
			s.crop(0.1f);
			// The split yields three bands, but only bands 0 and 1 receive text.
			Space[] stfSplitted = s.splitVertical(true, new float[] {0.33f, 0.66f});
			{
                // The second crop value is 0.5f, where the other dialogs use 0.3f.
                SmartTextField stf = new SmartTextField(stfSplitted[0].crop(0.2f, 0.5f), Resources.instance().getMainData().BUTTON_FONT, "Best score: " + Resources.instance().getMain().profileSave.bestScore, false, Color.WHITE);
				layer.add(stf);
			}
			{
                SmartTextField stf = new SmartTextField(stfSplitted[1].crop(0.2f, 0.5f), Resources.instance().getMainData().BUTTON_FONT, "Coins: " + Resources.instance().getMain().profileSave.coins, false, Color.WHITE);
				layer.add(stf);
			}
		}
		{
			// The logo is added last among the layer's elements.
			Space logoSpace = new Space(0.0f, 0.6f, 1.0f, 0.4f, Resources.instance().getMainData().LOGO);
			Image logo = new Image(logoSpace, Resources.instance().getMainData().LOGO);
			layer.add(logo);
		}
	}
}
