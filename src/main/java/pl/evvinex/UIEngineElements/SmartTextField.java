/*
 * Fits one line of text into a box by scaling the font. A text wider in proportion than the box is
 * scaled to the box width; otherwise it is scaled to the box height and offset sideways. The
 * constructors and setText compute the scale, fit mode and offset. draw applies them to the font
 * on every frame, then puts the font back to scale 1 and white. setTextWithoutCalc and
 * setTextDigital change only the string and keep the last fit.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDFont;

public class SmartTextField extends Widget implements WidgetInterface {


	private JDFont bf;
	private String text;
	/**
	 * True when the text was fitted by width; draw then centres it vertically, otherwise it uses
	 * the horizontal offset.
	 */
	boolean alignWidth = true;
	public float alpha = 1;
	/**
	 * 0 aligns left, 1 centres and 2 aligns right; this is used only in the height-fitted case.
	 */
	public int xAlign=1;
	public int yAlign=1;
	private float textScale;
	/**
	 * Half of the unused horizontal space after fitting by height.
	 */
	private float diff;
	private float ratio;
	private int align;
	private GlyphLayout layout;
	public boolean debug;
	private float heightAddition;
	private Color color;
	/**
	 * When false, the descent is left out of both the fitted height and the vertical placement.
	 */
	private boolean areDescent;
    /**
     * Set this for fonts that report a positive descent; draw and setText then flip its sign.
     */
    public boolean descentNotNegative;

	public SmartTextField(Space s, BitmapFont bf, String text,boolean areDescent) {
		color=Color.WHITE;
		this.areDescent=areDescent;
		this.ratio = s.getRatio();
		this.bf = new JDFont(bf);
		layout = new GlyphLayout();
		layout.setText(bf, text);
		this.text = text;
		// libGDX descents are normally negative, so subtracting adds their depth: with cap height
		// 10 and descent -3 the height is 13, and without the descent it is 10.
		float textHeight = bf.getCapHeight() - bf.getDescent();
		if(areDescent==false){
			textHeight+= bf.getDescent();
		}

		float textWidth = layout.width;

		float textRatio = textWidth / textHeight;
		textScale = 0;

		// Height fit example: space 300x40, textHeight 20 and text width 100 give scale 2, scaled
		// width 200 and diff 50.
		if (textRatio > ratio) {
			textScale = s.getWidth() / layout.width;
			alignWidth = true;
		} else {
			textScale = s.getHeight() / textHeight;
			float newWidth = layout.width * textScale;
			diff = (s.getWidth() - newWidth) / 2;
			alignWidth = false;
		}


		x = s.getX();
		y = s.getY();
		s.setBounds(this);
		System.out.println("HEIGHT1 "+height);
	}

    /**
     * Same fitting as the first constructor with a chosen colour; a null colour makes draw leave
     * the font colour as it is.
     */
    public SmartTextField(Space s, BitmapFont bf, String text,boolean areDescent, Color c) {
        color=c;
        this.areDescent=areDescent;
        this.ratio = s.getRatio();
        this.bf = new JDFont(bf);
        layout = new GlyphLayout();
        layout.setText(bf, text);
        this.text = text;
        float textHeight = bf.getCapHeight() - bf.getDescent();
        if(areDescent==false){
            textHeight+= bf.getDescent();
        }

        float textWidth = layout.width;

        float textRatio = textWidth / textHeight;
        textScale = 0;

        if (textRatio > ratio) {
            textScale = s.getWidth() / layout.width;
            alignWidth = true;
        } else {
            textScale = s.getHeight() / textHeight;
            float newWidth = layout.width * textScale;
            diff = (s.getWidth() - newWidth) / 2;
            alignWidth = false;
        }


        x = s.getX();
        y = s.getY();
        s.setBounds(this);
        System.out.println("HEIGHT1 "+height);
    }



	@Override
	public void draw(Renderer r,float delta, Scissors scissors, CameraEffects effects) {
		// Culls the text when the box is wholly outside the screen.
		boolean draw = true;
		if (getX() > Gdx.graphics.getWidth())
			draw = false;
		if (getY() > Gdx.graphics.getHeight())
			draw = false;
		if (getX() + getWidth() < 0)
			draw = false;
		if (getY() + getHeight() < 0)
			draw = false;

		if (draw) {

			// The scale lives in the font's data rather than in this widget, so it is set before
			// each draw and reset to 1 at the end.
			bf.font.getData().setScale(textScale);
			if(color!=null)
			bf.font.setColor(new Color(color.r,color.g,color.b,alpha));
			r.beginSpriteBatch();

			
			
			float alignOffset = diff;
			if(xAlign==0)alignOffset=0;
			// With diff 50, xAlign 0, 1 and 2 give offsets of 0, 50 and 100.
			if(xAlign==2)alignOffset*=2;
			if (alignWidth) {
				float dec = bf.font.getDescent();
                if (descentNotNegative) {
                    dec = -dec;
                }
				if(areDescent==false){
					dec = 0;

				}
				// Centres the cap height, plus the descent when counted, on the middle of the box.
				bf.set(text, x, y + ((bf.font.getCapHeight() - dec) / 2)+height/2);
				r.render(bf, effects);
			} else {
				float dec = bf.font.getDescent();
                if (descentNotNegative) {
                    dec = -dec;
                }
				if(areDescent==false){
					dec = 0;
				}
				// libGDX draws text down from the top of the capitals, so raising it by cap height
				// minus descent puts the descender bottom (or the baseline when areDescent is
				// false) on the box's bottom edge.
				bf.set(text, x + alignOffset, y + (bf.font.getCapHeight() - dec));
				

				r.render(bf, effects);
			}

			if (debug) {
				r.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
				ShapeRenderer ra = r.getRenderer(Color.YELLOW);
				ra.rect(x, y, width, height);
				ra = r.getRenderer(Color.RED);
				ra.rect(x, y, layout.width, layout.height+bf.font.getDescent());
				ra = r.getRenderer(Color.GREEN);
				ra.rect(x, y, layout.width, layout.height);

			}
			bf.font.getData().setScale(1f);
			if(color!=null)bf.font.setColor(new Color(1f,1f,1f,1f));
		}
	}
	
	/**
	 * Refits against the widget's current width and height but keeps the box ratio taken in the
	 * constructor.
	 */
	public void setText(String text){
		layout = new GlyphLayout();
		layout.setText(bf.font, text);
		

		this.text=text;
		
		
		
		float textHeight = bf.font.getCapHeight() - bf.font.getDescent();
		if(areDescent==false){
			textHeight+= bf.font.getDescent();
		}
        // A positive descent was subtracted above; with the descent counted it is added instead.
        if (descentNotNegative && areDescent) {
            textHeight += 2 * bf.font.getDescent();
        }


		float textWidth = layout.width;

		float textRatio = textWidth / textHeight;
		textScale = 0;

		if (textRatio > ratio) {
			textScale = getWidth() / layout.width;
			alignWidth = true;
		} else {
			textScale = getHeight() / textHeight;
			float newWidth = layout.width * textScale;
			diff = (getWidth() - newWidth) / 2;
			alignWidth = false;
		}
		
		x = getX();
		y = getY();
	}
	/**
	 * Keeps the previous scale and offset, so a longer string can spill past the box.
	 */
	public void setTextWithoutCalc(String text){
		this.text=text;
	}
	
	public void setColor(Color c){
		color=c;
	}
	/**
	 * Left-pads with zeros to i characters, so "7" with 4 becomes "0007". A text longer than i
	 * becomes an empty string.
	 */
	public void setTextDigital(String text, int i) {
	    String t="";
	    int addDigits=i-text.length();
        if(addDigits>=0){
            for(int m=0; m<addDigits; m++){
                t+="0";
            }
            t+=text;
        }
        setTextWithoutCalc(t);
    }

    public void setColorAlpha(float i) {
        alpha=i;
    }




}
