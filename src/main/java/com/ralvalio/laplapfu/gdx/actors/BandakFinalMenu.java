/*
 * Builds the end-of-round Bandak bar, whose Play Again and Exit buttons call nextRound and exit on
 * the BandakInterface.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ralvalio.laplapfu.interfaces.BandakInterface;

public class BandakFinalMenu extends Table {

    public BandakFinalMenu(Skin skin, final BandakInterface bandakInterface) {
        super(skin);

        // Each button reports a fixed preferred width of 375, and its cell sizes to that width.
        TextButton play = new TextButton("Play Again", skin){
            @Override
            public float getPrefWidth() {
                return 375;
            }
        };
        play.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                bandakInterface.nextRound();
            }
        });

        TextButton exit = new TextButton("Exit", skin){
            @Override
            public float getPrefWidth() {
                return 375;
            }
        };
        exit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                bandakInterface.exit();
            }
        });

        // The bar is placed at (540, 50) and reports a preferred width of 1050, which leaves room
        // for both 375-wide buttons plus the 30 of padding around Play Again.
        center();
        add(play).padRight(15).padLeft(15);
        add(exit);
        setPosition(540, 50);

    }

    @Override
    public float getPrefWidth() {
        return 1050;
    }
}
