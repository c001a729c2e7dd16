/*
 * Builds the bottom button bar shown after a crab round. "Play Again" forwards a click to the
 * interface's nextRound, and "Exit" forwards one to its exit, each through a ChangeListener fired
 * when the button is clicked.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ralvalio.laplapfu.interfaces.CrabInterface;

public class CrabFinalMenu extends Table {


    public CrabFinalMenu(Skin skin, CrabInterface crabInterface) {
        super(skin);

        // Both buttons override getPrefWidth to a fixed 375, so the table sizes their cells the
        // same whatever their text.
        final TextButton playAgainBut = new TextButton("Play Again", skin) {
            @Override
            public float getPrefWidth() {
                return 375f;
            }
        };
        playAgainBut.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                crabInterface.nextRound();
            }
        });

        final TextButton backBut = new TextButton("Exit", skin) {
            @Override
            public float getPrefWidth() {
                return 375f;
            }
        };
        backBut.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                crabInterface.exit();
            }
        });

        center();
        // Padding only the first cell puts 15 units on each side of Play Again, which is also the
        // gap between the two buttons.
        add(playAgainBut).padRight(15).padLeft(15);
        add(backBut);
        setPosition(540f, 50f);
    }

    /**
     * A fixed preferred width of 1050 is wide enough for the two 375-wide buttons plus padding,
     * and it does not depend on the cell contents.
     */
    @Override
    public float getPrefWidth() {
        return 1050f;
    }

}
