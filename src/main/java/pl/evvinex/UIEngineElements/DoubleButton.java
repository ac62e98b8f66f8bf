/*
 * A touch button that toggles between two labels: each release inside it fires the listener for
 * the current state, then flips status and swaps the text shown. The touch handlers set clicked
 * and status, and draw reads them every frame. While the button is held, draw shrinks the sprite
 * and label and counts the frames held. After 60 drawn frames it fires the long-press listener.
 * Bounds come from the Space at construction, and update copies the widget's x, y, width and
 * height onto the sprite, so update must run after the widget moves.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDFont;
import pl.evvinex.UIEngine.primitives.JDSprite;

public class DoubleButton extends Widget implements WidgetInterface {
    /**
     * Length of the press animation in frames; the scale formula maps frames 0 to 6 onto a dip
     * from size 1.0 to 0.9 and back.
     */
    private int animationFrames = 6;
    private JDSprite s;
    private boolean isText;
    private JDFont bf;
    private GlyphLayout layout;
    private float clickedX;
    private float clickedY;
    private String text;
    private String text2;
    private String text1;
    private int clickedFrames;
    /**
     * 0 shows text1 and fires listener on release; 1 shows text2 and fires listener2.
     */
    int status = 0;
    public boolean debug;
    private boolean animation;

    private int frame = 0;

    /**
     * Takes position and size from box; text is the first-state label and text2 the label shown
     * after the first toggle.
     */
    public DoubleButton(Space box, Texture tex, String text, String text2, BitmapFont bf) {

        this.x = box.getX();
        this.y = box.getY();
        this.width = box.getWidth();
        this.height = box.getHeight();
        s = new JDSprite();
        s.sprite = new Sprite(tex);
        s.sprite.setBounds(x, y, width, height);
        this.bf = new JDFont(bf);
        this.layout = new GlyphLayout();
        // Measuring now gives draw a width to centre the label with before any setText call.
        layout.setText(bf, text);
        this.text = text;
        this.text1 = text;
        this.text2 = text2;
        s.sprite.setOriginCenter();
        isText = true;
    }

    @Override
    public void update(float deltaX, float deltaY) {
        s.sprite.setBounds(x, y, width, height);
    }

    @Override
    public void draw(Renderer r, float fade,Scissors scissors, CameraEffects effects) {
        // Skips all drawing, and the long-press count, when the button lies wholly outside the
        // screen; a button touching a screen edge is still drawn.
        boolean draw = true;
        if (getX() > Gdx.graphics.getWidth()) draw = false;
        if (getY() > Gdx.graphics.getHeight()) draw = false;
        if (getX() + getWidth() < 0) draw = false;
        if (getY() + getHeight() < 0) draw = false;

        if (draw) {
            // holding the button for more than 60 frames counts as a long press
            if (clicked) {
                clickedFrames++;
                if (clickedFrames > 60) {
                    // Clearing clicked stops the count from firing again, and the later release
                    // then no longer toggles the state.
                    clicked = false;
                    onLongPress();
                    if (isLongListener) {
                        longListener.fire();
                    }
                }
            } else {
                clickedFrames = 0;
            }
            r.beginSpriteBatch();
            float cx = x + width * 0.51f;
            float cy = y + height * 0.5f;

            if (!animation && !clicked) {
                s.sprite.setScale(1);
                // A press that ended with no toggle leaves the layout at the pressed size.
                if (isText) layout.setText(bf.font, text);
            } else {
                if(!animation){
                    // With no animation running, a held press uses frame 3, the midpoint, which
                    // gives the fixed pressed size.
                    frame =3 ;
                }
                // Maps frame to the range -1..1 and then to a V-shaped size: frame 0 gives -1 and
                // size 1.0, frame 3 gives 0 and size 0.9, frame 6 gives 1 and size 1.0.
                float scale = ((float) frame / animationFrames - 0.5f) * 2;
                float minScale = 0.9f;
                float scalesY;
                if (scale < 0) {
                    scalesY = 1f + (1f + scale) * (minScale - 1f);
                } else {
                    scalesY = minScale+ (1 - minScale) * scale;
                }
                r.beginSpriteBatch();
                s.sprite.setScale(scalesY);

                if (isText) {
                    // The font is scaled with the sprite so the label keeps its size relative to
                    // the button, and the label is re-measured at that scale so centring stays
                    // right.
                    bf.font.getData().setScale(scalesY);
                    layout.setText(bf.font, text);
                }

                if(frame>animationFrames){
                    animation = false;
                    s.sprite.setScale(1);
                    if (isText) {
                        bf.font.getData().setScale(1);
                        layout.setText(bf.font, text);
                    }
                }

            }

            if (draw) {
                r.render(s,effects);
                if (isText) {
                    // BitmapFont draws down from the given y, so adding half the layout height
                    // centres the label vertically on cy; cx sits just right of the middle.
                    bf.set(text, cx - layout.width / 2, layout.height / 2 + cy);
                    r.render(bf,effects);
                }
            }
            if (isText) {
                // Restores scale 1 so the next layout.setText measures at normal size.
                bf.font.getData().setScale(1);
            }
        }
    }

    private void onLongPress() {
    }

    @Override
    public void tap(float x, float y, int count, int button,EventCounter e) {

    }


    @Override
    public void touchDown(float x, float y, int pointer, int button, EventCounter e) {
        // The hit test uses strict bounds, so a touch exactly on an edge misses.
        if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {
            frame=0;
            // The press is recorded only when e.first() is true; e.event() still runs for every
            // touch inside the bounds.
            if (e.first()) {
                System.out.println("KLYK");
                animation = false;
                clicked = true;
                clickedX = x;
                clickedY = y;
            }
            e.event();
        }
    }

    @Override
    public void touchDragged(int screenX, int y, int pointer, EventCounter e) {
        if(clicked) {
            System.out.println("dragA " + clicked);

            frame=0;
            if(e.first()) {
                System.out.println("drag");
                if(Math.abs(y - clickedY)>3)clicked = false;
                clicked = false;
                // The press survives a drag only while the pointer stays inside the bounds; once
                // the pointer leaves, dragging back cannot re-arm the press, because this handler
                // needs clicked.
                if (screenX > this.x && screenX < this.x + width && y > this.y && y < this.y + height) {
                    clicked = true;
                }
                System.out.println("dragE " + clicked);
            }
            e.event();
        }
    }

    @Override
    public void touchUp(int x, int y, int pointer, int button,EventCounter e) {
        if (clicked) {
            clicked = false;
            if(e.first()) {
                animation = false;

                System.out.println("end");
                System.out.println("endc");
                // fire the listener of the current state, then switch to the other state and its text
                if (status == 0 && isListener) {
                    listener.fire();

                }
                if (status == 1 && isListener2) {

                    listener2.fire();
                }
                // Flips 0 to 1 and 1 to 0; for example, from status 0 the release fires listener
                // and then shows text2.
                status = 1 - status;
                if (status == 0) setText(text1);
                if (status == 1) setText(text2);
            }
            e.event();
        }
        clicked = false;
    }

    private boolean isListener;
    private OnClickListener listener;
    public void setOnClickListener(OnClickListener onClickListener) {
        isListener = true;
        this.listener = onClickListener;
    }

    private boolean isListener2;
    private OnClickListener listener2;
    public void setOnClickListener2(OnClickListener onClickListener) {
        isListener2 = true;
        this.listener2 = onClickListener;
    }
    private boolean isLongListener;
    private OnClickListener longListener;
    public void setOnLongPressListener(OnClickListener onClickListener) {
        isLongListener = true;
        this.longListener = onClickListener;
    }
    private boolean clicked;
    /**
     * Fires the first-state listener directly, without changing status or text.
     */
    public void fireListener() {
        if (isListener) {
            listener.fire();
        }
    }

    /**
     * Re-measures with the font's current scale so draw centres the new label correctly.
     */
    public void setText(String text) {
        this.text = text;
        layout.setText(bf.font, text);
    }


}
