/*
 * Builds the armchair preparator from three fixtures, a 0.1-scale image and a 3 by 3 square of
 * bounding points. Each fixture tags itself with FixtureUserData when created: a one-sided
 * platform edge on the seat top, a denser buoyant seat box, and a tall sensor box with a larger
 * buoyancy boost. Every body gets a furniture-category GroundBody with raised in-lava damping.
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

public class Armchair {

    public GameObjectPreparator armchair = new GameObjectPreparator();

    public Armchair(Texture armchairTexture) {


        // The edge lies on the seat box's top at y 0.1 + 0.7 = 0.8; addEdge widens it to x -0.4 to
        // 3.3.
        FixtureDefPreparator platform = this.armchair.addEdge(0.1f, 0.8f, 2.8f, 0.8f);
        platform.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                FixtureUserData data = new FixtureUserData();
                data.isOneSidePlatform = true;
                f.setUserData(data);
            }
        });

        FixtureDefPreparator seat = this.armchair.addRectangle(0.1f, 0.1f, 2.7f, 0.7f);
        // Overrides the density of 1 that addRectangle sets, doubling the seat's mass per area.
        seat.getFixtureDef().density = 2;
        seat.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                FixtureUserData data = new FixtureUserData();
                data.buoyancyAreaBoost = 2;
                data.buoyancyEnabled = true;
                f.setUserData(data);

            }
        });

        FixtureDefPreparator sensor = this.armchair.addRectangle(0f, 0f, 2.8f, 2.5f);
        sensor.getFixtureDef().density = 1;
        sensor.getFixtureDef().isSensor = true;
        // Zero category and mask bits stop Box2D from pairing this fixture with any other, sensor
        // or not.
        sensor.getFixtureDef().filter.categoryBits = 0x0000;
        sensor.getFixtureDef().filter.maskBits = 0x0000;
        sensor.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                // Each body gets exactly one sensor fixture, so this sets the body's angular
                // damping to 100 once per body.
                f.getBody().setAngularDamping(100);
                FixtureUserData data = new FixtureUserData();
                data.buoyancyAreaBoost = 7;
                data.buoyancyEnabled = true;
                f.setUserData(data);

            }
        });

        this.armchair.setOnBodyCreated(new OnBodyCreated() {
            @Override
            public void created(Body b, GameObject object) {
                GroundBody obj = new GroundBody(BodyUserData.CATEGORY_FURNITURE, object);
                obj.IN_LAVA_LINEAR_DAMPING = 50f;
                obj.IN_LAVA_ANGULAR_DAMPING = 100f;
                b.setUserData(obj);
            }
        });

        this.armchair.addImage(armchairTexture, 0, 0, 0.1f);

        // Body-local corners of a 3 by 3 square that starts at the body origin.
        this.armchair.addBoundingPoint(0f, 0f);
        this.armchair.addBoundingPoint(3f, 0f);
        this.armchair.addBoundingPoint(3f, 3f);
        this.armchair.addBoundingPoint(0f, 3f);
    }
}
