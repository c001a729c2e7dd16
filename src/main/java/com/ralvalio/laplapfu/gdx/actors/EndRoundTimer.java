/*
 * Countdown label shown between online rounds. It counts fifteen seconds down using frame time
 * inside draw, and when it reaches zero it asks the online interface to start a new round and
 * removes itself. If the game state is not NORMAL, the countdown freezes and the label reports
 * that the host disconnected.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.ralvalio.laplapfu.gdx.online.GameState;
import com.ralvalio.laplapfu.interfaces.OnlineInterface;

public class EndRoundTimer extends Label {

    /**
     * Seconds left, reduced by the frame delta on each draw.
     */
    private float timer;
    private final OnlineInterface onlineInterface;
    /**
     * Set together with the new-round request to guard against a second startNewRound call.
     */
    private boolean stop;

    public EndRoundTimer(Skin skin, OnlineInterface onlineInterface) {
        super("Next round in\n15 sec", skin, "roundlabel");
        timer = 15f;
        this.onlineInterface = onlineInterface;
        setAlignment(Align.center);
        setPosition(540f - (getWidth() / 2), 885f);
        setColor(new Color(1f, 1f, 1f, 0.5f));

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The state is checked before the countdown on each frame, so a disconnect stops the timer
        // without triggering a new round.
        if (!onlineInterface.getGameState().equals(GameState.NORMAL)) {
            setText("Host disconnected from game. Table session will end.");
        }
        else if (!stop) {
            // Shows whole seconds, truncated: 14.7 seconds left is displayed as 14.
            setText("Next round in\n" + (int) timer + " sec");
            timer -= Gdx.graphics.getDeltaTime();

            if (timer <= 0f) {
                onlineInterface.startNewRound();
                stop = true;
                remove();

            }
        }

    }

}
