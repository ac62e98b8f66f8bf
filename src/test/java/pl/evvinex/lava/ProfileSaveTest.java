/*
 * Checks ProfileSave against real files. The first test lets the game load a written profile,
 * changes and saves it on the render thread, then starts a second app to see the values come back
 * from disk. The second test builds a ProfileSave by hand, outside any app, to check the load
 * codes for a missing file and a wrong header.
 */
package pl.evvinex.lava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import pl.evvinex.Engine.Saving.JDEiD1;
import pl.evvinex.Engine.Saving.Profile;
import pl.evvinex.LiveApp;

/**
 * The player's profile: saved by the game under the platform key and read back on the next start.
 */
public class ProfileSaveTest {
	/**
	 * The profile object Main holds, fetched on the render thread; the test below changes that
	 * same object in place.
	 */
	static ProfileSave mainProfile(LiveApp app) {
		return app.call(new Callable<ProfileSave>() {
			@Override
			public ProfileSave call() {
				return Resources.instance().getMain().profileSave;
			}
		});
	}

	@Test
	public void theGameSavesTheProfileAndReadsItOnTheNextStart() throws Exception {
		GameSupport.writeProfile("music=false", "firstLaunch=false", "coins=5", "bestScore=9");
		LiveApp app = GameSupport.startToMenu();
		try {
			final ProfileSave profile = mainProfile(app);
			assertFalse(profile.music);
			assertFalse(profile.firstLaunch);
			assertEquals(5, profile.coins);
			assertEquals(9, profile.bestScore);
			app.run(new Runnable() {
				@Override
				public void run() {
					profile.coins = 6;
					profile.bestScore = 11;
					// A return of 0 means the save went through; the second start reads only the
					// file, so the new values must be on disk here.
					assertEquals(0, profile.save());
				}
			});
		} finally {
			app.stop();
		}
		app = GameSupport.startToMenu();
		try {
			ProfileSave profile = mainProfile(app);
			assertEquals(6, profile.coins);
			assertEquals(11, profile.bestScore);
			// Fields left alone before the save keep their loaded values, so the save writes the
			// whole profile, not only the changed fields.
			assertFalse(profile.music);
			assertFalse(profile.firstLaunch);
		} finally {
			app.stop();
		}
	}

	@Test
	public void aMissingFileKeepsTheDefaultsAndAWrongHeaderIsRefused() throws Exception {
		File file = File.createTempFile("profile", ".txt");
		// Built with no Main and no app; the file is deleted at once so the first load finds
		// nothing.
		ProfileSave save = new ProfileSave(new Profile(new FileHandle(file), new JDEiD1(null), new JDEiD1(null)), null);
		file.delete();
		// -1 reports a missing file and leaves the defaults: music on, first launch, no coins.
		assertEquals(-1, save.load());
		assertTrue(save.music);
		assertTrue(save.firstLaunch);
		assertEquals(0, save.coins);

		// Encrypted as a real profile is, so only the header line can cause the refusal.
		Files.write(file.toPath(), new JDEiD1(null).encrypt("NOT THE HEADER\r\ncoins=50"));
		// -2 reports a wrong header, and the coins=50 line after it is not applied.
		assertEquals(-2, save.load());
		assertEquals(0, save.coins);
		file.delete();
	}
}
