package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import pl.evvinex.UIEngine.animations.Animation;
import pl.evvinex.UIEngine.animations.LayerEffects;
import pl.evvinex.UIEngine.touch.EventListener;

/**
 * KLASA ODPOWIEDZIALNA ZA ZACHOWANIE JEDNEGO Layer'a, czyli warstwy w grze, ktora moze, ale nie musi zawierac elementow logicznych jakie
 * tworza nasz interfejs
 */
public class Layer {
    /**
     * Atrybut ktory mowi o poczatku wirtualnego poczatku osi x
     */
    public float viewX;
    /**
     * Atrybut ktory mowi o poczatku wirtualnego poczatku osi y
     */
    public float viewY;
    /**
     * Czy ustawiono Listener wywolywany przy kazdym rysowaniu warstwy
     */
    public boolean isOnRender;
    /**
     * Szerokosc wirtualnego okna renderowania
     */
    public float viewWidth = Gdx.graphics.getWidth();
    /**
     * Wysokosc wirtualnego okna renderowania
     */
    public float viewHeight = Gdx.graphics.getHeight();
    /**
     * Szerokosc prawdziwego okna renderowania, w pixelach
     */
    public float actualViewWidth = Gdx.graphics.getWidth();
    /**
     * Wysokosc prawdziwego okna renderowania, w pixelach
     */
    public float actualViewHeight = Gdx.graphics.getHeight();
    /**
     * Poczatek prawdziwego okna renderowania na osi x, w pixelach
     */
    public float actualViewX;
    /**
     * Poczatek prawdziwego okna renderowania na osi y, w pixelach
     */
    public float actualViewY;
    /**
     * ArrayList na jednoczesnie dzialajace Widget Listener'y
     */
    ArrayList<EventListener> eventListeners;
    /**
     * ArrayList na wszystkie znajdujace sie w warstwie Widget'y
     */
    ArrayList<Widget> widgets;
    /**
     * Boolean sprawdzajacy czy element poziomu ma dzialac w trybie ladowania
     */
    boolean loading;
    /**
     * Atrybut odpowiedzialny za kolor trybu ladowania
     */
    Color loadingColor;
    /**
     * Przetrzymuje referencje do glownej klasy UI
     */
    private UI ui;
    /**
     * Przetrzymuje referencje do LayerEffects, co pozwala nam efektualnie manipulowac naszym Layer'em przy wykorzystywaniu np. Animation
     */
    private LayerEffects effects;
    /**
     * Mowi czy layer dziala jakas animacja
     */
    boolean animation;
    /**
     * Typ animacji aktualnie wykonywanej przez Layer
     */
    int animation_type;
    /**
     * Animacja pokazywania warstwy
     */
    private Animation showAnimation;
    /**
     * The three animation codes must stay distinct, because draw() picks its branch by comparing
     * animation_type against them.
     */
    int ANIMATION_SHOWING = 0;
    /**
     * Mowi o animacji hide, ktora jest uzywana przy metodzie close()
     */
    private Animation hideAnimation;
    int ANIMATION_HIDING = 1;
    /**
     * Mowi o animacji, ktora nie jest ani normalnym dzialaniem ani hide, idealne dla roznych usprawnien wizualnych
     */
    private Animation justAnimation;
    int ANIMATION_JUST = 2;
    /**
     * Mowi nam o tym jak dlugo ma trwac animacja Layera
     */
    public int animationFrames = 30;
    /**
     * Przetrzymuje aktualna klatke animacji
     */
    int frame;
    /**
     * Czy warstwa ma odpowiadac na klikniecie Back'a
     */
    boolean isKeybackListener;
    /**
     * Czy warstwa ma sie zamykac po kliknieciu Back
     */
    boolean isKeybackListenerClose;
    boolean closeOnBack;
    /**
     * Listener wywolywany przy kliknieciu Back
     */
    private OnKeyBackListener keyback;
    /**
     * Mowi potem o tym jak z jaka przezroczystoscia ma byc renderowana dana warstwa
     */
    float fade;
    /**
     * Czy warstwa zezwala nam na kliki
     */
    boolean clickable;
    /**
     * Czy warstwa ma za zadanie robic maske
     */
    public boolean mask;
    /**
     * Czy warstwa ma umozliwienie kliku na rzecz poza wyswietlonymi na niej elementami
     */
    public boolean outsideClickable;
    /**
     * Przezroczystosc maski (jesli istnieje)
     */
    float maskFade = 0.5f;

