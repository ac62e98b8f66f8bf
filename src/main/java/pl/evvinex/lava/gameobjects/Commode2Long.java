/*
 * Configured entirely in the constructor; the resulting preparator then builds any number of
 * bodies. Each body gets the same edge and box fixtures, the same callbacks, and a sprite at 0.12
 * world units per texture pixel. It matches Commode2 except that its width is doubled.
 */
package pl.evvinex.lava.gameobjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;

import pl.evvinex.lava.box2d.BodyUserData;
import pl.evvinex.lava.box2d.FixtureUserData;
import pl.evvinex.lava.box2d.GroundBody;
import pl.evvinex.lava.box2d.OnBodyCreated;
import pl.evvinex.lava.box2d.OnFixtureCreated;
import pl.evvinex.lava.gameobject.FixtureDefPreparator;
import pl.evvinex.lava.gameobject.GameObject;
import pl.evvinex.lava.gameobject.GameObjectPreparator;

/**
 * Builds the commode2Long preparator, a longer commode2, from a platform edge, a solid box, an
 * image and four bounding points.
 */
public class Commode2Long {

    public GameObjectPreparator commode2Long = new GameObjectPreparator();

    public Commode2Long(Texture commodeTexture) {

        // Lies on the box top at 0.2 + 2.1 = 2.3 and spans its width, 0.1 to 5.1; addEdge widens
        // it to -0.4 to 5.6.
        FixtureDefPreparator platform = this.commode2Long.addEdge(0.1f, 2.3f, 5.1f, 2.3f);
        platform.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                FixtureUserData data = new FixtureUserData();
                data.isOneSidePlatform = true;
                f.setUserData(data);
            }
        });

        FixtureDefPreparator box = this.commode2Long.addRectangle(0.1f, 0.2f, 5f, 2.1f);
        // Twice the density of 1 that addRectangle sets.
        box.getFixtureDef().density = 2;
        box.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                FixtureUserData data = new FixtureUserData();
                data.buoyancyAreaBoost = 10;
                // Only the boost is set; buoyancyEnabled keeps FixtureUserData's default.
                f.setUserData(data);

            }
        });

        this.commode2Long.setOnBodyCreated(new OnBodyCreated() {
            @Override
            public void created(Body b, GameObject object) {
                // createBody runs this callback after the GameObject exists, so the GroundBody can
                // hold a reference to it.
                GroundBody obj = new GroundBody(BodyUserData.CATEGORY_FURNITURE, object);
                obj.IN_LAVA_LINEAR_DAMPING = 50f;
                obj.IN_LAVA_ANGULAR_DAMPING = 100f;
                b.setUserData(obj);
            }
        });

        this.commode2Long.addImage(commodeTexture, 0, 0, 0.12f);

        // Span x 0.1 to 5.1 and y 0.2 to 2.0 in body-local units.
        this.commode2Long.addBoundingPoint(0.1f, 0.2f);
        this.commode2Long.addBoundingPoint(0.1f, 2.0f);
        this.commode2Long.addBoundingPoint(5.1f, 0.2f);
        this.commode2Long.addBoundingPoint(5.1f, 2.0f);
    }
}
