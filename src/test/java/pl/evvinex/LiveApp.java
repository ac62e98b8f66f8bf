package pl.evvinex;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWKeyCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.fail;

/**
 * Test helper: runs an ApplicationListener in a real LWJGL3 window (1280x720, as the launcher
 * opens it) on a thread of its own, and runs test code on its render thread before a frame.
 * Several can run one after another in one JVM.
 */
public class LiveApp {
	public static final int WIDTH = 1280, HEIGHT = 720;

	private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
	private final AtomicInteger frames = new AtomicInteger();
	private final Thread thread;
	private volatile Throwable failure;

	private LiveApp(final ApplicationListener app) {
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
				config.setTitle("Lava test");
				config.setWindowedMode(WIDTH, HEIGHT);
				// As a 60 Hz display with vsync paces it; Xvfb has no vsync.
				config.setForegroundFPS(60);
				try {
					new Lwjgl3Application(new ApplicationListener() {
						public void create() {
							app.create();
						}

						public void resize(int width, int height) {
							app.resize(width, height);
						}

						public void render() {
							// Only the tasks queued before the frame: one queued by the test after the
							// task before it ended runs in the next frame, after this one is drawn.
							for (int n = tasks.size(); n > 0; n--) {
								tasks.poll().run();
							}
							app.render();
							frames.incrementAndGet();
						}

						public void pause() {
							app.pause();
						}

						public void resume() {
							app.resume();
						}

						public void dispose() {
							app.dispose();
						}
					}, config);
				} catch (Throwable t) {
					failure = t;
				}
			}
		}, "LiveApp");
		thread.start();
	}

	/**
	 * Starts the application and waits for its first frame.
	 */
	public static LiveApp start(ApplicationListener app) {
		LiveApp live = new LiveApp(app);
		live.frames(1);
		return live;
	}

	/**
	 * Runs the code on the render thread before the next frame and returns its result.
	 */
	public <T> T call(final Callable<T> code) {
		final Object[] result = new Object[1];
		final Throwable[] error = new Throwable[1];
		final AtomicInteger done = new AtomicInteger();
		tasks.add(new Runnable() {
			@Override
			public void run() {
				try {
					result[0] = code.call();
				} catch (Throwable t) {
					error[0] = t;
				}
				done.set(1);
			}
		});
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
		while (done.get() == 0) {
			check(end, "the render thread to run a task");
		}
		if (error[0] instanceof AssertionError) {
			throw (AssertionError) error[0];
		}
		if (error[0] != null) {
			throw new RuntimeException(error[0]);
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	public void run(final Runnable code) {
		call(new Callable<Object>() {
			@Override
			public Object call() {
				code.run();
				return null;
			}
		});
	}

	/**
	 * Waits until n more frames are drawn.
	 */
	public void frames(int n) {
		int target = frames.get() + n;
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
		while (frames.get() < target) {
			check(end, n + " frames");
		}
	}

	/**
	 * Checks the condition on the render thread once a frame until it holds. It gives up once both
	 * the seconds and their frames at 60 fps have passed: the game counts time in either.
	 */
	public void until(String what, float seconds, Callable<Boolean> condition) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		int endFrame = frames.get() + (int) (seconds * 60);
		while (!call(condition)) {
			if (System.nanoTime() > end && frames.get() > endFrame) {
				fail("timed out waiting for " + what);
			}
			frames(1);
		}
	}

	/**
	 * The input processor the UI installed (its UITouch behind a gesture detector).
	 */
	public static InputProcessor input() {
		return Gdx.input.getInputProcessor();
	}

	/**
	 * A click at screen pixel (x, y), y counted from the top: down now, up a frame later.
	 */
	public void click(final int x, final int y) {
		run(new Runnable() {
			@Override
			public void run() {
				input().touchDown(x, y, 0, 0);
			}
		});
		frames(1);
		run(new Runnable() {
			@Override
			public void run() {
				input().touchUp(x, y, 0, 0);
			}
		});
	}

	/**
	 * Presses and releases a GLFW key through the window's own key callback, as a keyboard would,
	 * or gives it the actions named (a GLFW_PRESS alone holds it). Gdx.input sees it just pressed
	 * in the coming frame; it reaches the input processor a frame later.
	 */
	public void key(final int glfwKey, final int... actions) {
		run(new Runnable() {
			@Override
			public void run() {
				long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
				GLFWKeyCallback callback = GLFW.glfwSetKeyCallback(window, null);
				GLFW.glfwSetKeyCallback(window, callback);
				for (int action : actions.length > 0 ? actions : new int[] { GLFW.GLFW_PRESS, GLFW.GLFW_RELEASE }) {
					callback.invoke(window, glfwKey, 0, action, 0);
				}
			}
		});
	}

	/**
	 * Waits for the application to end by itself, as Gdx.app.exit() ends it.
	 */
	public boolean exited(float seconds) throws InterruptedException {
		thread.join((long) (seconds * 1000));
		return !thread.isAlive();
	}

	/**
	 * Ends the application and waits for its thread.
	 */
	public void stop() throws InterruptedException {
		if (thread.isAlive()) {
			tasks.add(new Runnable() {
				@Override
				public void run() {
					Gdx.app.exit();
				}
			});
			thread.join(30000);
		}
		if (failure != null) {
			throw new RuntimeException(failure);
		}
	}

	private void check(long end, String what) {
		if (failure != null) {
			throw new RuntimeException("the application failed", failure);
		}
		if (!thread.isAlive()) {
			fail("the application ended while waiting for " + what);
		}
		if (System.nanoTime() > end) {
			fail("timed out waiting for " + what);
		}
		try {
			Thread.sleep(2);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
