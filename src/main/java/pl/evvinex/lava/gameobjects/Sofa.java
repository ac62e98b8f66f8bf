/*
 * Builds a sofa recipe in a GameObjectPreparator: a one-sided edge to stand on, a dense buoyant
 * lower rectangle, a larger buoyant sensor, a body callback, an image and four bounding points.
 * Each fixture preparator gets an OnFixtureCreated callback that attaches a fresh FixtureUserData
 * to the created Fixture. The body callback attaches a GroundBody. So these flags reach the
 * physics objects only when the preparator's definitions become a real body.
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

public class Sofa {
    /**
     * Public so callers can take the filled-in preparator; only the constructor configures it.
     */
    public GameObjectPreparator sofa = new GameObjectPreparator();

    public Sofa(Texture sofaTexture) {
        // Both endpoints share y = 1, so this is a horizontal edge from x 0.1 to 5.8.
        FixtureDefPreparator platform = sofa.addEdge(0.1f, 1f, 5.8f, 1f);
        platform.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                FixtureUserData data = new FixtureUserData();
                data.isOneSidePlatform = true;
                f.setUserData(data);
            }
        });

        //Bottom:
        FixtureDefPreparator bottom = sofa.addRectangle(0.1f, 0.1f, 5.7f, 0.7f);
        bottom.getFixtureDef().density = 2.0f;
        bottom.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                FixtureUserData data = new FixtureUserData();
                data.buoyancyAreaBoost = 2.0f;
                data.buoyancyEnabled = true;
                f.setUserData(data);
            }
        });

        //Sensor buoyancy:
        FixtureDefPreparator sensor = sofa.addRectangle(0.0f, 0.0f, 5.8f, 2.5f);
        sensor.getFixtureDef().density = 1f;
        sensor.getFixtureDef().isSensor = true;
        // With category and mask both 0, Box2D's filter test (maskA & categoryB) never passes, so
        // this sensor gets no contacts, though its density still adds mass.
        sensor.getFixtureDef().filter.categoryBits = 0;
        sensor.getFixtureDef().filter.maskBits = 0;
        sensor.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                // Damping is set on the body, so it affects every sofa fixture.
                f.getBody().setAngularDamping(100.0f);
                FixtureUserData data = new FixtureUserData();
                data.buoyancyAreaBoost = 7f;
                data.buoyancyEnabled = true;
                f.setUserData(data);
            }
        });

        sofa.setOnBodyCreated(new OnBodyCreated() {
            @Override
            public void created(Body b, GameObject object) {
                GroundBody obj = new GroundBody(BodyUserData.CATEGORY_FURNITURE, object);
                obj.IN_LAVA_LINEAR_DAMPING = 50f;
                obj.IN_LAVA_ANGULAR_DAMPING = 100f;
                b.setUserData(obj);
            }
        });

        sofa.addImage(sofaTexture, 0f, 0f, 0.1f);
        // The four points trace a 5.8 by 3 rectangle from the local origin.
        sofa.addBoundingPoint(0f, 0f);
        sofa.addBoundingPoint(5.8f, 0f);
        sofa.addBoundingPoint(5.8f, 3f);
        sofa.addBoundingPoint(0f, 3f);
    }
}
