/*
 * Pairs a libGDX Sprite with a fade value, which Button sets to 0 in setNullTexture and back to 1
 * when a texture is assigned.
 */
package pl.evvinex.UIEngine.primitives;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class JDSprite {
    public float fade=1f;
    public Sprite sprite;
    public JDSprite(){
        sprite=new Sprite();
    }
    public JDSprite(Texture texture) {
    sprite=new Sprite(texture);
    }
    public Sprite getSprite() {
        return sprite;
    }
    float lastX;
    float lastY;
    float lastHeight;
    float lastWidth;
    float lastRotation;
}
