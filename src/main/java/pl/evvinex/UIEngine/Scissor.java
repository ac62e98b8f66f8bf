/*
 * Holds one clip rectangle in pixels and makes it the OpenGL scissor box. Given a CameraEffects,
 * it converts the rectangle from virtual to pixel units with the same proportional mapping
 * Renderer uses.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class Scissor {
    public float x1, y1, width, height;

    public Scissor(float x1, float y1, float width, float height, CameraEffects effects) {
        // With null effects the values are taken as pixels already, as Scissors does for its
        // full-screen entry.
        if (effects != null) {
            float s_x = x1,
                    s_y = y1,
                    s_w = width, s_h = height;


            float s_x_per = (s_x - effects.viewX) / (effects.viewWidth);
            float s_y_per = (s_y - effects.viewY) / (effects.viewHeight);
            float s_w_per = (s_w / effects.viewWidth);
            float s_h_per = (s_h / effects.viewHeight);

            float s_x_n = effects.actualViewX + effects.actualViewWidth * s_x_per;
            float s_y_n = effects.actualViewY + effects.actualViewHeight * s_y_per;
            float s_w_n = effects.actualViewWidth * s_w_per;
            float s_h_n = effects.actualViewHeight * s_h_per;
            this.x1 = s_x_n;
            this.y1 = s_y_n;
            this.width = s_w_n;
            this.height = s_h_n;
        }
        else {
            this.x1 = x1;
            this.y1 = y1;
            this.width = width;
            this.height = height;
        }
    }

    public void scissor() {
        // The float bounds are truncated to ints; the scissor test stays enabled in GL state after
        // this call.
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        Gdx.gl.glScissor((int)x1, (int)y1, (int)width, (int)height);
    }
}
