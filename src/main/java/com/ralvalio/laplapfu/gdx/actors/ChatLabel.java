/*
 * Speech bubble with wrapped text, placed by seat index, that clears and removes itself three
 * seconds after it is created.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;

public class ChatLabel extends Table {
    public ChatLabel(String text, Skin skin, int seat) {
        Label textLabel = new Label(text,skin,"chat");
        textLabel.setWrap(true);
        textLabel.pack();

        // The timer starts at construction, not when the bubble is added to a stage.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                clear();
                remove();
            }
        },3f);

        center();
        add(textLabel).width(426f).center();
        // Packing sizes the table to the wrapped text, so the positions below can subtract its
        // height and keep the bubble's top edge at the given y.
        pack();
        // Seat 0 is centred on x = 540 with its top at 1730. Seats 1 and 2 sit at x 20 and 638
        // with their tops at 1207. Any other value is centred with its top at 1010.
        if (seat==0) setPosition(540f-(getWidth()/2f), 1730f-getHeight());
        else if (seat==1) setPosition(20f,1207f-getHeight());
        else if (seat==2) setPosition(638f,1207f-getHeight());
        else setPosition(540f-(getWidth()/2f),1010-getHeight());
    }
}
