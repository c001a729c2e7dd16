/*
 * Names the five play modes; GdxGame stores the current one through setGameMode.
 */
package com.ralvalio.laplapfu.gdx;

public enum GameMode {TOURNAMENT, VSCHUNG, BEACHUNG, MINIGAME, ONLINE}
