/*
 * Moves a layer's viewing rectangle from a first rectangle (x1,y1)-(x2,y2) to a final one
 * (x3,y3)-(x4,y4) over 45 frames. The constructors fix both rectangles and precompute centres,
 * viewport sizes, scales and their reciprocals from the screen size; animateLayer then blends them
 * by clamped progress each frame. The layer ends each frame with fade 1, a scale taken from the
 * blended reciprocal scales, and pos_x, pos_y, view_w and view_h from the last block, which blends
 * the corners and sizes of the two rectangles. Every constructor divides by rectangle widths and
 * heights, so both rectangles need non-zero size.
 */
package pl.evvinex.UIEngine.animations.ready;

import com.badlogic.gdx.Gdx;

import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.animations.Animation;
import pl.evvinex.UIEngine.animations.Interpolator;
import pl.evvinex.UIEngine.animations.LayerEffects;
import pl.evvinex.UIEngineElements.Button;

public class IOSAnimation implements Animation {
	private Interpolator interpolator;

	public Space s;

	/**
	 * Default case: starts from a rectangle one hundredth of the screen at the origin and ends on
	 * the full screen. Either branch below gives scale_first near 100 (for example 600 / 6) and
	 * scale_final near 1, so the reciprocals run from about 0.01 to 1.
	 */
	public IOSAnimation() {
		interpolator = new BasicInterpolator2();
		x1 = 0 * Gdx.graphics.getWidth();
		y1 = 0 * Gdx.graphics.getHeight();
		x2 = +0.01f * Gdx.graphics.getWidth();
		y2 = +0.01f * Gdx.graphics.getHeight();

		x3 = 0 * Gdx.graphics.getWidth();
		y3 = 0 * Gdx.graphics.getHeight();
		x4 = 1.0f * Gdx.graphics.getWidth();
		y4 = 1.0f * Gdx.graphics.getHeight();

		// srodek kamery override
		center_first_x = Gdx.graphics.getWidth() / 2 - x1;
		center_first_y = Gdx.graphics.getHeight() / 2 - y1;

		center_final_x = Gdx.graphics.getWidth() / 2 - x3;
		center_final_y = Gdx.graphics.getHeight() / 2 - y3;

		// UPDATING CAMERA
		float width_vfirst = Gdx.graphics.getWidth();
		float height_vfirst = Gdx.graphics.getHeight();

		float ratio_vfirst = width_vfirst / height_vfirst;// more w than h

		float width_first = x2 - x1;
		float height_first = y2 - y1;

		float ratio_first = width_first / height_first;// more w than h

		float width_final = x4 - x3;
		float height_final = y4 - y3;

		float ratio_final = width_final / height_final;

		float vfirstViewportW = Gdx.graphics.getWidth();
		float vfirstViewportH = Gdx.graphics.getHeight();

		firstViewportW = 0;
		firstViewportH = 0;
		finalViewportW = 0;
		finalViewportH = 0;

		// The branch picks which screen side the first rectangle is matched on; the resulting
		// scale is the screen length divided by the rectangle's length on that side.
		if (ratio_first < ratio_vfirst) {

			firstViewportW = vfirstViewportW;// stala

			firstViewportH = (ratio_first / ratio_vfirst) * vfirstViewportH;
			scale_first = width_vfirst / width_first;
			System.out.println("UPDT kamery2 " + (scale_first));

		} else {
			firstViewportH = vfirstViewportH;
			firstViewportW = (ratio_first / ratio_vfirst) * vfirstViewportW;
			scale_first = height_vfirst / height_first;
		}

		if (ratio_final > ratio_vfirst) {
			// more w than h

			finalViewportW = vfirstViewportW;// stala

			finalViewportH = (ratio_final / ratio_vfirst) * vfirstViewportH;
			scale_final = width_vfirst / width_final;
		} else {
			finalViewportH = vfirstViewportH;
			finalViewportW = (ratio_final / ratio_vfirst) * vfirstViewportW;
			scale_final = height_vfirst / height_final;
		}

		scale_first2 = 1.0f / scale_first;
		scale_final2 = 1.0f / scale_final;

	}

