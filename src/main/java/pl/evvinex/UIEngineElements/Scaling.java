/*
 * Maps a sprite from one view rectangle onto another for a while and returns a callback that
 * undoes it. When effects.viewChanged() is true, the sprite's bounds become fractions of the view
 * rectangle and are applied again to the actual view rectangle; firing the returned listener puts
 * the saved bounds back. Otherwise the listener it returns does nothing.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.graphics.g2d.Sprite;

import pl.evvinex.UIEngine.CameraEffects;

public class Scaling {
    public static BackListener scaleSprite(Sprite s,CameraEffects effects) {
        BackListener listener;
        if(effects.viewChanged()) {
            final float s_x = s.getX();
            final float s_y = s.getY();
            final float s_w = s.getWidth();
            final float s_h = s.getHeight();
            // E.g. viewX 0, viewWidth 100 and sprite x 25 give 0.25; with actualViewX 10 and
            // actualViewWidth 200 the new x is 60.
            float s_x_per = (s_x-effects.viewX)/effects.viewWidth;
            float s_y_per = (s_y-effects.viewY)/effects.viewHeight;
            float s_w_per = s_w/effects.viewWidth;
            float s_h_per = s_h/effects.viewHeight;
            float s_x_n = effects.actualViewX + effects.actualViewWidth * s_x_per;
            float s_y_n = effects.actualViewY + effects.actualViewHeight * s_y_per;
            float s_w_n = effects.actualViewWidth * s_w_per;
            float s_h_n = effects.actualViewHeight * s_h_per;
            s.setBounds(s_x_n,s_y_n,s_w_n,s_h_n);
            listener = new BackListener() {
                @Override
                public void fire() {
                    s.setBounds(s_x,s_y,s_w,s_h);
                }
            };
        } else {
            listener =  new BackListener() {
                @Override
                public void fire() {
                }
            };
        }
        return listener;
    }
}
