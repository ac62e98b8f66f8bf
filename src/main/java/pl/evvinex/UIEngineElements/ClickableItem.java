/*
 * A container that draws its child widgets and acts as one clickable area. While it is pressed,
 * draw widens the shared CameraEffects view by 5% around the item's centre for the children only
 * and restores it afterwards. Each touch handler first runs the inherited Widget handler and then
 * its own press tracking. A release fires the click listener only while the press is still active.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;

public class ClickableItem extends Widget implements WidgetInterface {

   
    public boolean clickable;
    private boolean clicked;
    public boolean debug;
    private float clickedX;
    private float clickedY;
   
    private boolean isListener;

    private OnClickListener listener;

    public ClickableItem(Space s) {

        // The widget's x, y, width and height, which the hit tests and culling read, are set from
        // the Space through setBounds.
        s.setBounds(this);
        widgets = new ArrayList<Widget>();
        areWidgets=true;
    }

    public void add(Widget w) {
        widgets.add(w);
    }

  
    public void add(Widget... w) {
        for (Widget i : w) {
            widgets.add(i);
        }
    }

    @Override
    public void update(float dx, float dy) {

    }

    @Override
    public void draw(Renderer r, float fade, Scissors scissors, CameraEffects effects) {
        r.beginSpriteBatch();
        
                
        boolean draw = true;
        // Same off-screen test as Button; an item outside the screen draws no children and no
        // debug outline.
        if (getX() > Gdx.graphics.getWidth()) {
            draw = false;
        }
        if (getY() > Gdx.graphics.getHeight()) {
            draw = false;
        }
        if (getX() + getWidth() < 0) {
            draw = false;
        }
        if (getY() + getHeight() < 0) {
            draw = false;
        }

        if (draw) {

            // The view values are saved because effects is one shared object; the children must
            // see the widened view and nothing drawn afterwards may.
            float vw = effects.viewWidth, vh = effects.viewHeight, vx = effects.viewX, vy = effects.viewY;

            if (clicked) {

                float centerX = getX() + getWidth() / 2f;
                float centerY = getY() + getHeight() / 2f;
                float scale = 1.05f;
                float viewportX2 = effects.viewX + effects.viewWidth;
                float viewportY2 = effects.viewY + effects.viewHeight;
                // Scales the view rectangle by 1.05 about the item centre. With a view 0..100 and
                // a centre at 50, viewX becomes (0-50)*1.05+50=-2.5.
                effects.viewX = (effects.viewX - centerX) * scale + centerX;
                effects.viewY = (effects.viewY - centerY) * scale + centerY;
                // The far edges were captured before viewX and viewY changed, so with the same
                // example the width becomes (100-50)*1.05+50-(-2.5)=105.
                effects.viewWidth = (viewportX2 - centerX) * scale + centerX - effects.viewX;
                effects.viewHeight = (viewportY2 - centerY) * scale + centerY - effects.viewY;

            }
            for (int i = 0; i < widgets.size(); i++) {
                
                    widgets.get(i).draw(r,fade, scissors, effects);
               

            }

            if (clicked) {
                effects.viewWidth = vw;
                effects.viewHeight = vh;
                effects.viewX = vx;
                effects.viewY = vy;
            }

            if (debug) {
                r.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
                ShapeRenderer ra = r.getRenderer(Color.YELLOW);
                ra.rect(x, y, width, height);
            }

        }

    }

    @Override
    public void touchDown(float x, float y, int pointer, int button, EventCounter e) {
        super.touchDown(x, y, pointer, button, e);

        // The item's own press is considered only when e.first() still holds after the inherited
        // handler has run.
        if (e.first()) {
            if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {

                if (e.first()) {
                   
                    clicked = true;
                    clickedX = x;
                    clickedY = y;
                }
                e.event();
            }

        }
    }

    @Override
    public void touchDragged(int x, int y, int pointer, EventCounter e) {
        super.touchDragged(x, y, pointer, e);
        if (e.first()) {
            if (clicked) {
                if (e.first()) {
                    if (Math.abs(y - clickedY) >3) {
                        clicked = false;

                    }
                    // After a drag, clicked ends up true only if the point is strictly inside the
                    // bounds.
                    clicked = false;
                    if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {

                        clicked = true;
                    }
                }
                e.event();
            }

        }
    }

    @Override
    public void touchUp(int x, int y, int pointer, int button, EventCounter e) {
        super.touchUp(x, y, pointer, button, e);
        if (e.first()) {
            // The listener fires only if the press survived every drag; in any case, the line
            // after the if clears clicked on every touchUp.
            if (clicked){
                clicked = false;
                if (e.first()) {
                    if (isListener) {
                       
                        listener.fire();
                        

                    }
                }
                e.event();
                
            }
           

        }
           clicked = false;

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        isListener = true;
        this.listener = onClickListener;
    }

    public void fireListener() {
        if (isListener) {
            listener.fire();
        }
    }

}
