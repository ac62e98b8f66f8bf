/*
 * A clickable row for the scroll view: its width matches the view, and its columns come from
 * splitting a one-pixel-high space. init must be called to fix the row height and the final column
 * spaces, or draw throws. touchDown arms a click inside the bounds, touchDragged cancels it after
 * more than 3 pixels of vertical travel, and touchUp fires the listener. While a click is armed,
 * draw widens the camera view by 5% around the row's centre.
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
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;

public class VerticalScrollViewItem extends Widget implements WidgetInterface {
    /**
     * Column spaces before init, laid out at height 1; getPreSpaces returns them.
     */
    private Space[] spaces1;
    /**
     * Final column spaces built by init; getSpaces returns null until init runs.
     */
    private Space[] spaces2;
    private boolean init;
    public boolean clickable;
    private boolean clicked;
    private float clickedX;
    private float clickedY;
    private boolean isListener;
    private OnClickListener listener;
    public boolean debug;
    /**
     * Defaultowo dodaje marginesy miedzy elementami.
     * Jesli chcemy wylaczyc, ustawiamy na false
     */
    public boolean isMargin = true;

    public VerticalScrollViewItem(VerticalScrollView sv) {
        width = sv.getWidth();
        Space s = new Space(0, 0, width, 1, 0, Space.TYPE_PIXELS);
        spaces1 = new Space[1];
        spaces1[0] = s;
        widgets = new ArrayList<>();
        areWidgets = true;
    }

    /**
     * The float values are passed to splitHorizontal to divide the row into columns.
     */
    public VerticalScrollViewItem(VerticalScrollView sv, float... spaces) {
        width = sv.getWidth();
        Space s = new Space(0, 0, width, 1, 0, Space.TYPE_PIXELS);
        spaces1 = s.splitHorizontal(true, spaces);
        widgets = new ArrayList<>();
        areWidgets = true;
    }

    public void add(Widget w) {
        widgets.add(w);
    }

    public void add(Widget... w) {
        for (Widget i : w)
            widgets.add(i);
    }

    /**
     * The row height is the largest of min and the given heights, plus a 10% margin. For example,
     * min 40 with sizes 60 and 50 gives 60 plus 6, so 66, and each final space starts 3 above its
     * pre-space with height 60. With isMargin false the height is exactly 60.
     */
    public void init(float min, SpaceSize... sizes) {
        init = true;
        float maxHeight = min;
        if (sizes != null)
            for (int i = 0; i < sizes.length; i++) {
                if (sizes[i].height > maxHeight)
                    maxHeight = sizes[i].height;
            }
        float marginVertical = (maxHeight * 0.1f); //10procent
        float marginVertical2 = marginVertical / 2f;
        if (!isMargin) { //brak marginesow
            marginVertical = 0;
            marginVertical2 = 0;
        }
        height = maxHeight + marginVertical;
        spaces2 = new Space[spaces1.length];
        for (int i = 0; i < spaces1.length; i++) {
            Space s1 = spaces1[i];
            spaces2[i] = new Space(s1.getX(), s1.getY() + marginVertical2, s1.getWidth(), maxHeight, 0, Space.TYPE_PIXELS);
        }
    }

    public Space[] getPreSpaces() {
        return spaces1;
    }

    public Space[] getSpaces() {
        return spaces2;
    }

    @Override
    public void update(float delta, float margin) {

    }

    @Override
    public void draw(Renderer r, float delta, Scissors scissors, CameraEffects effects) {
        if (!init) throw new RuntimeException("You have not initalized VerticalScrollViewItem!");
        r.beginSpriteBatch();
        // Rows lying wholly outside the screen are skipped, including their children and the debug
        // outline.
        boolean draw = true;
        if (getX() > Gdx.graphics.getWidth()) draw = false;
        if (getY() > Gdx.graphics.getHeight()) draw = false;
        if (getX() + getWidth() < 0) draw = false;
        if (getY() + getHeight() < 0) draw = false;
        if (draw) {
            float vw = effects.viewWidth;
            float vh = effects.viewHeight;
            float vx = effects.viewX;
            float vy = effects.viewY;
            // Scales the view rectangle by 1.05 about the row's centre, so a view from 0 to 1000
            // with centre 500 becomes -25 to 1025. The saved values are written back after the
            // children draw, so the change affects only this row.
            if (clicked) {
                float centerX = getX() + (getWidth() / 2f);
                float centerY = getY() + (getHeight() / 2f);
                float scale = 1.05f;
                float viewportX2 = effects.viewX + effects.viewWidth;
                float viewportY2 = effects.viewY + effects.viewHeight;
                effects.viewX = (effects.viewX - centerX) * scale + centerX;
                effects.viewY = (effects.viewY - centerY) * scale + centerY;
                effects.viewWidth = (viewportX2 - centerX) * scale + centerX - effects.viewX;
                effects.viewHeight = (viewportY2 - centerY) * scale + centerY - effects.viewY;
            }
            for (int i = 0; i < widgets.size(); i++) {
                widgets.get(i).draw(r, delta, scissors, effects);
            }
            if (clicked) {
                effects.viewWidth = vw;
                effects.viewHeight = vh;
                effects.viewX = vx;
                effects.viewY = vy;
            }
            if (debug) {
                r.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
                ShapeRenderer ra = r.getRenderer(Color.RED);
                ra.rect(x, y, width, height);
            }
        }
    }

    /**
     * A click is armed only for clickable rows, only when the counter reports first, and only for
     * a press strictly inside the bounds; the press is then reported as an event.
     */
    @Override
    public void touchDown(float x, float y, int pointer, int button, EventCounter e) {
        super.touchDown(x, y, pointer, button, e);
        if (e.first() && clickable) {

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

    /**
     * The click survives a drag only while the pointer stays inside and within 3 pixels of the
     * press vertically; horizontal travel is not checked.
     */
    @Override
    public void touchDragged(int x, int y, int pointer, EventCounter e) {
        super.touchDragged(x, y, pointer, e);
        if (e.first() && clicked) {

            if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {
                if (e.first() && clickable) {
                    //check distance
                    float a2 = Math.abs(y - clickedY);
                    clicked = false;
                    if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) clicked = true;
                    if (a2 > 3) clicked = false;
                }
                e.event();
            }
        }
    }

    /**
     * The listener fires only for an armed click on a clickable row, and clicked is cleared on
     * every release.
     */
    @Override
    public void touchUp(int x, int y, int pointer, int button, EventCounter e) {
        super.touchUp(x, y, pointer, button, e);
        if (e.first() && clicked) {
            if (clickable) {
                clicked = false;
                if (e.first() && isListener) listener.fire();
                e.event();
            }
        }
        clicked = false;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        isListener = true;
        listener = onClickListener;
    }

    /**
     * Fires the listener without a touch, and does nothing if no listener was set.
     */
    public void fireListener() {
        if (isListener) listener.fire();
    }
}
