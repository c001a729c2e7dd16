/*
 * Board image scaled to a 1080 square and placed 324 up from the bottom, so it spans y 324 to
 * 1404.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class CrabBoard extends Image {

    public CrabBoard(Texture img) {
        super(img);
        setSize(1080,1080);
        setPosition(0,324f);
    }
}
