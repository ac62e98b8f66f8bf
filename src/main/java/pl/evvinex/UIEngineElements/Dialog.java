/*
 * A centred panel whose first child is a background Image filling a w-by-h box, with a cropped
 * copy of that box kept public as space for placing content. Children are drawn in the order they
 * were added, so the background is painted beneath everything added later. touchDown forwards a
 * touch to every child only when it lies inside the dialog's own bounds.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;

public class Dialog extends Widget implements WidgetInterface {
   public Space s1;
   public Space space;
   private Image img;
   private boolean debug;
    public Dialog(float w,float h,Texture t,float crp,float crp2,float dx,float dy){
        // 0.5-w/2 centres the box on 0.5 before the dx and dy shift; for example w=0.6 gives
        // x=0.2.
        s1 = new Space(0.5f-w/2+dx, 0.5f-h/2+dy, w, h,0);
         img = new Image(s1, t);
       space = new Space(s1);
        // space starts as a copy of s1 and is then cropped by crp and crp2, so it is the inner
        // area and the background keeps the full box.
        space.crop(crp, crp2);
          widgets = new ArrayList<Widget>();
        widgets.add(img);
  
              areWidgets=true;    
         s1.setBounds(this);
    }
    public Dialog(float w,float h,Texture t,float crp,float crp2){
        s1 = new Space(0.5f-w/2, 0.5f-h/2, w, h,0);
         img = new Image(s1, t);
       space = new Space(s1);
        space.crop(crp, crp2);
          widgets = new ArrayList<Widget>();
        widgets.add(img);
  
              areWidgets=true;    
         s1.setBounds(this);
    }
     /**
      * Unlike the other two constructors, here s1 is a local, so the field s1 stays null and the
      * widget's bounds come from the cropped space rather than the full box.
      */
     public Dialog(float w,float h,Texture t,float crp,float crp2,boolean debug){
        this.debug=debug;
        Space s1 = new Space(0.5f-w/2, 0.5f-h/2, w, h,0);
         img = new Image(s1, t);
       space = new Space(s1);
        space.crop(crp, crp2);
       
        
          widgets = new ArrayList<Widget>();
        widgets.add(img);
  
              areWidgets=true;    
         space.setBounds(this);
    }

    @Override
    public void touchDown(float x, float y, int pointer,int button, EventCounter e) {
        System.out.println("DIALOG TACZ "+this.areWidgets);
           if (this.areWidgets==true) {
               
          for (int i = 0; i < widgets.size(); i++) {
              // The bounds test does not depend on i; it decides for the whole loop whether every
              // child gets the touch.
              if (x > this.x && x < this.x + width && y > this.y && y < this.y + height) {
                   System.out.println("DIALOG TACZing ");
                      
                widgets.get(i).touchDown(x, y, pointer,button, e);
              }

          }
      }
    }

     @Override
    public void draw(Renderer r,float fade,Scissors scissors,CameraEffects effects) {
            r.beginSpriteBatch();
      
        
       // Index 0 is the background image, so it is drawn first and everything else is drawn over
       // it.
       for  (int i = 0; i < widgets.size(); i++) {
          widgets.get(i).draw(r,fade,scissors,effects);
        }
        
    }
     public void add(Widget i) {
       widgets.add(i);
    }

    /**
     * contains guards the removal, so removing an image that is not a child does nothing.
     */
    public void remove(Image icon) {
        if(widgets.contains(icon)){
                widgets.remove(icon);
        }
    }
    
}
