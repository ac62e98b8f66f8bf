/*
 * Space turns a box given as screen fractions or pixels into an outer pixel box (xBox, yBox,
 * widthBox, heightBox). Inside that box it fits a rectangle (x, y, size) that keeps an optional
 * aspect ratio and is aligned by a SpacePosition. The fitted rectangle is what layout works with:
 * it is split, cropped, subdivided and copied onto Widget bounds. Every derived Space is built
 * with TYPE_PIXELS from the parent's fitted rectangle, so children nest in pixel space. The crop
 * methods change this instance in place, while the split and create methods return new instances.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Space {

	/**
	 * Unit selectors for init: TYPE_PIXELS takes the inputs as-is, and TYPE_SCREEN_PERCENT
	 * multiplies them by the current screen size.
	 */
	public final static int TYPE_PIXELS = 1;
	public final static int TYPE_SCREEN_PERCENT = 2;

	public Color color;
	public boolean isColor;

	public SpaceSize size;
	/**
	 * Outer box in pixels, before the aspect ratio is fitted; drawBox draws it.
	 */
	public float xBox;
	public float yBox;
	public float widthBox;
	public float heightBox;

	public Space(float x, float y, float width, float height, float ratio) {
		init(x, y, width, height, ratio, TYPE_SCREEN_PERCENT, SpacePosition.CENTER);

	}

	public Space(float x, float y, float width, float height, Texture t) {
		// The texture's width/height becomes the ratio, so a 256x128 texture gives 2.
		init(x, y, width, height, (float) t.getWidth() / t.getHeight(), TYPE_SCREEN_PERCENT, SpacePosition.CENTER);
	}

	public Space(float x, float y, float width, float height, Texture t, SpacePosition p) {
		init(x, y, width, height, (float) t.getWidth() / t.getHeight(), TYPE_SCREEN_PERCENT, p);
	}

	public Space(float x, float y, float width, float height, Texture t, int type) {
		init(x, y, width, height, (float) t.getWidth() / t.getHeight(), type, SpacePosition.CENTER);
	}

	public Space(float x, float y, float width, float height, float ratio, int type) {
		init(x, y, width, height, ratio, type, SpacePosition.CENTER);
	}

	public Space(float x, float y, float width, float height, float ratio, int type, SpacePosition spacePos) {
		init(x, y, width, height, ratio, type, spacePos);

	}

	public Space(float x, float y, float width, float height, Texture t, int type, SpacePosition spacePos) {
		init(x, y, width, height, (float) t.getWidth() / t.getHeight(), type, spacePos);
	}

	/**
	 * Create new Space from another Space, using its bounds in pixels.
	 */
	public Space(Space box) {
		// Copies the source's fitted rectangle, not its outer box, with ratio 0, so the copy's box
		// and fitted rectangle are the same.
		this(box.x, box.y, box.size.width, box.size.height, 0, TYPE_PIXELS);
	}

	/**
	 * Create new Space from another Space and keep texture aspect ratio
	 */
	public Space(Space box, Texture t) {
		this(box.x, box.y, box.size.width, box.size.height, (float) t.getWidth() / t.getHeight(), TYPE_PIXELS);
	}

	/**
	 * Create new Space from another Space and keep texture aspect ratio
	 */
	public Space(Space box, Texture t, SpacePosition position) {
		this(box.x, box.y, box.size.width, box.size.height, (float) t.getWidth() / t.getHeight(), TYPE_PIXELS, position);
	}

	public Space(float x, float y, SpaceSize spaceSize) {
		this(x, y, spaceSize.width, spaceSize.height, 0, TYPE_PIXELS);

	}

	/**
	 * The ratio is width over height, and 0 means no fitting. If the box is wider than the ratio,
	 * the height is kept and the width shrinks; otherwise the width is kept and the height
	 * shrinks. The spare space is then shifted by spacePos.left or spacePos.up.
	 */
	private void init(float x, float y, float width, float height, float ratio, int type, SpacePosition spacePos) {
		size = new SpaceSize();
		if (type == TYPE_SCREEN_PERCENT) {
			xBox = Gdx.graphics.getWidth() * x;
			yBox = Gdx.graphics.getHeight() * y;
			widthBox = Gdx.graphics.getWidth() * width;
			heightBox = Gdx.graphics.getHeight() * height;
		} else if (type == TYPE_PIXELS) {
			xBox = x;
			yBox = y;
			widthBox = width;
			heightBox = height;
		}

		// With ratio 0 the fitted rectangle equals the box exactly.
		if (ratio == 0) {
			this.x = xBox;
			this.y = yBox;
			this.size.width = widthBox;
			this.size.height = heightBox;
		} else {
			float ratioBox = widthBox / heightBox;
			// Example: a 400x200 box with ratio 1 gives ratioBox 2, which is greater than 1, so
			// height is 200, width is 200 and x = xBox + 200 * left.
			if (ratioBox > ratio) {
				this.y = yBox;
				this.size.height = heightBox;
				this.size.width = this.size.height * ratio;
				this.x = xBox + (widthBox - this.size.width) * spacePos.left;
			} else {
				this.x = xBox;
				this.size.width = widthBox;
				// Example: a 100x300 box with ratio 1 gives ratioBox 0.33, so width is 100, height
				// is 100 and y = yBox + 200 * up.
				this.size.height = (1f / ratio) * this.size.width;
				this.y = yBox + (heightBox - this.size.height) * spacePos.up;
			}
		}

	}

	/**
	 * Draws the fitted rectangle, using this Space's own colour only when isColor is set.
	 */
	public void draw(ShapeRenderer renderer) {
		if (isColor) {
			Color prevColor = renderer.getColor();
			renderer.setColor(color);
			renderer.rect(x, y, size.width, size.height);
			renderer.setColor(prevColor);
		} else {
			renderer.rect(x, y, size.width, size.height);
		}
	}

	public void drawBox(ShapeRenderer renderer) {
		if (isColor) {
			Color prevColor = renderer.getColor();
			renderer.setColor(color);
			renderer.rect(xBox, yBox, widthBox, heightBox);
			renderer.setColor(prevColor);
		} else {
			renderer.rect(xBox, yBox, widthBox, heightBox);
		}
	}

	public void debugText() {
	}

	/**
	 * Lower-left corner of the fitted rectangle; size holds its width and height.
	 */
	public float x;
	public float y;

	public void setBounds(Widget widget) {
		widget.x = x;
		widget.y = y;
		widget.width = size.width;
		widget.height = size.height;
	}

	/**
	 * paddings is a fraction taken off each side. Example: width 100 with paddings 0.1 gives
	 * widget x + 10 and width 80.
	 */
	public void setBounds(Widget widget, float paddings) {
		widget.x = x + size.width * paddings;
		widget.y = y + size.height * paddings;
		widget.width = size.width - size.width * paddings * 2;
		widget.height = size.height - size.height * paddings * 2;

	}

	/**
	 * Shrinks in place by a fraction, taking half from each side so the centre stays put, and
	 * returns this for chaining. Example: width 100 with size 0.2 gives x + 10 and width 80.
	 */
	public Space crop(float size) {
		x += this.size.width/2 * size;
		y += this.size.height/2 * size;
		this.size.width -= this.size.width * size;
		this.size.height -= this.size.height * size;
		return this;
	}
	
	/**
	 * Same as crop(float), but with separate fractions for each axis.
	 */
	public Space crop(float sizeX, float sizeY) {
		x += this.size.width/2 * sizeX;
		y += this.size.height/2 * sizeY;
		this.size.width -= this.size.width * sizeX;
		this.size.height -= this.size.height * sizeY;
		return this;
	}

	/**
	 * Returns Space array for given fractions; a final fraction of 1 is
	 * appended.
	 *
	 * @param isFromTop
	 *            If this value equals true, first fraction is taken from top
	 */
	public Space[] splitVertical(boolean isFromTop, float... spaces) {
		// The given values are cumulative boundaries, not widths, and a final 1 closes the last
		// slice. They must be ascending and at most 1, or slice heights turn negative. With no
		// arguments the result is one slice covering the whole height.
		int size = spaces.length + 1;
		float[] fractions = new float[size];
		for (int i = 0; i < spaces.length; i++) {
			fractions[i] = spaces[i];
		}
		fractions[spaces.length] = 1;

		Space[] arr = new Space[fractions.length];
		// Screen y grows upward here, so slices taken from the top are placed down from y +
		// height.
		if (isFromTop) {
			for (int i = 0; i < fractions.length; i++) {
				float lastFractions = 0;
				if (i != 0) {
					lastFractions = fractions[i - 1];
				}
				float newFractions = fractions[i];
				float yy = this.size.height * lastFractions;
				float hs = this.size.height * (newFractions - lastFractions);
				// Example: height 100 with spaces 0.3 gives a first slice at y + 70 with height 30
				// and a second at y with height 70.
				arr[i] = new Space(x, y + this.size.height - yy - hs, this.size.width, hs, 0, Space.TYPE_PIXELS);
			}
		} else {
			for (int i = 0; i < fractions.length; i++) {
				float lastFractions = 0;
				if (i != 0) {
					lastFractions = fractions[i - 1];
				}
				float newFractions = fractions[i];
				// From the bottom, slice i starts at its lower boundary, so 0.3 gives y with
				// height 30, then y + 30 with height 70.
				arr[i] = new Space(x, y + this.size.height * lastFractions, this.size.width,
						this.size.height * (newFractions - lastFractions), 0, Space.TYPE_PIXELS);
			}
		}

		return arr;
	}

	/**
	 * Split Space horizontally for given spaces
	 *
	 * @param isFromLeft
	 *            If true, first space will be taken from left.
	 */
	public Space[] splitHorizontal(boolean isFromLeft, float... spaces) {
		// Works like splitVertical on the x axis, with cumulative fractions and a trailing 1.
		int size = spaces.length + 1;
		float[] fractions = new float[size];
		for (int i = 0; i < spaces.length; i++) {
			fractions[i] = spaces[i];
		}
		fractions[spaces.length] = 1;

		Space[] arr = new Space[fractions.length];
		if (isFromLeft) {
			for (int i = 0; i < fractions.length; i++) {
				float lastFractions = 0;
				if (i != 0) {
					lastFractions = fractions[i - 1];
				}
				float newFractions = fractions[i];
				float xx = this.size.width * lastFractions;
				float ws = this.size.width * (newFractions - lastFractions);
				arr[i] = new Space(x + xx, y, ws, this.size.height, 0, Space.TYPE_PIXELS);
			}
		} else {
			for (int i = 0; i < fractions.length; i++) {
				float lastFractions = i == 0 ? 0 : fractions[i - 1];
				float ws = this.size.width * (fractions[i] - lastFractions);
				// From the right, the slice ends at x + width * (1 - last). Example: width 100
				// with 0.3 gives x + 70 with width 30, then x with width 70.
				arr[i] = new Space(x + this.size.width * (1 - lastFractions) - ws, y, ws, this.size.height, 0, Space.TYPE_PIXELS);
			}
		}

		return arr;
	}

	/**
	 * Returns Space array for given fractions; a final fraction of 1 is
	 * appended.
	 *
	 * @param isFromTop
	 *            If this value equals true, first fraction is taken from top
	 */
	public Space[] splitVertical(boolean isFromTop, Texture ratioTexture, float... spaces) {
		// Each slice below is built with this ratio, so slices are the fitted parts of equal-width
		// strips rather than the full strips.
		float ratio = (float) ratioTexture.getWidth() / ratioTexture.getHeight();

		int size = spaces.length + 1;
		float[] fractions = new float[size];
		for (int i = 0; i < spaces.length; i++) {
			fractions[i] = spaces[i];
		}
		fractions[spaces.length] = 1;

		Space[] arr = new Space[fractions.length];
		if (isFromTop) {
			for (int i = 0; i < fractions.length; i++) {
				float lastFractions = 0;
				if (i != 0) {
					lastFractions = fractions[i - 1];
				}
				float newFractions = fractions[i];
				float yy = this.size.height * lastFractions;
				float hs = this.size.height * (newFractions - lastFractions);
				// Each slice is fitted to the texture's aspect ratio and centred.
				arr[i] = new Space(x, y + this.size.height - yy - hs, this.size.width, hs, ratio,
						Space.TYPE_PIXELS);
			}
		} else {
			for (int i = 0; i < fractions.length; i++) {
				float lastFractions = 0;
				if (i != 0) {
					lastFractions = fractions[i - 1];
				}
				float newFractions = fractions[i];
				arr[i] = new Space(x, y + this.size.height * lastFractions, this.size.width,
						this.size.height * (newFractions - lastFractions), ratio, Space.TYPE_PIXELS);
			}
		}

		return arr;
	}

	/**
	 * Ratio of the fitted rectangle, not the outer box.
	 */
	public float getRatio() {
		return size.width / size.height;
	}

	/**
	 * Arguments are fractions of the fitted rectangle. Example: on a 200-wide Space, x 0.5 and
	 * width 0.25 give x + 100 and width 50.
	 */
	public Space createNewSpace(float x, float y, float width, float height) {
		float xx = this.x + this.size.width * x;
		float yy = this.y + this.size.height * y;
		float ww = this.size.width * width;
		float hh = this.size.height * height;
		return new Space(xx, yy, ww, hh, 0, Space.TYPE_PIXELS);
	}

	/**
	 * Converts a fractional position inside the fitted rectangle to pixels.
	 */
	public Point getPoint(float x, float y) {
		float xx = this.x + this.size.width * x;
		float yy = this.y + this.size.height * y;
		return new Point(xx, yy);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return size.width;
	}

	public float getHeight() {
		return size.height;
	}

	/**
	 * Trims pixels from the left and bottom edges only: the origin moves by (x, y) and the size
	 * shrinks by the same amounts.
	 */
	public void cropPixels(int x, float y) {
		this.y += y;
		this.size.height -= y;
		this.x += x;
		this.size.width -= x;

	}

}
