/*
 * Lays child widgets side by side in one row and scrolls them horizontally by moving each child's
 * x with finger pans, then lets a released fling coast and slow down over the following frames in
 * draw. pan keeps the last three horizontal deltas, and touchUp averages them into a starting
 * speed clamped to animationSpeedMax. draw then steps that speed toward zero by
 * animationSpeedDecrease each frame, until it crosses zero or correct() has to clamp the row.
 * correct() keeps the row covering the view from edge to edge, while setNonMovable() pins the row
 * to the left edge when the summed child width fits inside the view.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissor;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDSprite;

/**
 * Przewija poziomo kolekcję widgetów, gdzie każdy element kolekcji ma swoje pozycje i rozmiary.
 * Scrollview nie przewija samych widgetów, ale zmienia ich pozycję x na podstawie ruchu palcem po ekranie,
 * korygując pozycje tak, by nie wychodziły poza obszar widoku.
 */
public class HorizontalScrollView extends Widget implements WidgetInterface {

	/**
	 * No background sprite is created, so draw skips sprite rendering for views built this way.
	 */
	public HorizontalScrollView(Space s,float crop) {
		s.setBounds(this, crop);
		widgets = new ArrayList<Widget>();
		areWidgets = true;
	}
	
	private JDSprite sprite;
	/**
	 * The background sprite is stretched over the same Space that gives the scroll bounds.
	 */
	public HorizontalScrollView(Space s, Texture tex, float crop) {
		s.setBounds(this,crop);
		sprite = new JDSprite();
		sprite.sprite = new Sprite(tex);
		sprite.sprite.setBounds(s.getX(), s.getY(), s.getWidth(), s.getHeight());
		widgets = new ArrayList<Widget>();
		areWidgets = true;
	}
	/**
	 * The sprite and the scroll area come from separate Spaces, so the background can cover a
	 * different rectangle; scrollSpace sets the bounds without a crop factor.
	 */
	public HorizontalScrollView(Space spriteSpace, Space scrollSpace, Texture tex) {
		scrollSpace.setBounds(this);
		sprite = new JDSprite();
		sprite.sprite = new Sprite(tex);
		sprite.sprite.setBounds(spriteSpace.getX(), spriteSpace.getY(), spriteSpace.getWidth(), spriteSpace.getHeight());
		widgets = new ArrayList<Widget>();
		areWidgets = true;
	}
	
	/**
	 * Only a touchDown inside the bounds sets clicked, and pan ignores movement until it is set.
	 */
	private boolean clicked;
	private float clickX,clickY;
	
	@Override
	public void touchDragged(int x,int y,int pointer,EventCounter e) {
		super.touchDragged(x, y, pointer,e);
	}
	
	private boolean animation;
	private float animationSpeed;
	private float animationSpeedMnoznik = 1f;
	/**
	 * Per-frame fling speed cap taken from screen height: a 1200 px tall screen gives 100.
	 */
	private float animationSpeedMax = Gdx.graphics.getHeight()/12f;
	/**
	 * Removed from the speed's magnitude every frame: a speed of 14 runs out after 20 frames.
	 */
	private float animationSpeedDecrease = 0.7f;
	
	
	@Override
	public void touchDown(float x,float y,int i,int button,EventCounter e) {
		// Any touch stops a running fling, and a touch that stops one is reported through
		// e.event().
		clicked = false;
		if(animation) {
			e.event();
		}
		animation = false;
		animationSpeed = 0f;
		// The comparisons are strict, so a touch exactly on an edge does not start a drag.
		if(x>this.x && x <this.x+width && y >this.y && y<this.y+height) {
			clicked = true;
			animation = false;
			clickX = x;
			clickY = y;
			e.inherit();
		}
		super.touchDown(x, y,i,button,e);
	}
	
	public boolean disableOutsideScroll;
	
	private boolean movable;
	
	
	@Override
	public void pan(float x,float y,float dx,float dy,EventCounter e) {
		// The three newest deltas feed the fling speed in touchUp; deltaX is an int, so the
		// compound addition truncates the running total.
		if(clicked && movable) {
			preprelastDX = prelastDX;
			prelastDX = lastDX;
			lastDX = dx;
			deltaX += dx;
			boolean move = true;
			// Outside the bounds, the delta history still updates but the children are not moved.
			if(disableOutsideScroll) {
				move = false; 
				if(x>this.x && x <this.x+width && y >this.y && y<this.y+height) {
					move = true;
				}
			}
			if(move) {
				for(int i=0;i<widgets.size();i++) {
					widgets.get(i).move(dx, 0);
				}
			}
			animation = false;
			// Clamping after every move keeps the row from being dragged past either end.
			correct();
		}
		
	}
	
