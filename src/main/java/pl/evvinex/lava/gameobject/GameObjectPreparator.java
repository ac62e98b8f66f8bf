/*
 * A reusable recipe for one kind of furniture, configured once through the add and set methods.
 * createBody builds a body at a world position, creates one fixture per stored definition in the
 * order they were added and runs each fixture callback. It then builds the sprite, wraps body and
 * sprite in a GameObject and runs the body callback last. Every body made from one preparator
 * reuses the same FixtureDef and shape objects.
 */
package pl.evvinex.lava.gameobject;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import pl.evvinex.lava.box2d.OnBodyCreated;

public class GameObjectPreparator {

    public BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
    ArrayList<FixtureDefPreparator> fixtureDefinitions = new ArrayList<FixtureDefPreparator>();
    ArrayList<Vector2> boundingPoints = new ArrayList<Vector2>();
    private float maxSize;

    PreparedSprite preparedSprite;
    private OnBodyCreated onBodyCreated;

    public GameObject createBody(World world, float x, float y) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        bodyDef.position.set(x, y);
        bodyDef.bullet = this.bullet;

        Body body = world.createBody(bodyDef);
        for (FixtureDefPreparator fixtureDef : fixtureDefinitions) {
            Fixture f = body.createFixture(fixtureDef.getFixtureDef());
            if(fixtureDef.onFixtureCreated != null) {
                fixtureDef.onFixtureCreated.created(f);
            }
        }

        // addImage must have run first, since preparedSprite is used here without a null check.
        Sprite sprite = new Sprite(preparedSprite.texture);
        sprite.setBounds(preparedSprite.x + x, preparedSprite.y + y, preparedSprite.width, preparedSprite.height);
        // This makes the origin equal the image offset. With the zero offsets the furniture
        // classes use, that is the sprite's bottom-left corner at the body position, so the
        // rotation in draw pivots where Box2D rotates the body.
        sprite.setOrigin(sprite.getX() - x, sprite.getY() - y);
        GameObject go = new GameObject(this, body, sprite);

        if (this.onBodyCreated != null) {
            this.onBodyCreated.created(body, go);
        }

        return go;
    }

    public void addImage(Texture tex, float x, float y, float w, float h) {
        System.out.println("ADDED IMAGE SCALE: " + (w / tex.getWidth()));
        this.preparedSprite = new PreparedSprite(tex, x, y, w, h);
    }

    public void addBoundingPoint(float x, float y) {
        boundingPoints.add(new Vector2(x, y));
    }

    public FixtureDefPreparator addRectangle(float x, float y, float w, float h) {
        // Diagonal of the last rectangle added, for example 5 for a 3 by 4 box; each call
        // overwrites it.
        this.maxSize = (float) Math.sqrt(w*w+h*h);

        PolygonShape shape = new PolygonShape();

        // setAsBox takes half extents and a center, so (x, y) becomes the bottom-left corner. For
        // example, addRectangle(0.1, 0.1, 2.7, 0.7) gives center (1.45, 0.45) and half extents
        // 1.35 by 0.35.
        shape.setAsBox(w/2f, h/2f, new Vector2(w/2+x, h/2+y), 0);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1;
        fixtureDef.friction = 1;
        fixtureDef.restitution = 0;

        FixtureDefPreparator fixPrep = new FixtureDefPreparator(fixtureDef);
        fixtureDefinitions.add(fixPrep);

        return fixPrep;
    }

    /**
     * scale is world units per texture pixel, so 0.1 turns a 300-pixel-wide texture into 30 units.
     */
    public void addImage(Texture tex, float x, float y, float scale) {
        this.preparedSprite = new PreparedSprite(tex, x, y, tex.getWidth() * scale, tex.getHeight() * scale);
    }

    public void setOnBodyCreated(OnBodyCreated onBodyCreated) {
        this.onBodyCreated = onBodyCreated;
    }

    public FixtureDefPreparator addEdge(float x1, float y1, float x2, float y2) {
        EdgeShape shape = new EdgeShape();

        float staticAdd = 0.5f;

        // Widens the edge by 0.5 along x only, and outward only when x1 is the left end. For
        // example, (0.1, 0.8)-(2.8, 0.8) becomes (-0.4, 0.8)-(3.3, 0.8).
        shape.set(x1-staticAdd, y1, x2+staticAdd, y2);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1;
        fixtureDef.friction = 1;
        fixtureDef.restitution = 0;

        FixtureDefPreparator fixPrep = new FixtureDefPreparator(fixtureDef);
        fixtureDefinitions.add(fixPrep);

        return fixPrep;

    }

    public boolean bullet;
}
