/*
 * Builds a larger table recipe in a GameObjectPreparator. It holds a one-sided edge at height 1.8,
 * a density-2 buoyant rectangle, a density-1 buoyant rectangle raised 0.1 from the origin, body
 * setup, an image and a 4.8 by 2.2 bounding rectangle. Fixture callbacks attach fresh
 * FixtureUserData when each fixture is created. Unlike Table, the body callback does not enable
 * bullet mode, and it only attaches GroundBody furniture data.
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

public class TableBig {
    public GameObjectPreparator tableBig = new GameObjectPreparator();

    public TableBig(Texture tableTexture) {
        //Stolik:
        FixtureDefPreparator platform = tableBig.addEdge(0.1f, 1.8f, 4.8f, 1.8f);
        platform.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                FixtureUserData data = new FixtureUserData();
                data.isOneSidePlatform = true;
                f.setUserData(data);
            }
        });

        FixtureDefPreparator top = tableBig.addRectangle(0.1f, 1.1f, 4.7f, 0.3f);
        top.getFixtureDef().density = 2.0f;
        top.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                FixtureUserData data = new FixtureUserData();
                data.buoyancyAreaBoost = 1f;
                data.buoyancyEnabled = true;
                f.setUserData(data);
            }
        });

        FixtureDefPreparator base = tableBig.addRectangle(0.0f, 0.1f, 4.7f, 1.4f);
        base.getFixtureDef().density = 1f;
        base.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                // Sets angular damping on the whole body when this fixture is created, so it
                // covers every fixture.
                f.getBody().setAngularDamping(100.0f);
                FixtureUserData data = new FixtureUserData();
                data.buoyancyAreaBoost = 4f;
                data.buoyancyEnabled = true;
                f.setUserData(data);
            }
        });

        tableBig.setOnBodyCreated(new OnBodyCreated() {
            @Override
            public void created(Body b, GameObject object) {
                // Raised in-lava damping is set on the GroundBody before it becomes the body's
                // user data.
                GroundBody obj = new GroundBody(BodyUserData.CATEGORY_FURNITURE, object);
                obj.IN_LAVA_LINEAR_DAMPING = 50f;
                obj.IN_LAVA_ANGULAR_DAMPING = 100f;
                b.setUserData(obj);
            }
        });

        tableBig.addImage(tableTexture, 0f, 0f, 0.1f);
        // The four points trace a 4.8 by 2.2 rectangle.
        tableBig.addBoundingPoint(0f, 0f);
        tableBig.addBoundingPoint(4.8f, 0f);
        tableBig.addBoundingPoint(4.8f, 2.2f);
        tableBig.addBoundingPoint(0f, 2.2f);
    }
}
