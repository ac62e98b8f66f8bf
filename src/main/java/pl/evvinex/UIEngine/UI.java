/*
 * UI owns an ordered list of layers, an orthographic camera centred so world coordinates match
 * screen pixels, and the renderer. Drawing walks the layers from first to last, then resets the
 * camera effects. setInputProcessor creates a UITouch that routes input to the same layers,
 * topmost first.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.ArrayList;

public class UI {
	
	public UITouch touchProcessor;
	public Renderer renderer;
	ArrayList<Layer> layers;
	Scissors scissors;
	
	public OrthographicCamera camera;
	public CameraEffects cameraEffects;

	public UI(Renderer r) {
		this.renderer = r;
		layers = new ArrayList<Layer>();
		scissors = new Scissors();

		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		
		camera = new OrthographicCamera(w, h / w * w);
		// Centring the camera on half the viewport puts world (0, 0) at the screen's lower-left
		// corner, which matches Space coordinates.
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
		cameraEffects = new CameraEffects(camera, r);

	}

	/**
	 * Layers later in the list draw over earlier ones.
	 */
	public void draw(Renderer r) {
		for (int i = 0; i < layers.size(); i++) {
			if (!layers.get(i).draw(r, scissors, cameraEffects, true)) {
				// A false return steps the index back, so the same position is visited again on
				// the next iteration.
				--i;
			}
		}
		// Runs once after every layer has drawn, so all layers share the same camera effect state
		// for the frame.
		cameraEffects.reset();
	}

	public void addAndShowLayer(Layer l) {
		this.layers.add(l);
		l.show();
	}
	
	public void draw(){
		renderer.beginSpriteBatch();
		draw(renderer);
		renderer.beginSpriteBatch();
		renderer.end();
	}

	public void setInputProcessor() {
		// The UITouch constructor installs itself with Gdx.input, so calling this again replaces
		// the earlier routing.
		touchProcessor = new UITouch(this);
	}
}