    /**
     * Atrybut wykorzystywany przy pokazywaniu animacji ladowania
     */
    float loadingStartAngle = 0f;
    /**
     * Atrybut wykorzystywany przy pokazywaniu animacji ladowania
     */
    float loadingSweepAngle = 180f;
    /**
     * Atrybut wykorzystywany przy pokazywaniu animacji ladowania
     */
    float loadingSpeed = 8.0f;
    /**
     * Atrybut wykorzystywany przy pokazywaniu animacji ladowania
     */
    float loadingTurnSpeed = 5.0f;
    /**
     * Atrybut wykorzystywany przy pokazywaniu animacji ladowania
     */
    int loadingStatus = 0;

    /**
     * Domyslny kolor kuli trybu ladowania danej Layer'y
     */
    private Color loadingColorPreset = new Color(0.09803922f, 0.39215687f, 0.23529412f, 1);


    /**
     * Starts outside loading mode.
     */
    public Layer(UI ui) {
        effects = new LayerEffects();
        eventListeners = new ArrayList<>();
        this.ui = ui;
        widgets = new ArrayList<>();
        loadingColor = loadingColorPreset;
    }

    /**
     * Inicjalizuje obiekt Layer ktory odpowiedzialny jest za wyswietlanie najwyzszego poziomu warstwy.
     *
     * @param loading Mowi czy layer ma rozpoczac prace w trybie ladowania?
     */
    public Layer(UI ui, boolean loading) {
        eventListeners = new ArrayList<>();
        effects = new LayerEffects();
        this.loading = loading;
        this.ui = ui;
        widgets = new ArrayList<>();
        // The preset is assigned by reference, so draw() restoring loadingColor to the preset at
        // the end of each spinner cycle brings back this same object.
        loadingColor = loadingColorPreset;
    }

    /**
     * Przetrzymuje Listener, ktory jest gotowy na dzialania, jesli Layer zostanie usuniety z UI
     */
    private OnRenderEvent onRemoveFromUI;

    /**
     * Pozwala nam przekazac nam nasz ActionListener, ktory zadziala gdy Layer zostanie usuniety z UI
     *
     * @param lst
     */
    public void setOnRemoveFromUIEvent(OnRenderEvent lst) {
        onRemoveFromUI = lst;
    }

    /**
     * Przetrzymuje Listener wywolywany po rysowaniu maski, a przed rysowaniem widgetow
     */
    private OnRenderEvent preWidgetRender;

    /**
     * Sluzy do ustawienia Listenera-ActionListenera, jesli potrzebujemy
     *
     * @param event ActionListener
     */
    public void setCustomRender(OnRenderEvent event) {
        preWidgetRender = event;
    }

    /**
     * Przetrzymuje obiekt OnRenderEvent, ktory odpowiada za to co ma wydarzyc sie podczas rysowania np. koleczka ladowania w danej
     * warstwie z tym co za nim
     */
    private OnRenderEvent preLoadWidgetRender;

    /**
     * Pozwala ustawic nam ActionListenera, ktorego kod zostanie uruchomiony podczas rysowania warstwy, jesli jestesmy w trybie loading
     *
     * @param event ActionListener
     */
    public void setCustomLoadRender(OnRenderEvent event) {
        preLoadWidgetRender = event;
    }

    /**
     * Simply adds touch listener to layer interface
     *
     * @param lst
     */
    public void addTouchListener(EventListener lst) {
        eventListeners.add(lst);
    }

