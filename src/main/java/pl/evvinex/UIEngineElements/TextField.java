/*
 * Draws text wrapped to the widget's width and places it vertically inside its box. saveHeight
 * measures the wrapped layout plus the font's ascent and descent, as chosen by those flags, and
 * keeps that measure in textHeight. draw sets the top of the text at the box top plus
 * heightAddition. The constructors set that offset once, and the center and verticalAlign settings
 * recompute it on every draw. setText relays the text but keeps the box height.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDFont;

public class TextField extends Widget implements WidgetInterface {

	public boolean center;

	private JDFont bf;
	private GlyphLayout layout;
	private String text;
	private int align;
	public Color color;
	/**
	 * Set only by the width-based constructors, as a pixel size of the measured text.
	 */
	public SpaceSize size;
	/**
	 * Offset added to the top edge when drawing; negative values push the text down.
	 */
	private float heightAddition;
	private boolean isVerticalAlign;
	public boolean debug;
	private float textHeight;
	
	public boolean descent = true;
	public boolean ascent = true;
	/**
	 * 1 puts the text at the top of the box and 0 at the bottom, used only while isVerticalAlign
	 * is set.
	 */
	public float verticalAlign = 0;

	public TextField(float width, BitmapFont bf, String text, int align) {
		this.bf = new JDFont(bf);
		layout = new GlyphLayout();
		layout.setText(bf, text, Color.WHITE, width, Align.left, true);
		this.text = text;

		this.width = width;

		saveHeight();

		this.align = align;
		color = Color.WHITE;
		size = new SpaceSize(width, height, SpaceSize.TYPE_PIXELS);

	}
	
	public TextField(float width, BitmapFont bf, String text, int align, boolean ascent, boolean descent) {
		this.ascent=ascent;
		this.descent=descent;

		this.bf = new JDFont(bf);
		layout = new GlyphLayout();
		layout.setText(bf, text, Color.WHITE, width, Align.left, true);
		this.text = text;

		this.width = width;

		saveHeight();

		this.align = align;
		color = Color.WHITE;
		size = new SpaceSize(width, height, SpaceSize.TYPE_PIXELS);

	}

	public TextField(Space s, BitmapFont bf, String text, int align, float center, boolean descent, boolean ascent) {
		this.ascent=ascent;
		this.descent=descent;
		width = s.getWidth();
		this.bf = new JDFont(bf);
		layout = new GlyphLayout();
		layout.setText(bf, text);
		// The wrapped layout replaces the unwrapped one measured just before.
		layout.setText(bf, text, Color.WHITE, width, Align.left, true);
		color = Color.WHITE;
		this.text = text;
		saveHeight();
		x = s.getX();
		y = s.getY();
		this.align = align;
		// The box takes the space's full height while textHeight keeps the text's own, so
		// heightAddition is 0 here and draw places the text from verticalAlign.
		height = s.getHeight();
		heightAddition = s.getHeight() - height;
		
		verticalAlign=center;
		isVerticalAlign=true;

	}
		
	
	public TextField(Space s, BitmapFont bf, String text, int align, boolean center) {

		width = s.getWidth();
		this.bf = new JDFont(bf);
		layout = new GlyphLayout();
		layout.setText(bf, text);
		layout.setText(bf, text, Color.WHITE, width, Align.left, true);
		color = Color.WHITE;
		this.text = text;
		saveHeight();
		x = s.getX();
		y = s.getY();
		this.align = align;
		// The box keeps the text height, and the offset is the space's spare height. With a space
		// of 100 and text of 40, the text top lands at the space top (offset 60) or centred
		// (offset 30).
		heightAddition = s.getHeight() - height;
		if (center)
			heightAddition /= 2;

	}
	public TextField(Space s, BitmapFont bf, String text, int align, boolean center,boolean descent,boolean ascent) {
		
		this.ascent=ascent;
		this.descent=descent;
		
		width = s.getWidth();
		this.bf = new JDFont(bf);
		layout = new GlyphLayout();
		layout.setText(bf, text);
		layout.setText(bf, text, Color.WHITE, width, Align.left, true);
		color = Color.WHITE;
		this.text = text;
		saveHeight();
		x = s.getX();
		y = s.getY();
		this.align = align;
		heightAddition = s.getHeight() - height;
		if (center)
			heightAddition /= 2;

	}

	public void setSpace(Space s) {
		x = s.getX();
		y = s.getY();
		width = s.getWidth();
		height = s.getHeight();
	}

	public void setSpaceAndAlign(Space s) {
		x = s.getX();
		y = s.getY();
		width = s.getWidth();
		height = s.getHeight();
		center = true;
	}
	
	public void setVerticalAlign(boolean t, float i){
		verticalAlign=i;
		isVerticalAlign=t;
	}

	@Override
	public void draw(Renderer r,float delta, Scissors scissors, CameraEffects effects) {
		bf.font.setColor(color);
		r.beginSpriteBatch();
		
		if (center) {
			// Recomputed every draw from the current box height, so setSpaceAndAlign takes effect
			// at once.
			heightAddition = -((height-textHeight) / 2);

		}
		
		if(isVerticalAlign){
			// Runs after the centring step and overrides it. With height 100, textHeight 40 and
			// verticalAlign 0.5 the offset is -30, so the text spans y+30 to y+70.
			heightAddition = -((height-textHeight)*(1-verticalAlign));
		}
		
		bf.set(text, x, y + height + heightAddition, width, align, true);
		r.render(bf, effects);
		if (debug) {
			r.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
			ShapeRenderer ra = r.getRenderer(Color.YELLOW);
			ra.rect(x, y, width, height);

		}
	}

	public void setText(String text) {
		layout.setText(bf.font, text, Color.WHITE, width, Align.left, true);
		this.text = text;
		// Only textHeight follows the new text; the widget box keeps its height.
		float preH=height;
		
		saveHeight();
		
		height=preH;

	}
	
	/**
	 * Negates the descent because libGDX reports it as negative, and stores the result as both
	 * height and textHeight.
	 */
	public void saveHeight(){
		float ds=0;
		if(descent)ds= -bf.font.getDescent();
		float as=0;
		if(ascent)as= bf.font.getAscent(); 
		height = layout.height +ds+as;
		textHeight=height;
	}
	
	/**
	 * Lays the text out again without a wrap width, so this returns the unwrapped height. It also
	 * leaves layout unwrapped for later saveHeight calls.
	 */
	public float getUnwrappedHeight(){
		layout.setText(bf.font, text);
		return layout.height;
	}

	public void setColor(Color c) {
		color = c;
	}

}
