/*
 * Wraps one libGDX SpriteBatch and one ShapeRenderer so that at most one of them is open at a
 * time: beginning either one ends the other first, and each begin loads the set camera's combined
 * matrix or else the batch's initial projection. The font, rectangle and sprite draw calls map
 * positions and sizes from the virtual view of a CameraEffects into its actual pixel view, and
 * multiply alpha by the shared fade. setCamera and removeCamera end any open renderer, so the new
 * matrix is used from the next begin.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;

import pl.evvinex.UIEngine.primitives.JDFont;
import pl.evvinex.UIEngine.primitives.JDSprite;

public class Renderer {
    /**
     * Multiplies every alpha drawn through getRenderer and both render methods; Layer sets it each
     * frame, for example to the animation's fade.
     */
    public float fade = 1;
    public SpriteBatch batch;
    public ShapeRenderer renderer;

    /**
     * These two flags track which renderer is open; the begin methods keep at most one of them
     * true.
     */
    private boolean batchRun;
    private boolean shapeRun;
    private Matrix4 defaultCameraMatrix;
    boolean isCamera;
    private OrthographicCamera camera;

    public Renderer() {
        batch = new SpriteBatch();
        // Copy of the batch's starting projection, used by both renderers whenever no camera is
        // set.
        defaultCameraMatrix = new Matrix4(batch.getProjectionMatrix());
        renderer = new ShapeRenderer();
    }

    public void beginSpriteBatch() {
        // When the batch is already open nothing happens, so the projection is not switched in the
        // middle of a batch.
        if (!batchRun) {
            if (shapeRun) {
                endShapeRenderer();
            }
            if (isCamera) {
                batch.setProjectionMatrix(camera.combined);
            } else {
                batch.setProjectionMatrix(defaultCameraMatrix);
            }
            batch.begin();
            batchRun = true;
        }
    }

    public void endSpriteBatch() {
        // Ends the batch without checking the flag, so callers use it only while the batch is
        // open; end() checks first.
        batch.end();
        batchRun = false;
    }

    public void beginShapeRenderer(ShapeRenderer.ShapeType t) {
        if (!shapeRun) {
            if (batchRun) {
                endSpriteBatch();
            }
            // Blending is turned on so the alpha from fade times the colour's alpha shows;
            // endShapeRenderer turns it off again.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            if (isCamera) {
                renderer.setProjectionMatrix(camera.combined);
            } else {
                renderer.setProjectionMatrix(defaultCameraMatrix);
            }
            renderer.begin(t);
            shapeRun = true;
        } else if (renderer.getCurrentType() != t) {
            endShapeRenderer();
            beginShapeRenderer(t);
        }
    }

    public void endShapeRenderer() {
        renderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        shapeRun = false;
    }

    public ShapeRenderer getRenderer(Color c) {
        // Example: a colour with alpha 0.5 under fade 0.4 gives alpha 0.2 for the shapes drawn
        // next.
        renderer.setColor(c.r, c.g, c.b, fade * c.a);
        return renderer;
    }

    public void render(JDFont font, CameraEffects effects) {
        // The font's own alpha is put back after drawing, so the fade doesn't build up over frames.
        float alpha = font.font.getColor().a;
        font.font.setColor(font.font.getColor().r, font.font.getColor().g, font.font.getColor().b, fade * alpha);


        float s_x = font.x,
                s_y = font.y,
                s_w = font.width;


        if (effects != null) {
            // Each value becomes a fraction of the virtual view and then a pixel position.
            // Example: viewX 0, viewWidth 800, actualViewX 100, actualViewWidth 400 and x 200 give
            // a fraction of 0.25 and a pixel x of 100 + 400 * 0.25 = 200.
            float s_x_per = (s_x - effects.viewX) / (effects.viewWidth);
            float s_y_per = (s_y - effects.viewY) / (effects.viewHeight);
            float s_w_per = (s_w / effects.viewWidth);

            // Glyphs scale by the ratio of pixel to virtual size, so an 800 wide view shown on 400
            // pixels halves the font.
            float s_sw = effects.actualViewWidth / effects.viewWidth;
            float s_sh = effects.actualViewHeight / effects.viewHeight;

            float s_x_n = effects.actualViewX + effects.actualViewWidth * s_x_per;
            float s_y_n = effects.actualViewY + effects.actualViewHeight * s_y_per;
            float s_w_n = effects.actualViewWidth * s_w_per;
            font.x = s_x_n;
            font.y = s_y_n;
            font.width = s_w_n;

            // The scale goes back to what it was before drawing.
            float scaleX = font.font.getData().scaleX, scaleY = font.font.getData().scaleY;
            font.font.getData().setScale(scaleX * s_sw, scaleY * s_sh);

            // Type 0 draws at a point, type 1 wraps in the width with alignment; any other value
            // draws nothing, but the scale, position and alpha are still restored.
            if (font.drawingType == 0) {
                font.font.draw(batch, font.text, font.x, font.y);
            } else if (font.drawingType == 1) {

                font.font.draw(batch, font.text, font.x, font.y, font.width, font.alignType, font.wrap);
            }
            font.font.getData().setScale(scaleX, scaleY);

            // The stored position goes back to virtual units so the next frame maps from the same
            // values.
            font.x = s_x;
            font.y = s_y;
            font.width = s_w;
        } else {
            if (font.drawingType == 0) {
                font.font.draw(batch, font.text, font.x, font.y);
            } else if (font.drawingType == 1) {

                font.font.draw(batch, font.text, font.x, font.y, font.width, font.alignType, font.wrap);
            }
        }
        font.font.setColor(font.font.getColor().r, font.font.getColor().g, font.font.getColor().b, alpha);
    }

    /**
     * Unlike the font method this needs a non-null effects, and it does not begin the shape
     * renderer, so callers begin it with the wanted type first.
     */
    public void renderRect(float x, float y, float w, float h, Color c, CameraEffects effects) {
        float s_x = x,
                s_y = y,
                s_w = w, s_h =h;


        float s_x_per = (s_x - effects.viewX) / (effects.viewWidth);
        float s_y_per = (s_y - effects.viewY) / (effects.viewHeight);
        float s_w_per = (s_w / effects.viewWidth);
        float s_h_per = (s_h / effects.viewHeight);

        float s_x_n = effects.actualViewX + effects.actualViewWidth * s_x_per;
        float s_y_n = effects.actualViewY + effects.actualViewHeight * s_y_per;
        float s_w_n = effects.actualViewWidth * s_w_per;
        float s_h_n = effects.actualViewHeight * s_h_per;

        ShapeRenderer sr = getRenderer(c);
        sr.rect(s_x_n, s_y_n, s_w_n, s_h_n);
    }

    public void render(JDSprite sprite, CameraEffects effects) {

        float s_x = sprite.sprite.getX(),
                s_y = sprite.sprite.getY(),
                s_w = sprite.sprite.getWidth(), s_h = sprite.sprite.getHeight();


        float s_x_per = (s_x - effects.viewX) / (effects.viewWidth);
        float s_y_per = (s_y - effects.viewY) / (effects.viewHeight);
        float s_w_per = (s_w / effects.viewWidth);
        float s_h_per = (s_h / effects.viewHeight);

        float s_x_n = effects.actualViewX + effects.actualViewWidth * s_x_per;
        float s_y_n = effects.actualViewY + effects.actualViewHeight * s_y_per;
        float s_w_n = effects.actualViewWidth * s_w_per;
        float s_h_n = effects.actualViewHeight * s_h_per;

        // Rotation and scale are read before the bounds change and set again after both setBounds
        // calls, so they are the same after drawing.
        float rotation = sprite.sprite.getRotation(), scale = sprite.sprite.getScaleX();

        sprite.sprite.setBounds(s_x_n, s_y_n, s_w_n, s_h_n);
        sprite.sprite.setRotation(rotation);
        sprite.sprite.setScale(scale);

        // The sprite's own fade is multiplied by the renderer's fade.
        sprite.sprite.draw(batch, fade * sprite.fade);

        // The sprite's bounds go back to virtual units for the next frame.
        sprite.sprite.setBounds(s_x, s_y, s_w, s_h);
        sprite.sprite.setRotation(rotation);
        sprite.sprite.setScale(scale);

    }

    public void setFade(float newFade) {
        fade = newFade;
    }

    public void end() {
        // Closes whichever renderer is open and does nothing when neither is.
        if (batchRun) {
            endSpriteBatch();
        }
        if (shapeRun) {
            endShapeRenderer();
        }
    }

    public void setCamera(OrthographicCamera cam) {
        // Ending first makes the next begin load camera.combined instead of keeping the old
        // matrix.
        end();
        isCamera = true;
        camera = cam;
    }

    public void removeCamera() {
        end();
        isCamera = false;
    }

    public OrthographicCamera getCamera() {
        return camera;
    }

    /**
     * Sends pending geometry to the GPU while leaving the open renderer open.
     */
    public void flush() {
        if (batchRun) {
            batch.flush();
        }
        if (shapeRun) {
            renderer.flush();
        }
    }
}