    /**
     * Usuwa z UI dana warstwe
     */
    public void removeFromUI() {
        // The remove event fires even when the layer was not in the list, so calling this twice
        // runs the listener twice.
        if (ui.layers.contains(this)) {
            ui.layers.remove(this);
        }
        if (onRemoveFromUI != null) {
            onRemoveFromUI.fire();
        }
    }


    /**
     * Uruchamia animacje zamykania warstwy
     */
    public void close() {
        // Clicks stay blocked until removal: draw() removes the layer when the hide animation
        // reports completion and never sets clickable back.
        clickable = false;
        animation = true;
        animation_type = ANIMATION_HIDING;
    }

    /**
     * Pokazuje nam skonstruowane animacje danej warstwy
     */
    public void show() {
        // frame is not reset here; this relies on every animation that finished in draw() having
        // left frame at 0.
        fade = 0;
        animation = true;
        clickable = false;
        animation_type = ANIMATION_SHOWING;
    }

    /**
     * Pozwala ustawic nam animacje ktora ma sie wykonac w chwili gdy warstwa pojawia sie na ekranie
     *
     * @param showingAnimation animacja ktora ma sie wyswietlac
     */
    public void setShowingAnimation(Animation showingAnimation) {
        showAnimation = showingAnimation;
    }


    /**
     * Pozwala nam ustawic animacje dzialajaca gdy Layer zamyka sie
     *
     * @param hidingAnimation animacja ktora ma dzialac, gdy layer jest usuwany z UI
     */
    public void setHideAnimation(Animation hidingAnimation) {
        hideAnimation = hidingAnimation;
    }

    /**
     * Pozwala nam ustawic animacje, ktora zostanie uruchomiona przy metodzie unleashJustAnimation()
     *
     * @param justAnim animacja ktora ma dzialac, gdy zostanie wykonana metoda unleashJustAnimation
     */
    public void setAnimation(Animation justAnim) {
        justAnimation = justAnim;
    }

    /**
     * Zostanie wykonana animacja, ktora zostala ustawiona uzywajac metody setAnimation
     */
    public void unleashJustAnimation() {
        // Guarded because draw() calls justAnimation without a null check; show() and close() have
        // no guard, so their animations must be set before they are called.
        if (justAnimation != null) {
            animation = true;
            clickable = false;
            animation_type = ANIMATION_JUST;
        }
    }

