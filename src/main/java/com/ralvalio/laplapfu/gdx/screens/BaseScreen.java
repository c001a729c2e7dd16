/*
 * Supplies what every game screen shares: a stage on a fixed-size FitViewport, the skin, card
 * atlas, sounds, saves and logger taken from the game, and a render loop. Each frame clears the
 * screen and calls update, which turns the back key into backKeyFunc, then acts and draws the
 * stage. Subclasses add their actors to stage and override backKeyFunc.
 */
package com.ralvalio.laplapfu.gdx.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.ralvalio.laplapfu.gdx.GdxGame;
import com.ralvalio.laplapfu.gdx.assets.AssetDesc;
import com.ralvalio.laplapfu.gdx.assets.GameSound;
import com.ralvalio.laplapfu.gdx.configs.GameConfig;
import com.ralvalio.laplapfu.gdx.utils.Saves;

public class BaseScreen extends ScreenAdapter {
    protected final Stage stage;
    protected final Skin skin;
    protected final FitViewport hudViewport = new FitViewport(GameConfig.SCWIDTH, GameConfig.SCHEIGHT);
    protected final TextureAtlas cardAtlas;
    protected final GameSound gameSound;
    protected final GdxGame gdxGame;
    protected final Saves saves;
    protected final AssetManager assetManager;
    protected final Logger logger;

    /**
     * Adds the background image first, so every actor a subclass adds later is drawn over it. The
     * stage becomes the input processor here, so input goes to whichever screen was built last.
     * Catching BACK stops Android from handling that key itself.
     */
    public BaseScreen(GdxGame gdxGame) {
        Gdx.app.setLogLevel(Logger.DEBUG);
        stage = new Stage(hudViewport);
        saves = new Saves(gdxGame.getAndroInterface());

        this.gdxGame = gdxGame;

        logger = gdxGame.getLogger();

        assetManager = gdxGame.getAssetManager();

        Image bgImg = new Image(assetManager.get(AssetDesc.BG));
        stage.addActor(bgImg);

        this.skin = assetManager.get(AssetDesc.SKIN);

        this.cardAtlas = assetManager.get(AssetDesc.CARDS);

        gameSound = gdxGame.getGameSound();

        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    @Override
    public void render(float delta) {
        GameConfig.clearScreen();

        update(delta);
        // With no argument, act uses the graphics delta time to run actor actions.
        stage.act();
        stage.draw();
    }

    public void update(float delta) {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            backKeyFunc();
        }
    }

    /**
     * Does nothing by default; BandakGame overrides it with an exit prompt.
     */
    public void backKeyFunc() {

    }

    @Override
    public void dispose() {
        super.dispose();
        stage.dispose();
        // The card atlas belongs to the shared AssetManager, which disposes it with the game.
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recenters the camera, so the fixed-size world stays centered when the
        // window size changes.
        hudViewport.update(width, height, true);
    }
}
