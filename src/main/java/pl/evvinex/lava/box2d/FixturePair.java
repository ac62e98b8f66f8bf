/*
 * Holds one pair of fixtures: insert overwrites both slots with the given fixtures, and erase sets
 * both to null.
 */
package pl.evvinex.lava.box2d;

import com.badlogic.gdx.physics.box2d.Fixture;

public class FixturePair {
	Fixture a, b;

	public void insert(Fixture fixtureA, Fixture fixtureB) {
		System.out.println("ADDED");
		a = fixtureA;
		b = fixtureB;
	}

	public void erase(Fixture fixtureA, Fixture fixtureB) {
		a = null;
		b = null;
	}
}
