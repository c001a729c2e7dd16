/*
 * Has no fields, so only its type tells a receiver anything.
 */
package com.ralvalio.laplapfu.gdx.online;

public class StartOnlineGame
{
}
