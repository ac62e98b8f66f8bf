/*
 * Starts the game with no profile file and checks on the render thread that the music loops and
 * plays while the world idles under the menu, then compares the player's x across thirty frames.
 */
package pl.evvinex.lava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pl.evvinex.LiveApp;

public class StartTest {
	@Test
	public void loadsEveryAssetPlaysMusicAndIdlesBehindTheMenu() throws Exception {
		GameSupport.PROFILE.delete();
		LiveApp app = GameSupport.startToMenu();
		try {
			app.run(new Runnable() {
				@Override
				public void run() {
					assertTrue(GameSupport.rld().music.isLooping());
					assertTrue(GameSupport.rld().music.isPlaying());
					assertTrue(GameSupport.game().idleMode);
					// The loading layer has gone; the world and the menu over it remain.
					assertEquals(2, GameSupport.layers().size());
				}
			});
			float x = RunTest.playerX(app);
			app.frames(30);
			// A larger x shows the idle world keeps running behind the menu.
			assertTrue("the world runs behind the menu", RunTest.playerX(app) > x);
		} finally {
			app.stop();
		}
	}
}
