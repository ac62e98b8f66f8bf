/*
 * Builds the commode2 preparator, a taller variant of the commode recipe: a one-sided platform
 * edge on top of a solid box, a 0.12-scale image and four bounding points. The box gets a buoyancy
 * boost of 10 and twice the default density. Each body gets a furniture-category GroundBody with
 * raised in-lava damping.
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

public class Commode2 {

    public GameObjectPreparator commode2 = new GameObjectPreparator();

    public Commode2(Texture commodeTexture) {

        // Lies on the box top at 0.2 + 2.1 = 2.3; addEdge widens it to x -0.4 to 3.1.
        FixtureDefPreparator platform = this.commode2.addEdge(0.1f, 2.3f, 2.6f, 2.3f);
        platform.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                FixtureUserData data = new FixtureUserData();
                data.isOneSidePlatform = true;
                f.setUserData(data);
            }
        });

        FixtureDefPreparator box = this.commode2.addRectangle(0.1f, 0.2f, 2.5f, 2.1f);
        box.getFixtureDef().density = 2;
        box.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                // As in Commode, buoyancyEnabled is left at FixtureUserData's default.
                FixtureUserData data = new FixtureUserData();
                data.buoyancyAreaBoost = 10;
                f.setUserData(data);

            }
        });

        this.commode2.setOnBodyCreated(new OnBodyCreated() {
            @Override
            public void created(Body b, GameObject object) {
                GroundBody obj = new GroundBody(BodyUserData.CATEGORY_FURNITURE, object);
                obj.IN_LAVA_LINEAR_DAMPING = 50f;
                obj.IN_LAVA_ANGULAR_DAMPING = 100f;
                b.setUserData(obj);
            }
        });

        this.commode2.addImage(commodeTexture, 0, 0, 0.12f);

        // These span x 0.1 to 2.7 and y 0.2 to 2.0 in body-local units.
        this.commode2.addBoundingPoint(0.1f, 0.2f);
        this.commode2.addBoundingPoint(0.1f, 2.0f);
        this.commode2.addBoundingPoint(2.7f, 0.2f);
        this.commode2.addBoundingPoint(2.7f, 2.0f);
    }
}
