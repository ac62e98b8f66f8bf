package pl.evvinex.UIEngine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;

import pl.evvinex.LiveApp;
import pl.evvinex.UiApp;
import pl.evvinex.UIEngine.animations.ready.BasicAnimation;

public class LayoutTest {
	static void is(Space s, float x, float y, float w, float h) {
		assertArrayEquals(new float[] { x, y, w, h }, new float[] { s.x, s.y, s.size.width, s.size.height }, 0.01f);
	}

	@Test
	public void spacesFitSplitAndMapInsideALayer() throws Exception {
		final UiApp ui = new UiApp();
		final LiveApp app = LiveApp.start(ui);
		final int[] touches = new int[1];
		try {
			app.run(new Runnable() {
				public void run() {
					Texture wide = UiApp.texture(100, 50);
					is(new Space(0, 0, 1, 1, wide), 0, 40, 1280, 640);
					is(new Space(0, 0, 1, 1, 1f).crop(0.5f), 460, 180, 360, 360);
					is(new Space(10, 20, new SpaceSize(0.5f, 0.25f, SpaceSize.TYPE_PERCENT)), 10, 20, 640, 180);

					Space p = new Space(50, 0, 200, 100, 0, Space.TYPE_PIXELS);
					Space[] v = p.splitVertical(true, 0.25f, 0.5f);
					is(v[0], 50, 75, 200, 25);
					is(v[1], 50, 50, 200, 25);
					is(v[2], 50, 0, 200, 50);
					is(p.splitVertical(false, 0.25f)[1], 50, 25, 200, 75);
					is(p.splitVertical(true, wide, 0.5f)[0], 100, 50, 100, 50);
					is(p.splitHorizontal(true, 0.25f)[1], 100, 0, 150, 100);
					is(p.splitHorizontal(false, 0.25f)[0], 200, 0, 50, 100);
					is(p.createNewSpace(0.5f, 0.5f, 0.5f, 0.5f), 150, 50, 100, 50);
					Point pt = p.getPoint(0.5f, 1);
					assertArrayEquals(new float[] { 150, 100 }, new float[] { pt.x, pt.y }, 0.01f);

					IllustratorSpace il = new IllustratorSpace(960, 0, 960, 540);
					is(il.getNewSpace(p, 1200, 135, 240, 135), 100, 50, 50, 25);
					pt = il.getPoint(p, 1440, 270);
					assertArrayEquals(new float[] { 150, 50 }, new float[] { pt.x, pt.y }, 0.01f);
					is(new Space(p).crop(0.2f, 0.4f), 70, 20, 160, 60);
					p.cropPixels(10, 5);
					is(p, 60, 5, 190, 95);

					UIBox box = new UIBox(0, 0, 1, 1, 2f);
					assertArrayEquals(new float[] { 0, 40, 1280, 640 }, new float[] { box.x, box.y, box.width, box.height }, 0.01f);

					final UIBoxes boxes = new UIBoxes();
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
					new Space(0, 0, 1, 1, 1f).setBounds(parent);
					Layer layer = new Layer(ui.ui);
					layer.setShowingAnimation(new BasicAnimation());
					layer.setCustomRender(new OnRenderEvent() {
						public void fire() {
							ui.renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
							boxes.debug(ui.renderer.renderer);
						}
					});
					layer.add(parent);
					ui.ui.addAndShowLayer(layer);
				}
			});
			app.frames(20);
			app.click(100, 360);
			assertEquals(0, touches[0]);
			app.click(300, 360);
			assertEquals(1, touches[0]);
			assertEquals(255, (int) app.call(new Callable<Integer>() {
				public Integer call() {
					ui.render();
					ByteBuffer b = BufferUtils.newByteBuffer(84);
					Gdx.gl.glReadPixels(270, 360, 21, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, b);
					return (b.get(0) & 255) + (b.get(80) & 255) + (b.get(81) & 255);
				}
			}));
		} finally {
			app.stop();
		}
	}
}
