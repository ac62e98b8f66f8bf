/*
 * Holds a texture with its body-local offset and world-unit size, set by addImage and read when
 * sprites are built and drawn.
 */
package pl.evvinex.lava.gameobject;

import com.badlogic.gdx.graphics.Texture;

public class PreparedSprite {
    public Texture texture;
    public float x;
    public float y;
    public float width;
    public float height;

    public PreparedSprite(Texture tex, float x, float y, float w, float h) {
        this.texture = tex;
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
    }

}
