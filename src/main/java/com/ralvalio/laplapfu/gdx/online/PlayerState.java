/*
 * Phases a player moves through, stored on Player and registered with Kryo.
 */
package com.ralvalio.laplapfu.gdx.online;

public enum PlayerState
{
    WAIT,DONEBET,OPENCARD,SUBMITCARD,STARTGAME
}
