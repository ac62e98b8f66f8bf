/*
 * Body user data that always uses the player category and holds a contact counter starting at
 * zero.
 */
package pl.evvinex.lava.box2d;

public class PlayerBody extends BodyUserData {

	int contact=0;
	
	public PlayerBody() {
		super(CATEGORY_PLAYER);
	}

}
