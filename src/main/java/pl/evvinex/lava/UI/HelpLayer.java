/*
 * Builds a help overlay `Layer` with three fixed instruction lines and a single play button.
 * Clicking play calls the caller's listener and then closes the layer. It uses the same mask,
 * animations and dialog layout as the other layers in this package.
 */
package pl.evvinex.lava.UI;

import com.badlogic.gdx.graphics.Color;

import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.animations.ready.BasicAnimation;
import pl.evvinex.UIEngine.animations.ready.BasicAnimationBack;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.Image;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.lava.Listener;
import pl.evvinex.lava.Resources;

public class HelpLayer {
	public Layer layer = new Layer(Resources.instance().getUI());

    public HelpLayer(final Listener onPlayClick) {
        layer.setMask(true, 0.7f);
		layer.setShowingAnimation(new BasicAnimation());
		layer.setHideAnimation(new BasicAnimationBack());
		{
			// With no exit button, play alone has a first `Space` argument of 0.4f. The other
			// layers place their buttons at 0.3f/0.5f or 0.2f/0.4f/0.6f.
			Space buttonSpace = new Space(0.4f, 0f, 0.2f, 0.3f, 0);
			buttonSpace.crop(0,0.1f);
			Button playButton = new Button(new Space(buttonSpace, Resources.instance().getMainData().BUTTON_PLAY), Resources.instance().getMainData().BUTTON_PLAY);
			playButton.setOnClickListener(new OnClickListener() {
				@Override
				public void fire() {
                    // The listener is called before `close()`, so any follow-up the caller starts
                    // happens while this layer is still present.
                    onPlayClick.fire();
					layer.close();
				};
			});
			layer.add(playButton);
		}
        {
            Space s = new Space(0.0f, 0.3f, 1.0f, 0.7f, Resources.instance().getMainData().SMALL_DIALOG);
            s.crop(0.3f);
            Image smallDialog = new Image(s, Resources.instance().getMainData().SMALL_DIALOG);
            s.crop(0.1f);
            // The three bands, indexes 0 to 2, each hold one instruction line in top-to-bottom
            // order.
            Space[] stfSplitted = s.splitVertical(true, new float[] {0.33f, 0.66f});
            layer.add(smallDialog);
            {
                // The first crop value here is 0.05f, where the score layers use 0.2f. The strings
                // are constant, so nothing depends on game state.
                SmartTextField stf = new SmartTextField(stfSplitted[0].crop(0.05f, 0.3f), Resources.instance().getMainData().BUTTON_FONT, "Run for your life! ", false, Color.WHITE);
                layer.add(stf);
            }
            {
                SmartTextField stf = new SmartTextField(stfSplitted[1].crop(0.05f, 0.3f), Resources.instance().getMainData().BUTTON_FONT, "Touch to jump! ", false, Color.WHITE);
                layer.add(stf);
            }
            {
                SmartTextField stf = new SmartTextField(stfSplitted[2].crop(0.05f, 0.3f), Resources.instance().getMainData().BUTTON_FONT, "Hold for longer jump!", false, Color.WHITE);
                layer.add(stf);
            }
        }
	}
}
