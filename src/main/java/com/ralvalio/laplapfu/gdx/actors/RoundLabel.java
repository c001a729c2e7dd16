/*
 * A centred round banner that shows each new text at y 760 and removes itself two seconds after
 * the latest setText.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Timer;

public class RoundLabel extends Label {
    private Timer.Task removal;

    public RoundLabel(Skin skin) {
        super("", skin, "roundlabel");
    }

    @Override
    public void setText(CharSequence newText) {
        super.setText(newText);
        pack();
        // pack sizes the label to its text, so centring uses the real width; a 300-wide text lands
        // at x 390.
        setPosition(540 - getWidth() / 2, 760);
        // Only the newest text's removal stays scheduled.
        if (removal != null) removal.cancel();
        removal = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                remove();
            }
        }, 2);
    }
}
