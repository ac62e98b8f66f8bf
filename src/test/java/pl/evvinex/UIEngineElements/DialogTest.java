/*
 * Builds a Dialog covering half the screen in each direction and holding two buttons, then checks
 * one drawn frame for its white background and a red button. Each button's listener appends its
 * name to a shared buffer, so one string records which clicks arrived and in what order.
 */
package pl.evvinex.UIEngineElements;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pl.evvinex.LiveApp;
import pl.evvinex.UiApp;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Space;

public class DialogTest {
	final UiApp ui = new UiApp();
	final StringBuffer clicks = new StringBuffer();

	Button button(float x, float y, final String name) {
		Button b = new Button(new Space(x, y, 200, 100, 0, Space.TYPE_PIXELS), UiApp.tex(0xff0000));
		b.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				clicks.append(name);
			}
		});
		return b;
	}

	/**
	 * A white dialog half the screen in each direction (x 320-960, y 180-540) holding a red button
	 * at the corner of its cropped space (x 384-584, y 216-316) and one reaching out of it (x
	 * 860-1060, y 400-500).
	 */
	@Test
	public void centredPanelDrawsBackgroundThenChildrenAndPassesTouchesInsideItOn() throws Exception {
		final LiveApp app = LiveApp.start(ui);
		try {
			app.run(new Runnable() {
				@Override
				public void run() {
					// The 0.2 crops move the children's space inward from the dialog's edge: 0.1
					// of 640 gives x 384, 0.1 of 360 gives y 216.
					Dialog dialog = new Dialog(0.5f, 0.5f, UiApp.tex(0xffffff), 0.2f, 0.2f);
					dialog.add(button(dialog.space.getX(), dialog.space.getY(), "a"));
					dialog.add(button(860, 400, "b"));
					UiApp.show(ui, dialog);
				}
			});
			app.frames(40);
			app.run(new Runnable() {
				@Override
				public void run() {
					// Renders and reads pixels in the same task, so the reads see this frame's
					// buffer.
					ui.render();
					assertEquals(0, UiApp.rgb(310, 190));
					assertEquals(0xffffff, UiApp.rgb(330, 190));
					assertEquals(0xffffff, UiApp.rgb(950, 530));
					assertEquals(0, UiApp.rgb(970, 530));
					assertEquals(0xff0000, UiApp.rgb(450, 250));
				}
			});
			// Screen y is counted downward: 454 becomes UI y 266, inside button a.
			app.click(484, 454);
			app.click(900, 270);
			// This point lies within button b but to the right of the dialog at x 960, so the
			// expected "ab" shows it is not passed on.
			app.click(1000, 270);
			assertEquals("ab", clicks.toString());
		} finally {
			app.stop();
		}
	}
}
