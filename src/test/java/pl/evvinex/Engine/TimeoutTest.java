/*
 * Runs a TimeoutHandler in a live window, updated once per frame, then steps a TimeoutReleaser and
 * a TimeoutReleaserOld by hand. The live part shows that a second add under a name still pending
 * is dropped, that a removed timeout never fires, that a fired one frees its name, and that a
 * frame-counted one reports rising progress below 1. The manual part traces how setPercent
 * shortens the remaining time.
 */
package pl.evvinex.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

import pl.evvinex.LiveApp;
import pl.evvinex.UiApp;
import pl.evvinex.Engine.TimeoutHandler.TimeoutEvent;
import pl.evvinex.Engine.TimeoutHandler.TimeoutEventProgress;
import pl.evvinex.Engine.TimeoutHandler.TimeoutHandler;
import pl.evvinex.Engine.TimeoutHandler.TimeoutReleaser;
import pl.evvinex.Engine.TimeoutHandler.TimeoutReleaserOld;

public class TimeoutTest {
	final TimeoutHandler th = new TimeoutHandler();
	final List<String> fired = new ArrayList<String>();
	final List<Float> progress = new ArrayList<Float>();
	final TimeoutEventProgress onProgress = new TimeoutEventProgress() {
		public void fire(float percent) {
			progress.add(percent);
		}
	};

	TimeoutEvent event(final String name) {
		return new TimeoutEvent() {
			public void fire() {
				fired.add(name);
			}
		};
	}

	@Test
	public void timeoutsFireOnceByTimeOrFramesAndCanBeRemoved() throws Exception {
		final LiveApp app = LiveApp.start(new UiApp() {
			@Override
			public void render() {
				super.render();
				// The handler advances once per rendered frame, after the UI has drawn.
				th.update();
			}
		});
		try {
			app.run(new Runnable() {
				public void run() {
					th.add(new TimeoutReleaser("sec", 0.6f, event("sec")));
					// Same name as the pending "sec", so this add is dropped: "duplicate" never
					// appears among the three fired names.
					th.add(new TimeoutReleaser("sec", 0.05f, event("duplicate")));
					th.add(new TimeoutReleaser("frames", 12, new TimeoutEvent() {
						public void fire() {
							fired.add("frames");
							// Re-adding under its own name from inside fire shows that the firing
							// entry has already freed the name.
							th.add(new TimeoutReleaser("frames", 0.05f, event("again")));
						}
					}, onProgress));
					th.add(new TimeoutReleaser("removed", 0.05f, event("removed")));
					// Removed in the same task it was added in, before any frame runs, so it never
					// fires.
					th.remove("removed");
					assertTrue(th.has("sec"));
					assertFalse(th.has("removed"));
				}
			});
			app.until("the timeouts", 5, new Callable<Boolean>() {
				public Boolean call() {
					return fired.containsAll(Arrays.asList("sec", "frames", "again"));
				}
			});
			app.run(new Runnable() {
				public void run() {
					// Which of "sec" and "frames" comes first depends on how fast frames come.
					assertEquals(3, fired.size());
					assertTrue(fired.indexOf("again") > fired.indexOf("frames"));
					assertFalse(th.has("sec"));
					th.add(new TimeoutReleaser("all", 0.05f, event("all")));
					// removeAll cancels "all" before any frame, so the 20 frames that follow add
					// nothing to fired.
					th.removeAll();
				}
			});
			app.frames(20);
			assertEquals(3, fired.size());
			// Progress comes from the 12-frame releaser: several reports, each higher than the
			// last, none reaching 1.
			assertTrue(progress.size() > 2 && progress.get(progress.size() - 1) < 1);
			for (int i = 1; i < progress.size(); i++) {
				assertTrue(progress.get(i) > progress.get(i - 1));
			}
		} finally {
			app.stop();
		}

		TimeoutReleaser r = new TimeoutReleaser("p", 1f, event("p"));
		// Starting at 0.75 of a 1 s timeout, 0.75 + 0.2 = 0.95 stays below 1, then + 0.1 = 1.05
		// fires.
		r.setPercent(0.75f);
		assertFalse(r.update(0.2f));
		assertTrue(r.update(0.1f));

		progress.clear();
		TimeoutReleaserOld old = new TimeoutReleaserOld("o", 3, event("o"), onProgress);
		// With a count of 3 the first two updates report 1/3 and 2/3; the third fires without
		// reporting.
		assertFalse(old.update());
		assertFalse(old.update());
		assertTrue(old.update());
		assertEquals("[0.33333334, 0.6666667]", progress.toString());
		old = new TimeoutReleaserOld("o", 0.1f, event("o"));
		// Even set half way, this one needs two updates without firing before the third fires.
		old.setPercent(0.5f);
		assertFalse(old.update() || old.update());
		assertTrue(old.update());
	}
}
