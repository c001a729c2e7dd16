package com.ralvalio.laplapfu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.ralvalio.laplapfu.device.StandInGL;
import com.ralvalio.laplapfu.gdx.GdxGame;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * Test helper that plays the device's GL thread and touch screen for one AndroLauncher under Robolectric:
 * a stand-in GL, the surface created at 1080x1920, frames drawn by hand with the main looper idled, and
 * taps dispatched as MotionEvents to the game's view.
 */
public class Device {
    public final ActivityController<AndroLauncher> controller;
    public final AndroLauncher activity;
    private final AndroidGraphics graphics;
    private final GL20 gl = StandInGL.create();

    public Device(ActivityController<AndroLauncher> controller) {
        this.controller = controller;
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(gl);
        graphics.onSurfaceCreated((GL10) gl, null);
        // The portrait size matters because taps map stage points to screen points through it.
        graphics.onSurfaceChanged((GL10) gl, 1080, 1920);
    }

    /** Starts the app from its launcher activity and draws frames until the first screen after loading. */
    public static Device start() {
        Device device = new Device(Robolectric.buildActivity(AndroLauncher.class).setup());
        // The simple name is compared, so no reference to the LoadingScreen class is needed.
        device.until(() -> !device.screen().getClass().getSimpleName().equals("LoadingScreen"));
        return device;
    }

    /** Starts the app and answers the login prompt "Nope", as a guest reaching the main menu. */
    public static Device menu() {
        Device device = start();
        device.tap("Nope");
        device.until(() -> !device.shows("Nope"));  // gone, so its title is not taken for the LOGIN button
        return device;
    }

    public GdxGame game() {
        return (GdxGame) activity.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    public Stage stage() {
        // This is the stage the current screen set as input processor; the cast fails if the
        // processor is not a Stage.
        return (Stage) Gdx.input.getInputProcessor();
    }

    public void frame() {
        graphics.onDrawFrame((GL10) gl);
        // Each frame advances the main looper by 16 ms, so posted work and delayed messages due by
        // then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Draws frames (real time passes, so timers run) until the condition holds; fails after 30 s. */
    public void until(BooleanSupplier condition) {
        // The timeout counts wall-clock time; looper time moves separately, by 16 ms per frame.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            frame();
            // The sleep lets the game's real-time timers advance between frames.
            pause(5);
        }
    }

    /** Draws frames for this many milliseconds of real time. */
    public void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Because this goes through until, it fails if millis is more than 30000.
        until(() -> System.currentTimeMillis() > end);
    }

    /** The visible, touchable actor showing exactly this text (a button's label or a label), or null. */
    public Actor find(String text) {
        return find(stage().getRoot(), text);
    }

    private Actor find(Group group, String text) {
        // Children are walked last to first, topmost first, so a dialog's text wins over the same
        // text beneath it.
        for (int i = group.getChildren().size - 1; i >= 0; i--) {
            Actor child = group.getChildren().get(i);
            // A hidden or disabled actor is skipped together with all its children.
            if (!child.isVisible() || child.getTouchable() == Touchable.disabled) {
                continue;
            }
            // A button matches on its own text and is returned before its inner label is reached;
            // a Label's StringBuilder is compared by content.
            if (child instanceof TextButton && text.equals(((TextButton) child).getText().toString())
                    || child instanceof Label && text.contentEquals(((Label) child).getText())) {
                return child;
            }
            if (child instanceof Group) {
                Actor found = find((Group) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public boolean shows(String text) {
        return find(text) != null;
    }

    /** The actors of this type in the group, depth first in drawing order. */
    public static <T extends Actor> List<T> all(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Unlike find(String), this includes hidden and untouchable actors, so callers filter
        // them.
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Group) {
                found.addAll(all((Group) child, type));
            }
        }
        return found;
    }

    /** The first actor of this type on the stage that passes the test, or null. */
    public <T extends Actor> T find(Class<T> type, Predicate<T> test) {
        return all(stage().getRoot(), type).stream().filter(test).findFirst().orElse(null);
    }

    public <T extends Actor> T find(Class<T> type) {
        return find(type, actor -> true);
    }

    /** Taps each text in turn, once it shows and takes touches (no fading dialog over it). */
    public void tap(String... texts) {
        for (String text : texts) {
            tap(() -> find(text));
        }
    }

    public void tap(Actor actor) {
        tap(() -> actor);
    }

    /** Waits for the actor, found again each frame, to take touches at its centre, then taps it there. */
    public void tap(Supplier<? extends Actor> target) {
        // The actor is looked up again on each frame, so one that is replaced or moved while
        // waiting is still found.
        until(() -> touchable(target.get()));
        Actor actor = target.get();
        Vector2 point = centre(actor);
        // The point is turned into screen coordinates, with y flipped, for the MotionEvent.
        stage().stageToScreenCoordinates(point);
        touch(MotionEvent.ACTION_DOWN, point);
        // A frame between down and up lets the game handle the press before the release.
        frame();
        touch(MotionEvent.ACTION_UP, point);
        frames(2);
    }

    private boolean touchable(Actor actor) {
        if (actor == null || actor.getStage() == null) {
            return false;
        }
        Vector2 point = centre(actor);
        // The hit test respects touchability, so a dialog or fading overlay above the actor takes
        // the hit and the tap waits.
        Actor hit = actor.getStage().hit(point.x, point.y, true);
        // A hit on any child, such as a button's label, counts as a hit on the actor.
        return hit != null && hit.isDescendantOf(actor);
    }

    private static Vector2 centre(Actor actor) {
        // The centre is mapped from local to stage space, which allows for offset or scaled
        // parents.
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    private void touch(int action, Vector2 point) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, point.x, point.y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
    }

    public void back() {
        // Down and up are separated by a frame, as in a real key press.
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frame();
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    private View view() {
        return graphics.getView();
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The flag is restored so loops that test isInterrupted, as in destroy, still end.
            Thread.currentThread().interrupt();
        }
    }

    /** A field of the object, declared in its class or a superclass, whatever its access. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) {
        try {
            return (T) field(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) {
        // The loop climbs to superclasses because getDeclaredField sees only a class's own fields.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Ends the activity as the system does after finish(), drawing frames meanwhile as the GL thread would. */
    public void destroy() {
        // Without frames drawn meanwhile, the backend's pause would wait on a GL thread that never
        // draws.
        Thread glThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                graphics.onDrawFrame((GL10) gl);
                pause(2);
            }
        });
        glThread.start();
        controller.pause().stop().destroy();
        // The drawing thread is stopped once the activity is destroyed; the interrupt survives its
        // sleep because pause restores the flag.
        glThread.interrupt();
    }
}
