/*
 * Lays out an icon sprite beside a TextField in one row and turns a press and release inside that
 * row into a click. The constructor splits a pixel width into icon, gap and text parts and calls
 * setSpace, which places the icon centred vertically with the text to its right; update later
 * shifts both by a delta. Touches run touchDown, then touchDragged, then touchUp: touchDown arms
 * the clicked flag, dragging keeps it only while the pointer stays inside, and touchUp fires the
 * click listener. While clicked, draw renders the icon shrunk about its centre.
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

public class ImageTextWidget extends Widget implements WidgetInterface {
    private JDSprite s;
    Texture tex;
    private OnClickListener listener, onselected;
    boolean status = false;
    private boolean isListener;
    float spriteWidth;
    float textfieldWidth;
    /**
     * Horizontal gap in pixels between the icon and the text, taken from odstepPercent of the full
     * width.
     */
    private float odstep;
    private float spriteHeight;
    private TextField tf;
    /**
     * True between an accepted touchDown and the next touchUp, unless a drag leaves the bounds;
     * draw reads it to show the pressed scale.
     */
    private boolean clicked;
    private float clickedX;
    private float clickedY;
    public SpaceSize size;


    public ImageTextWidget(float full_width, float widthPercentIcon, float odstepPercent,
                           Texture texture_off, String text, BitmapFont font) {
        // The three parts share one width, e.g. full_width 300, widthPercentIcon 0.2 and
        // odstepPercent 0.05 give a 60 px icon, a 15 px gap and 225 px for the text.
        this.spriteWidth = widthPercentIcon * full_width;
        this.textfieldWidth = (1 - (widthPercentIcon+odstepPercent)) * full_width;
        this.odstep = odstepPercent * full_width;
        tex = texture_off;
        s = new JDSprite();
        s.sprite = new Sprite(texture_off);
        s.sprite.setBounds(0, 0, spriteWidth, height);
        // Keeps the texture's aspect ratio: a 64x32 texture with a 60 px icon width gives a 30 px
        // icon height.
        spriteHeight = (float)texture_off.getHeight() / (float)texture_off.getWidth() * spriteWidth;
        tf = new TextField(textfieldWidth,font,text,8);
        // The row is as tall as the taller of the text and the icon, so both fit inside it.
        this.size = new SpaceSize(full_width,Math.max(tf.height, spriteHeight),SpaceSize.TYPE_PIXELS);
        setSpace(new Space(0,0,size));
    }

    public void setSpace(Space s) {
        // The lines below read x and y, so the Space must write this widget's bounds first.
        s.setBounds(this);
        // Centres the icon vertically in the row, e.g. a 40 px row and a 30 px icon put it at y +
        // 5.
        this.s.sprite.setBounds(x,y+s.getHeight()/2-spriteHeight/2,spriteWidth, spriteHeight);
        // The text starts after the icon and the gap.
        tf.setSpace(new Space(x+spriteWidth+odstep, y-s.getHeight()/2+tf.height/2, s.getWidth()-spriteWidth,
                s.getHeight(), 0,1));
    }

    @Override
    public void update(float dx, float dy) {
        // Moves only the drawn parts by the delta; the hit tests read this widget's own x and y.
        s.sprite.setPosition(s.sprite.getX() + dx, s.sprite.getY() + dy);
        tf.move(dx,dy);
    }

    @Override
    public void draw(Renderer r, float fade, Scissors scissors, CameraEffects effects) {
        r.beginSpriteBatch();
                // Skips drawing when the icon lies fully outside the screen rectangle given by
                // Gdx.graphics; the text is not tested on its own.
                boolean draw = true;
        if (s.sprite.getX() > Gdx.graphics.getWidth()) draw = false;
        if (s.sprite.getY() > Gdx.graphics.getHeight()) draw = false;
        if (s.sprite.getX() + s.sprite.getWidth() < 0) draw = false;
        if (s.sprite.getY() + s.sprite.getHeight() < 0) draw = false;
        if(draw) {
            if (clicked) {
                // Scaling about the centre shrinks the icon in place to show it is pressed.
                s.sprite.setOriginCenter();
                s.sprite.setScale(0.9f);
            }
            r.render(s, effects);
            tf.draw(r,fade,scissors,effects);
            if (clicked) {
                // The scale is reset right after rendering so the pressed look never outlasts a
                // frame in which clicked is false.
                s.sprite.setScale(1f);
            }
        }
    }

    @Override
    public void touchDown(float x, float y, int pointer, int button, EventCounter e) {
        // Strict comparisons, so a touch exactly on an edge is outside.
        if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {
            // The press arms the widget only when e.first() holds; e.event() still runs for any
            // touch that lands inside.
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
        // After a drag, clicked ends true only when the dragged point is still inside the bounds.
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

    @Override
    public void touchUp(int x, int y, int pointer, int button, EventCounter e) {
        // The listener fires only for a press armed earlier, and only when e.first() holds;
        // clicked is cleared on every release, armed or not.
        if (clicked) {
            clicked = false;
            if (e.first() && isListener) {
                listener.fire();
            }
            e.event();
        }
        clicked = false;
    }

    /**
     * isListener guards every call on listener, so the click listener is optional.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        isListener = true;
        listener = onClickListener;
    }

    /**
     * Fires the click listener on request, with the same guard as a tap.
     */
    public void fireListener() {
        if (isListener) listener.fire();
    }

    public void setOnSelected(OnClickListener onClickListener) {
        onselected = onClickListener;
    }

}
