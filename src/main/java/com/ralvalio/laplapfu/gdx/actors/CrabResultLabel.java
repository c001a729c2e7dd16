/*
 * Temporary result banner that waits off-screen until setText is called. It then resizes to the
 * new text, centres itself horizontally on x 540 at y 960, and removes itself from the stage three
 * seconds later.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Timer;

public class CrabResultLabel extends Label {

    public CrabResultLabel(String resultMsg, Skin skin) {
        super(resultMsg, skin, "roundlabel");
        // Starts at -100,-100, outside the visible area, and ignores touches so it never blocks
        // input underneath.
        setPosition(-100f, -100f);
        setTouchable(Touchable.disabled);
    }

    @Override
    public void setText(CharSequence newText) {
        super.setText(newText);
        pack();
        setPosition(540f - (getWidth() / 2), 960f);

        // Each setText call schedules its own removal task, so when two messages come in quick
        // succession the label is removed three seconds after the first.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                remove();
            }
        }, 3f);

    }
}
