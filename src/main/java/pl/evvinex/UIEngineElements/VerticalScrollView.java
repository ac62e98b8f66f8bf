/*
 * Scrolls a vertical stack of child widgets inside a clipped rectangle, with index 0 at the top
 * and each later widget directly below the one before it. touchDown, pan and touchUp move every
 * child by the drag delta and turn the last three deltas into a fling speed. draw then slows that
 * speed each frame, moves the children and clamps them with correct(). lastHeight caches the
 * summed child height, so draw redoes layout only when that total changes.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;
import java.util.Collections;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissor;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDSprite;

public class VerticalScrollView extends Widget implements WidgetInterface {
    /**
     * Total drag of the current gesture; pan adds float deltas into this int, and touchUp reads it
     * and then resets it to zero.
     */
    private int deltaY;
    private boolean movable;
    private boolean clicked;
    private boolean animation;
    private float animationSpeed;
    private float clickX;
    private float clickY;
    /**
     * lastDY, prelastDY and preprelastDY hold the three most recent pan deltas, newest first, and
     * touchUp builds a fling only when all three are non-zero.
     */
    private float lastDY;
    private float prelastDY;
    private float preprelastDY;
    private float animationSpeedMnoznik = 1f;
    /**
     * Fling speed cap of one twelfth of the screen height per frame, for example 90 on a
     * 1080-pixel screen.
     */
    private float animationSpeedMax = Gdx.graphics.getHeight() / 12f;
    private float animationSpeedDecrease = 0.7f;
    /**
     * Summed child height as last computed by getAllWidgetsHeight; restoreItemsY sets it to -1 so
     * the next draw re-checks whether the list can scroll.
     */
    private float lastHeight;
    private float savedItemsY;

    public boolean debug;
    private JDSprite sprite;

    public VerticalScrollView(Space s, float crop) {
        s.setBounds(this, crop);
        widgets = new ArrayList<>();
        areWidgets = true;
    }

    public VerticalScrollView(Space s, Texture tex, float crop) {
        s.setBounds(this, crop);
        sprite = new JDSprite();
        sprite.sprite = new Sprite(tex);
        sprite.sprite.setBounds(s.getX(), s.getY(), s.getWidth(), s.getHeight());
        widgets = new ArrayList<>();
        areWidgets = true;
    }

    @Override
    public void touchDragged(int x, int y, int pointer, EventCounter e) {
        super.touchDragged(x, y, pointer, e);
    }

    /**
     * Any touch stops a running fling and reports an event to the counter; a touch inside the
     * bounds also arms dragging for pan.
     */
    @Override
    public void touchDown(float x, float y, int pointer, int button, EventCounter e) {
        clicked = false;
        if (animation) e.event();
        animation = false;
        animationSpeed = 0;
        if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {
            clicked = true;
            animation = false;
            clickX = x;
            clickY = y;
            e.inherit();
        }
        super.touchDown(x, y, pointer, button, e);
    }

    @Override
    public void pan(float x, float y, float deltaX, float deltaY, EventCounter e) {
        // Pans that did not start inside this view are ignored, and nothing scrolls while the
        // content fits.
        if (!clicked) return;
        if (movable) {
            preprelastDY = prelastDY;
            prelastDY = lastDY;
            lastDY = deltaY;
            this.deltaY += deltaY;

            for (int i = 0; i < widgets.size(); i++) {
                widgets.get(i).move(0, deltaY);
            }
            animation = false;

            correct();
        }
    }

    @Override
    public void touchUp(int x, int y, int pointer, int button, EventCounter e) {
        clicked = false;
        animation = true;
        animationSpeed = 0;
        // Fling speed is the mean of the last three deltas times the multiplier: deltas 12, 9 and
        // 6 give 9, while a single zero among them means no fling.
        if (lastDY != 0 && prelastDY != 0 && preprelastDY != 0) {
            float srednia = (lastDY + prelastDY + preprelastDY) / 3f;
            animationSpeed = srednia * animationSpeedMnoznik;
        }
        if (animationSpeed > animationSpeedMax) animationSpeed = animationSpeedMax;
        if (animationSpeed < -animationSpeedMax) animationSpeed = -animationSpeedMax;
        if (animationSpeed == 0) animation = false;
        System.out.println("SPID " + lastDY + " " + animationSpeed);
        lastDY = 0;
        prelastDY = 0;
        preprelastDY = 0;
        // A gesture whose accumulated drag exceeds 2 pixels is reported as an event to the
        // counter.
        if(Math.abs(deltaY) > 2) e.event();
        e.inherit();
        deltaY = 0;
        super.touchUp(x, y, pointer, button, e);
    }

    @Override
    public void draw(Renderer r, float delta, Scissors scissors, CameraEffects effects) {
        // lh keeps the previous total because getAllWidgetsHeight overwrites lastHeight, so layout
        // is redone only when the total has changed.
        float lh = lastHeight;
        if (getAllWidgetsHeight() != lh) {
            if (getAllWidgetsHeight() > getHeight()) {
                movable = true;
                correct();
            } else {
                movable = false;
                setNonMovable();
            }
        }
        if(!movable) animation = false;
        // Each frame the speed loses 0.7 toward zero before the children move, so a speed of 9
        // moves them 8.3, then 7.6, and so on until it stops after about 13 frames; reaching an
        // edge stops it at once.
        if (animation) {
            if (animationSpeed > 0) {
                animationSpeed -= animationSpeedDecrease;
                if (animationSpeed <= 0) animation = false;
            } else {
                animationSpeed += animationSpeedDecrease;
                if (animationSpeed >= 0) animation = false;
            }
            for (int i = 0; i < widgets.size(); i++) {
                widgets.get(i).move(0, animationSpeed);
            }
            if(correct()) animation = false; //zatrzymuj przesuwanie jak dojdziemy do granicy ListView
        }
        r.beginSpriteBatch();
        if (sprite != null)
            r.render(sprite, effects);
        //add scissor
        r.batch.flush();
        // The batch is flushed before the scissor is pushed so the background is drawn unclipped,
        // and again before it is popped so every child sprite is drawn clipped.
        scissors.addScissor(new Scissor(x, y, width + 1, height + 1, effects));
        for (int i = 0; i < widgets.size(); i++) {
            // Only children that overlap the view vertically are drawn: their bottom is below the
            // view's top and their top is above the view's bottom.
            if (widgets.get(i).y < y + height) {
                float ay = widgets.get(i).y;
                if (widgets.get(i).height + ay > y) {
                    widgets.get(i).draw(r, delta, scissors, effects);
                }
            }
        }
        r.batch.flush();
        scissors.clearLastScissor();
        // The first child's top above the view's top, divided by the scroll range (lastHeight
        // minus view height), places the quarter-height bar from the top at 0 to the bottom at 1.
        // With view height 400, content 1000 and 300 scrolled, the fraction is 0.5 and the bar's
        // bottom sits 150 above the view's y.
        if (movable) {
            float odchylenieMax = lastHeight - getHeight();
            float odchylenie = widgets.get(0).getY() + widgets.get(0).getHeight() - (getY() + getHeight());
            float odchyleniePercent = odchylenie / odchylenieMax;
            float barHeight = getHeight() * 0.25f;
            float barWidth = getWidth() * 0.01f;
            float y1 = getY() + getHeight() - barHeight;
            float y2 = getY();
            float diffY = y2 - y1;
            float yRender = y1 + diffY * odchyleniePercent;
            float x1 = getX() + getWidth() - barWidth;
            r.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
            r.renderRect(x1, yRender, barWidth, barHeight, Color.RED, effects);
        }

        // In debug mode every frame realigns the content to the top through setNonMovable and
        // outlines the bounds in green.
        if (debug) {
            setNonMovable();
            r.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
            ShapeRenderer ra = r.getRenderer(Color.GREEN);
            ra.rect(x, y, width, height);
        }
    }

    /**
     * Appends the widget below the current last one; when the list fits, setNonMovable then pins
     * the first widget's top to the view's top.
     */
    public void add(Widget widget) {
        widgets.add(widget);
        if (getAllWidgetsHeight() > getHeight()) {
            //lista jest przewijalna
            if (widgets.size() > 1)
                widget.setPosition(x, widgets.get(widgets.size() - 2).getY() - widget.getHeight());
            else
                widget.setPosition(x, y + getHeight() - widget.getHeight());
            movable = true;
        } else {
            //lista nie jest przewijalna
            movable = false;
            if (widgets.size() > 1)
                widget.setPosition(x, widgets.get(widgets.size() - 2).getY() - widget.getHeight());
            setNonMovable();
        }
    }
    /**
     * Closes the gap left by a middle widget by moving the widgets after it up by its height; for
     * the first or last widget nothing is shifted here, and only the later clamp or setNonMovable
     * moves the rest.
     */
    public void remove(Widget widget){
        float h = widget.getHeight();
        int id = widgets.indexOf(widget);
        if(id>0 && id < widgets.size()-1){
            for(int i=id+1;i<widgets.size();i++){
                widgets.get(i).move(0,h);
            }
        }
        widgets.remove(widget);
        if (getAllWidgetsHeight() > getHeight()) {
            //lista jest przewijalna
            movable = true;
            correct();
        } else {
            //lista nie jest przewijalna
            movable = false;
            setNonMovable();
        }
    }

    /**
     * Shifts all children so the first widget's top is not below the view's top, then so the last
     * widget's bottom is not above the view's bottom; returns true if either shift happened, which
     * draw uses to end a fling.
     */
    private boolean correct() {
        boolean correction = false;
        if (widgets.size() > 0) {
            if (widgets.get(0).getY() + widgets.get(0).getHeight() < getY() + getHeight()) {
                float diff = (getY() + getHeight()) - (widgets.get(0).getY() + widgets.get(0).getHeight());
                correction = true;
                for (int i = 0; i < widgets.size(); i++)
                    widgets.get(i).move(0, diff);
            }
            if (widgets.get(widgets.size() - 1).getY() > getY()) {
                correction = true;
                float diff = getY() - widgets.get(widgets.size() - 1).getY();
                for (int i = 0; i < widgets.size(); i++)
                    widgets.get(i).move(0, diff);
            }
        }
        return correction;
    }

    /**
     * Pins the first widget's top to the view's top, moves every child by the same offset and
     * resets each x to the view's x.
     */
    private void setNonMovable() {
        if (widgets.size() > 0) {
            float diff = (getY() + getHeight()) - widgets.get(0).getHeight() - widgets.get(0).getY();
            for (int i = 0; i < widgets.size(); i++) {
                widgets.get(i).move(0, diff);
                widgets.get(i).setPosition(x, widgets.get(i).getY());
            }
        }
    }

    public float getAllWidgetsHeight() {
        float h = 0;
        for (int i = 0; i < widgets.size(); i++) {
            h += widgets.get(i).getHeight();
        }
        lastHeight = h;
        return h;
    }

    /**
     * Re-stacks all children from the view's top with no gaps, dropping any scroll offset, then
     * re-checks whether the list can scroll.
     */
    public void updateUI() {
        if (widgets.size() >= 1) {
            float fY = y + getHeight();
            for (int i = 0; i < widgets.size(); i++) {
                widgets.get(i).setPosition(x, fY - widgets.get(i).getHeight());
                fY -= widgets.get(i).getHeight();
            }
        }
        if (getAllWidgetsHeight() > getHeight()) {
            movable = true;
        } else {
            movable = false;
            setNonMovable();
        }
    }

    /**
     * Only adjacent widgets are swapped. The upper one moves down by the lower one's height and
     * the lower one moves up by the upper one's height; with heights 50 over 80, the upper moves
     * 80 and the lower 50. The list order is then swapped to match.
     */
    public void swap(Widget w1, Widget w2) {
        int id1 = widgets.indexOf(w1);
        int id2 = widgets.indexOf(w2);
        int delta = Math.abs(id2 - id1);
        System.out.println("DEBUG " + id1 + " " + id2);
        if (delta != 1 || id1 < 0 || id2 < 0) return;
        else {
            if(id1<id2) {
                w1.move(0, -w2.getHeight());
                w2.move(0, w1.getHeight());
            }else{
                w1.move(0, w2.getHeight());
                w2.move(0, -w1.getHeight());
            }
            Collections.swap(widgets, id1, id2);
        }
    }
    public void removeAll(){
        widgets.clear();
        movable = false;
        setNonMovable();
    }
    /**
     * Needs at least one child, since it reads the first widget's y; restoreItemsY later shifts
     * the content back to that offset.
     */
    public void saveItemsY(){
        savedItemsY = widgets.get(0).y;
    }
    public void restoreItemsY(){
        if (widgets.size() > 0) {
            float diff = savedItemsY - widgets.get(0).y;
            for (int i = 0; i < widgets.size(); i++) {
                widgets.get(i).move(0, diff);
            }
            animation = false;

            correct();
            lastHeight = -1;
        }
    }

}
