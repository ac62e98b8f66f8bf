/*
 * Snapshot of an orthographic camera's position, zoom (kept in scale) and viewport size, taken
 * from a camera or given directly.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class CameraState {
	
	public float posX, posY;
	public float scale;
	public float vx,vy;
	
	public CameraState(OrthographicCamera cam){
		posX = cam.position.x;
		posY = cam.position.y;
		scale = cam.zoom;
		vx = cam.viewportWidth;
		vy = cam.viewportHeight;
	}
	
	public CameraState(float posX ,float posY, float scale,float vx,float vy){
		this.posX = posX;this.posY = posY;this.scale = scale;
		this.vx = vx;this.vy = vy;
	}
}
