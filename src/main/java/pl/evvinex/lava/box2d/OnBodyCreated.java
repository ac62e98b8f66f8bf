/*
 * Callback that receives a newly created physics body together with its game object.
 */
package pl.evvinex.lava.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import pl.evvinex.lava.gameobject.GameObject;

public interface OnBodyCreated {
	public void created(Body body,GameObject gameObject);
}
