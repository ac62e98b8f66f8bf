package pl.evvinex;

import java.util.concurrent.Callable;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.ScreenUtils;

import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.UI;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.animations.ready.BasicAnimation;

/**
 * Test helper: an application holding only the UI engine, a UI with its UITouch installed, drawn
 * every frame as Main draws it (start it with LiveApp.start); and, for the UI engine's tests, its
 * layers, touches, and the pixels a frame draws. Coordinates are y up from the bottom, as widgets
 * count them.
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

	public static class Count implements OnClickListener {
		public int n;

		public void fire() {
			n++;
		}
	}

	public static Space box(float x, float y, float w, float h) {
		return new Space(x, y, w, h, 0, Space.TYPE_PIXELS);
	}

	/** Call on the render thread; the layer takes touches 15 frames later. */
	public static Layer show(UiApp a, Widget... w) {
		Layer layer = new Layer(a.ui);
		layer.setShowingAnimation(new BasicAnimation());
		layer.add(w);
		a.ui.addAndShowLayer(layer);
		return layer;
	}

	/** A texture of the colours given left to right (0xRRGGBB), each a 50x100 block; render thread. */
	public static Texture tex(int... rgb) {
		Pixmap p = new Pixmap(50 * rgb.length, 100, Pixmap.Format.RGBA8888);
		for (int i = 0; i < rgb.length; i++) {
			p.setColor(rgb[i] << 8 | 0xff);
			p.fillRectangle(50 * i, 0, 50, 100);
		}
		Texture t = new Texture(p);
		p.dispose();
		return t;
	}

	/** kind 0 down, 1 dragged, 2 up, through the UI's input processor. */
	public static void touch(LiveApp app, final int kind, final int x, final int y) {
		app.run(new Runnable() {
			public void run() {
				if (kind == 0) LiveApp.input().touchDown(x, LiveApp.HEIGHT - y, 0, 0);
				if (kind == 1) LiveApp.input().touchDragged(x, LiveApp.HEIGHT - y, 0);
				if (kind == 2) LiveApp.input().touchUp(x, LiveApp.HEIGHT - y, 0, 0);
			}
		});
		app.frames(1);
	}

	/** The area's pixels as 0xRRGGBB, bottom row first, as the frame drawn so far has them; render thread. */
	public static int[] pixels(int x, int y, int w, int h) {
		byte[] b = ScreenUtils.getFrameBufferPixels(x, y, w, h, false);
		int[] p = new int[w * h];
		for (int i = 0; i < p.length; i++) {
			p[i] = (b[4 * i] & 255) << 16 | (b[4 * i + 1] & 255) << 8 | b[4 * i + 2] & 255;
		}
		return p;
	}

	public static int rgb(int x, int y) {
		return pixels(x, y, 1, 1)[0];
	}

	/** Draws a frame and returns the area's pixels as 0xRRGGBB, bottom row first. */
	public static int[] shot(LiveApp app, final UiApp a, final int x, final int y, final int w, final int h) {
		return app.call(new Callable<int[]>() {
			public int[] call() {
				a.render();
				return pixels(x, y, w, h);
			}
		});
	}

	public static int pixel(LiveApp app, UiApp a, int x, int y) {
		return shot(app, a, x, y, 1, 1)[0];
	}

	/** {count, minX, maxX, minY, maxY} of the near-white (text) pixels of the area. */
	public static int[] text(LiveApp app, UiApp a, int x, int y, int w, int h) {
		int[] p = shot(app, a, x, y, w, h), r = { 0, 9999, -1, 9999, -1 };
		for (int i = 0; i < p.length; i++) {
			if ((p[i] & 0xc0c0c0) == 0xc0c0c0) {
				r[0]++;
				r[1] = Math.min(r[1], x + i % w);
				r[2] = Math.max(r[2], x + i % w);
				r[3] = Math.min(r[3], y + i / w);
				r[4] = Math.max(r[4], y + i / w);
			}
		}
		return r;
	}
}
