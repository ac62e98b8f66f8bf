/*
 * Tags a physics body with an integer category fixed at construction, plus public linear and
 * angular damping values for in-lava and default states.
 */
package pl.evvinex.lava.box2d;

public class BodyUserData{
	
	public static final int CATEGORY_PLAYER=1;
	public static final int CATEGORY_FURNITURE=2137;
	public static final int CATEGORY_GROUND=3;
	
	public int getCategory(){
		return category;
	}
	private int category;
	public BodyUserData(int category)
	{
		this.category=category;
	}
	 public float IN_LAVA_LINEAR_DAMPING;
	 public float DEFAULT_LINEAR_DAMPING;
	 public float IN_LAVA_ANGULAR_DAMPING;
	 public float DEFAULT_ANGULAR_DAMPING;
}
