/*
 * UIBox is a simpler form of Space: it always takes screen fractions, fits an optional aspect
 * ratio inside the resulting pixel box, and always centres the fitted rectangle. It can draw
 * either the fitted rectangle or the outer box, in its own colour when one was given. The
 * constructor that takes a UIBoxes adds the new box to that collection for debug drawing.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class UIBox {

	private Color color;
	private boolean isColor;
	
	public float xBox;
	public float yBox;
	public float widthBox;
	public float heightBox;

	public UIBox(float x, float y, float width, float height, float ratio, Color color) {
		init(x, y, width, height, ratio);
		this.color = color;
		this.isColor = true;

	}

	public UIBox(float x, float y, float width, float height, float ratio) {
		init(x, y, width, height, ratio);

	}

	/**
	 * Registers this box with boxes, so UIBoxes.debug and debugBox will draw it.
	 */
	public UIBox(float x, float y, float width, float height, float ratio, UIBoxes boxes, Color color) {
		init(x, y, width, height, ratio);
		this.color = color;
		this.isColor = true;
		boxes.add(this);
	}

	/**
	 * Inputs are fractions of the screen. Example: on an 800x600 screen, width 0.5 and height 0.5
	 * give a 400x300 box; ratio 1 then gives 300x300 with x = xBox + 50.
	 */
	private void init(float x, float y, float width, float height, float ratio) {
		xBox = Gdx.graphics.getWidth() * x;
		yBox = Gdx.graphics.getHeight() * y;
		widthBox = Gdx.graphics.getWidth() * width;
		heightBox = Gdx.graphics.getHeight() * height;

		if (ratio == 0) {
			this.x = xBox;
			this.y = yBox;
			this.width = widthBox;
			this.height = heightBox;
		} else {
			float ratioBox = widthBox / heightBox;
			if (ratioBox > ratio) {
				this.y = yBox;
				this.height = heightBox;
				this.width = this.height * ratio;
				// Centres horizontally by splitting the spare width evenly between the two sides.
				this.x = xBox + (widthBox - this.width) / 2;
			} else {
				this.x = xBox;
				this.width = widthBox;
				this.height = (1f / ratio) * this.width;
				// Centres vertically by splitting the spare height evenly.
				this.y = yBox + (heightBox - this.height) / 2;
			}
		}

	}

	public void draw(ShapeRenderer renderer) {
		if (isColor) {
			Color prevColor = renderer.getColor();
			renderer.setColor(color);
			renderer.rect(x, y, width, height);
			renderer.setColor(prevColor);
		} else {
			renderer.rect(x, y, width, height);
		}
	}
	
	/**
	 * Draws the outer box rather than the fitted rectangle.
	 */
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

		System.out.println("DEBUG TEXT OF UIBOX " + x + " " + y + " " + width + " " + height);
	}

	/**
	 * Fitted rectangle in pixels, set by init.
	 */
	public float x;
	public float y;
	public float width;
	public float height;

}
