/*
 * Starts the game on the desktop in a 1280x720 LWJGL3 window titled Lava, giving Main a
 * DesktopAdControll.
 */
package pl.evvinex.lava.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import pl.evvinex.lava.Main;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Lava");
		// LiveApp opens its test windows at this same size.
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new Main(new DesktopAdControll()), config);
	}
}
