/*
 * Holds a text string, its position and a BitmapFont for one text draw, which Button hands to
 * Renderer.render; the two set overloads choose drawingType 0 for a plain position or 1 for a
 * positioned block with width, alignment and wrap.
 */
package pl.evvinex.UIEngine.primitives;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class JDFont {
    public String text;
    public float x;
    public float y;
    public float width;
    public boolean wrap;
    public int drawingType=0;
    public int alignType;
    public BitmapFont font;
    public JDFont(BitmapFont font){
        
     
        this.font=font;
    }
    public void set(String text,float x,float y){
        this.text=text;
        this.x=x;
        this.y=y;
        // The plain overload leaves width, alignType and wrap as they were, so drawingType is what
        // tells a reader whether they apply.
        drawingType=0;
        
    }
    public void set(String text,float x,float y,float width,int align,boolean wrap){
        this.text=text;
        this.x=x;
        this.y=y;
        this.width=width;
        this.alignType=align;
        this.wrap=wrap;
        drawingType=1;
        
    }
    
}
