package pl.evvinex.lava.box2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Unit boxes of mass 1 (sensors, so they overlap freely and show that sensors count) whose
 * fixtures carry FixtureUserData, as the furniture's do, in fluid of density 2 below y 0, under
 * gravity -100: fully submerged, a box is lifted by 200.
 */
public class B2BuoyancyControllerTest {
	static final float DT = 1 / 60f;
	World world = new World(new Vector2(0, -100), true);
	B2BuoyancyController controller = new B2BuoyancyController();

	@BeforeClass
	public static void init() {
		Box2D.init();
	}

	@After
	public void dispose() {
		world.dispose();
	}

	Body body(float y, float angle, Shape shape) {
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		def.position.set(0, y);
		def.angle = angle;
		Body body = world.createBody(def);
		Fixture fixture = body.createFixture(shape, 1);
		fixture.setSensor(true);
		fixture.setUserData(new FixtureUserData());
		shape.dispose();
		controller.addBody(body);
		return body;
	}

	Body box(float y, float angle) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(0.5f, 0.5f);
		return body(y, angle, shape);
	}

	void step() {
		controller.step(DT);
		world.step(DT, 6, 2);
	}

	/** The lift that gave the body its vertical velocity over one step from rest. */
	static float lift(Body body) {
		return (body.getLinearVelocity().y / DT + 100) * body.getMass();
	}

	@Test
	public void liftIsDensityTimesSubmergedAreaAgainstGravity() {
		controller.mFluidDensity = 2;
		// The half box is tilted, so the surface cuts its slanted sides.
		Body under = box(-3, 0);
		Body above = box(0.6f, 0);
		Body half = box(0, 0.3f);
		Body boosted = box(0, 0.3f);
		setData(boosted).buoyancyAreaBoost = 2;
		step();
		assertTrue(under.getLinearVelocity().y > 0);
		assertEquals(200, lift(under), 1);
		assertEquals(0, lift(above), 0.01f);
		assertEquals(100, lift(half), 1);
		assertEquals(200, lift(boosted), 1);
	}

	static FixtureUserData setData(Body body) {
		FixtureUserData data = new FixtureUserData();
		body.getFixtureList().get(0).setUserData(data);
		return data;
	}

	@Test
	public void removedBodiesDisabledFixturesAndEdgesGetNothing() {
		Body removed = box(-3, 0);
		controller.removeBody(removed);
		Body disabled = box(-3, 0);
		setData(disabled).buoyancyEnabled = false;
		EdgeShape edge = new EdgeShape();
		edge.set(-1, 0, 1, 0);
		Body edged = body(-3, 0, edge);
		step();
		assertEquals(0, lift(removed), 0.01f);
		assertEquals(0, lift(disabled), 0.01f);
		assertEquals(0, lift(edged), 0.01f);
	}

	@Test
	public void dragSlowsMotionAndSpin() {
		world.setGravity(new Vector2(0, 0));
		Body moving = box(-3, 0);
		moving.setLinearVelocity(5, 0);
		moving.setAngularVelocity(3);
		step();
		float v = moving.getLinearVelocity().x, w = moving.getAngularVelocity();
		assertTrue(v > 0 && v < 4.5f);
		assertTrue(w > 0 && w < 2.9f);
	}
}
