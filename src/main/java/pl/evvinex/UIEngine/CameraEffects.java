/*
 * Sets up an orthographic camera centred on the screen at zoom 1 and keeps two sets of view
 * values, the view fields and the actualView fields; viewChanged reports any difference between
 * them. load and loadW push the camera's current state onto a stack before taking offsets and size
 * from a new state, and prevState steps back through that stack. Screen size is read from
 * Gdx.graphics, so the graphics backend must be running when this is constructed.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class CameraEffects {

	public float actualViewX, actualViewY;
	public float viewX, viewY;
	public float viewWidth = Gdx.graphics.getWidth();
	public float viewHeight = Gdx.graphics.getHeight();
	public float actualViewWidth = Gdx.graphics.getWidth();
	public float actualViewHeight = Gdx.graphics.getHeight();
	private Renderer renderer;
	public OrthographicCamera cam;
	ArrayList<CameraState> states;
	private CameraState orginalState;
	
		
	public CameraEffects(OrthographicCamera cam, Renderer renderer){
		this.renderer = renderer;
		this.cam = cam;
		states = new ArrayList<CameraState>();
		
		// Centring on half the screen size lines world coordinates up with screen pixels at zoom
		// 1; integer division drops the half pixel on odd sizes.
		cam.position.x = Gdx.graphics.getWidth()/2;
		cam.position.y = Gdx.graphics.getHeight()/2;
		cam.zoom = 1;
		cam.viewportWidth = Gdx.graphics.getWidth();
		cam.viewportHeight = Gdx.graphics.getHeight();
		cam.update();
		
		orginalState = this.saveState();
	}
	
	public CameraState saveState(){	
		return new CameraState(cam);
	}
	
	/**
	 * Puts both view sets and the camera back to their startup values and empties the saved state
	 * stack.
	 */
	public void reset(){
		viewX = 0;
		viewY = 0;
		viewWidth = Gdx.graphics.getWidth();
		viewHeight = Gdx.graphics.getHeight();
		actualViewX = 0;
		actualViewY = 0;
		actualViewWidth = Gdx.graphics.getWidth();
		actualViewHeight = Gdx.graphics.getHeight();	
		cam.position.x = Gdx.graphics.getWidth()/2;
		cam.position.y = Gdx.graphics.getHeight()/2;
		cam.zoom = 1;
		cam.viewportWidth = Gdx.graphics.getWidth();
		cam.viewportHeight = Gdx.graphics.getHeight();
		states.clear();
	}
	
	/**
	 * The offset is the state's position minus half the screen; e.g. posX 1200 on a 1920-wide
	 * screen gives 240.
	 */
	public void load(CameraState state){
		renderer.setCamera(cam);
		states.add(saveState());
		
		actualViewX = (state.posX-Gdx.graphics.getWidth()/2);
		actualViewY = (state.posY-Gdx.graphics.getHeight()/2);
		actualViewWidth = (state.vx);
		actualViewHeight = (state.vy);
	}
	
	public void loadW(CameraState state){
		cam.project(new Vector3(state.posX * cam.zoom, state.posY * cam.zoom, 0));
		renderer.setCamera(cam);
		states.add(saveState());
		
		// Unlike load, the offsets are negated; e.g. posX 1200 on a 1920-wide screen gives -240.
		actualViewX = -(state.posX-Gdx.graphics.getWidth()/2);
		actualViewY = -(state.posY-Gdx.graphics.getHeight()/2);
		actualViewWidth = (state.vx);
		actualViewHeight = (state.vy);
	}

	/**
	 * Discards the newest saved state and applies the one below it, which loadW then pushes again;
	 * at least two saved states are needed, or the index is out of range.
	 */
	public void prevState() {
		states.remove(states.size()-1);
		loadW(states.get(states.size()-1));
	}

	public boolean viewChanged() {
		return (viewX!=actualViewX || viewY!=actualViewY || viewWidth != actualViewWidth || viewHeight != actualViewHeight);
	}
}
