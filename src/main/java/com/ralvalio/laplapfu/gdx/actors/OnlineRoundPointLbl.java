/*
 * Centered "pointlabel"-style label placed at a position the caller gives, with a fixed preferred
 * width of 156 so layouts do not follow the text length.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class OnlineRoundPointLbl extends Label {
    public OnlineRoundPointLbl(CharSequence str, Skin skin, Vector2 position) {
        super(str, skin, "pointlabel");
        setAlignment(Align.center);
        setPosition(position.x,position.y);
    }

    @Override
    public float getPrefWidth() {
        return 156f;
    }
}
