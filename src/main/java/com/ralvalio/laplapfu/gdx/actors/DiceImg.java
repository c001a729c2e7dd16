/*
 * Image of one die, sized 100 by 100 and placed at a random spot in one of two horizontal bands,
 * so repeated rolls land in slightly different places.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class DiceImg extends Image {

    public DiceImg(TextureRegion region, int diceSlot) {
        super(region);
        setSize(100f, 100f);
        // Slot 0 takes the upper band (y 1680 to 1720) and any other slot takes the lower band (y
        // 1565 to 1604); x is 390 to 540 for both.
        if (diceSlot == 0) {
            setPosition(MathUtils.random(390f, 540f), MathUtils.random(1680f, 1720f));
        }
        else {
            setPosition(MathUtils.random(390f, 540f), MathUtils.random(1565f, 1604f));
        }
    }
}