	private int deltaX;
	private float lastDX;
	private float prelastDX, preprelastDX;
	
	@Override
	public void touchUp(int x,int y,int pointer,int button,EventCounter e) {
		clicked = false;
		animation = true;
		animationSpeed = 0f;
		boolean move = true;
		if(disableOutsideScroll) {
			move = false; 
			animation = false;
			if(x>this.x && x <this.x+width && y >this.y && y<this.y+height) {
				move = true;
				animation = true;
			}
		}
		
		if(move) {
			// The average is used only when all three deltas are nonzero: 12, 9 and 6 give speed 9
			// (multiplier 1). Otherwise the speed stays 0 and the fling is cancelled below.
			if(lastDX != 0 && prelastDX != 0 && preprelastDX != 0) {
				animationSpeed = ((lastDX+prelastDX+preprelastDX)/3f)*animationSpeedMnoznik;
			}
			if(animationSpeed > animationSpeedMax) {
				animationSpeed = animationSpeedMax;
			}
			if(animationSpeed < -animationSpeedMax) {
				animationSpeed = -animationSpeedMax;
			}
			if(animationSpeed == 0) {
				animation = false;
			}
			System.out.println("SPID "+lastDX + " "+animationSpeed);
			lastDX = 0;
			prelastDX = 0;
			preprelastDX = 0;
		}
		
		// A release after more than 2 px of total drag is reported as an event, which tells a drag
		// from a tap.
		if(Math.abs(deltaX)>2) {
			e.event();
		}
		
		e.inherit();
		
		deltaX = 0;
		
		super.touchUp(x, y,pointer,button,e);
		
	}
	
	private float lastWidth;
	
	@Override
	public void draw(Renderer r,float fade,Scissors scissors,CameraEffects effects) {
		// lw must be read first, because getAllWidgetsWidth overwrites lastWidth; a changed row
		// width rechecks whether the row overflows the view.
		float lw = lastWidth;
		if(getAllWidgetsWidth() != lw) {
			if(getAllWidgetsWidth() > getWidth()) {
				movable = true;
				correct();
			}
			else {
				movable = false;
				setNonMovable();
			}
		}
		
		if(!movable) {
			animation = false;
		}
		
		
		// Each frame the speed first steps toward zero, then the children move by it; an end hit
		// reported by correct() stops the fling.
		if(animation) {
			if(animationSpeed>0) {
				animationSpeed -= animationSpeedDecrease;
				if(animationSpeed<=0) {
					animation = false;
				}
			}
			else {
				animationSpeed += animationSpeedDecrease;
				if(animationSpeed>=0) {
					animation = false;
				}
			}
			for(int i=0;i<widgets.size();i++) {
				widgets.get(i).move(animationSpeed, 0);
			}
			if(correct()) {
				animation = false;
			}
		}
		r.beginSpriteBatch();
		if(sprite != null) {
			r.render(sprite,effects);
		}
		// The flush before adding the scissor draws the background unclipped. The flush after the
		// children makes their batched draws happen while the clip is still active.
		r.batch.flush();
		
		scissors.addScissor(new Scissor(x,y,width+1,height+1,effects));
		for(int i=0;i<widgets.size();i++) {
			widgets.get(i).draw(r,fade,scissors,effects);
		}
		r.batch.flush();
		scissors.clearLastScissor();
		
		
		if(movable) {
			// Bar position: scrolled distance over maximum scroll, mapped onto the track of a bar
			// a quarter of the view wide. With view width 400, row 1000 and the first child at
			// x-300, the fraction is 300/600 = 0.5, so the bar starts at getX()+150.
			float odchylenieMax = lastWidth - getWidth();
			float odchylenie = x - widgets.get(0).getX();
			float odchyleniePercent = odchylenie / odchylenieMax;
			float barWidth = getWidth()*0.25f;
			float barHeight = getHeight()*0.003f;
			float xMinBar = getX();
			float xMaxBar = getX()+getWidth()-barWidth;
			float diffX = xMaxBar - xMinBar;
			float x = xMinBar + diffX*odchyleniePercent;
			float y = getY();
			r.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
			r.renderRect(x, y, barWidth, barHeight, Color.GREEN, effects);
			
		}
		
		// In debug mode the row is pinned to the left edge every frame, and the view outline is
		// drawn.
		if(debug) {
			setNonMovable();
			r.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
			ShapeRenderer ra = r.getRenderer(Color.GREEN);
			ra.rect(x, y, width, height);
		}
	}
	
