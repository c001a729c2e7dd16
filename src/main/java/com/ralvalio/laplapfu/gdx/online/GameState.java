/*
 * Table status values registered with Kryo so they can travel between endpoints.
 */
package com.ralvalio.laplapfu.gdx.online;

public enum GameState
{
    NORMAL,
    HOSTDISCONNECT,
    CHUNGBANKRUPT,
    WRONGPASSWORD
}