    /**
     * Draw only single layer on screen
     *
     * @param draw odnosnie tego czy cala warstwa ma byc rysowana
     * @return false gdy warstwa zostala usunieta po animacji zamykania, w przeciwnym razie true
     */
    public boolean draw(Renderer renderer, Scissors scissors, CameraEffects cameraEffects, boolean draw) {
        // Each layer starts from a clean camera state and resets it again at the end, so one
        // layer's animation never shifts the next layer.
        cameraEffects.reset();
        // Fires on every draw call, including while loading and during animations.
        if (isOnRender) {
            onRender.fire();
        }
        // Full opacity by default so a fade left by the previous layer does not leak into this
        // one.
        renderer.setFade(1.0f);
        if (animation) {
            //OBSLUGA ANIMACJI SHOWINGU
            if (animation_type == ANIMATION_SHOWING) {
                // animateLayer returns true once the animation is done; until then it fills
                // effects with this frame's camera and fade.
                if (showAnimation.animateLayer(effects, frame)) {
                    animation = false;
                    frame = 0;
                    clickable = true;
                    if (onShow != null)
                        onShow.fire();
                    // Back to the untransformed view: centred on the screen at zoom 1. Integer
                    // division, so a 1081 px high screen centres at 540, not 540.5.
                    cameraEffects.load(new CameraState(Gdx.graphics.getWidth() / 2,
                            Gdx.graphics.getHeight() / 2,
                            1,
                            Gdx.graphics.getWidth(),
                            Gdx.graphics.getHeight()));
                    renderer.fade = (1);
                } else {
                    cameraEffects.load(new CameraState(effects.pos_x,
                            effects.pos_y,
                            effects.scale,
                            effects.view_w,
                            effects.view_h));
                    renderer.fade = (effects.fade);
                }
                //OBSLUGA ANIMACJI JUST
            } else if (animation_type == ANIMATION_JUST) {
                if (justAnimation.animateLayer(effects, frame)) {
                    animation = false;
                    frame = 0;
                    clickable = true;
                    renderer.fade = (1);
                    cameraEffects.load(new CameraState(Gdx.graphics.getWidth() / 2,
                            Gdx.graphics.getHeight() / 2,
                            1,
                            Gdx.graphics.getWidth(),
                            Gdx.graphics.getHeight()));
                } else {
                    cameraEffects.load(new CameraState(effects.pos_x,
                            effects.pos_y,
                            effects.scale,
                            effects.view_w,
                            effects.view_h));

                    renderer.fade = (effects.fade);
                }
                //OBSLUGA ANIMACJI HIDINGU
            } else if (animation_type == ANIMATION_HIDING) {
                // On completion the layer removes itself and returns false before frame++ and
                // before the final camera reset, so the caller must stop using it.
                if (hideAnimation.animateLayer(effects, frame)) {
                    animation = false;
                    frame = 0;
                    fade = 0;
                    removeFromUI();
                    System.out.println("USUWAM");
                    return false;
                } else {
                    cameraEffects.load(new CameraState(effects.pos_x,
                            effects.pos_y,
                            effects.scale,
                            effects.view_w,
                            effects.view_h));
                    renderer.fade = (effects.fade);
                }
            }
            // frame counts draw calls, not time, so an animation's length in seconds depends on
            // the frame rate.
            frame++;
            // Runs after the branch, so this value wins over the fade set inside it, including the
            // 1 set when an animation completes.
            renderer.setFade(effects.fade);
        } else {

            cameraEffects.load(new CameraState(Gdx.graphics.getWidth() / 2,
                    Gdx.graphics.getHeight() / 2,
                    1,
                    Gdx.graphics.getWidth(),
                    Gdx.graphics.getHeight()));
            renderer.fade = (1);
        }
        // The mask is drawn in plain screen space whatever the animation does; the camera values
        // are saved after the animation state was loaded, so widgets below still get the animated
        // camera.
        if (mask) {
            CameraState saved = new CameraState(ui.camera);
            cameraEffects.load(new CameraState(Gdx.graphics.getWidth() / 2,
                    Gdx.graphics.getHeight() / 2,
                    1,
                    Gdx.graphics.getWidth(),
                    Gdx.graphics.getHeight()));
            renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
            // getRenderer multiplies maskFade by the renderer fade, so the dimming fades in and
            // out with the layer.
            renderer.getRenderer(new Color(0, 0, 0, maskFade)).rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            cameraEffects.load(saved);
        }

        // While loading, widgets are not drawn at all; preLoadWidgetRender fires instead of
        // preWidgetRender.
        if (loading) {
            if (preLoadWidgetRender != null) {
                preLoadWidgetRender.fire();
            }
            renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);

            ShapeRenderer sr = renderer.getRenderer(loadingColor);

            // Phase 0 grows the sweep by 8 degrees per frame from 180 to 360, for example 180 + 8
            // * 23 = 364, clamped to 360. Phase 1 shrinks it back to 0 over 45 frames while the
            // start angle moves 8 extra degrees per frame.
            if (loadingStatus == 0) {
                loadingSweepAngle += loadingSpeed;
                if (loadingSweepAngle >= 360) {
                    loadingSweepAngle = 360;
                    loadingStatus = 1;
                }
            }
            if (loadingStatus == 1) {
                loadingStartAngle += loadingSpeed;
                loadingSweepAngle -= loadingSpeed;
                if (loadingSweepAngle <= 0) {
                    loadingSweepAngle = 0;
                    loadingStatus = 0;
                    // Any colour set from outside lasts only until the first full spinner cycle
                    // ends.
                    loadingColor = loadingColorPreset;
                }
            }

            loadingStartAngle += loadingTurnSpeed;
            // loadingStartAngle only ever grows, so the remainder keeps the start angle in 0 to 360.
            loadingStartAngle = loadingStartAngle % 360;
            // Sizes follow screen height: on a 1080 px high screen the disc radius is about 83 and
            // the arc radius 108, drawn with 30 segments.
            sr.circle(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, Gdx.graphics.getHeight() / 13.0f);
            sr.arc(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, Gdx.graphics.getHeight() / 10.0f, loadingStartAngle, loadingSweepAngle, 30);

        } else {

            if (preWidgetRender != null) {
                preWidgetRender.fire();
            }
            // Widgets draw in list order, so the last added is on top. With draw false, animation,
            // mask and listeners still run but no widget is drawn.
            for (int i = 0; i < widgets.size(); i++) {
                if (draw && widgets.get(i).visible) {
                    widgets.get(i).draw(renderer, fade, scissors, ui.cameraEffects);
                }
            }

        }

