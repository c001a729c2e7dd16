/*
 * Chip image fixed at 100 by 100 that can be copied through clone.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ChipImg extends Image implements Cloneable{
    public ChipImg(TextureRegion chip) {
        super(chip);
        setSize(100f,100f);
    }

    /**
     * Widens clone to public. Implementing Cloneable lets Object.clone copy the actor instead of
     * throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
