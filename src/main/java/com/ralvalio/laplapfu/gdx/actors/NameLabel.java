package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

/**
 * Typing name label placed at one of four seats. x is the seat's horizontal centre, so half the
 * label width is subtracted.
 */
public class NameLabel extends TypingLabel {
    public NameLabel(CharSequence charSequence, Skin skin, int pos) {
        super(charSequence, skin, "bubbleright");
        setAlignment(Align.center);
        // Seat 3 is at the bottom (y 801), seats 0 and 2 are at the sides (y 1373), and seat 1 is
        // at the top (y 1860). Any other value falls to the right seat.
        if (pos == 3) {
            setPosition(540 - getWidth() / 2, 801);
        } else if (pos == 0) {
            setPosition(238 - getWidth() / 2, 1373);
        } else if (pos == 1) {
            setPosition(540 - getWidth() / 2, 1860);
        } else {
            setPosition(848 - getWidth() / 2, 1373);
        }
    }

    /**
     * Online variant: the online flag is never read, and only the overload matters. Here seats 0
     * and 1 swap places, so seat 0 is at the top and seat 1 is on the left.
     */
    public NameLabel(CharSequence charSequence, Skin skin, int pos, boolean online) {
        super(charSequence, skin, "bubbleright");
        setAlignment(Align.center);
        if (pos == 3) {
            setPosition(540 - getWidth() / 2, 801);
        } else if (pos == 0) {
            setPosition(540 - getWidth() / 2, 1860);
        } else if (pos == 1) {
            setPosition(238 - getWidth() / 2, 1373);
        } else {
            setPosition(848 - getWidth() / 2, 1373);
        }
    }

}
