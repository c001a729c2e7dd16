/*
 * Stand-in for the phone around the app (the start). It builds AndroLauncher under Robolectric, starts the
 * stand-in game server on loopback unless one already listens, and shows the activity's own game in a real
 * 540x960 window through libGDX's LWJGL3 backend, idling the main looper every frame. It does what the phone
 * does around the app: builds the next AndroLauncher when the app finishes and starts itself again, answers
 * the sign-in with the account of the settings laplapfu.account.id / laplapfu.account.name, the gallery pick
 * with the picture file of laplapfu.picture (and the crop screen with that picture), and the chat box with a
 * line typed on the console. The user has allowed the app's camera and storage permissions. Escape plays the
 * back key. Compiled with the tests; run from main().
 */
package com.ralvalio.laplapfu.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ralvalio.laplapfu.AndroLauncher;
import com.ralvalio.laplapfu.gdx.configs.GameConfig;
import com.ralvalio.laplapfu.server.GameServer;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        String host = System.getProperty(GameConfig.SERVER_HOST_PROPERTY, "127.0.0.1");
        System.setProperty(GameConfig.SERVER_HOST_PROPERTY, host);
        if (host.equals("127.0.0.1") && !listening(host, GameServer.DEFAULT_PORT)) {
            new GameServer().start();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("AndroLauncher");
        config.setWindowedMode(540, 960);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new Host(Robolectric.buildActivity(AndroLauncher.class).setup().get()), config);
    }

    private static boolean listening(String host, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Shows the current activity's game in the window and answers the activity's requests. */
    private static final class Host implements ApplicationListener {
        private AndroLauncher activity;
        private ApplicationListener game;
        private AlertDialog asked;

        Host(AndroLauncher activity) {
            this.activity = activity;
        }

        @Override
        public void create() {
            game = activity.getApplicationListener();
            game.create();
        }

        @Override
        public void resize(int width, int height) {
            game.resize(width, height);
        }

        @Override
        public void render() {
            // Main-looper tasks advance by 16 ms of looper time per rendered frame here, rather
            // than running on their own as on a phone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            answerRequests();
            askForChat();
            if (activity.isFinishing()) {
                restart();
                if (activity.isFinishing()) {
                    return;
                }
            }
            Input input = Gdx.input;
            Gdx.input = backOnEscape(input);
            game.render();
            Gdx.input = input;
        }

        private void answerRequests() {
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.IntentForResult request;
            while ((request = shadow.getNextStartedActivityForResult()) != null) {
                Intent intent = request.intent;
                Intent answer = new Intent();
                int result = Activity.RESULT_OK;
                if (LoginManager.ACTION_LOGIN.equals(intent.getAction())) {
                    answer.putExtra(LoginManager.EXTRA_ID, System.getProperty("laplapfu.account.id", "1001"));
                    answer.putExtra(LoginManager.EXTRA_NAME, System.getProperty("laplapfu.account.name", "Player One"));
                } else if (GoogleSignIn.ACTION_SIGN_IN.equals(intent.getAction())) {
                    answer.putExtra(GoogleSignIn.EXTRA_ID, System.getProperty("laplapfu.account.id", "1001"));
                    answer.putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, System.getProperty("laplapfu.account.name", "Player One"));
                } else if (Intent.ACTION_PICK.equals(intent.getAction()) && System.getProperty("laplapfu.picture") != null) {
                    answer.setData(Uri.fromFile(new File(System.getProperty("laplapfu.picture")).getAbsoluteFile()));
                } else if (CropImage.ACTION_CROP_IMAGE.equals(intent.getAction())) {
                    answer.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, (Uri) intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE));
                } else {
                    // Any other request is cancelled at once, where a phone would open the
                    // requested app.
                    result = Activity.RESULT_CANCELED;
                }
                shadow.receiveResult(intent, result, answer);
            }
        }

        /** A shown dialog with a text field (the chat box) gets a line typed on the console. */
        private void askForChat() {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog == null || dialog == asked || !dialog.isShowing() || !(shadowOf(dialog).getView() instanceof EditText)) {
                return;
            }
            asked = dialog;
            Handler main = new Handler(Looper.getMainLooper());
            Thread console = new Thread(() -> {
                System.out.println("Chat: type a line and press Enter");
                try {
                    String line = new BufferedReader(new InputStreamReader(System.in)).readLine();
                    main.post(() -> {
                        ((EditText) shadowOf(dialog).getView()).setText(line == null ? "" : line);
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    });
                } catch (IOException e) {
                    main.post(dialog::dismiss);
                }
            });
            console.setDaemon(true);
            console.start();
        }

        /** The app finished: it is closed, or the next AndroLauncher it started takes the window. */
        private void restart() {
            Intent next = null;
            Intent started;
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(AndroLauncher.class.getName())) {
                    next = started;
                }
            }
            game.pause();
            game.dispose();
            if (next == null) {
                // With no new AndroLauncher started, a finished app closes the whole window
                // instead of returning to a home screen.
                Gdx.app.exit();
                return;
            }
            Application app = Gdx.app;
            Graphics graphics = Gdx.graphics;
            Input input = Gdx.input;
            Files files = Gdx.files;
            Audio audio = Gdx.audio;
            Net net = Gdx.net;
            activity = Robolectric.buildActivity(AndroLauncher.class, next).setup().get();
            Gdx.app = app;
            Gdx.graphics = graphics;
            Gdx.input = input;
            Gdx.files = files;
            Gdx.audio = audio;
            Gdx.net = net;
            create();
            resize(graphics.getWidth(), graphics.getHeight());
        }

        private static Input backOnEscape(Input input) {
            return (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[]{Input.class}, (proxy, method, args) -> {
                if ((method.getName().equals("isKeyJustPressed") || method.getName().equals("isKeyPressed"))
                        && (Integer) args[0] == Input.Keys.BACK) {
                    args = new Object[]{Input.Keys.ESCAPE};
                }
                return method.invoke(input, args);
            });
        }

        @Override
        public void pause() {
            game.pause();
        }

        @Override
        public void resume() {
            game.resume();
        }

        @Override
        public void dispose() {
            if (!activity.isFinishing()) {
                game.dispose();
            }
        }
    }
}
