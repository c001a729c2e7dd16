/*
 * Bowl image that sits centred horizontally near the top and, when animated, shakes side to side
 * and then removes itself.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;

public class Bowl extends Image {

    public Bowl(TextureRegion bowl) {
        super(bowl);
        setSize(424f,435f);
        // Subtracting half the width centres the bowl on x = 540, and y 1453 sets its lower edge.
        setPosition(540f-(getWidth()/2f), 1453f);
    }

    public void animate(){
        // Each cycle moves left 100, back, right 100 and back, at 0.1 s per step. Five cycles
        // therefore last 2 s and end at the start position.
        addAction(Actions.repeat(5, new SequenceAction(
            new SequenceAction(
                Actions.moveBy(-100,0,0.1f),
                Actions.moveBy(100,0,0.1f),
                Actions.moveBy(100,0,0.1f),
                Actions.moveBy(-100,0,0.1f)
            )
        )));
        // Removal is timed to the same 2 s, so the bowl leaves the stage once the shake finishes.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                remove();
            }
        },2f);
    }
}
