package pl.evvinex.lava.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import java.util.ArrayList;

/**
 * Makes the added bodies float in a fluid that fills the world below the horizontal line at
 * mSurfaceHeight. Each step pushes every submerged polygon fixture up at the centroid of its
 * submerged part, and slows it with drag scaled by that part's area.
 */
public class B2BuoyancyController {
	public float mSurfaceHeight;
	public float mFluidDensity = StaticValues.fluidDensity;
	/**
	 * Linear drag against the velocity at the submerged centroid, per unit of submerged area. With
	 * no body damping, furniture dropped onto the lava is floating still at the surface within
	 * about 2 s; much more drag would overshoot in a 60 fps step on fully submerged furniture.
	 */
	public float mLinearDrag = 50;
	/**
	 * Angular drag against the body's spin, per unit of submerged area; the torque is scaled by the
	 * body's inertia over its mass, so it slows spin at a rate that does not grow with its size.
	 */
	public float mAngularDrag = 10;

	private final ArrayList<Body> bodies = new ArrayList<Body>();
	private final Vector2 vertex = new Vector2();
	private final Vector2 centroid = new Vector2();

	public void addBody(Body body) {
		bodies.add(body);
	}

	public void removeBody(Body body) {
		bodies.remove(body);
	}

	public void step(float dt) {
		for (Body body : bodies) {
			Vector2 gravity = body.getWorld().getGravity();
			for (Fixture fixture : body.getFixtureList()) {
				FixtureUserData data = (FixtureUserData) fixture.getUserData();
				if (!data.buoyancyEnabled || fixture.getType() != Shape.Type.Polygon) {
					continue;
				}
				float area = submergedArea(body, (PolygonShape) fixture.getShape(), centroid);
				if (area <= 0) {
					continue;
				}
				float lift = mFluidDensity * area * data.buoyancyAreaBoost;
				body.applyForce(-gravity.x * data.buoyancyGravityBoost.x * lift,
						-gravity.y * data.buoyancyGravityBoost.y * lift, centroid.x, centroid.y, true);

				Vector2 velocity = body.getLinearVelocityFromWorldPoint(centroid);
				float drag = mLinearDrag * area * data.buoyancyLinearDragBoost;
				body.applyForce(-velocity.x * drag, -velocity.y * drag, centroid.x, centroid.y, true);

				body.applyTorque(-body.getInertia() / body.getMass() * area * body.getAngularVelocity() * mAngularDrag
						* data.buoyancyAngularDragBoost, true);
			}
		}
	}

	/**
	 * Clips the polygon, in world space, to the part below the surface and returns that part's
	 * area, writing its centroid into out.
	 */
	private float submergedArea(Body body, PolygonShape shape, Vector2 out) {
		int count = shape.getVertexCount();
		float[] clipped = new float[count * 4];
		int n = 0;
		shape.getVertex(count - 1, vertex);
		Vector2 prev = body.getWorldPoint(vertex);
		float px = prev.x, py = prev.y;
		for (int i = 0; i < count; i++) {
			shape.getVertex(i, vertex);
			Vector2 cur = body.getWorldPoint(vertex);
			float cx = cur.x, cy = cur.y;
			boolean curIn = cy < mSurfaceHeight;
			if (curIn != (py < mSurfaceHeight)) {
				float t = (mSurfaceHeight - py) / (cy - py);
				clipped[n++] = px + (cx - px) * t;
				clipped[n++] = mSurfaceHeight;
			}
			if (curIn) {
				clipped[n++] = cx;
				clipped[n++] = cy;
			}
			px = cx;
			py = cy;
		}

		float area = 0, sx = 0, sy = 0;
		for (int i = 0; i < n; i += 2) {
			float x1 = clipped[i], y1 = clipped[i + 1];
			float x2 = clipped[(i + 2) % n], y2 = clipped[(i + 3) % n];
			float cross = x1 * y2 - x2 * y1;
			area += cross;
			sx += (x1 + x2) * cross;
			sy += (y1 + y2) * cross;
		}
		area *= 0.5f;
		if (Math.abs(area) < 1e-6f) {
			return 0;
		}
		out.set(sx / (6 * area), sy / (6 * area));
		return Math.abs(area);
	}
}
