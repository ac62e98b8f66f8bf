package pl.evvinex.UIEngineElements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.evvinex.UiApp.*;

import org.junit.Test;

import pl.evvinex.LiveApp;
import pl.evvinex.UiApp;
import pl.evvinex.UIEngine.Space;

public class ChoiceTest {
	static final int OFF = 0xff0000, ON = 0x00ff00;
	RadioButton[] radios = new RadioButton[3];
	Count selected = new Count(), clicked = new Count();

	/** The icons of the three radio buttons, top to bottom, as drawn. */
	String icons(LiveApp app, UiApp a) {
		String s = "";
		for (int i = 0; i < 3; i++) {
			s += pixel(app, a, 130, 530 - 100 * i) == ON ? "on " : pixel(app, a, 130, 530 - 100 * i) == OFF ? "off " : "? ";
		}
		return s;
	}

	@Test
	public void aGroupKeepsOneRadioSelectedAndTheIconTextWidgetFires() throws Exception {
		final UiApp a = new UiApp();
		final LiveApp app = LiveApp.start(a);
		try {
			app.run(new Runnable() {
				public void run() {
					for (int i = 0; i < 3; i++) {
						radios[i] = new RadioButton(300, 0.2f, tex(OFF, OFF), tex(ON, ON), "choice " + i, a.font);
						radios[i].setSpace(new Space(100, 500 - 100 * i, radios[i].size));
					}
					new RadioGroup(0, radios);
					radios[1].setOnSelected(selected);
					ImageTextWidget item = new ImageTextWidget(400, 0.2f, 0.05f, tex(0x0000ff, 0x0000ff), "Hello", a.font);
					item.setPosition(700, 300);
					item.setOnClickListener(clicked);
					show(a, radios[0], radios[1], radios[2], item);
				}
			});
			app.frames(20);

			// RadioGroup: the first selected; a tap selects another alone and fires its
			// onSelected once; a tap on the selected one changes nothing.
			assertEquals("on off off ", icons(app, a));
			app.click(250, 290);
			assertEquals("off on off ", icons(app, a));
			assertEquals(1, selected.n);
			app.click(250, 290);
			assertEquals("off on off ", icons(app, a));
			assertEquals(1, selected.n);

			// ImageTextWidget: its icon, its text after the icon and the gap, centred on the
			// icon's height, and a click.
			assertEquals(0x0000ff, pixel(app, a, 740, 340));
			int[] text = text(app, a, 700, 290, 400, 100);
			assertTrue(text[0] > 0 && text[1] >= 800 && Math.abs(text[3] + text[4] - 680) <= 6);
			app.click(900, 380);
			assertEquals(1, clicked.n);
		} finally {
			app.stop();
		}
	}
}
