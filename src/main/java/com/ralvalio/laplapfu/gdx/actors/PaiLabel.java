/*
 * A centred label that re-centres itself on each text change. It reports a fixed preferred size of
 * 1050 by 55, so pack sizes it to that box rather than to its text.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class PaiLabel extends Label {
    public PaiLabel(String text, Skin skin) {
        super(text, skin);
        setAlignment(Align.center);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void setText(CharSequence newText) {
        super.setText(newText);
        pack();
        // pack() takes the fixed 1050 width, so x works out to 540 - 525 = 15 and the label is
        // centred on x 540 at y 140.
        setPosition(540 - getWidth() / 2, 140);
    }

    @Override
    public float getPrefWidth() {
        return 1050;
    }

    @Override
    public float getPrefHeight() {
        return 55;
    }
}
