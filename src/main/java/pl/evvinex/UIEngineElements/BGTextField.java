/*
 * Draws a textured background sprite with a single text label centred on it inside the renderer's
 * sprite batch. The constructor copies the bounds from a Space and measures the text once with a
 * GlyphLayout. update reapplies the stored bounds to the sprite and ignores its arguments. While
 * the animation flag is set, draw advances a frame counter that shrinks both the sprite and the
 * font to 0.9 and then grows them back to 1.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;

public class BGTextField extends Widget implements WidgetInterface{
    private Sprite s;
    private BitmapFont bf;
    private GlyphLayout layout;
    private String text;
    private boolean animation;
    private int animationFrames=6;
    private int frame=0;
    private boolean isListener;
    private OnClickListener listener;
    public BGTextField(Space box,Texture tex,String text,BitmapFont bf){
        x=box.getX();
        y=box.getY();
        width=box.getWidth();
        height=box.getHeight();
        s=new Sprite(tex);
        s.setBounds(x,y,width,height);
        this.bf=bf;
        layout=new GlyphLayout();
layout.setText(bf, text);
this.text=text;
    
     s.setOriginCenter();
    }
    public void update(float dx,float dy){
           s.setBounds(x,y, width, height);
   
    }

    public void draw(Renderer r, float fade, Scissors scissors,CameraEffects effects) {
        r.beginSpriteBatch();
        // The horizontal centre sits at 0.51 of the width rather than 0.5, which moves the label
        // slightly to the right.
        float centerX=x+0.51f*width;
        float centerY=y+height*0.5f;
     if(animation){
         frame++;
        float scale=(frame/(float)animationFrames);
        // Maps frames 0..6 onto -1..1: the negative half moves newScale from 1 down to 0.9, and
        // the positive half moves it back up. Frame 0 gives 1, frame 3 gives 0.9 and frame 6 gives
        // 1.
        scale=(scale-0.5f)*2f;
          float minScale=0.9f;
           float newScale;
        if(scale<0){
         newScale=1+(scale+(1f))*(minScale-1);
           }else{
        newScale=minScale+(1-minScale)*scale;
           }
  
        s.setScale(newScale);
        bf.getData().setScale(newScale);
         // The text is remeasured at the new scale so that the centring below matches the drawn
         // size.
         layout.setText(bf, text);
        // The reset runs on frame 7, the first frame past animationFrames, and puts the sprite and
        // font back at full scale.
        if(frame>animationFrames){
            animation=false;
            s.setScale(1f);
        bf.getData().setScale(1f);
         layout.setText(bf, text);
        }
     }
     s.draw(r.batch);
     // BitmapFont draws from the top of the text, so adding half the layout height centres the
     // label vertically.
     bf.draw(r.batch, text, centerX-layout.width/2, centerY+layout.height/2);
     // The font's scale data belongs to the BitmapFont object, so it is reset here to keep this
     // scale from reaching anything else drawn with the same font.
     bf.getData().setScale(1f);
      
    }
}
