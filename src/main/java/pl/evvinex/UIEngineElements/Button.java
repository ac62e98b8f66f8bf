/*
 * A rectangular texture button, optionally with a centred label, driven by touch callbacks that
 * carry an EventCounter. A touchDown inside the bounds marks it clicked. While it stays clicked,
 * draw counts frames and after 60 fires the long-press listener and clears the press. A touchUp
 * inside the bounds while still clicked fires the click listener. While pressed or animating, the
 * sprite and label shrink toward 0.9 scale. draw skips a button that lies wholly off screen.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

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

public class Button extends Widget implements WidgetInterface {

    private JDSprite s;
    private boolean isText;
    private JDFont bf;
    private GlyphLayout layout;

    private String text;
    private boolean animation;
    private int animationFrames = 6;
    private int frame = 0;
    private Color fontColor=Color.WHITE;
    private OnClickListener listener;
    private boolean isListener;
   
    private boolean clicked;
    private OnClickListener touchLst;
    /**
     * A multiplier applied to the font scale on every draw; it is reset to plain 1 after the label
     * is drawn.
     */
    private float fontScale=1f;
   
    public boolean debug;
    private float clickedX;
    private float clickedY;
    private boolean isLongListener;
    private OnClickListener longListener;
    /**
     * Counts drawn frames while the button is held; it returns to 0 on any drawn frame when not
     * clicked.
     */
    private int clickedFrames;

    /**
     * No label: bf and layout stay null, and every use of them is guarded by isText.
     */
    public Button(Space box, Texture tex) {
        x = box.getX();
        y = box.getY();
        width = box.getWidth();
        height = box.getHeight();
        s = new JDSprite();
        s.sprite = new Sprite(tex);
        s.sprite.setBounds(x, y, width, height);
        isText = false;
        s.sprite.setOriginCenter();

    }

    public Button(Space box, Texture tex, String text, BitmapFont bf) {
        x = box.getX();
        y = box.getY();
        
        width = box.getWidth();
        height = box.getHeight();
        s = new JDSprite();
        s.sprite = new Sprite(tex);
        s.sprite.setBounds(x, y, width, height);
        this.bf = new JDFont(bf);
        layout = new GlyphLayout();
        // The layout here measures the text with the raw BitmapFont; draw remeasures it every
        // frame.
        layout.setText(bf, text);
        this.text = text;

        s.sprite.setOriginCenter();
        isText = true;
    }

    @Override
    public void update(float x, float y) {
        // The arguments are ignored; the sprite is always reset from the widget's own x, y, width
        // and height.
        s.sprite.setBounds(this.x, this.y, width, height);

    }

    @Override
    public void draw(Renderer r, float fade, Scissors scissors, CameraEffects effects) {
        boolean draw=true;
         // Screen culling against the Gdx.graphics size; when it fails, nothing in draw runs, so
         // neither the long-press count nor the debug outline advance.
         if(getX()>Gdx.graphics.getWidth()) draw=false;
        if(getY()>Gdx.graphics.getHeight()) draw=false;
        if(getX()+getWidth()<0) draw=false;
        if(getY()+getHeight()<0) draw=false;
        
        
        
        if(draw){
        if(clicked){
            clickedFrames++;
            // The press fires on the 61st drawn frame while held. Clearing clicked first means the
            // later touchUp no longer fires the click listener.
            if(clickedFrames>60){
                clicked=false;
                onLongPress();
                if(isLongListener) longListener.fire();
                
            }
            
        }else{
            clickedFrames=0;
        }
          r.beginSpriteBatch();
       
        float cx = x + 0.5f * width;
        float cy = y + 0.5f * height;
        // A held press without animation pins frame at 3, giving (3/6-0.5)*2=0 and so the smallest
        // scale, 0.9; an animation instead runs frames 1..6 as in BGTextField.
        if (animation||clicked) {
            if(animation) frame++;
            else  frame=3;
            float scale = frame;
            scale=(scale/animationFrames-0.5f)*2f;
            float minScale = 0.9f;
            float newScale;
            if (scale < 0) {
                newScale = 1 + (scale + (1f)) * (minScale - 1);
            } else {
                newScale = minScale + (1 - minScale) * scale;
            }
            r.beginSpriteBatch();
            s.sprite.setScale(newScale);
            if(isText) bf.font.getData().setScale(newScale*fontScale);
            if (frame > animationFrames) {
                animation = false;
                s.sprite.setScale(1f);
                if(isText) bf.font.getData().setScale(1f*fontScale);
            }
        }else{
           
            // The font scale is set on every frame because the BitmapFont data is shared and was
            // reset to 1 at the end of the last draw.
            if(isText) bf.font.getData().setScale(1f*fontScale);
              
             s.sprite.setScale(1f);
           
            
        }
        if(draw){
       
      if(isText) bf.font.setColor(fontColor);
     
        r.render(s,effects);
        if(isText){
            // The label is measured again at the current scale and text, so setText changes and
            // the press shrink stay centred.
            layout.setText(bf.font, text);
            // Font y is the top of the text, so cy plus half the height centres it vertically.
            bf.set(text, cx-layout.width/2f, layout.height/2f+cy);
            r.render(bf,effects);
        }
             }
      // The scale is put back to 1 (without fontScale) so that other users of the same BitmapFont
      // draw unscaled.
      if(isText) bf.font.getData().setScale(1f);
      
      // Prints the bounds on every drawn frame and outlines them in yellow.
      if(debug){
        System.out.println(x+" "+y+" "+width+" "+height);
        r.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
        ShapeRenderer sr=r.getRenderer(Color.YELLOW);
        sr.rect(x, y, width, height);
      }
     
      
        }
    }

    @Override
    public void tap(float x, float y, int count, int button, EventCounter e) {
    }

    @Override
    public void touchDown(float x, float y, int pointer, int button, EventCounter e) {
      
        // The test uses strict inequalities, so a touch exactly on an edge is outside.
        if (x>this.x&&x<this.x+width&&y>this.y&&y<this.y+height) {
            frame = 0;
            // The press is taken only when e.first() holds, but e.event() is recorded for any
            // touch inside the bounds.
            if (e.first()) {
            if(touchLst!=null) touchLst.fire();
                System.out.println("KLYK");
                animation = false;
                clicked=true;
                clickedX=x;
                clickedY=y;
            }
            e.event();
        }
    }

    @Override
    public void touchDragged(int x, int y, int pointer, EventCounter e) {
        // During a drag, clicked ends up true only if the point is still strictly inside the
        // bounds, so sliding off cancels both the click and the long press.
        if(clicked){
            System.out.println("dragA "+clicked);
           
        
            frame=0;
            if(e.first()){
                System.out.println("drag");
                if(Math.abs(y-clickedY)>3){
                    clicked=false;
                    
                }
                clicked=false;
            if(x>this.x&&x<this.x+width&&y>this.y&&y<this.y+height){
              
              clicked=true;
            }
             System.out.println("dragE "+clicked);
            }
            e.event();
        }
    }

    @Override
    public void touchUp(int x, int y, int pointer, int button, EventCounter e) {
        
          // A click needs a press still active and a release inside the bounds.
          if (clicked&&x>this.x&&x<this.x+width&&y>this.y&&y<this.y+height) {
              clicked=false;
            if (e.first()) {
                animation = false;
                System.out.println("end");
                System.out.println("endc");
                if (isListener) {
                    listener.fire();
                }
               
            }
            e.event();
        }
         // Any touchUp ends the press, wherever it lands.
         clicked=false;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        isListener = true;
        this.listener = onClickListener;
    }
     public void setOnLongPressListener(OnClickListener onClickListener) {
        isLongListener = true;
        this.longListener = onClickListener;
    }

    /**
     * Fires the click listener in code, without a touch.
     */
    public void fireListener() {
        if (isListener) {
            listener.fire();
        }
    }

    public void setText(String text) {
        this.text=text;
    }

    public void setFontColor(Color color) {
       this.fontColor=color;
    }

    public void setTexture(Texture texture) {
        // fade returns to 1, which undoes setNullTexture.
        s.fade=1;
        Space s2;

        
            Space s1=new Space(x,y,width,height,0,Space.TYPE_PIXELS);
        s2=new Space(s1,texture);
        
        // The sprite bounds come from a Space built from the current pixel rectangle together with
        // the texture, so they can differ from x, y, width and height.
        s.sprite.setBounds(s2.x, s2.y, s2.size.width, s2.size.height);
       s.sprite.setTexture(texture);
         
    }

    public void setOnTouchListener(OnClickListener lst) {
      touchLst=lst;
    }
    public void setRotation(float rotation){
        // The origin is recentred first so that the rotation turns about the current centre.
        s.sprite.setOriginCenter();
        s.sprite.setRotation(rotation);
    }

    public void setNullTexture() {
        s.fade=0;
    }
   private void onLongPress(){
      
   }

    public void setFontScale(float f) {
        this.fontScale=f;
    }

    public void setSpace(Space sp) {
       x = sp.getX();
        y = sp.getY();
        width = sp.getWidth();
        height = sp.getHeight() ;
      // The origin is recentred because the press scaling and the rotation both work about the
      // sprite origin.
      s.sprite.setBounds(x,y,width,height);
      s.sprite.setOriginCenter();
        
    }

}
