package pl.evvinex.UIEngineElements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.evvinex.UiApp.*;

import org.junit.Test;

import pl.evvinex.LiveApp;
import pl.evvinex.UiApp;

public class ImagesTest {
	static final int RED = 0xff0000, GREEN = 0x00ff00;
	Image image;
	SoundLevel level;

	void run(LiveApp app, Runnable r) {
		app.run(r);
		app.frames(1);
	}

	@Test
	public void imagesDrawFlipAndTurnAndTheBarsShowTheirLevel() throws Exception {
		final UiApp a = new UiApp();
		final LiveApp app = LiveApp.start(a);
		try {
			app.run(new Runnable() {
				public void run() {
					// Red left half, green right half; the texture's size is the image's, so the
					// sprite turns about its centre (600, 350).
					image = new Image(box(550, 300, 100, 100), tex(RED, GREEN));
					level = new SoundLevel(box(100, 300, 200, 50));
					level.update(0.5f);
					show(a, image, level, new Seperator(box(800, 300, 100, 100), tex(GREEN)),
							new Seperator(box(800, 100, 100, 100), null));
				}
			});
			app.frames(20);

			// Image: its texture, flipped, turned a quarter (left half to the bottom).
			assertEquals(RED, pixel(app, a, 560, 350));
			assertEquals(GREEN, pixel(app, a, 640, 350));
			run(app, new Runnable() {
				public void run() {
					image.setFlip(true, false);
				}
			});
			assertEquals(GREEN, pixel(app, a, 560, 350));
			run(app, new Runnable() {
				public void run() {
					image.setFlip(false, false);
					image.setRotation(90);
				}
			});
			assertEquals(RED, pixel(app, a, 600, 310));
			assertEquals(GREEN, pixel(app, a, 600, 390));

			// setSmoothRotation turns it over half a second of frames, not at once: (560, 330) is
			// red at 90 degrees and green at 180.
			run(app, new Runnable() {
				public void run() {
					image.setSmoothRotation(180, 0.5f);
				}
			});
			assertEquals(RED, pixel(app, a, 560, 330));
			app.frames(40);
			assertEquals(GREEN, pixel(app, a, 560, 330));
			assertEquals(RED, pixel(app, a, 640, 350));
			// A second turn, eased from the first one, ends where it is sent.
			run(app, new Runnable() {
				public void run() {
					image.setSmoothRotation(0, 0.5f);
				}
			});
			app.frames(40);
			assertEquals(RED, pixel(app, a, 560, 350));
			assertEquals(GREEN, pixel(app, a, 640, 350));

			// Seperator: its texture (the one without a texture draws nothing and fails nothing).
			assertEquals(GREEN, pixel(app, a, 850, 350));
			assertEquals(0, pixel(app, a, 850, 150));

			// SoundLevel: green up to its level, then empty, inside a white outline.
			assertEquals(GREEN, pixel(app, a, 190, 325));
			assertEquals(0, pixel(app, a, 210, 325));
			assertTrue(text(app, a, 240, 345, 20, 10)[0] > 0);
		} finally {
			app.stop();
		}
	}
}
