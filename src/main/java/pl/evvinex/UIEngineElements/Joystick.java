/*
 * An on-screen stick made of a base sprite and a knob sprite that follows one pointer. touchDown
 * inside the base claims that pointer and at once runs touchDragged, which puts the knob under the
 * finger, clamps it to the base's half-width radius and works out osX. touchUp from the same
 * pointer puts the knob back in the centre and sets osX to zero. updateListener, when called,
 * passes the clamped distance and the angle to the first listener while the stick is held.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDSprite;

/**
 * Base sprite s fills the space; knob sits centred at rest. osX is the horizontal deflection,
 * from -1 to 1.
 */
public class Joystick extends Widget implements WidgetInterface {
    private JDSprite s,knob;
    /**
     * Knob size as a fraction of the base; with 0.5 and a 200 px base the knob is 100 px wide,
     * placed (1 - 0.5) / 2 = 0.25 of the width in, at x + 50, so it is centred.
     */
    float joystick2Percent =0.5f;

    private double angle1;
    private float dist,distFull;
    private boolean selected;
    private boolean isListener,isListener2;
    private JoystickListener1 lst,lst2;
    /**
     * Only this pointer may move or release the stick, so other fingers touching elsewhere do not
     * disturb it.
     */
    private int selectedPointer;
    public float osX;

    public Joystick(Space space, Texture baseTexture, Texture knobTexture) {
        this.x = space.x;
        this.y = space.y;
        this.width = space.size.width;
        this.height = space.size.height;
        s = new JDSprite(baseTexture);
        s.sprite.setBounds(x,y,width,height);
        knob = new JDSprite(knobTexture);
        knob.sprite.setBounds(x + width  * (1-joystick2Percent)/2f, y + height  * (1-joystick2Percent)/2f,
                width * joystick2Percent,height * joystick2Percent);
    }

    @Override
    public void draw(Renderer r, float fade, Scissors scissors, CameraEffects e) {
        // Both sprites are drawn at a fixed fade of 0.3 each frame; the fade argument is not used.
        s.fade = 0.3f;
        knob.fade = 0.3f;
        r.beginSpriteBatch();
        r.render(s,e);
        r.render(knob,e);
        
    }

    @Override
    public void touchUp(int x, int y, int pointer, int button, EventCounter e) {
        // Releasing the claiming pointer restores the same centred knob bounds the constructor
        // set.
        if (selected && selectedPointer == pointer){
            selected = false;
            osX = 0;
            knob.sprite.setBounds(this.x + width  * (1-joystick2Percent)/2f, this.y + height  * (1-joystick2Percent)/2f,
                    width * joystick2Percent,height * joystick2Percent);
        }
    }

    @Override
    public void touchDragged(int x, int y, int pointer, EventCounter e) {
        if (selected && selectedPointer == pointer){
            float centerJoystickX = this.x + width/2f;
            float centerJoystickY = this.y + height/2f;
            // atan2 of centre minus touch points from the touch toward the centre; adding 180
            // degrees turns it to point from the centre toward the touch, e.g. a touch straight to
            // the right gives pi + pi, whose cosine is 1.
            angle1 = Math.atan2(centerJoystickY -y , centerJoystickX -x);
            angle1 = angle1 + Math.toRadians(180);


            dist = (float) Math.sqrt(Math.pow(x - centerJoystickX,2) + Math.pow(y - centerJoystickY,2));
            // distFull keeps the unclamped distance; dist may be clamped below.
            this.distFull = dist;

            // The radius comes from the base width alone, so the vertical reach is the same as the
            // horizontal one.
            float max_dist =  s.sprite.getWidth() / 2;
            knob.sprite.setPosition(x - knob.sprite.getWidth()/2, y - knob.sprite.getHeight()/2);

            // keep the knob on the edge of the base when dragged outside
            if (dist > max_dist){
                // The knob centre goes to the point on the circle of radius max_dist in the
                // touch's direction.
                float edgeX = (float) (Math.cos(angle1) * max_dist);
                float edgeY = (float) (Math.sin(angle1) * max_dist);
                edgeX += centerJoystickX;
                edgeY += centerJoystickY;
                knob.sprite.setPosition(edgeX - knob.sprite.getWidth()/2, edgeY - knob.sprite.getHeight()/2);
                dist = max_dist;
            }
            // osX is the horizontal share of the clamped deflection, e.g. a 200 px base and a
            // touch 50 px to the right give 1 * 50 / 100 = 0.5, and one 150 px to the right clamps
            // to 1.
            osX = (float)(Math.cos(angle1) * (dist/max_dist));
            System.out.println("SIEMA " + osX);
        }
    }

    public void setListener(JoystickListener1 j){
        isListener = true;
        lst = j;
    }


    public void setListener2(JoystickListener1 j){
        isListener2 = true;
        lst2 = j;
    }

    @Override
    public void touchDown(float x, float y, int pointer, int button, EventCounter e) {
        System.out.println("TOUCH1");
        // The hit test uses the base sprite's bounds, with strict comparisons.
        if (x > s.sprite.getX() && x < s.sprite.getX() + s.sprite.getWidth() && y > s.sprite.getY()
                && y < s.sprite.getY() + s.sprite.getHeight()){
            if(e.first()) {
                selected = true;
                selectedPointer = pointer;
                // Runs the drag logic at the press point so the knob jumps under the finger;
                // touchDragged does not read the counter it is given.
                touchDragged((int)x,(int)y,pointer,new EventCounter());
                System.out.println("TOUCH2");
            }
            e.event();
        }
    }


    /**
     * The distance passed on is the clamped one and the angle is in radians, from 0 to 2 pi.
     */
    public void updateListener() {
        if (isListener && selected) {
            lst.fire(dist, (float) angle1);
        }
    }

}
