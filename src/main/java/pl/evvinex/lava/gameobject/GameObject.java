/*
 * Joins one Box2D body with its sprite and the preparator that built it. draw copies the body's
 * current position and angle onto the sprite, shifted by the preparator's image offset.
 * compileBoundingPoints maps the preparator's body-local bounding points to world coordinates, and
 * drawDebug recompiles them and draws each one as a small red circle. getBoundingPoints returns
 * the list from the latest compile, so it is null until one of those two has run.
 */
package pl.evvinex.lava.gameobject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

import pl.evvinex.lava.box2d.BodyUserData;

public class GameObject {


    private GameObjectPreparator preparator;
    public Body body;
    private Sprite sprite;
    private BodyUserData bodyData;

    public GameObject(GameObjectPreparator pre, Body b, Sprite sprite) {
        this.preparator = pre;
        this.body = b;
        this.bodyData = (BodyUserData) this.body.getUserData();
        this.sprite = sprite;
    }

    private ArrayList<Vector2> boundingPoints;

    public void compileBoundingPoints() {
        // Copies are taken because the preparator's points are shared by every body it builds and
        // must stay body-local.
        boundingPoints = new ArrayList<Vector2>();
        for(Vector2 vec : this.preparator.boundingPoints) {
            boundingPoints.add(vec.cpy());
        }
        // Each point is shifted by the body position and then rotated about that position by the
        // body angle. For example, (3,0) on a body at (10,5) with angle π/2 becomes (13,5), then
        // (10,8).
        for(Vector2 vec : boundingPoints) {
            vec.add(this.body.getPosition());

            float angle = this.body.getAngle();
            float center_x = this.body.getPosition().x;
            float center_y = this.body.getPosition().y;

            double new_x = (vec.x - center_x) * Math.cos(angle)
                    - (vec.y - center_y) * Math.sin(angle)
                    + center_x;

            double new_y = (vec.x - center_x) * Math.sin(angle)
                    + (vec.y - center_y) * Math.cos(angle)
                    + center_y;

            vec.set((float) new_x, (float) new_y);

        }
    }

    public void draw(SpriteBatch batch) {
        // Box2D angles are in radians, while Sprite rotation is in degrees.
        this.sprite.setRotation((float) Math.toDegrees(this.body.getAngle()));
        this.sprite.setPosition(this.body.getPosition().x + this.preparator.preparedSprite.x, this.body.getPosition().y + this.preparator.preparedSprite.y);
        this.sprite.draw(batch);
    }

    public void drawDebug(ShapeRenderer renderer) {
        renderer.setColor(Color.RED);
        this.compileBoundingPoints();
        for (Vector2 vec : this.boundingPoints) {
            renderer.circle(vec.x, vec.y, 0.3f, 10);
        }
    }

    public float getMostRight() {
        return 0;
    }

    public float getMostLeft() {
        return 0;
    }

    public ArrayList<Vector2> getBoundingPoints() {
        return boundingPoints;
    }


}
