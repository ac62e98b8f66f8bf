package pl.evvinex.UIEngine.touch;

/**
 * Raw input a layer passes on after its widgets.
 */
public interface EventListener {
	void touchDown(int x, int y, int pointer, int button);

	void touchUp(int x, int y, int pointer, int button);

	void touchDragged(int x, int y, int pointer);

	void mouseMoved(int x, int y);

	void keyDown(int keycode);

	void keyUp(int keycode);

	void keyTyped(char character);

	void scrolled(int amount);
}
