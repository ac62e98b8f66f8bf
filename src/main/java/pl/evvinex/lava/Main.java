/*
 * Application entry point for libGDX. create builds a fresh Resources, loads the saved profile,
 * registers the asset holder and shows the loading layer. When that layer finishes, its callback
 * starts the looping music if the profile allows it and shows LavaGame. render clears the screen
 * to black each frame and lets Resources run timeouts and draw the UI.
 */
package pl.evvinex.lava;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;

import pl.evvinex.Engine.Saving.JDEiD1;
import pl.evvinex.Engine.Saving.Profile;

public class Main extends ApplicationAdapter {
    public static final String version = "0.95";
    public static final int versionint = 95;
    public ProfileSave profileSave;
    public RequiredLoadableData rld;
    public AdControll adControll;
    private Resources resources;
    private Menu menu;
    private Main thisgame;
    private Profile progressProfile;
    private FPSLogger fpsLogger;

    public Main(AdControll ac) {
        adControll = ac;
    }

    @Override
    public void create() {
        // Lets the UI handle the Android back key instead of the system closing the app.
        Gdx.input.setCatchBackKey(true);
        fpsLogger = new FPSLogger();
        // Must run before any layer is built, because layers take their UI from
        // Resources.instance().
        resources = Resources.newInstance();
        thisgame = this;

        byte[] bytes = adControll.getSavingKey();
        // Both JDEiD1 objects for profile.txt are built from the same key bytes.
        progressProfile = new Profile(Gdx.files.local("profile.txt"), new JDEiD1(bytes), new JDEiD1(bytes));
        profileSave = new ProfileSave(progressProfile, thisgame);
        profileSave.load();

        rld = new RequiredLoadableData(thisgame);

        // Registered before any layout reads getMainData; the asset fields stay null until loading
        // ends.
        resources.setRequiredLoadableData(rld);
        resources.setMain(this);

        FirstLoadingLayer loadingLayer = new FirstLoadingLayer(rld, new Listener() {
            @Override
            public void fire() {
                final Music m = rld.music;
                m.setLooping(true);
                // Looping is set in either case, but playback starts only when the saved music
                // flag is true.
                if (profileSave.music) m.play();
                final LavaGame game = new LavaGame();
                game.show();
            }
        });
        loadingLayer.show();
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Resources.instance().update();
        fpsLogger.log();
    }
}
