/*
 * Draws one texture stretched over a Space's rectangle through a JDSprite, skipping the draw when
 * the sprite lies wholly off-screen. Rotation can be set at once, about the center or about a
 * given point, or animated. setSmoothRotation records start and target angles and a frame count,
 * and each draw advances one frame and applies the interpolator's eased fraction. Starting a new
 * smooth rotation while one is running seeds a SmoothSettableInterpolator from the current slope.
 * update copies the widget rectangle back into the sprite.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.Point;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.animations.Interpolator;
import pl.evvinex.UIEngine.animations.ready.BasicInterpolator2;
import pl.evvinex.UIEngine.animations.ready.SmoothSettableInterpolator;
import pl.evvinex.UIEngine.primitives.JDSprite;

/** This class is responsible for drawing a texture on the screen.*/
public class Image extends Widget implements WidgetInterface {
	
	public Image(Space box,Texture tex) {
		super();
		x = box.getX();
		y = box.getY();
		width = box.getWidth();
		height = box.getHeight();
		space = box;
		texture = tex;
		s = new JDSprite();
		// With a null texture no Sprite is made here; setTexture(Texture) creates it later.
		if(tex != null) {
			s.sprite = new Sprite(tex);
		    s.sprite.setBounds(x, y, width, height);
		    createdSprite = true;
		}
		
	}
	
	@Override
	public void update(float dx, float dy) {
		// Only the rectangle is reset; rotation and origin on the sprite are kept.
		s.sprite.setBounds(x, y, width, height);
	}
	
	private boolean flipX,flipY;
	
	public void setFlip(boolean x,boolean y) {
		flipX = x;
		flipY = y;
		s.sprite.setFlip(flipX, flipY);
	}
	
	
	/** Drawing  */
	@Override
	public void draw(Renderer r,float fade,Scissors scissors,CameraEffects effects) {
		if(isInterpolator) {
			interpolatorFrame++;
			// Progress is frame over frames: frame 15 of 30 passes 0.5, and the angle is
			// first+(next-first)*value. Once the frame reaches the count, the animation stops
			// after applying progress 1.
			s.sprite.setRotation(firstRotation + (nextRotation-firstRotation)*interpolator.getValue(interpolatorFrame/((float)interpolatorFrames)));
			isInterpolator = interpolatorFrame < interpolatorFrames;
		}
		boolean draw = true;
		if(s.sprite.getX() > Gdx.graphics.getWidth() ) {
			draw = false;
		}
		if(s.sprite.getY() > Gdx.graphics.getHeight()) {
			draw = false;
		}
		if(s.sprite.getX()+s.sprite.getWidth() < 0) {
			draw = false;
		}
		if(s.sprite.getY()+s.sprite.getHeight() < 0) {
			draw = false;
		}
		if(draw) {
			// alpha is copied into the sprite each frame, and a null texture skips rendering.
			s.fade = alpha;
			r.beginSpriteBatch();
			if(texture != null) {
				r.render(s,effects);
			}
		}
	}
	
	
	private boolean rotation;
	
	public void setRotation(float degrees,Point v1) {
		// The origin is relative to the sprite's corner, so v1 is given in the same coordinates as
		// the sprite position.
		s.sprite.setOrigin(v1.x-s.sprite.getX(), v1.y-s.sprite.getY());
		s.sprite.setRotation(degrees);
		rotation = true;
	}
	
	public void setRotation(float degrees) {
		s.sprite.setOriginCenter();
		s.sprite.setRotation(degrees);
	}
	
	private Interpolator interpolator;
	private int interpolatorFrame,interpolatorFrames;
	private boolean isInterpolator;
	private float firstRotation, nextRotation;
	
	/**Sets rotation smoothly
	 * @param rotation2 The angle of rotation in degrees
	 * @param tim Time in seconds it will take to rotate*/
	public void setSmoothRotation(float rotation2,float tim) {
		if(rotation2 != 9009909f) {
			// prevDiff is the span of the running animation and nextDiff the span of the new one;
			// their ratio rescales the current step.
			float prevDiff = Math.abs(nextRotation-firstRotation);
			isInterpolator = true;
			float nextDiff = Math.abs(rotation2-s.sprite.getRotation());
			float diffPercent2 = prevDiff / nextDiff;
			if(interpolator == null) {
				interpolator = new BasicInterpolator2();
			}
			else {
				// continue from the slope of the running interpolation
				float x2 = interpolatorFrame/((float)interpolatorFrames);
				// The slope is a finite difference over 0.01 of progress, converted to degrees.
				// With prevDiff 90, nextDiff 45 and lastStep 1, nextStep is 2 and y2_n is about
				// 0.044, so atan2 gives about 1.35 radians.
				float x1 = x2 - 0.01f;
				float y1 = interpolator.getValue(x1);
				float y2 = interpolator.getValue(x2);
				float y1_w = firstRotation + (nextRotation-firstRotation)*y1;
				float y2_w = firstRotation + (nextRotation-firstRotation)*y2;
				float lastStep = y2_w - y1_w;
				float nextStep = lastStep * diffPercent2;
				float y2_n = nextStep/nextDiff;
				float angle = (float) Math.atan2(y2_n,0.01f);
				if(lastStep == 0) {
					angle = 0;
				}
				
				
				// Together with the negation below, angle keeps its sign when the target is above
				// the current rotation and is negated otherwise.
				if(nextRotation > s.sprite.getRotation()) {
					angle = -angle;
				} 
				angle = -angle;
				interpolator = new SmoothSettableInterpolator(angle,0,1f,0.5f,30);
			}
			firstRotation = s.sprite.getRotation();
			nextRotation = rotation2;
			interpolatorFrame = 0;
			// Assumes 60 frames per second; 0.5 s gives 30 frames. The minimum of 1 keeps the
			// progress division in draw nonzero.
			interpolatorFrames = (int) (((60*tim)));
			if(interpolatorFrames < 1) {
				interpolatorFrames = 1;
			}
			
		}
	}
	
	private boolean createdSprite;
	
	public void setTexture(Texture tex) {
		// The texture field is set even when null, which makes draw skip rendering. An existing
		// sprite keeps its bounds and rotation, and only the first texture creates one at the
		// widget's rectangle.
		texture = tex;
		if(texture != null) {
			if(createdSprite) {
				s.sprite.setTexture(tex);
			}
			else {
				s.sprite = new Sprite(tex);
			    s.sprite.setBounds(x, y, width, height);
			    createdSprite = true;
			}
		}
	}
	
	public void setTexture(TextureRegion textureRegion) {
		s.sprite.setRegion(textureRegion);
	}
	
	/**
	 * Copied into s.fade on every draw, so changes show on the next frame.
	 */
	public float alpha = 1f;
	public JDSprite s;
	
	public Space space;
	
	public Texture texture;
}