	/**
	 * The start rectangle comes from a Space built from the button's position and size with the
	 * screen aspect ratio; the end is the full screen. Unlike the default constructor, the first
	 * scale is always taken from widths.
	 */
	public IOSAnimation(Button b1) {
		fading = true;
		s = new Space(b1.x, b1.y, b1.width, b1.height, (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight(),
				1);
		interpolator = new BasicInterpolator2();


		x1 = s.getX();
		y1 =s.getY();
		x2 = x1+s.getWidth();
		System.out.println("W "+b1.width);
				y2 = y1+s.getHeight();

		x3 = 0 * Gdx.graphics.getWidth();
		y3 = 0 * Gdx.graphics.getHeight();
		x4 = 1.0f * Gdx.graphics.getWidth();
		y4 = 1.0f * Gdx.graphics.getHeight();

		// srodek kamery override
		center_first_x = Gdx.graphics.getWidth() / 2 - x1;
		center_first_y = Gdx.graphics.getHeight() / 2 - y1;

		center_final_x = Gdx.graphics.getWidth() / 2 - x3;
		center_final_y = Gdx.graphics.getHeight() / 2 - y3;

		// UPDATING CAMERA
		float width_vfirst = Gdx.graphics.getWidth();
		float height_vfirst = Gdx.graphics.getHeight();

		float ratio_vfirst = width_vfirst / height_vfirst;// more w than h

		float width_first = x2 - x1;
		float height_first = y2 - y1;

		float ratio_first = width_first / height_first;// more w than h

		float width_final = x4 - x3;
		float height_final = y4 - y3;

		float ratio_final = width_final / height_final;

		float vfirstViewportW = Gdx.graphics.getWidth();
		float vfirstViewportH = Gdx.graphics.getHeight();

		firstViewportW = 0;
		firstViewportH = 0;
		finalViewportW = 0;
		finalViewportH = 0;

		firstViewportW = vfirstViewportW;// stala

		firstViewportH = (ratio_first / ratio_vfirst) * vfirstViewportH;
		scale_first = width_vfirst / width_first;
		System.out.println("UPDT kamery2 " + (ratio_first));
		System.out.println("UPDT kamery3 " + (ratio_final));

		if (ratio_final > ratio_vfirst) {
			// more w than h

			finalViewportW = vfirstViewportW;// stala

			finalViewportH = (ratio_final / ratio_vfirst) * vfirstViewportH;
			scale_final = width_vfirst / width_final;
		} else {
			finalViewportH = vfirstViewportH;
			finalViewportW = (ratio_final / ratio_vfirst) * vfirstViewportW;
			scale_final = height_vfirst / height_final;
		}

		finalViewportW2 = 1.0f / finalViewportW;
		finalViewportH2 = 1.0f / finalViewportH;
		firstViewportW2 = 1.0f / firstViewportW;
		firstViewportH2 = 1.0f / firstViewportH;

		scale_first2 = 1.0f / scale_first;
		scale_final2 = 1.0f / scale_final;
	}

	/**
	 * Takes both rectangles directly and matches both on width: scale_first = W / (x2 - x1), so
	 * with W=800 and a rectangle 200 wide it is 4 and its reciprocal 0.25.
	 */
	public IOSAnimation(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		interpolator = new BasicInterpolator2();
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;

		this.x3 = x3;
		this.y3 = y3;
		this.x4 = x4;
		this.y4 = y4;

		// srodek kamery override
		center_first_x = Gdx.graphics.getWidth() / 2 - x1;
		center_first_y = Gdx.graphics.getHeight() / 2 - y1;

		center_final_x = Gdx.graphics.getWidth() / 2 - x3;
		center_final_y = Gdx.graphics.getHeight() / 2 - y3;

		// UPDATING CAMERA
		float width_vfirst = Gdx.graphics.getWidth();
		float height_vfirst = Gdx.graphics.getHeight();

		float ratio_vfirst = width_vfirst / height_vfirst;// more w than h

		float width_first = x2 - x1;
		float height_first = y2 - y1;

		float ratio_first = width_first / height_first;// more w than h

		float width_final = x4 - x3;
		float height_final = y4 - y3;

		float ratio_final = width_final / height_final;

		float vfirstViewportW = Gdx.graphics.getWidth();
		float vfirstViewportH = Gdx.graphics.getHeight();

		firstViewportW = 0;
		firstViewportH = 0;
		finalViewportW = 0;
		finalViewportH = 0;

		firstViewportW = vfirstViewportW;// stala

		firstViewportH = (ratio_first / ratio_vfirst) * vfirstViewportH;
		scale_first = width_vfirst / width_first;

		finalViewportW = vfirstViewportW;// stala

		finalViewportH = (ratio_final / ratio_vfirst) * vfirstViewportH;
		scale_final = width_vfirst / width_final;

		finalViewportW2 = 1.0f / finalViewportW;
		finalViewportH2 = 1.0f / finalViewportH;
		firstViewportW2 = 1.0f / firstViewportW;
		firstViewportH2 = 1.0f / firstViewportH;

		scale_first2 = 1.0f / scale_first;
		scale_final2 = 1.0f / scale_final;
		System.out.println("FINALNIE SKALA " + scale_first2);
	}

	public static final int REVERSE = 1;

	/**
	 * Builds the opposite motion by passing the final rectangle as the first and the first as the
	 * final, so it always goes through the width-only constructor above, whichever constructor
	 * built anim; the int argument does not change the result.
	 */
	public IOSAnimation(IOSAnimation anim, int i) {
		this(anim.x3, anim.y3, anim.x4, anim.y4, anim.x1, anim.y1, anim.x2, anim.y2);
	}

	/**
	 * Corners of the first rectangle; x3, y3, x4 and y4 below are the final one, in the same units
	 * as the screen size.
	 */
	float x1, y1, x2, y2;

	public float x3, x4;
	float y3, y4;

	// srodek kamery
	private float center_first_x;
	private float center_first_y;

	private float center_final_x;
	private float center_final_y;

	private float firstViewportW;

	private float firstViewportH;

	private float finalViewportW;

	private float finalViewportH;

	/**
	 * Screen length divided by rectangle length for each end; the fields ending in 2 are their
	 * reciprocals, which animateLayer blends to get the layer scale.
	 */
	float scale_first, scale_final;

	float scale_first2, scale_final2;

	private float finalViewportW2;

	private float finalViewportH2;

	private float firstViewportW2;

	private float firstViewportH2;

	private boolean fading;

	/**
	 * Linear blend giving val1 at x=0 and val2 at x=1; with 10, 30 and x=0.25 it returns 15.
	 */
	float interpolate(float val1, float val2, float x) {
		return ((val2 - val1) * x) + val1;
	}

	@Override
	public boolean animateLayer(LayerEffects l, int frame) {
		// frame/45 is clamped, so frames past 45 hold the end state.
		float i = interpolator.getValue((float) frame / getTimeFrames());

		// 3) SKALE
		l.view_w = interpolate(firstViewportW, finalViewportW, i);
		l.view_h = interpolate(firstViewportH, finalViewportH, i);

		float scale1 = interpolate(scale_first, scale_final, i);
		float scale2 = interpolate(scale_first2, scale_final2, i);

		System.out.println("SCALE1 " + scale1 + " prevR " + (scale1 - l.scale));
		System.out.println("SCALE#_F " + (scale_first2) + " " + scale_first + " : " + (scale_final2) + " " + scale_final);
		System.out.println("SCALE#@#_F " + scale1 + " " + (1 / scale2));
		// Scale is the inverse of the blended reciprocals, not the blend of the scales: with
		// scale_first 100 and scale_final 1, halfway gives 1/0.505 ≈ 1.98, while scale1 would be
		// 50.5.
		l.scale = 1 / scale2;

		float vw1 = interpolate(firstViewportW2, finalViewportW2, i);
		float vh1 = interpolate(firstViewportH2, finalViewportH2, i);

		l.view_w = 1 / vw1;
		l.view_h = 1 / vh1;
		l.view_w = Gdx.graphics.getWidth();
		l.view_h = Gdx.graphics.getHeight();

		float sscale1 = ((1 / scale1) - (scale_first2)) / (scale_final2 - scale_first2);
		float sscale2 = ((1 / scale2) - (scale_first)) / (scale_final - scale_first);

		System.out.println("SCALE#@#_F SS " + (sscale1) + " " + (sscale2) + " " + i);

		l.pos_x = interpolate(center_first_x, center_final_x, i) * l.scale * (l.view_w / Gdx.graphics.getWidth());
		l.pos_y = interpolate(center_first_y, center_final_y, i) * l.scale * (l.view_h / Gdx.graphics.getHeight());

		l.fade = 1.0f;

		// The half-screen offsets use integer division of the screen size before being stored as
		// floats, so an odd width of 801 gives 400.
		float w_ = Gdx.graphics.getWidth() / 2;
		float h_ = Gdx.graphics.getHeight() / 2;

		float x1_ = x1 + w_;
		float y1_ = y1 + h_;
		float x2_ = x2 + w_;
		float y2_ = y2 + h_;
		float x3_ = x3 + w_;
		float y3_ = y3 + h_;
		float x4_ = x4 + w_;
		float y4_ = y4 + h_;

		// These are the values the layer keeps, each corner shifted by half the screen. In the
		// default case with an 800-wide screen, pos_x stays 400 while view_w grows from 8 to 800,
		// reaching about 395 at frame 22.
		l.pos_x = interpolate(x1_, x3_, i);
		l.pos_y = interpolate(y1_, y3_, i);
		l.view_w = interpolate(x2_ - x1_, x4_ - x3_, i);
		l.view_h = interpolate(y2_ - y1_, y4_ - y3_, i);

		// Returns true from frame 45 on; earlier frames return false.
		return frame >= getTimeFrames();
	}

	@Override
	public Interpolator getInterpolation() {
		return interpolator;
	};

	@Override
	public int getTimeFrames() {
		return 45;
	}

}
