/*
 * Maps rectangles and points given in a 1920 by 1080 layout with a top-left origin into fractions
 * of one region, flipping y to a bottom-left origin, and passes them to a Space to build the
 * result.
 */
package pl.evvinex.UIEngine;

public class IllustratorSpace {
	static float width = 1920, height = 1080;
	public float spaceX = 0, spaceY = 0, spaceW = 0, spaceH = 0;
	
	public IllustratorSpace(float spacex, float spacey, float spacew, float spaceh){
		spaceX = spacex;
		spaceY = spacey;
		spaceW = spacew;
		spaceH = spaceh;
		
		// Flips y; e.g. a region at y 100 with height 200 ends up at 1080 - 100 - 200 = 780.
		spaceY = height - spaceY - spaceH;
	}
	
	public Space getNewSpace(Space old, float x, float y, float w, float h){
		y = height-y-h;
		
		// Fractions of the region; e.g. x 960 in a region starting at 480 with width 960 gives
		// 0.5.
		float nx = (x-spaceX)/spaceW;
		float ny = (y-spaceY)/spaceH;
		float nw = w/spaceW;
		float nh = h/spaceH;
		
		return old.createNewSpace(nx, ny, nw, nh);
	}
	
	public Point getPoint(Space old, float x, float y){
		y = height - y;
		
		float nx = (x-spaceX)/spaceW;
		float ny = (y-spaceY)/spaceH;
		
		return old.getPoint(nx, ny);
	}
}
