/*
 * Checks the layout maths of Space, IllustratorSpace and UIBox on a 1280x720 screen, then puts a
 * widget into a screen-high square layer. Clicks on either side of the square's left edge check
 * that only the inside one reaches the widget. Pixels on either side of that edge check that the
 * debug drawing of a UIBox group paints it red. Objects are built on the render thread, and the
 * layer gets 20 frames before any click.
 */
package pl.evvinex.UIEngine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

import org.junit.Test;

import pl.evvinex.LiveApp;
import pl.evvinex.UiApp;

public class LayoutTest {
	/**
	 * Compares x, y, width and height together, to within 0.01.
	 */
	static void is(Space s, float x, float y, float w, float h) {
		assertArrayEquals(new float[] { x, y, w, h }, new float[] { s.x, s.y, s.size.width, s.size.height }, 0.01f);
	}

	@Test
	public void spacesFitSplitAndMapInsideALayer() throws Exception {
		final UiApp ui = new UiApp();
		final LiveApp app = LiveApp.start(ui);
		// Held in a one-element array so that the anonymous widget can increment it.
		final int[] touches = new int[1];
		try {
			app.run(new Runnable() {
				public void run() {
					// Four 50x100 blocks make a 200x100 texture, so its aspect is 2:1.
					Texture wide = UiApp.tex(0xffffff, 0xffffff, 0xffffff, 0xffffff);
					// At 2:1 the full 1280 width gives 640 high, centred on 720 at y (720-640)/2 =
					// 40.
					is(new Space(0, 0, 1, 1, wide), 0, 40, 1280, 640);
					// A square on 720x1280 is 720 wide at x 280; half of it, 360, centred gives
					// 280+180 = 460 and 180.
					is(new Space(0, 0, 1, 1, 1f).crop(0.5f), 460, 180, 360, 360);
					is(new Space(10, 20, new SpaceSize(0.5f, 0.25f, SpaceSize.TYPE_PERCENT)), 10, 20, 640, 180);

					Space p = new Space(50, 0, 200, 100, 0, Space.TYPE_PIXELS);
					// The fractions are cut points from the top: 0-0.25, 0.25-0.5 and 0.5-1 of 100
					// give heights 25, 25 and 50.
					Space[] v = p.splitVertical(true, 0.25f, 0.5f);
					is(v[0], 50, 75, 200, 25);
					is(v[1], 50, 50, 200, 25);
					is(v[2], 50, 0, 200, 50);
					is(p.splitVertical(false, 0.25f)[1], 50, 25, 200, 75);
					// The top half, 200x50, fitted to 2:1 becomes 100x50 centred at x 100.
					is(p.splitVertical(true, wide, 0.5f)[0], 100, 50, 100, 50);
					is(p.splitVertical(false, wide, 0.5f)[1], 100, 50, 100, 50);
					is(p.splitHorizontal(true, 0.25f)[1], 100, 0, 150, 100);
					is(p.splitHorizontal(false, 0.25f)[0], 200, 0, 50, 100);
					is(p.createNewSpace(0.5f, 0.5f, 0.5f, 0.5f), 150, 50, 100, 50);
					Point pt = p.getPoint(0.5f, 1);
					assertArrayEquals(new float[] { 150, 100 }, new float[] { pt.x, pt.y }, 0.01f);

					IllustratorSpace il = new IllustratorSpace(960, 0, 960, 540);
					// x (1200-960)/960 = 0.25 gives 50+50 = 100; the expected y of 50 matches a
					// design y counted down from the frame's top, since (540-135-135)/540 = 0.5.
					is(il.getNewSpace(p, 1200, 135, 240, 135), 100, 50, 50, 25);
					pt = il.getPoint(p, 1440, 270);
					assertArrayEquals(new float[] { 150, 50 }, new float[] { pt.x, pt.y }, 0.01f);
					// Copied so that p stays whole; 0.2 and 0.4 of the size come off, half from
					// each side: 200 becomes 160 at x 70.
					is(new Space(p).crop(0.2f, 0.4f), 70, 20, 160, 60);
					p.cropPixels(10, 5);
					// Only the left and bottom edges move in, so the right edge stays at 250 and
					// the top at 100.
					is(p, 60, 5, 190, 95);

					UIBox box = new UIBox(0, 0, 1, 1, 2f);
					assertArrayEquals(new float[] { 0, 40, 1280, 640 }, new float[] { box.x, box.y, box.width, box.height }, 0.01f);

					final UIBoxes boxes = new UIBoxes();
					// Kept only through boxes, whose debug drawing paints it red over the square x
					// 280-1000.
					new UIBox(0, 0, 1, 1, 1f, boxes, Color.RED);
					Widget parent = new Widget();
					parent.areWidgets = true;
					parent.widgets = new ArrayList<Widget>();
					parent.widgets.add(new Widget() {
						@Override
						public void touchDown(float x, float y, int inter, int button, EventCounter e) {
							touches[0]++;
						}
					});
					// The parent gets the 720 square at x 280-1000, so x 100 lies outside it and x
					// 300 inside.
					new Space(0, 0, 1, 1, 1f).setBounds(parent);
					UiApp.show(ui, parent).setCustomRender(new OnRenderEvent() {
						public void fire() {
							ui.renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
							boxes.debug(ui.renderer.renderer);
						}
					});
				}
			});
			// The layer takes touches only after its showing animation, which lasts 15 frames.
			app.frames(20);
			app.click(100, 360);
			assertEquals(0, touches[0]);
			app.click(300, 360);
			assertEquals(1, touches[0]);
			assertEquals(0, UiApp.pixel(app, ui, 270, 360));
			assertEquals(0xff0000, UiApp.pixel(app, ui, 290, 360));
		} finally {
			app.stop();
		}
	}
}
