/*
 * A hit area that draws nothing and reports presses through callbacks and polled flags. touchDown
 * inside the rectangle fires the touch callback and sets both clicked and justClicked; draw clears
 * justClicked, so justClicked() stays true only until the next draw call. touchDragged keeps
 * clicked only while the pointer stays inside. On release, touchUp fires the click listener if the
 * pointer is inside and the untouch callback for any armed press.
 */
package pl.evvinex.UIEngineElements;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;

public class InvisibleButton extends Widget implements WidgetInterface {
    private boolean isListener, isLongListener;
    private int frame = 0;
    private OnClickListener touchLst, untouchLst;
    private OnClickListener listener;
    private OnClickListener longListener;
    private float fontScale = 1f;
    private boolean clicked;
    private boolean justClicked;
    private float clickedX;
    private float clickedY;
    private int clickedFrames;
    public boolean debug;




    /**
     * Bounds are copied once from the Space; update is empty, so the area keeps this position
     * afterwards.
     */
    public InvisibleButton(Space box) {
        this.x = box.getX();
        this.y = box.getY();
        this.width = box.getWidth();
        this.height = box.getHeight();
    }

    @Override
    public void update(float dx, float dy) {
    }

    @Override
    public void draw(Renderer r, float fade, Scissors scissors, CameraEffects effects) {
        // Draw is the per-frame point at which justClicked is cleared, so a reader must poll it
        // before draw in the same frame.
        justClicked = false;
    }

    @Override
    public void tap(float x, float y, int count, int button, EventCounter e) {
    }


    /**
     * True from an accepted touchDown until the next draw call.
     */
    public boolean justClicked(){
        return justClicked;
    }
    public boolean isClicked(){
        return clicked;
    }


    @Override
    public void touchDown(float x, float y, int pointer, int button, EventCounter e) {
        // Strict comparisons, so a touch exactly on an edge is outside the button.
        if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {
            frame = 0;
            // Callbacks and flags change only when e.first() holds; e.event() still runs for every
            // touch that lands inside.
            if(e.first()) {
                if(touchLst != null) touchLst.fire();
                System.out.println("KLYK");
                justClicked = true;
                clicked = true;
                clickedX = x;
                clickedY = y;
            }
            e.event();
        }
    }

    @Override
    public void touchDragged(int x, int y, int pointer, EventCounter e) {
        // Only a press armed by touchDown is tracked; clicked ends true only when the dragged
        // point is still inside.
        if (clicked) {
            System.out.println("dragA " + clicked);
            frame = 0;
            if(e.first()) {
                System.out.println("drag");
                float dy = Math.abs(y - clickedY);
                if (dy > 3) {
                    clicked = false;
                }
                clicked = false;
                if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {
                        clicked = true;
                }
                System.out.println("dragE " + clicked);
            }
            e.event();
        }
    }

    @Override
    public void touchUp(int x, int y, int pointer, int button, EventCounter e) {
        // The click listener fires only when the release is inside and e.first() holds, while the
        // untouch callback fires for any armed press, even one released outside.
        if (clicked){
            if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {
                clicked = false;
                if(e.first()) {
                    System.out.println("end");
                    System.out.println("endc");
                    if (isListener) listener.fire();
                }
                e.event();
            }
            if(untouchLst != null) untouchLst.fire();
        }
        // clicked is cleared on every release, armed or not.
        clicked = false;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        isListener = true;
        listener = onClickListener;
    }

    public void setOnLongPressListener(OnClickListener onClickListener) {
        isLongListener = true;
        longListener = onClickListener;
    }

    public void fireListener() {
        if (isListener) listener.fire();
    }

    /**
     * touchLst and untouchLst may stay null; each is checked before it is fired.
     */
    public void setOnTouchListener(OnClickListener lst) {
        touchLst = lst;
    }

    public void setOnUnTouchListener(OnClickListener lst) {
        untouchLst = lst;
    }
}
