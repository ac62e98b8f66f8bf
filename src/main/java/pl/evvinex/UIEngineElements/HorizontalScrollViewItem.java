/*
 * A fixed-height cell for HorizontalScrollView whose height comes from the scroll view. The cell
 * is split into vertical bands, which init widens to the largest given size plus a margin. init
 * must run before draw. Children are drawn only while the cell overlaps the screen. While the cell
 * is pressed, the camera view is scaled by 1.05 about its center for the children and then
 * restored. The touch listener fires on press and the click listener on release, the latter only
 * if dragging has not cancelled the press.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;

public class HorizontalScrollViewItem extends Widget implements WidgetInterface {
	
	private Space[] spaces1, spaces2;
	
	public HorizontalScrollViewItem(HorizontalScrollView sv, float... spaces) {
		height = sv.getHeight();
		Space s = new Space(0,0,1,height,0,Space.TYPE_PIXELS);
		// The bands split a 1-px-wide column at the cell's own origin by the given fractions; init
		// later replaces their x offset and width.
		spaces1 = s.splitVertical(true,spaces);
		widgets = new ArrayList<Widget>();
		areWidgets = true;
	}
	
	public void add(Widget w) {
		widgets.add(w);
	}
	
	
	private boolean init;
	
	/**
	 * Width is the largest of min and the given widths, plus 10%. With min 100 and widths 80 and
	 * 150, maxWidth is 150, width is 165 and each band is offset by 7.5. getSpaces returns null
	 * until this runs.
	 */
	public void init(float min, SpaceSize... sizes) {
		init = true;
		float maxWidth = min;
		
		for(int i=0;i<sizes.length;i++) {
			if(sizes[i].width > maxWidth) {
				maxWidth = sizes[i].width;
			}
		}
		float marginHorizontal = maxWidth*0.1f;
		float marginHorizontal2 = marginHorizontal/2f;
		width = maxWidth+marginHorizontal;
		spaces2 = new Space[spaces1.length];
		for(int i=0;i<spaces1.length;i++) {
			Space s1 = spaces1[i];
			spaces2[i] = new Space(s1.getX()+marginHorizontal2,s1.getY(),maxWidth,s1.getHeight(),0,Space.TYPE_PIXELS);
		}
	}
	
	public Space[] getPreSpaces() {
		return spaces1;
	}
	
	public Space[] getSpaces() {
		return spaces2;
	}
	
	@Override
	public void update(float dx,float dy) {
		
	}
	
	@Override
	public void draw(Renderer r,float fade,Scissors scissors,CameraEffects effects) {
		// Drawing before init throws a RuntimeException.
		if(!init) {
			throw new RuntimeException("You have not initalized VerticalScrollViewItem!");
		}
		r.beginSpriteBatch();
		boolean draw = true;
		// Culled against the screen size, so a cell wholly off-screen draws no children.
		if(getX() > Gdx.graphics.getWidth() ) {
			draw = false;
		}
		if(getY() > Gdx.graphics.getHeight()) {
			draw = false;
		}
		if(getX()+getWidth() < 0) {
			draw = false;
		}
		if(getY()+getHeight() < 0) {
			draw = false;
		}
		if(draw) {
			float vw = effects.viewWidth;
			float vh = effects.viewHeight;
			float vx = effects.viewX;
			float vy = effects.viewY;
			if(clicked) {
				// scale the view around the item's center while it is pressed
				float centerX = getX()+getWidth()/2f;
				float centerY =  getY()+getHeight()/2f;
				float scale = 1.05f;
				// Both far corners are scaled as well, and width and height are rebuilt from them:
				// viewX 0, width 100 and centerX 50 become viewX -2.5 and width 105.
				float viewportX2 = effects.viewX+effects.viewWidth;
				float viewportY2 = effects.viewY+effects.viewHeight;
				effects.viewX = (effects.viewX - centerX)*scale + centerX;
				effects.viewY = (effects.viewY - centerY)*scale + centerY;
				effects.viewWidth = (viewportX2 - centerX)*scale + centerX - effects.viewX;
				effects.viewHeight = (viewportY2 - centerY)*scale + centerY - effects.viewY;
			}
			for(int i=0;i<widgets.size();i++) {
				widgets.get(i).draw(r, fade,scissors,effects);
			}
			// Restoring the saved view keeps the scaling from reaching anything drawn after this
			// cell.
			if(clicked) {
				effects.viewWidth = vw;
				effects.viewHeight = vh;
				effects.viewX = vx;
				effects.viewY = vy;
			}
			if(debug) {
				r.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
				ShapeRenderer ra = r.getRenderer(Color.YELLOW);
				ra.rect(x, y, width, height);
			}
		}
	}
	
	private float clickedX, clickedY;
	
	@Override
	public void touchDown(float x,float y,int pointer,int button,EventCounter e) {
		super.touchDown(x, y, pointer,button,e);
		// Only the first handler for this touch reacts, and the touch listener fires at press
		// time.
		if(e.first() && x>this.x && x <this.x+width && y >this.y && y<this.y+height) {
			if(isListener2) {
				listener2.fire();
			}
			if(e.first()) {
				clicked = true;
				clickedX = x;
				clickedY = y;
			}
			e.event();
		}
	}
	
	@Override
	public void touchDragged(int x,int y,int pointer,EventCounter e) {
		super.touchDragged(x, y, pointer,e);
		if(e.first() && clicked) {
			if(e.first()) {
				// The highlight stays only while the pointer is still inside the bounds, and a
				// move of more than 3 along the row cancels the press.
				clicked = false;
				if(x>this.x && x <this.x+width && y >this.y && y<this.y+height) {
					clicked = true;
				}
				if(Math.abs(x-clickedX)>3) {
					clicked = false;
				}
			}
			e.event();
		}
	}
	
	@Override
	public void touchUp(int x,int y,int pointer,int button,EventCounter e) {
		super.touchUp(x, y, pointer,button,e);
		
		// The click listener fires only if the press survived touchDragged; clicked is cleared
		// whether or not it did.
		if(e.first() && clicked) {
			clicked = false;
			if(e.first() && isListener) {
				listener.fire();
			}
			e.event();
		}
		clicked = false;
	}
	
		
	private boolean isListener, isListener2;
	private OnClickListener listener;
	
	public void setOnClickListener(OnClickListener onClickListener) {
		isListener = true;
		listener = onClickListener;
	}
	
	/**
	 * Lets code trigger the click listener without a touch; it does nothing if none was set.
	 */
	public void fireListener() {
		if(isListener) {
			listener.fire();
		}
	}
	
	private OnClickListener listener2;
	public void setOnTouchListener(OnClickListener OnTouchListener) {
		isListener2 = true;
		listener2 = OnTouchListener;
	}
	
	private boolean clicked;
	
	public boolean debug;
	public boolean clickable;
}
