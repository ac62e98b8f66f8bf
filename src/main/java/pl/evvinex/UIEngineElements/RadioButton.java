/*
 * A selectable row with an icon and a label that switches between an off and an on texture and
 * works with a RadioGroup, so that selecting one button turns the others off. The constructor
 * works out the icon width and the row size; setSpace positions the icon and the TextField;
 * touchDown, touchDragged and touchUp track a press. On release, a button that is off turns itself
 * on through changeStatus, which asks the group to turn the rest off, and then the click listener
 * fires. The group calls setRadio when it is built, to link each button and set its first state
 * without calling back into the group.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDSprite;

public class RadioButton extends Widget implements WidgetInterface {
    Texture tex_on, tex_off;
    private JDSprite s;
    private OnClickListener listener, longListener;
    boolean status = false;
    private boolean isListener,isLongListener;
    float spriteWidth;
    float textfieldWidth;
    private float spriteHeight;
    private TextField tf;
    private boolean clicked;
    private float clickedX;
    private float clickedY;
    public SpaceSize size;
    private RadioGroup group;
    private OnClickListener onselected;


    public RadioButton(float full_width, float width_percent_icon, Texture texture_off, Texture texture_on, String text,
                       BitmapFont font) {
        // No gap between icon and text here, e.g. full_width 300 with width_percent_icon 0.15
        // gives a 45 px icon and 255 px for the text.
        this.spriteWidth = width_percent_icon * full_width;
        this.textfieldWidth = (1 - width_percent_icon) * full_width;
        tex_on = texture_on;
        tex_off = texture_off;
        s = new JDSprite();
        s.sprite = new Sprite(texture_off);
        s.sprite.setBounds(0, 0, spriteWidth, height);
        // Icon height keeps the off texture's aspect ratio.
        spriteHeight = (float)texture_off.getHeight() / (float)texture_off.getWidth() * spriteWidth;
        tf = new TextField(textfieldWidth,font,text,8);
        // The constructor sets no position; icon and text are placed only when setSpace is called.
        this.size = new SpaceSize(full_width,Math.max(tf.height, spriteHeight),SpaceSize.TYPE_PIXELS);
    }

    public void setSpace(Space s) {
        // The lines below read x and y, so this widget's bounds must be written from the Space
        // first.
        s.setBounds(this);
        // Centres the icon vertically in the row, e.g. a 40 px row and a 30 px icon put it at y +
        // 5.
        this.s.sprite.setBounds(x,y+s.getHeight()/2-spriteHeight/2,spriteWidth, spriteHeight);
        tf.setSpace(new Space(x+spriteWidth, y-s.getHeight()/2+tf.height/2, s.getWidth()-spriteWidth,
                s.getHeight(), 0,1));
    }

    @Override
    public void update(float dx, float dy) {
        // Moves only the icon and the text by the delta; hit tests read this widget's own x and y.
        s.sprite.setPosition(s.sprite.getX() + dx, s.sprite.getY() + dy);
        tf.move(dx,dy);
    }

    @Override
    public void draw(Renderer r, float fade, Scissors scissors, CameraEffects effects) {
        r.beginSpriteBatch();
        boolean draw = true;
        // Drawing is skipped when the icon lies fully outside the screen rectangle; the text is
        // not tested on its own.
        if (s.sprite.getX() > Gdx.graphics.getWidth()) draw = false;
        if (s.sprite.getY() > Gdx.graphics.getHeight()) draw = false;
        if (s.sprite.getX() + s.sprite.getWidth() < 0) draw = false;
        if (s.sprite.getY() + s.sprite.getHeight() < 0) draw = false;
        if(draw) {
            // The pressed look is a 90% scale about the centre, reset right after rendering.
            if (clicked) {
                s.sprite.setOriginCenter();
                s.sprite.setScale(0.9f);
            }
            r.render(s, effects);
            tf.draw(r,fade,scissors,effects);
            if (clicked) {
                s.sprite.setScale(1f);
            }
        }
    }

    @Override
    public void touchDown(float x, float y, int pointer, int button, EventCounter e) {
        // Strict comparisons; the press is armed only when e.first() holds, but e.event() runs for
        // every touch that lands inside.
        if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {
            if(e.first()) {
                clicked = true;
                clickedX = x;
                clickedY = y;
            }
            e.event();
        }
    }

    @Override
    public void touchDragged(int x, int y, int pointer, EventCounter e) {
        // clicked ends true only when the dragged point is still inside the bounds.
        if (clicked) {
            if(e.first()) {
                float dy = Math.abs(y - clickedY);
                if (dy > 3) {
                    clicked = false;
                }
                clicked = false;
                if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {
                    clicked = true;
                }
            }
            e.event();
        }
    }

    /**
     * Turning on swaps to the on texture and fires onselected; turning off swaps to the off
     * texture with no callback. The group is told only when returnToGroup is true, which in this
     * class happens only from touchUp.
     */
    public void changeStatus(boolean status, boolean returnToGroup) {
        this.status = status;
        if(status) {
            s.sprite.setTexture(tex_on);
            if(onselected != null) onselected.fire();
        }
        else s.sprite.setTexture(tex_off);
        // The group turns every other button off; because this one is already on, the group does
        // not call back into it, so onselected fires once.
        if (group != null && returnToGroup) group.setSelected(this);
    }

    @Override
    public void touchUp(int x, int y, int pointer, int button, EventCounter e) {
        if (clicked){
            clicked = false;
            if(e.first()) {
                // Only an off button changes state, so tapping a button that is already on keeps
                // it on, yet the click listener still fires.
                if (!status) changeStatus(!status, true);
                if (isListener) listener.fire();
            }
            e.event();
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
     * returnToGroup is false so that building the group does not call setSelected; if
     * setOnSelected ran earlier, the selected button's callback fires here.
     */
    public void setRadio(RadioGroup radioGroup, boolean selected) {
        this.group = radioGroup;
        changeStatus(selected,false);
    }

    public void setOnSelected(OnClickListener onClickListener) {
        onselected = onClickListener;
    }
}