        // Leaves the camera clean for whatever draws after this layer.
        cameraEffects.reset();
        return true;
    }

    /**
     * Konczy tryb ladowania i uruchamia animacje pokazywania warstwy
     */
    public void loaded() {
        // Unlike show(), this also resets frame, so the show animation always starts from its
        // first frame.
        loading = false;
        animation = true;
        animation_type = ANIMATION_SHOWING;
        fade = 0;
        frame = 0;
    }

    /**
     * Pass the touches to all widgets
     *
     * @param x
     * @param y
     * @param pointer
     * @param button
     */
    public void touchDown(float x, float y, int pointer, int button, EventCounter counter) {
        // Widgets are visited from last to first, matching draw order so the topmost widget sees
        // the touch first. Layer listeners come after all widgets and get coordinates truncated to
        // int.
        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).touchDown(x, y, pointer, button, counter);

        }
        for (EventListener i : eventListeners) {
            i.touchDown((int) x, (int) y, pointer, button);
        }
    }

    /**
     * Gestures go to widgets only, top to bottom; layer listeners never receive them.
     */
    public void tap(float x, float y, int count, int button, EventCounter counter) {
        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).tap(x, y, count, button, counter);
        }
    }

    public void longPress(float x, float y, EventCounter counter) {
        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).longPress(x, y, counter);
        }
    }

    public void fling(float velocityX, float velocityY, int button, EventCounter counter) {
        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).fling(velocityX, velocityY, button, counter);
        }
    }

    public void pan(float x, float y, float dx, float dy, EventCounter counter) {
        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).pan(x, y, dx, dy, counter);
        }
    }

    public void panStop(float x, float y, int pointer, int button, EventCounter counter) {
        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).panStop(x, y, pointer, button, counter);
        }
    }

    public void zoom(float initialDistance, float distance, EventCounter counter) {
        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).zoom(initialDistance, distance, counter);
        }
    }

    public void pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2, EventCounter counter) {
        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).pinch(initialPointer1, initialPointer2, pointer1, pointer2, counter);
        }
    }

    /**
     * The Back callback fires before close() starts hiding, and the key is still passed to widgets
     * and listeners afterwards.
     */
    public void keyDown(int keycode, EventCounter counter) {
        if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
            if (isKeybackListener) {
                // isKeybackListener is set only by setOnKeyback, so keyback was assigned when this
                // runs.
                keyback.fire();
            }
            if (isKeybackListenerClose) {
                close();
            }
        }
        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).keyDown(keycode, counter);
        }
        for (EventListener i : eventListeners) {
            i.keyDown(keycode);
        }
    }

    public void keyUp(int keycode, EventCounter counter) {
        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).keyUp(keycode, counter);
        }
        for (EventListener i : eventListeners) {
            i.keyUp(keycode);
        }
    }

    public void keyTyped(char character, EventCounter counter) {
        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).keyTyped(character, counter);
        }
        for (EventListener i : eventListeners) {
            i.keyTyped(character);
        }
    }

    public void touchUp(int x, int y, int pointer, int button, EventCounter counter) {
        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).touchUp(x, y, pointer, button, counter);
        }
        for (EventListener i : eventListeners) {
            i.touchUp(x, y, pointer, button);
        }
    }

    public void touchDragged(int x, int y, int pointer, EventCounter counter) {

        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).touchDragged(x, y, pointer, counter);
        }
        for (EventListener i : eventListeners) {
            i.touchDragged(x, y, pointer);
        }
    }

    public void mouseMoved(int x, int y, EventCounter counter) {
        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).mouseMoved(x, y, counter);
        }
        for (EventListener i : eventListeners) {
            i.mouseMoved(x, y);
        }
    }

    public void scrolled(int amount, EventCounter counter) {
        for (int i = widgets.size() - 1; i >= 0; i--) {
            widgets.get(i).scrolled(amount, counter);
        }
        for (EventListener i : eventListeners) {
            i.scrolled(amount);
        }
    }

    /**
     * Adds widget on top of layer
     *
     * @param w
     */
    public void add(Widget w) {
        // Insertion order is draw order and the reverse of input order.
        widgets.add(w);
    }

    /**
     * Dodaje na warstwe kilka widget'ow na raz
     *
     * @param w
     */
    public void add(Widget... w) {
        for (int i = 0; i < w.length; i++) {
            widgets.add(w[i]);
        }
    }

    /**
     * Przetrzymuje Listener wywolywany przy kazdym rysowaniu warstwy
     */
    private OnRenderEvent onRender;

    /**
     * Dodaje kod uruchamiany przy kazdym rysowaniu warstwy
     *
     * @param onRenderEvent ActionListener Warstwy
     */
    public void addOnRender(OnRenderEvent onRenderEvent) {
        // The event must be non-null, because draw() fires it on the flag alone.
        isOnRender = true;
        onRender = onRenderEvent;
    }

    /**
     * Dodaje wykonywalny kod podczas klikniecie klawisza Back
     *
     * @param listener kod, ktory ma byc wykonany podczas klikniecia przycisku Back
     */
    public void setOnKeyback(OnKeyBackListener listener) {
        // The listener must be non-null, because keyDown fires it on the flag alone.
        isKeybackListener = true;
        keyback = listener;
    }

    /**
     * Metoda, ktora ustawia nam czy nasz Layer ma sie zamykac razem z kliknieciem Back'a
     *
     * @param closeOnKeyback Czy Layer ma sie zamykac
     */
    public void setOnKeybackClose(boolean closeOnKeyback) {
        isKeybackListenerClose = closeOnKeyback;
    }

    /**
     * Przepuszcza dwa parametry, pierwszy okresla czy warstwa ma naniesiona maske (przyciemnienie reszty ekranu), a drugi
     * przezroczystosc tej maski
     *
     * @param b
     * @param f
     */
    public void setMask(boolean b, float f) {
        mask = b;
        // f is used as the mask's alpha, 0 to 1, before the layer fade is applied.
        maskFade = f;
    }

    /**
     * Przetrzymuje obiekt typu OnRenderEvent, wywolywany po zakonczeniu animacji pokazywania warstwy
     */
    private OnRenderEvent onShow;

    /**
     * Pozwala nam ustawic OnRenderEvent, ktory dzialac bedzie po zakonczeniu animacji Showing
     *
     * @param onRenderEvent
     */
    public void setOnShow(OnRenderEvent onRenderEvent) {
        onShow = onRenderEvent;
    }

    /**
     * Ustawia tryb ladowania warstwy (true - warstwa rysuje animacje ladowania zamiast widgetow)
     *
     * @param loaded czy layer ma byc w trybie ladowania
     */
    public void setLoaded(boolean loaded) {
        // Turning loading off here shows the widgets at once with no show animation, unlike
        // loaded().
        loading = loaded;
    }


}
