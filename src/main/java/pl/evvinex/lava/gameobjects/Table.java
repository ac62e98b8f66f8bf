/*
 * Builds a table recipe in a GameObjectPreparator. It holds a one-sided edge at height 1.4, a
 * density-2 buoyant rectangle and a density-1 buoyant rectangle with a larger area boost, then
 * body setup, an image and a 3 by 3 bounding square. Each fixture callback creates its own
 * FixtureUserData when Box2D makes that fixture. The body callback turns on bullet mode and
 * attaches GroundBody furniture data with raised in-lava damping.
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

public class Table {
    public GameObjectPreparator table = new GameObjectPreparator();

    public Table(Texture tableTexture) {
        //Stolik:
        FixtureDefPreparator platform = table.addEdge(0.1f, 1.4f, 2.8f, 1.4f);
        platform.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                FixtureUserData data = new FixtureUserData();
                data.isOneSidePlatform = true;
                f.setUserData(data);
            }
        });

        // Density 2 doubles this fixture's mass per area against the density-1 rectangle.
        FixtureDefPreparator top = table.addRectangle(0.1f, 1.1f, 2.7f, 0.3f);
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

        FixtureDefPreparator base = table.addRectangle(0.0f, 0.0f, 2.8f, 1.4f);
        base.getFixtureDef().density = 1f;
        base.setOnFixtureCreated(new OnFixtureCreated() {
            @Override
            public void created(Fixture f) {
                // Body-wide angular damping is set from inside a fixture callback, so it holds
                // only once this fixture has been created.
                f.getBody().setAngularDamping(100.0f);
                FixtureUserData data = new FixtureUserData();
                data.buoyancyAreaBoost = 4f;
                data.buoyancyEnabled = true;
                f.setUserData(data);
            }
        });

        table.setOnBodyCreated(new OnBodyCreated() {
            @Override
            public void created(Body b, GameObject object) {
                // Bullet bodies get Box2D continuous collision against other dynamic bodies, which
                // limits tunnelling at high speed.
                b.setBullet(true);
                // The damping values are written after construction and before the GroundBody is
                // attached to the body.
                GroundBody obj = new GroundBody(BodyUserData.CATEGORY_FURNITURE, object);
                obj.IN_LAVA_LINEAR_DAMPING = 50f;
                obj.IN_LAVA_ANGULAR_DAMPING = 100f;
                b.setUserData(obj);
            }
        });

        table.addImage(tableTexture, 0f, 0f, 0.1f);
        table.addBoundingPoint(0f, 0f);
        table.addBoundingPoint(3f, 0f);
        table.addBoundingPoint(3f, 3f);
        table.addBoundingPoint(0f, 3f);
    }
}
