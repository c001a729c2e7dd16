/*
 * Collects static constants for a 1080 by 1920 portrait layout, the label colors, six face names
 * and the server-host property name, plus a helper that clears the screen to black before drawing.
 */
package com.ralvalio.laplapfu.gdx.configs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class GameConfig
{
    /**
     * Same object as Color.YELLOW, so changing its components changes both.
     */
    public static final Color HICOLOR = Color.YELLOW;
    /**
     * Opaque white; Player.updateTopMidBase resets the hands label to this.
     */
    public static final Color NORMALCOLOR = new Color(1,1,1,1);


    /**CARDPOS ---------------------------- */
    public static final Vector2 CARDBOTTOMROW = new Vector2(150,190);
    public static final Vector2 CARDMIDDLEROW = new Vector2(150,392);
    public static final Vector2 CARDTOPROW = new Vector2(306,594);


    /**----------------------------NAMEPOS */
    public static final Vector2 NAMELABELBOTTOM = new Vector2(540,801);
    public static final Vector2 NAMELABELTOP = new Vector2(540,1920);
    /**
     * x equals MIDLEFTPLAYERCENTERX; with the right label at 846, 234 + 846 = 1080, so the pair is
     * symmetric about the centre.
     */
    public static final Vector2 NAMELABELLEFT = new Vector2(234,1317);
    public static final Vector2 NAMELABELRIGHT = new Vector2(846,1317);

    public static final float SCWIDTH = 1080;
    public static final float SCHEIGHT = 1920;
    public static final float MIDLEFTPLAYERCENTERX = 234;
    public static final float MIDRIGHTPLAYERCENTERX = 846;

    public static final float MIDPLAYERCARDY = 950;
    public static final float TOPPLAYERCARDY = 1864;


    /**
     * Name of the system property that holds the online game server's host; without it the online
     * screen connects to its built-in address.
     */
    public static final String SERVER_HOST_PROPERTY = "laplapfu.server";

    public static final Array<String> FACES = new Array<String>(new String[]{"chicken","fish","crab","gourd","prawn","wheel"});

    public static void clearScreen()
    {
        // Alpha 0, so the cleared buffer is transparent black.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
}
