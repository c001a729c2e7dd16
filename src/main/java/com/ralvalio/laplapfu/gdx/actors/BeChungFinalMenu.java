/*
 * Builds the end-of-round bar for a LapInterface game, with Play Again, Score Detail and Exit
 * buttons mapped to nextRound, pointDetails and exit.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ralvalio.laplapfu.interfaces.LapInterface;

public class BeChungFinalMenu extends Table {

    public BeChungFinalMenu(Skin skin, final LapInterface lapInterface) {
        super(skin);
        // Each button has its own preferred width: 375 for Score Detail, 350 for Play Again and
        // 250 for Exit.
        TextButton detail = new TextButton("Score Detail", skin){
            @Override
            public float getPrefWidth() {
                return 375f;
            }
        };
        detail.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                lapInterface.pointDetails();
            }
        });

        TextButton next = new TextButton("Play Again", skin){
            @Override
            public float getPrefWidth() {
                return 350f;
            }
        };
        next.addListener(new ChangeListener() {
                             @Override
                             public void changed(ChangeEvent event, Actor actor) {
                                 lapInterface.nextRound();
                             }
                         });

        TextButton exit = new TextButton("Exit", skin) {
            @Override
            public float getPrefWidth() {
                return 250f;
            }
        };
        exit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                lapInterface.exit();
            }
        });

        // The buttons run Play Again, Score Detail, Exit. With 20 of padding on each side of Score
        // Detail the row needs 350 + 40 + 375 + 250 = 1015, which fits inside the 1050 preferred
        // width. The bar sits at (540, 50).
        center();
        add(next);
        add(detail).padRight(20).padLeft(20);
        add(exit);
        setPosition(540, 50);
    }

    @Override
    public float getPrefWidth() {
        return 1050;
    }
}
