/*
 * Builds a wardrobe recipe in a GameObjectPreparator: a density-1 rectangle, a one-sided edge at
 * height 4.8, a body callback, an image and a 4 by 4 bounding square. Each fixture callback
 * attaches a new FixtureUserData once Box2D creates that fixture. The body callback attaches
 * GroundBody furniture data with raised in-lava damping.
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

public class Wardrobe {
    public GameObjectPreparator wardrobe = new GameObjectPreparator();

    public Wardrobe(Texture wardrobeTexture) {
        FixtureDefPreparator box = wardrobe.addRectangle(0.1f, 0.2f, 3.8f, 4.5f);
        box.getFixtureDef().density = 1f;
        box.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                // Only buoyancyAreaBoost is set here; the other FixtureUserData fields keep their
                // defaults.
                FixtureUserData data = new FixtureUserData();
                data.buoyancyAreaBoost = 5f;
                f.setUserData(data);
            }
        });
        // Equal y values make a horizontal edge from x 0.1 to 3.8.
        FixtureDefPreparator platform = wardrobe.addEdge(0.1f, 4.8f, 3.8f, 4.8f);
        platform.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                FixtureUserData data = new FixtureUserData();
                data.isOneSidePlatform = true;
                f.setUserData(data);
            }
        });

        wardrobe.setOnBodyCreated(new OnBodyCreated() {
            @Override
            public void created(Body b, GameObject object) {
                GroundBody obj = new GroundBody(BodyUserData.CATEGORY_FURNITURE, object);
                obj.IN_LAVA_LINEAR_DAMPING = 50f;
                obj.IN_LAVA_ANGULAR_DAMPING = 100f;
                b.setUserData(obj);
            }
        });

        // The last argument is 0.11 here, where the other furniture recipes pass 0.1.
        wardrobe.addImage(wardrobeTexture, 0f, 0f, 0.11f);

        wardrobe.addBoundingPoint(0f, 0f);
        wardrobe.addBoundingPoint(4f, 0f);
        wardrobe.addBoundingPoint(4f, 4f);
        wardrobe.addBoundingPoint(0f, 4f);
    }
}
