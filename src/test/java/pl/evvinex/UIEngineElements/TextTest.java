package pl.evvinex.UIEngineElements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.evvinex.UiApp.*;

import org.junit.Test;

import com.badlogic.gdx.utils.Align;

import pl.evvinex.LiveApp;
import pl.evvinex.UiApp;

public class TextTest {
	SmartTextField line, digits;

	/** Sets the line's alignment, and the digits' text unless it is null, on the render thread. */
	void set(LiveApp app, final int xAlign, final String digitsText) {
		app.run(new Runnable() {
			public void run() {
				line.xAlign = xAlign;
				if (digitsText != null) {
					digits.setTextDigital(digitsText, 3);
				}
			}
		});
	}

	@Test
	public void textsFitAlignWrapAndShowTheirBox() throws Exception {
		final UiApp a = new UiApp();
		final LiveApp app = LiveApp.start(a);
		try {
			app.run(new Runnable() {
				public void run() {
					line = new SmartTextField(box(100, 600, 600, 40), a.font, "ab", false);
					digits = new SmartTextField(box(800, 600, 300, 40), a.font, "7", false);
					digits.xAlign = 0;
					show(a, line, digits,
							new SmartTextField(box(100, 450, 200, 100), a.font, "abcdefghijklmnopqrstuvw", true),
							new TextField(box(100, 100, 100, 300), a.font, "one two three four five six seven", Align.right, false),
							new TextField(box(400, 100, 300, 100), a.font, "mid", Align.left, true, true, true),
							new BGTextField(box(900, 100, 200, 100), tex(0x0000ff), "BG", a.font));
				}
			});
			app.frames(20);

			// SmartTextField: a short text fits the height, then lies left, centred or right.
			int[] centre = text(app, a, 90, 590, 620, 60);
			assertTrue(centre[4] - centre[3] > 30 && centre[3] >= 598 && centre[4] <= 642);
			assertTrue(Math.abs(centre[1] - 100 - (700 - centre[2])) <= 2);
			set(app, 0, null);
			int[] left = text(app, a, 90, 590, 620, 60);
			set(app, 2, null);
			int[] right = text(app, a, 90, 590, 620, 60);
			assertTrue(Math.abs(left[1] - 100) <= 6 && Math.abs(right[2] - 700) <= 6);
			// A long text fits the width.
			int[] wide = text(app, a, 90, 440, 220, 120);
			assertTrue(wide[1] >= 99 && wide[2] <= 301 && wide[2] - wide[1] > 180);

			// setTextDigital pads with zeros at the same size, and drops a text too long.
			int[] one = text(app, a, 790, 590, 320, 60);
			set(app, 2, "7");
			int[] three = text(app, a, 790, 590, 320, 60);
			assertTrue(three[2] - three[1] > 2 * (one[2] - one[1]) && three[4] - three[3] == one[4] - one[3]);
			set(app, 2, "1234");
			assertEquals(0, text(app, a, 790, 590, 320, 60)[0]);

			// TextField: wrapped into its width over several lines, each against the right edge.
			int[] wrapped = text(app, a, 90, 90, 120, 320);
			assertTrue(wrapped[4] - wrapped[3] > 30 && wrapped[4] <= 400 && wrapped[1] > 105 && wrapped[2] >= 195 && wrapped[2] <= 200);
			// Centred in its height.
			int[] mid = text(app, a, 400, 100, 300, 100);
			assertEquals(300, mid[3] + mid[4], 6);

			// BGTextField: its texture and its text centred on it.
			assertEquals(0x0000ff, pixel(app, a, 910, 110));
			int[] bg = text(app, a, 900, 100, 200, 100);
			assertTrue(bg[0] > 0 && Math.abs(bg[1] + bg[2] - 2000) <= 6 && Math.abs(bg[3] + bg[4] - 300) <= 6);
		} finally {
			app.stop();
		}
	}
}
