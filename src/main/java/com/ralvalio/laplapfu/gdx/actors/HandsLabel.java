/*
 * Label showing a hand description at one of four seats around the table, centred on a fixed seat
 * point: left (238, 895), top (540, 1395), right (848, 895) or bottom (540, 140). The seat comes
 * from index, and in online games indexes 0 and 1 trade places. setText repeats the placement
 * after resizing, so the text stays centred whenever it changes.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class HandsLabel extends Label {

    /**
     * Seat index: 0 to 2 pick a named seat, and any other value picks the bottom seat.
     */
    private final int index;
    /**
     * When true, index 0 goes to the top seat and index 1 to the left seat; offline it is the
     * reverse.
     */
    private final boolean online;

    public HandsLabel(CharSequence cardString, Skin skin, int index, boolean online) {
        super(cardString, skin);
        setAlignment(Align.center);
        this.index = index;
        this.online = online;
        if (!online) {
            if (index == 0) {
                // Subtracting half the width and half the height centres the label on the seat
                // point, and the extra 15 raises it slightly. For example, a label 200 wide and 50
                // high at the left seat gets x 138 and y 885.
                setPosition(238f - (getWidth() / 2), 895f - (getHeight() / 2) + 15);
            }
            else if (index == 1) {
                setPosition(540f - (getWidth() / 2), 1395f - (getHeight() / 2) + 15f);
            }
            else if (index == 2) {
                setPosition(848f - (getWidth() / 2), 895f - (getHeight() / 2) + 15f);
            }
            else {
                setPosition(540f - (getWidth() / 2), 140f - (getHeight() / 2) + 15f);
            }
        }
        else {
            // In the online mapping only indexes 0 and 1 differ from the offline branch; 2 and all
            // other values land in the same places.
            if (index == 1) {
                setPosition(238f - (getWidth() / 2), 895f - (getHeight() / 2) + 15);
            }
            else if (index == 0) {
                setPosition(540f - (getWidth() / 2), 1395f - (getHeight() / 2) + 15f);
            }
            else if (index == 2) {
                setPosition(848f - (getWidth() / 2), 895f - (getHeight() / 2) + 15f);
            }
            else {
                setPosition(540f - (getWidth() / 2), 140f - (getHeight() / 2) + 15f);
            }
        }
    }

    @Override
    public void setText(CharSequence newText) {
        super.setText(newText);
        // pack resizes the label to the new text before it is repositioned; without it, the
        // centring would use the previous width.
        pack();

        if (!online) {
            if (index == 0) {
                setPosition(238f - (getWidth() / 2), 895f - (getHeight() / 2) + 15);
            }
            else if (index == 1) {
                setPosition(540f - (getWidth() / 2), 1395f - (getHeight() / 2) + 15f);
            }
            else if (index == 2) {
                setPosition(848f - (getWidth() / 2), 895f - (getHeight() / 2) + 15f);
            }
            else {
                setPosition(540f - (getWidth() / 2), 140f - (getHeight() / 2) + 15f);
            }
        }
        else {
            if (index == 1) {
                setPosition(238f - (getWidth() / 2), 895f - (getHeight() / 2) + 15);
            }
            else if (index == 0) {
                setPosition(540f - (getWidth() / 2), 1395f - (getHeight() / 2) + 15f);
            }
            else if (index == 2) {
                setPosition(848f - (getWidth() / 2), 895f - (getHeight() / 2) + 15f);
            }
            else {
                setPosition(540f - (getWidth() / 2), 140f - (getHeight() / 2) + 15f);
            }
        }
    }
}
