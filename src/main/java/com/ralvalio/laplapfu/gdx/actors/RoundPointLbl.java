/*
 * A centred point label in the pointlabel style, placed at a given position. Its fixed 156
 * preferred width means layout and pack give every such label the same width whatever its text.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class RoundPointLbl extends Label{
    public RoundPointLbl(CharSequence text, Skin skin, Vector2 position) {
        super(text, skin, "pointlabel");
        setAlignment(Align.center);
        setPosition(position.x, position.y);
    }

    @Override
    public float getPrefWidth() {
        return 156;
    }
}
