/*
 * Bottom bar for the betting phase of a crab round: "Clear Bet" calls clearBet and "Roll Dice"
 * calls rollDice on the supplied interface. The table only forwards clicks, and the bet and dice
 * state stay behind the interface.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ralvalio.laplapfu.interfaces.CrabInterface;

public class CrabMenu extends Table {


    public CrabMenu(Skin skin, CrabInterface gameInterface) {
        super(skin);
        final TextButton clearBetBut = new TextButton("Clear Bet", skin) {
            @Override
            public float getPrefWidth() {
                return 375f;
            }
        };

        clearBetBut.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                gameInterface.clearBet();
            }
        });

        final TextButton rollBut = new TextButton("Roll Dice", skin) {
            @Override
            public float getPrefWidth() {
                return 375f;
            }
        };

        rollBut.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                gameInterface.rollDice();
            }
        });
        // Explicit cell widths take precedence over the buttons' 375 preferred width, so Clear Bet
        // is laid out at 350 and Roll Dice at 375, with 15 units of padding on either side of
        // Clear Bet.
        add(clearBetBut).width(350).padLeft(15).padRight(15).center();
        add(rollBut).width(375).center();

        // Placed at the same coordinates as the other bottom bars, and center() keeps the cells
        // centred within the table's bounds.
        setPosition(540f, 50f);
        center();
    }

    /**
     * Fixed 1050 preferred width, so the layout does not depend on the button text.
     */
    @Override
    public float getPrefWidth() {
        return 1050f;
    }
}
