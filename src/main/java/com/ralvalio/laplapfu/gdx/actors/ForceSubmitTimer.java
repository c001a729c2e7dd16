/*
 * Countdown for the card-arranging phase of an online round. It starts from the table's time limit
 * and counts down by frame time inside draw; on reaching zero it submits the player's cards
 * through the online interface and removes itself. A non-NORMAL game state freezes it and shows a
 * host-disconnected message instead.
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

public class ForceSubmitTimer extends Label {

    private float timer;
    private final OnlineInterface onlineInterface;
    private boolean stop;

    /**
     * timeLimit is in seconds, for example 120 for a two-minute table, and the initial text shows
     * it truncated to an int.
     */
    public ForceSubmitTimer(Skin skin, float timeLimit, OnlineInterface onlineInterface) {
        super("Timer: " + (int) timeLimit + " sec", skin, "roundlabel");
        this.onlineInterface = onlineInterface;
        timer = timeLimit;
        setAlignment(Align.center);
        setPosition(540f - (getWidth() / 2), 1060f);
        setColor(new Color(1f, 1f, 1f, 0.5f));

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (!onlineInterface.getGameState().equals(GameState.NORMAL)) {
            setText("Host disconnected from game. Table session will end.");
        }
        else if (!stop) {
            setText("Timer: " + (int) timer + " sec");
            // Each draw subtracts the time since the previous frame, so the countdown follows real
            // time whatever the frame rate.
            timer -= Gdx.graphics.getDeltaTime();

            // stop is set together with the submission, so this label requests submitCard only
            // once.
            if (timer <= 0f) {
                onlineInterface.submitCard();
                stop = true;
                remove();

            }
        }

    }

}