	/**
	 * The new widget goes right after the previous one at the view's y; when the row fits,
	 * setNonMovable then aligns the whole row to the left edge.
	 */
	public void add(Widget widget) {
		widgets.add(widget);
		if(getAllWidgetsWidth() > getWidth()) {
			if(widgets.size()>1) {
				float x = widgets.get(widgets.size()-2).getX();
				widget.setPosition(x+widgets.get(widgets.size()-2).getWidth(),y);
			}
			else {
				widget.setPosition(x, y);
			}
			movable = true;
		}
		else {
			movable = false;
			if(widgets.size()>1) {
				float x = widgets.get(widgets.size()-2).getX();
				widget.setPosition(x+widgets.get(widgets.size()-2).getWidth(),y);
			}
			setNonMovable();
		}
	}
	
	/**
	 * Later children close the gap by the removed width only when the removed widget is neither
	 * first nor last; afterwards the row is clamped or pinned again.
	 */
	public void remove(Widget widget) {
		float w = widget.getWidth();
		int id = widgets.indexOf(widget);
		if(id > 0 && id <widgets.size()-1)
		for(int i=id+1;i<widgets.size();i++) {
			widgets.get(i).move(-w, 0);
		}
		widgets.remove(widget);
		if(getAllWidgetsWidth() > getWidth()) {
			movable = true;
			correct();
		}
		else {
			movable = false;
			setNonMovable();
		}
	}
	
	/**
	 * Two clamps are applied in order: a gap on the left shifts the row left, then a gap on the
	 * right shifts it right. With view x 0, width 400 and a row spanning 50..1050, the row is
	 * shifted by -50. Returns true if either clamp applied.
	 */
	private boolean correct() {
		boolean correction = false;
		if(widgets.size()>0) {
			if(widgets.get(0).getX() > getX()) {
				float diff = getX()-widgets.get(0).getX();
				correction = true;
				for(int i=0;i<widgets.size();i++) {
					widgets.get(i).move(diff, 0);
				}
			}
			if(widgets.get(widgets.size()-1).getX()+widgets.get(widgets.size()-1).getWidth() < getX()+getWidth()) {
				float diff = 0;
				correction = true;
				diff = (getX()+getWidth())-(widgets.get(widgets.size()-1).getX()+widgets.get(widgets.size()-1).getWidth());
				for(int i=0;i<widgets.size();i++) {
					widgets.get(i).move(diff, 0);
				}
			}
		}
		return correction;
	}
	
	/**
	 * Shifts the row so the first child starts at the view's left edge, and puts every child at
	 * the view's y.
	 */
	private void setNonMovable() {
		if(widgets.size()>0) {
			float diff = getX()-widgets.get(0).getX();
			for(int i=0;i<widgets.size();i++) {
				widgets.get(i).move(diff, 0);
				widgets.get(i).setPosition(widgets.get(i).getX(), y);
			}
		}
	}
	
	/**
	 * Besides returning the sum, it stores it in lastWidth, which draw compares against to detect
	 * changes.
	 */
	public float getAllWidgetsWidth() {
		float h=0;
		for(int i=0;i<widgets.size();i++) {
			h += widgets.get(i).getWidth();
		}
		lastWidth = h;
		return h;
	}
	
		
	/**
	 * Updates the positions of all widgets
	 */
	public void updateUI() {
		
		// Lays the children out again from the left edge, discarding the current scroll offset.
		if(widgets.size()>=1) {
			float x = this.x;
			for(int i=0;i<widgets.size();i++) {
				widgets.get(i).setPosition(x,y);
				x += widgets.get(i).getWidth();
			}
		}
		if(getAllWidgetsWidth() > getWidth()) {
			movable = true;
		}
		else {
			movable = false;
			setNonMovable();
		}
	}
	
	public void removeAll() {
		widgets.clear();
		movable = false;
		setNonMovable();
	}
	
	private float savedItemsY;
	
	public void saveItemsY() {
		// Needs at least one child, since get(0) throws IndexOutOfBoundsException on an empty
		// list.
		savedItemsY = widgets.get(0).x;
	}
	
	public void restoreItemsY() {
		if(widgets.size()>0) {
			// Moves the row back so the first child returns to the saved x. Setting lastWidth to
			// -1 then forces the next draw to recheck whether the row overflows.
			float dy = savedItemsY - widgets.get(0).x;
			for(int i=0;i<widgets.size();i++) {
				widgets.get(i).move(dy,0);
			}
			animation = false;
			correct();
			lastWidth = -1;
		}
	}
	
	public boolean debug;
}
