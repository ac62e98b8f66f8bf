/*
 * Builds the commode preparator: a one-sided platform edge near the top of a solid box, a
 * 0.12-scale image, and four bounding points at the box corners. The box fixture carries a
 * buoyancy boost of 10 and twice the default density. Each body gets a furniture-category
 * GroundBody with raised in-lava damping.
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

public class Commode {

    public GameObjectPreparator commode = new GameObjectPreparator();

    public Commode(Texture commodeTexture) {

        // Sits at y 1.6, just below the box top at 0.2 + 1.5 = 1.7; addEdge widens it to x -0.4 to
        // 3.6.
        FixtureDefPreparator platform = this.commode.addEdge(0.1f, 1.6f, 3.1f, 1.6f);
        platform.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                FixtureUserData data = new FixtureUserData();
                data.isOneSidePlatform = true;
                f.setUserData(data);
            }
        });

        FixtureDefPreparator box = this.commode.addRectangle(0.1f, 0.2f, 3f, 1.5f);
        box.getFixtureDef().density = 2;
        box.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                // Only the boost is set here; buoyancyEnabled keeps whatever default
                // FixtureUserData gives it.
                FixtureUserData data = new FixtureUserData();
                data.buoyancyAreaBoost = 10;
                f.setUserData(data);

            }
        });

        this.commode.setOnBodyCreated(new OnBodyCreated() {
            @Override
            public void created(Body b, GameObject object) {
                GroundBody obj = new GroundBody(BodyUserData.CATEGORY_FURNITURE, object);
                obj.IN_LAVA_LINEAR_DAMPING = 50f;
                obj.IN_LAVA_ANGULAR_DAMPING = 100f;
                b.setUserData(obj);
            }
        });

        this.commode.addImage(commodeTexture, 0, 0, 0.12f);

        // Corners of the box, spanning x 0.1 to 3.1 and y 0.2 to 1.7.
        this.commode.addBoundingPoint(0.1f, 0.2f);
        this.commode.addBoundingPoint(0.1f, 1.7f);
        this.commode.addBoundingPoint(3.1f, 0.2f);
        this.commode.addBoundingPoint(3.1f, 1.7f);
    }
}
