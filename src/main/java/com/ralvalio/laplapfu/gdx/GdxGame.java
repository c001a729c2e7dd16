/*
 * Acts as the libGDX application root. On create it shows a loading screen that is given this game
 * instance. It owns one AssetManager and one Logger, and it holds the current Player, GameMode,
 * GameSound, main-screen callback and the loginPrompt and loaded flags. It forwards platform
 * requests such as logins, photo picking, ads, leaderboard, chat, review and player-data loading
 * to the AndroInterface passed to the constructor. Saving runs the player through
 * CopyPlayer.getPlayerOnline before Saves writes the result through that same interface.
 */
package com.ralvalio.laplapfu.gdx;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Logger;
import com.ralvalio.laplapfu.gdx.assets.GameSound;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.screens.LoadingScreen;
import com.ralvalio.laplapfu.gdx.utils.CopyPlayer;
import com.ralvalio.laplapfu.gdx.utils.Saves;
import com.ralvalio.laplapfu.interfaces.AndroInterface;
import com.ralvalio.laplapfu.interfaces.LeaderBoardInterface;
import com.ralvalio.laplapfu.interfaces.MainScreenInterface;
import com.ralvalio.laplapfu.interfaces.OnlineInterface;

public class GdxGame extends Game {

	/**
	 * A single asset manager, handed out by getAssetManager and released last in dispose.
	 */
	private final AssetManager assetManager = new AssetManager();
	/**
	 * Tagged with this class's name and set to DEBUG, so debug, info and error messages are all
	 * emitted.
	 */
	private final Logger logger = new Logger(getClass().getName(), Logger.DEBUG);
	private final AndroInterface androInterface;

	private Player player;

	private boolean loginPrompt;
	private boolean loaded;

	private MainScreenInterface mainScreenInterface;
	private GameMode gameMode;
	private GameSound gameSound;

	public GdxGame(AndroInterface androInterface) {
		this.androInterface = androInterface;
	}

	@Override
	public void create () {
		// The loading screen is the first screen and receives this game instance.
		setScreen(new LoadingScreen(this));
	}

	public Logger getLogger() {
		return logger;
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	public AndroInterface getAndroInterface() {
		return androInterface;
	}

	/**
	 * A new Saves bound to the platform interface writes whatever CopyPlayer.getPlayerOnline
	 * returns for the current player.
	 */
	public void savePlayer() {
		(new Saves(androInterface)).savePlayer(CopyPlayer.getPlayerOnline(player));
	}

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public void choosePhoto() {
		androInterface.choosePhoto();
	}

	public void loginFacebook() {
		androInterface.loginFacebook();
	}

	public void loginGmail() {
		androInterface.loginGmail();
	}

	public void setMainScreenInterface(MainScreenInterface mainScreenInterface) {
		this.mainScreenInterface = mainScreenInterface;
	}

	public MainScreenInterface getMainScreenInterface() {
		return mainScreenInterface;
	}

	public void logout() {
		androInterface.logout();
	}

	public boolean isLoginPrompt() {
		return loginPrompt;
	}

	public void setLoginPrompt(boolean loginPrompt) {
		this.loginPrompt = loginPrompt;
	}

	@Override
	public void dispose() {
		// Sound is released before the asset manager. gameSound must have been set through
		// setGameSound, because it is dereferenced without a check.
		gameSound.dispose();
		assetManager.dispose();
	}

	public void loadPlayerDatabase() {
		androInterface.loadPlayerData();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public void getLeaderBoard(LeaderBoardInterface lbi) {
		androInterface.getLeaderBoard(lbi);
	}

	public void chat(OnlineInterface oi, String playerId) {
		androInterface.chat(oi, playerId);
	}

	public void loadAds() {
		androInterface.loadAllAds();
	}

	public void showAds() {
		androInterface.showAds();
	}

	public void getTopPlayer(MainScreenInterface msi) {
		androInterface.getTopPlayer(mainScreenInterface);
	}

	public void reviewApp() {
		androInterface.reviewApp();
	}

	public GameSound getGameSound() {
		return gameSound;
	}

	public void setGameSound(GameSound gameSound) {
		this.gameSound = gameSound;
	}
}
