/*
 * Shows a centred logo while it queues the game's assets for loading and, on one background
 * thread, loads the saved player or builds a new anonymous one. show() queues every asset and
 * submits the player task. render() draws the logo and polls the asset manager each frame. Once
 * the assets and the task have both finished, it builds GameSound from the loaded assets and
 * switches to MainScreen. The asset manager and logger are borrowed from GdxGame, which also
 * receives the player, the login-prompt flag and the sound object.
 */
package com.ralvalio.laplapfu.gdx.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ralvalio.laplapfu.gdx.GdxGame;
import com.ralvalio.laplapfu.gdx.assets.AssetDesc;
import com.ralvalio.laplapfu.gdx.assets.GameSound;
import com.ralvalio.laplapfu.gdx.configs.GameConfig;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;
import com.ralvalio.laplapfu.gdx.utils.CopyPlayer;
import com.ralvalio.laplapfu.gdx.utils.Saves;

import java.util.UUID;

public class LoadingScreen extends ScreenAdapter {
    private final OrthographicCamera    camera;
    private final Viewport              viewport;
    private final SpriteBatch           batch;
    private final AssetManager          assetManager;
    private final Texture               logoTexture;
    private final Logger                logger;
    private       float                 loadTimer;
    /**
     * Created in show() and read by render(), so show() must run before the first render() or this
     * is still null.
     */
    private       AsyncResult<Void>     task;
    private       AsyncExecutor         executor;
    private final GdxGame               gdxGame;

    public LoadingScreen(GdxGame gdxGame) {
        loadTimer = 2f;
        camera = new OrthographicCamera();
        // FitViewport keeps the world size of SCWIDTH by SCHEIGHT and letterboxes any other window
        // shape.
        viewport = new FitViewport(GameConfig.SCWIDTH, GameConfig.SCHEIGHT, camera);
        batch = new SpriteBatch();
        logoTexture = new Texture(Gdx.files.internal("logo.png"));
        this.gdxGame = gdxGame;
        assetManager = gdxGame.getAssetManager();
        logger = gdxGame.getLogger();
        // Raises the log level for the whole application, not just this screen's logger.
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
    }


    @Override
    public void show() {
        // Each load() only queues the asset. The actual loading happens piece by piece in the
        // assetManager.update() calls made from render().
        assetManager.load(AssetDesc.SKIN);
        assetManager.load(AssetDesc.CARDS);
        assetManager.load(AssetDesc.BG);
        assetManager.load(AssetDesc.SWAP);
        assetManager.load(AssetDesc.END);
        assetManager.load(AssetDesc.DECK);
        assetManager.load(AssetDesc.OPEN);
        assetManager.load(AssetDesc.LOGO);
        assetManager.load(AssetDesc.CHIP);
        assetManager.load(AssetDesc.SHOWCARD);
        assetManager.load(AssetDesc.CLINK);
        assetManager.load(AssetDesc.FAIL);
        assetManager.load(AssetDesc.BGWOOD);
        assetManager.load(AssetDesc.CRABBOARD);
        assetManager.load(AssetDesc.DICE);

        // load or create the local player in the background while assets load
        executor = new AsyncExecutor(1);
        task = executor.submit(new AsyncTask<Void>() {


            @Override
            public Void call() throws Exception {
                // Saves is built around the platform interface taken from GdxGame, so this runs
                // off the render thread and must not touch GL resources.
                Saves saves = new Saves(gdxGame.getAndroInterface());
                PlayerOnline playerOnline = saves.loadPlayer();
                // With no saved player (loadPlayer() returns null), it makes a fresh anonymous
                // profile with a random UUID and asks GdxGame to show a login prompt.
                if (playerOnline == null) {
                    playerOnline = new PlayerOnline();
                    playerOnline.setName("anonymous");
                    playerOnline.setUid(UUID.randomUUID().toString());
                    playerOnline.setBestHands("No Record");
                    gdxGame.setLoginPrompt(true);
                }
                // The game holds the converted copy from CopyPlayer, not the PlayerOnline object
                // that was loaded or built.
                gdxGame.setPlayer(CopyPlayer.getPlayer(playerOnline));

                // The room id is cleared on every launch, so the player always starts with an
                // empty room id.
                gdxGame.getPlayer().setRoomId("");

                return null;
            }
        });
    }

    @Override
    public void render(float delta) {
        GameConfig.clearScreen();

        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // The logo is centred on the point (540, 960) by offsetting it by half its own width and
        // height.
        batch.draw(logoTexture, 540f - logoTexture.getWidth() / 2f, 960f - logoTexture.getHeight() / 2f);
        batch.end();

        // update() must run every frame to advance asset loading. Because of short-circuiting, the
        // task is only checked once all assets have finished; get() rethrows its failure here, so
        // MainScreen never starts without a player, and the finished task's thread is released.
        // GameSound is built here because it needs the loaded assets.
        if (assetManager.update() && task.isDone()) {
            task.get();
            executor.dispose();
            gdxGame.setGameSound(new GameSound(assetManager));
            gdxGame.setScreen(new MainScreen(gdxGame));
        }

    }

    @Override
    public void resize(int width, int height) {
        // Passing true re-centres the camera on the world after each resize.
        viewport.update(width, height, true);
    }

    @Override
    public void dispose() {
        batch.dispose();
        logoTexture.dispose();
    }
}
