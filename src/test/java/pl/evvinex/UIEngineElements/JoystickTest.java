/*
 * Drives a Joystick directly through the input processor inside a single render-thread task. It
 * checks the knob offset osX and where the knob is drawn. It also checks that updateListener
 * reports the distance and angle while held, and reports nothing after release. The joystick's
 * base and knob use the same white texture, so brightness shows where they overlap.
 */
package pl.evvinex.UIEngineElements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.LiveApp;
import pl.evvinex.UiApp;
import pl.evvinex.UIEngine.Space;

public class JoystickTest {
	final UiApp ui = new UiApp();
	Joystick stick;
	final StringBuffer fired = new StringBuffer();

	/**
	 * A 200 px base at x 540-740, y 200-400 (centre 640, 300; screen y 420) with a 100 px knob,
	 * both drawn at alpha 0.3: grey where one lies, lighter where the knob is over the base.
	 */
	@Test
	public void dragMovesAndClampsTheKnobReleaseRecentresItAndTheListenerGetsDistanceAndAngle()
			throws Exception {
		final LiveApp app = LiveApp.start(ui);
		try {
			app.run(new Runnable() {
				@Override
				public void run() {
					Texture t = UiApp.tex(0xffffff);
					// The same texture serves for the base and the knob.
					stick = new Joystick(new Space(540, 200, 200, 200, 0, Space.TYPE_PIXELS), t, t);
					stick.setListener(new JoystickListener1() {
						@Override
						public void fire(float dist, float angle) {
							fired.append(Math.round(dist) + " " + Math.round(Math.toDegrees(angle)));
						}
					});
					UiApp.show(ui, stick);
				}
			});
			app.frames(40);
			app.run(new Runnable() {
				@Override
				public void run() {
					// Screen y 420 is the centre's UI y of 300; x 690 is 50 to the right of 640,
					// half the 100 px radius, so osX is 0.5.
					LiveApp.input().touchDown(690, 420, 0, 0);
					assertEquals(0.5f, stick.osX, 1e-4f);
					// A pull 300 to the left is clamped to the radius, so osX is -1.
					LiveApp.input().touchDragged(340, 420, 0);
					assertEquals(-1f, stick.osX, 1e-4f);
					ui.render();
					// Clamped at -1, the 100 px knob is centred on x 540 and covers x 490-590, so
					// 515 is lit and 480 is not.
					assertTrue("knob on the base's left edge", UiApp.rgb(515, 300) > 0x303030);
					assertEquals(0, UiApp.rgb(480, 300));
					// An offset of (-300, +300) is clamped to the unit circle, which gives
					// -sqrt(0.5) on x; the listener rounds it to distance 100 at 135 degrees.
					LiveApp.input().touchDragged(340, 120, 0);
					assertEquals(-Math.sqrt(0.5), stick.osX, 1e-4f);
					stick.updateListener();
					assertEquals("100 135", fired.toString());
					LiveApp.input().touchUp(340, 120, 0, 0);
					assertEquals(0f, stick.osX, 0f);
					// After release the buffer is unchanged, so a centred knob fires nothing.
					stick.updateListener();
					assertEquals("100 135", fired.toString());
					ui.render();
					assertEquals(0, UiApp.rgb(515, 300));
					assertTrue("knob back over the centre", UiApp.rgb(640, 300) > UiApp.rgb(560, 300) + 0x202020);
				}
			});
		} finally {
			app.stop();
		}
	}
}
