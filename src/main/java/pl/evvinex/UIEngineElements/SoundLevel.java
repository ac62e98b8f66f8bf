/*
 * Draws a level meter as a white outlined box with a green bar filled from the left in proportion
 * to the last value passed to update.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;

public class SoundLevel extends Widget implements WidgetInterface {


float soundPercent=0;
	public SoundLevel(Space s) {

		s.setBounds(this);
	}

	/**
	 * vol is used as a fraction of the width: 0.25 fills a quarter and 1 fills the box. It is not
	 * clamped.
	 */
	public void update(float vol) {
		soundPercent=vol;
	}

	@Override
	public void draw(Renderer r, float fade, Scissors scissors, CameraEffects effects) {
		r.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
		
		ShapeRenderer sr=r.getRenderer(new Color(1f,1f,1f,1f));
		
		sr.rect(x, y, width, height);
		
		
	// The fill is drawn after the outline, in a separate filled pass.
	r.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
	
	ShapeRenderer sr2=r.getRenderer(new Color(0,1f,0,1f));
	sr2.rect(x, y,width*soundPercent, height);
	}
	
	

}
