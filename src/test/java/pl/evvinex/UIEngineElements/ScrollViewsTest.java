package pl.evvinex.UIEngineElements;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.LiveApp;
import pl.evvinex.UiApp;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;

/**
 * The scroll views side by side in one layer, six children each: rows 110 high in a vertical
 * view at x 40-340, y 100-500; buttons 100 high in a ScrollView at x 420-720, same y; items 110
 * wide in a horizontal view at x 800-1240, y 200-400 (UI y up; screen y = 720 - UI y).
 */
public class ScrollViewsTest {
	static UiApp ui = new UiApp();
	static LiveApp app;
	static StringBuffer clicks = new StringBuffer();
	static VerticalScrollView vertical;
	static ScrollView plain;
	static HorizontalScrollView horizontal;

	@BeforeClass
	public static void show() {
		app = LiveApp.start(ui);
		app.run(new Runnable() {
			@Override
			public void run() {
				Texture t = UiApp.tex(0xffffff);
				vertical = new VerticalScrollView(new Space(40, 100, 300, 400, 0, Space.TYPE_PIXELS), 0);
				plain = new ScrollView(new Space(420, 100, 300, 400, 0, Space.TYPE_PIXELS), ScrollView.VERTICAL);
				horizontal = new HorizontalScrollView(new Space(800, 200, 440, 200, 0, Space.TYPE_PIXELS), 0);
				for (int i = 0; i < 6; i++) {
					VerticalScrollViewItem row = new VerticalScrollViewItem(vertical);
					row.init(100);
					row.add(new Image(row.getSpaces()[0], t));
					row.clickable = true;
					row.setOnClickListener(log("v" + i));
					vertical.add(row);
					Button button = new Button(new Space(0, 0, 300, 100, 0, Space.TYPE_PIXELS), t);
					button.setOnClickListener(log("s" + i));
					plain.add(button);
					HorizontalScrollViewItem item = new HorizontalScrollViewItem(horizontal);
					item.init(100);
					item.add(new Image(item.getSpaces()[0], t));
					item.setOnClickListener(log("h" + i));
					horizontal.add(item);
				}
				UiApp.show(ui, vertical, plain, horizontal);
			}
		});
		app.frames(40);
	}

	@AfterClass
	public static void stop() throws InterruptedException {
		app.stop();
	}

	static OnClickListener log(final String name) {
		return new OnClickListener() {
			@Override
			public void fire() {
				clicks.append(name);
			}
		};
	}

	/**
	 * Presses at screen (x, y), moves n times by (dx, dy) and releases, within one frame; gives the
	 * first child's position as the drag left it, before any frame flings it on.
	 */
	static float[] drag(final Widget view, final int x, final int y, final int dx, final int dy, final int n) {
		return app.call(new Callable<float[]>() {
			@Override
			public float[] call() {
				LiveApp.input().touchDown(x, y, 0, 0);
				for (int i = 1; i <= n; i++) {
					LiveApp.input().touchDragged(x + dx * i, y + dy * i, 0);
				}
				LiveApp.input().touchUp(x + dx * n, y + dy * n, 0, 0);
				return new float[] { view.widgets.get(0).x, view.widgets.get(0).y };
			}
		});
	}

	/** The children's x (or y), read on the render thread. */
	static float[] place(final Widget view, final boolean x) {
		return app.call(new Callable<float[]>() {
			@Override
			public float[] call() {
				float[] p = new float[view.widgets.size()];
				for (int i = 0; i < p.length; i++) {
					p[i] = x ? view.widgets.get(i).x : view.widgets.get(i).y;
				}
				return p;
			}
		});
	}

	/** Checks the two pixels of a frame: the first left blank, the second drawn white. */
	static void clipped(int x1, int y1, int x2, int y2) {
		assertEquals(0, UiApp.pixel(app, ui, x1, y1));
		assertEquals(0xffffff, UiApp.pixel(app, ui, x2, y2));
	}

	@Test
	public void verticalViewStacksPansFlingsClipsAndClicksItsRows() {
		clicks.setLength(0);
		assertArrayEquals(new float[] { 390, 280, 170, 60, -50, -160 }, place(vertical, false), 0.01f);
		app.click(190, 385);
		assertEquals("v1", clicks.toString());
		drag(vertical, 190, 385, 0, -5, 2);
		assertEquals("a press moved 10 clicks no row", "v1", clicks.toString());
		// A swap with a widget not in the list is ignored.
		app.run(new Runnable() {
			@Override
			public void run() {
				vertical.swap(new Widget(), vertical.widgets.get(0));
			}
		});
		assertArrayEquals(new float[] { 390, 280, 170, 60, -50, -160 }, place(vertical, false), 0.01f);
		assertEquals(450, drag(vertical, 190, 385, 0, -20, 3)[1], 0.01f);
		app.frames(40);
		assertEquals("a drag clicks no row", "v1", clicks.toString());
		assertEquals("flung on to the lower end", 650, place(vertical, false)[0], 0.01f);
		clipped(60, 520, 60, 480);
		assertEquals(390, drag(vertical, 190, 385, 0, 100, 5)[1], 0.01f);
	}

	@Test
	public void horizontalViewStacksPansFlingsClipsAndClicksItsItems() {
		clicks.setLength(0);
		assertArrayEquals(new float[] { 800, 910, 1020, 1130, 1240, 1350 }, place(horizontal, true), 0.01f);
		app.click(965, 420);
		assertEquals("h1", clicks.toString());
		drag(horizontal, 965, 420, -5, 0, 2);
		assertEquals("a press moved 10 clicks no item", "h1", clicks.toString());
		assertEquals(740, drag(horizontal, 965, 420, -20, 0, 3)[0], 0.01f);
		app.frames(40);
		assertEquals("a drag clicks no item", "h1", clicks.toString());
		assertEquals("flung on to the right end", 580, place(horizontal, true)[0], 0.01f);
		clipped(790, 300, 810, 300);
		assertEquals(800, drag(horizontal, 965, 420, 100, 0, 5)[0], 0.01f);
		app.frames(40);

		// Removing a middle item closes its gap; updateUI lays the row out again the same way.
		app.run(new Runnable() {
			@Override
			public void run() {
				horizontal.remove(horizontal.widgets.get(2));
			}
		});
		assertArrayEquals(new float[] { 800, 910, 1020, 1130, 1240 }, place(horizontal, true), 0.01f);
		app.run(new Runnable() {
			@Override
			public void run() {
				horizontal.updateUI();
			}
		});
		assertArrayEquals(new float[] { 800, 910, 1020, 1130, 1240 }, place(horizontal, true), 0.01f);
	}

	@Test
	public void scrollViewStacksPansWithinItsEndsClipsAndClicksItsButtons() {
		clicks.setLength(0);
		assertArrayEquals(new float[] { 400, 300, 200, 100, 0, -100 }, place(plain, false), 0.01f);
		app.click(570, 370);
		assertEquals("s1", clicks.toString());
		assertEquals(460, drag(plain, 570, 370, 0, -20, 3)[1], 0.01f);
		assertEquals("a drag clicks no button", "s1", clicks.toString());
		clipped(430, 520, 430, 480);
		assertEquals(600, drag(plain, 570, 370, 0, -100, 5)[1], 0.01f);
		assertEquals(400, drag(plain, 570, 370, 0, 100, 5)[1], 0.01f);
	}
}
