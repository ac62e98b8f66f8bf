/*
 * Body user data for a given category that can also hold a game object reference; the one-argument
 * constructor leaves that reference null.
 */
package pl.evvinex.lava.box2d;

import pl.evvinex.lava.gameobject.GameObject;

public class GroundBody extends BodyUserData {

	public GroundBody(int category, GameObject object) {
		super(category);
		this.object=object;
	}
	public GameObject object;
	public GroundBody(int category) {
		super(category);
	}

}
