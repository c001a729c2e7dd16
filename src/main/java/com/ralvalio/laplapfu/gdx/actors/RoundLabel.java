package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Timer;

public class RoundLabel extends Label {
    public RoundLabel(Skin skin) {
        super("", skin, "roundlabel");
    }

    @Override
    public void setText(CharSequence newText) {
        super.setText(newText);
        pack();
        setPosition(540 - getWidth() / 2, 760);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                remove();
            }
        }, 2);
    }
}
