/*
 * Holds the assets every layout needs and loads them in two steps. setLoading registers the
 * FreeType loaders and queues fonts, textures and music on a given AssetManager. After that
 * manager reports everything loaded, endLoading pulls each asset by the same key into public
 * fields. The colors and a solid-color texture are made right away, without the manager.
 */
package pl.evvinex.lava;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

public class RequiredLoadableData {
	private Texture SEPERATOR_1;
	private AssetManager am;
	public Texture LOGO;
	public BitmapFont BUTTON_FONT;
	public Texture SMALL_DIALOG;
	public Texture BUTTON_PLAY;
	public Texture BUTTON_HEART;
	public Texture BUTTON_EXIT;
	public Texture BUTTON_PAUSE;
	public Texture BUTTON_RESET;
	public Texture BUTTON_1_wide;
	/**
	 * Channels are given as 0–255 values divided by 255, to fit the 0–1 range Color uses.
	 */
	public Color PEN_COLOR_1 = new Color(25f / 255f, 35f / 255f, 109f / 255f, 1);
	Texture EVVINEX;
	Music music;
	Color MAIN_COLOR = new Color(252f / 255f, 106f / 255f, 66f / 255f, 1);
	Color MAIN_COLOR_DARKER1;
	/**
	 * Instance initializers run in declaration order, so MAIN_COLOR is already set here. With
	 * factor 0.3, green 106/255 ≈ 0.416 becomes 0.416 + 0.584 × 0.3 ≈ 0.591.
	 */
	Color MAIN_COLOR_LIGHTER1 = createColorLighter(MAIN_COLOR, 0.3f);
	private Main main;

	public RequiredLoadableData(Main m) {
		// A 1×1 pixmap filled with MAIN_COLOR gives a solid texture that can be stretched to any
		// size; the pixmap is disposed once the Texture has been made from it.
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(MAIN_COLOR);
		pixmap.fill();
		SEPERATOR_1 = new Texture(pixmap);
		pixmap.dispose();
		this.main = m;
	}

	public void setLoading(AssetManager am) {
		this.am = am;
		Class generatorClass = FreeTypeFontGenerator.class;
		FileHandleResolver resolver = new InternalFileHandleResolver();


		// FreetypeFontLoader needs the generator loader, and the ".ttf" suffix sends BitmapFont
		// requests for names with that extension to the FreeType loader.
		am.setLoader(generatorClass, new FreeTypeFontGeneratorLoader(resolver));
		am.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
		FreetypeFontLoader.FreeTypeFontLoaderParameter size1Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		// This is the real font file; the name passed to am.load below is only the key, and it
		// must end in .ttf to match the loader.
		size1Params.fontFileName = "Munro.ttf";

		size1Params.fontParameters.size = Math.round(0.06f * Gdx.graphics.getHeight());
		size1Params.fontParameters.size = 10;
		// The generated font gets glyphs only for these characters.
		size1Params.fontParameters.characters = getCharacters();

		// load only queues the asset; nothing is read until AssetManager.update runs, and
		// FirstLoadingLayer calls it each frame.
		am.load("BUTTON_FONT1.ttf", BitmapFont.class, size1Params);
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
		param.genMipMaps = false;
		am.load("evvinex.png", Texture.class, param);

		am.load("ambient.ogg", Music.class);
		am.load("small_dialog.png", Texture.class);
		am.load("button_play.png", Texture.class);
		am.load("button_heart.png", Texture.class);
		am.load("button_exit.png", Texture.class);
		am.load("button_pause.png", Texture.class);
		am.load("button_reset.png", Texture.class);
		am.load("textures/logo.png", Texture.class);
	}

	public void reload() {

	}

	/**
	 * Call this only once the manager has finished, because AssetManager.get throws for assets
	 * that are not loaded yet; each key here must match one queued in setLoading.
	 */
	public void endLoading(AssetManager am) {
		music = am.get("ambient.ogg", Music.class);
		SMALL_DIALOG = am.get("small_dialog.png", Texture.class);
		BUTTON_PLAY = am.get("button_play.png", Texture.class);
		BUTTON_HEART = am.get("button_heart.png", Texture.class);
		BUTTON_EXIT = am.get("button_exit.png", Texture.class);
		BUTTON_PAUSE = am.get("button_pause.png", Texture.class);
		BUTTON_RESET = am.get("button_reset.png", Texture.class);
		LOGO = am.get("textures/logo.png", Texture.class);
		EVVINEX = am.get("evvinex.png", Texture.class);
		BUTTON_FONT = am.get("BUTTON_FONT1.ttf", BitmapFont.class);
		// Nearest filtering keeps the font's pixels sharp when it is scaled.
		BUTTON_FONT.getRegion().getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

	}

	/**
	 * Moves each channel toward 1 by factor: 0 keeps the color and 1 gives white. Alpha is always
	 * set to 1.
	 */
	public Color createColorLighter(Color color, float factor) {
		return new Color(color.r + (1 - color.r) * factor, color.g + (1 - color.g) * factor, color.b + (1 - color.b) * factor, 1);
	}

	/**
	 * Scales each channel by (1 − factor): 0 keeps the color and 1 gives black, so 0.8 at factor
	 * 0.5 becomes 0.4. Alpha is always 1.
	 */
	public Color createColorDarker(Color color, float factor) {
		return new Color(color.r - color.r * factor, color.g - color.g * factor, color.b - color.b * factor, 1);
	}

	/**
	 * Returns the same string on every call; its second part lists the keyboard's letters, digits
	 * and symbols.
	 */
	public String getCharacters() {
		return "\u0119\u20ac\u00f3\u0105\u015b\u0142\u017c\u017a\u0107\u0144\ufffd?\u00d3\u0104\u015a\ufffd?\u017b\u0179\u0106\ufffd?\ufffd\u04e5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"+"QWERTYUIOPASDFGHJKLZXCVBNM<>?;][\\{}|:\"'/.,=+-_0)9(8*7&6^5%4$3#2@1!`~qwertyuiopasdfghjklzmxncbv";
	}
}
