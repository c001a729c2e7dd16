/*
 * End-of-round button row in which Play Again calls LapInterface.nextRound and Exit calls
 * LapInterface.exit. Both buttons and the row override getPrefWidth, so the layout uses fixed
 * widths instead of measuring the text.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ralvalio.laplapfu.interfaces.LapInterface;

public class ChungFinalMenu extends Table {

    public ChungFinalMenu(Skin skin, LapInterface lapInterface) {
        super(skin);
        // A fixed preferred width of 375 keeps both buttons the same size whatever their labels.
        TextButton playagain = new TextButton("Play Again",skin) {
            @Override
            public float getPrefWidth () {
                return 375f;
            }
        };
        playagain.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                lapInterface.nextRound();
            }
        });

        TextButton exit = new TextButton("Exit",skin) {
            @Override
            public float getPrefWidth () {
                return 375f;
            }
        };
        exit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                lapInterface.exit();
            }
        });

        center();
        // Padding of 15 on each side of Play Again spaces it from the row edge and from Exit.
        add(playagain).padRight(15f).padLeft(15f);
        add(exit);
        // Places the row's bottom-left corner at (540, 50).
        setPosition(540f,50f);
    }

    /**
     * 1050 exceeds the 780 that the two buttons and the padding need, and center() keeps them in
     * the middle of that width.
     */
    @Override
    public float getPrefWidth () {
        return 1050f;
    }
}
