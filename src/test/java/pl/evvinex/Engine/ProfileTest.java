/*
 * Checks that Profile saves content and loads it back as the same lines through both a JDEiD1 and
 * a JDNull codec, and that saving to a directory returns -1 instead of 0.
 */
package pl.evvinex.Engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.files.FileHandle;

import java.io.File;

import org.junit.Test;

import pl.evvinex.Engine.Saving.Decrytper;
import pl.evvinex.Engine.Saving.Encrypter;
import pl.evvinex.Engine.Saving.JDEiD1;
import pl.evvinex.Engine.Saving.JDNull;
import pl.evvinex.Engine.Saving.Profile;
import pl.evvinex.Engine.Saving.ProfileContent;

public class ProfileTest {
	@Test
	public void profilesRoundTripThroughEachCodecAndAFailedSaveSaysSo() throws Exception {
		File temp = File.createTempFile("profile", ".txt");
		temp.deleteOnExit();
		FileHandle file = new FileHandle(temp);
		ProfileContent content = new ProfileContent();
		content.addText("coins=120");
		// Non-ASCII letters check that each codec keeps characters beyond ASCII intact.
		content.addText("name=Za\u017c\u00f3\u0142\u0107");
		// load gives the header first, then the added lines in the order they were added.
		String[] lines = { ProfileContent.HEADER, "coins=120", "name=Za\u017c\u00f3\u0142\u0107" };

		byte[] key = { 7, -3, 11 };
		Object[] codecs = { new JDEiD1(key), new JDNull() };
		for (Object codec : codecs) {
			// Each codec object implements both interfaces, so one instance serves as encrypter
			// and decrypter.
			Profile profile = new Profile(file, (Encrypter) codec, (Decrytper) codec);
			assertEquals(0, profile.save(content.string));
			assertArrayEquals(lines, profile.load());
		}

		// The temp file's parent is a directory, so the write fails; only save runs, so the
		// decrypter can be null.
		assertEquals(-1, new Profile(new FileHandle(temp.getParentFile()), new JDNull(), null).save("x"));
	}
}
