/*
 * Builds the end-of-run screen as a `Layer`. The layer has a mask and show/hide animations, a play
 * button, an exit button and a dialog image with three text lines. Callers show the public `layer`
 * field. Play runs the given listener and then closes the layer, and exit quits the app through
 * libGDX. Every text string is built once here, so the values shown are those read at
 * construction.
 */
package pl.evvinex.lava.UI;

import com.badlogic.gdx.Gdx;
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

public class AftermatchReportLayer {
	public Layer layer = new Layer(Resources.instance().getUI());

	public AftermatchReportLayer(int score, int coins,  final Listener onPlayClick) {
        // Each of these layers enables the mask at 0.7f and pairs `BasicAnimation` for showing
        // with `BasicAnimationBack` for hiding.
        layer.setMask(true, 0.7f);
		layer.setShowingAnimation(new BasicAnimation());
		layer.setHideAnimation(new BasicAnimationBack());
		{
			Space buttonSpace = new Space(0.3f, 0f, 0.2f, 0.3f, 0);
			// The two buttons differ only in the first `Space` argument, 0.3f against 0.5f, and
			// both get the same crop.
			buttonSpace.crop(0,0.1f);
			Button playButton = new Button(new Space(buttonSpace, Resources.instance().getMainData().BUTTON_PLAY), Resources.instance().getMainData().BUTTON_PLAY);
			playButton.setOnClickListener(new OnClickListener() {
				@Override
				public void fire() {
                    // The caller's listener runs first, and only then does the layer close itself.
                    onPlayClick.fire();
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
					// Exit leaves the game entirely rather than returning to a menu.
					Gdx.app.exit();
				};
			});
			layer.add(exitButton);
		}
		{
			Space s = new Space(0.0f, 0.3f, 1.0f, 0.7f, Resources.instance().getMainData().SMALL_DIALOG);
			// The dialog image takes the space after the first crop. The text bands below are cut
			// from it after a further crop of 0.1f.
			s.crop(0.3f);
			Image smallDialog = new Image(s, Resources.instance().getMainData().SMALL_DIALOG);
			s.crop(0.1f);
			// The two split points, 0.33f and 0.66f, give the three bands indexed 0 to 2 below.
			Space[] stfSplitted = s.splitVertical(true, new float[] {0.33f, 0.66f});
			layer.add(smallDialog);
			{
                // The score comes from the constructor argument.
                SmartTextField stf = new SmartTextField(stfSplitted[0].crop(0.2f, 0.3f), Resources.instance().getMainData().BUTTON_FONT, "Score: " + score, false, Color.WHITE);
				layer.add(stf);
			}
			{
                // Coins and best score are read from the profile save of the main object at
                // construction, so they will not change while the layer is open.
                SmartTextField stf = new SmartTextField(stfSplitted[1].crop(0.2f, 0.3f), Resources.instance().getMainData().BUTTON_FONT, "Coins: " + Resources.instance().getMain().profileSave.coins, false, Color.WHITE);
				layer.add(stf);
			}
            {
                SmartTextField stf = new SmartTextField(stfSplitted[2].crop(0.2f, 0.3f), Resources.instance().getMainData().BUTTON_FONT, "Best score: " + Resources.instance().getMain().profileSave.bestScore, false, Color.WHITE);
				layer.add(stf);
			}
		}
	}
}
