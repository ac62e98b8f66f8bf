/*
 * Shared physics constants: a mutable vertical gravity of -100 and a fixed fluid density of 2.
 */
package pl.evvinex.lava.box2d;

public class StaticValues
{
	public static float gravityY=-100.0f;
	public static final float fluidDensity=2.0f;
}
