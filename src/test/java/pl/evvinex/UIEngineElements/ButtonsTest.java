package pl.evvinex.UIEngineElements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.evvinex.UiApp.*;

import java.util.concurrent.Callable;

import org.junit.Test;

import pl.evvinex.LiveApp;
import pl.evvinex.UiApp;

public class ButtonsTest {
	Count click = new Count(), longPress = new Count(), down = new Count(), up = new Count(),
			first = new Count(), second = new Count(), item = new Count();
	InvisibleButton invisible;

	@Test
	public void buttonsFireOnTheirTouchesAndShowTheirState() throws Exception {
		final UiApp a = new UiApp();
		final LiveApp app = LiveApp.start(a);
		try {
			app.run(new Runnable() {
				public void run() {
					Button button = new Button(box(100, 500, 200, 100), tex(0x0000ff), "OK", a.font);
					button.setOnClickListener(click);
					button.setOnLongPressListener(longPress);
					GameButton game = new GameButton(box(400, 500, 100, 100), tex(0xff0000), tex(0x00ff00), 0);
					game.setOnClickListener(down);
					game.setOnTouchUpListener(up);
					DoubleButton twoState = new DoubleButton(box(600, 500, 300, 100), tex(0x0000ff), "I", "WWWWWW", a.font);
					twoState.setOnClickListener(first);
					twoState.setOnClickListener2(second);
					ClickableItem container = new ClickableItem(box(100, 200, 200, 100));
					container.add(new Seperator(box(150, 220, 100, 60), tex(0xff0000)));
					container.setOnClickListener(item);
					invisible = new InvisibleButton(box(400, 200, 100, 100));
					show(a, button, game, twoState, container, invisible);
				}
			});
			app.frames(20);

			// Button: a click on release inside, none when released outside, a long press past 60
			// frames without a click after it; its label drawn on its texture.
			assertTrue(text(app, a, 100, 500, 200, 100)[0] > 0);
			app.click(200, 170);
			assertEquals(1, click.n);
			touch(app, 0, 200, 550);
			touch(app, 2, 200, 300);
			touch(app, 0, 200, 550);
			app.frames(70);
			touch(app, 2, 200, 550);
			assertEquals(1, click.n);
			assertEquals(1, longPress.n);

			// GameButton: a listener on press and one on release, its second texture while held.
			touch(app, 0, 450, 550);
			assertEquals(1, down.n);
			assertEquals(0, up.n);
			assertEquals(0x00ff00, pixel(app, a, 450, 550));
			touch(app, 2, 450, 550);
			assertEquals(1, up.n);
			assertEquals(0xff0000, pixel(app, a, 450, 550));

			// DoubleButton: each press fires the listener of its state, then flips state and label.
			int shortLabel = text(app, a, 600, 500, 300, 100)[0];
			app.click(750, 170);
			assertEquals(1, first.n);
			assertEquals(0, second.n);
			assertTrue(text(app, a, 600, 500, 300, 100)[0] > shortLabel);
			app.click(750, 170);
			assertEquals(1, first.n);
			assertEquals(1, second.n);
			assertEquals(shortLabel, text(app, a, 600, 500, 300, 100)[0]);

			// ClickableItem: draws what it holds, fires on release, not on press.
			assertEquals(0xff0000, pixel(app, a, 200, 250));
			touch(app, 0, 200, 250);
			assertEquals(0, item.n);
			touch(app, 2, 200, 250);
			assertEquals(1, item.n);

			// InvisibleButton: justClicked until the next draw, isClicked until release.
			assertTrue(app.call(new Callable<Boolean>() {
				public Boolean call() {
					LiveApp.input().touchDown(450, 470, 0, 0);
					return invisible.justClicked() && invisible.isClicked();
				}
			}));
			app.frames(1);
			assertTrue(app.call(new Callable<Boolean>() {
				public Boolean call() {
					boolean held = !invisible.justClicked() && invisible.isClicked();
					LiveApp.input().touchUp(450, 470, 0, 0);
					return held && !invisible.isClicked();
				}
			}));
		} finally {
			app.stop();
		}
	}
}
