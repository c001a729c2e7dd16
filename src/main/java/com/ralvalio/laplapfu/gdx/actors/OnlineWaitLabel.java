/*
 * Half-transparent "roundlabel" notice centered around x = 540 at y = 960. getWidth already holds
 * the text width here because the Label constructor has sized the label to its text.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class OnlineWaitLabel extends Label {
    public OnlineWaitLabel(Skin skin) {
        super("Submitted, waiting other player...", skin, "roundlabel");
        setAlignment(Align.center);
        setPosition(540 - getWidth() / 2,960);
        setColor(new Color(1,1,1,.5f));
    }
}
