package pl.evvinex;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.UI;

/**
 * Test helper: an application holding only the UI engine, a UI with its UITouch installed, drawn
 * every frame as Main draws it. Start it with LiveApp.start.
 */
public class UiApp extends ApplicationAdapter {
	public Renderer renderer;
	public UI ui;
	public BitmapFont font;

	@Override
	public void create() {
		renderer = new Renderer();
		ui = new UI(renderer);
		ui.setInputProcessor();
		font = new BitmapFont();
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		ui.draw();
	}

	/**
	 * A flat texture of the given size; call it on the render thread.
	 */
	public static Texture texture(int width, int height) {
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		pixmap.setColor(1, 1, 1, 1);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}
}
