/*
 * A press button drawn as a sprite with an optional label, with separate listeners for press and
 * release. touchDown records the pressing pointer and fires the press listener. When the button
 * was built with two textures, touchDown also swaps to the second one. A touchUp from that same
 * pointer swaps back and fires the release listener. draw reads clicked, clickedAlways and
 * animation every frame to shrink the sprite and label to 90% while pressed, and it applies alpha
 * as the sprite's fade. reset and setClickedAlways change the pressed state from code without
 * firing any listener.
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

public class GameButton extends Widget implements WidgetInterface {
    private int animationFrames = 6;
    private JDSprite s;
    private boolean isText;
    private boolean areTwoTextures;
    private Texture tex1;
    private Texture tex2;
    private JDFont bf;
    private GlyphLayout layout;
    private float clickedX;
    private float clickedY;
    private String text;
    private int clickedFrames;
    public boolean debug;
    private boolean animation;
    /**
     * The pointer that started the press; touchUp ignores other pointers, so a second finger
     * lifting elsewhere does not release this button.
     */
    private int clickedPointer;

    private int frame = 0;
    /**
     * Copied into the sprite's fade on every draw, before culling.
     */
    public float alpha = 1;
    /**
     * When true, draw keeps the pressed size even without a touch.
     */
    private boolean clickedAlways;

    public GameButton(Space box, Texture tex) {

        this.x = box.getX();
        this.y = box.getY();
        this.width = box.getWidth();
        this.height = box.getHeight();
        s = new JDSprite();
        s.sprite = new Sprite(tex);
        s.sprite.setBounds(x, y, width, height);
        isText = false;
        s.sprite.setOriginCenter();
    }

    /**
     * tex is shown at rest and tex2 while pressed; the origin is centred first, so rotation turns
     * the sprite about its middle.
     */
    public GameButton(Space box, Texture tex,Texture tex2,float rotation) {

        this.x = box.getX();
        this.y = box.getY();
        this.width = box.getWidth();
        this.height = box.getHeight();
        s = new JDSprite();
        s.sprite = new Sprite(tex);
        s.sprite.setBounds(x, y, width, height);
        isText = false;
        areTwoTextures = true;
        this.tex1 = tex;
        this.tex2 = tex2;
        s.sprite.setOriginCenter();
        s.sprite.setRotation(rotation);

    }


    /**
     * Labelled variant; the label is measured now so draw has a width to centre the text with.
     */
    public GameButton(Space box, Texture tex, String text, BitmapFont bf) {

        this.x = box.getX();
        this.y = box.getY();
        this.width = box.getWidth();
        this.height = box.getHeight();
        s = new JDSprite();
        s.sprite = new Sprite(tex);
        s.sprite.setBounds(x, y, width, height);
        this.bf = new JDFont(bf);
        this.layout = new GlyphLayout();
        layout.setText(bf, text);
        this.text = text;
        s.sprite.setOriginCenter();
        isText = true;
    }

    @Override
    public void update(float deltaX, float deltaY) {
        s.sprite.setBounds(x, y, width, height);
    }

    @Override
    public void draw(Renderer r, float fade, Scissors scissors, CameraEffects effects) {
        s.fade = alpha;
        boolean draw = true;
        if (getX() > Gdx.graphics.getWidth()) draw = false;
        if (getY() > Gdx.graphics.getHeight()) draw = false;
        if (getX() + getWidth() < 0) draw = false;
        if (getY() + getHeight() < 0) draw = false;

        if (draw) {
            r.beginSpriteBatch();
            float cx = x + width * 0.51f;
            float cy = y + height * 0.5f;

            if (!animation && !clicked&&!clickedAlways) {
                s.sprite.setScale(1);
            } else {
                // A running animation advances one frame per draw; otherwise frame 3 gives the
                // fixed pressed size of 0.9, since (3 / 6 - 0.5) * 2 = 0.
                if(animation){
                    frame++;
                } else {
                    frame = 3;
                }
                // Frame 0 gives size 1.0, frame 3 gives 0.9 and frame 6 gives 1.0; once frame
                // passes 6 the animation ends and the size returns to 1.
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
                    // Adding half the layout height to cy centres the label vertically, because
                    // the font draws down from y.
                    bf.set(text, cx - layout.width / 2, layout.height / 2 + cy);
                    r.render(bf,effects);
                }
            }
            if (isText) {
                // Restores font scale 1 so the pressed size does not carry into later
                // measurements.
                bf.font.getData().setScale(1);
            }
        }
    }

    private void onLongPress() {
    }


    @Override
    public void touchDown(float x, float y, int pointer, int button, EventCounter e) {
        // Strict bounds, so a touch exactly on an edge misses.
        if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {
            frame=0;
            if (e.first()) {
                // The press listener fires on touch down, before the texture swap and before
                // clicked is set.
                if(listenerOnTouchDown!=null){
                    listenerOnTouchDown.fire();
                }
                if(areTwoTextures)s.sprite.setTexture(tex2);
                System.out.println("KLYK");
                animation = false;
                clicked = true;
                clickedPointer = pointer;
                clickedX = x;
                clickedY = y;
            }
            e.event();
        }
    }

    @Override
    public void touchDragged(int screenX, int y, int pointer, EventCounter e) {
        if(clicked) {


            frame=0;
            if(e.first()) {

                // Only confirms the press while the pointer is inside the bounds; dragging out
                // does not clear clicked, so the release still fires the release listener.
                if (screenX > this.x && screenX < this.x + width && y > this.y && y < this.y + height) {
                    clicked = true;
                }

            }
            e.event();
        }
    }

    /**
     * Ends a press from code: restores the resting texture and clears clicked without firing the
     * release listener.
     */
    public void reset(){
        if(areTwoTextures)s.sprite.setTexture(tex1);
        clicked = false;
    }

    @Override
    public void touchUp(int x, int y, int pointer, int button,EventCounter e) {
        // only the pointer that pressed the button releases it
        if (clicked&&clickedPointer==pointer) {
            if(areTwoTextures)s.sprite.setTexture(tex1);
            clicked = false;
            if(e.first()) {
                animation = false;
                if(listenerOnTouchUp!=null)listenerOnTouchUp.fire();
            }
            e.event();
        }
    }

    private boolean isListener;
    private boolean isLongListener;
    private OnClickListener listenerOnTouchDown;
    private OnClickListener listenerOnTouchUp;
    private OnClickListener longListener;
    /**
     * This listener fires on touch down, not on release.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        isListener = true;
        this.listenerOnTouchDown = onClickListener;
    }

    public void setOnTouchUpListener(OnClickListener onClickListener) {
        isListener = true;
        this.listenerOnTouchUp = onClickListener;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * true pins the pressed texture and pressed size; false restores the resting texture and
     * clears clicked.
     */
    public void setClickedAlways(boolean b) {
        this.clickedAlways = b;
        clicked = b;
        if(b&&areTwoTextures)s.sprite.setTexture(tex2);
        if(!b&&areTwoTextures)s.sprite.setTexture(tex1);
    }

    /**
     * Public, so other code can read or set the pressed state; touchUp acts only while it is true.
     */
    public boolean clicked;

}
