/*
 * Bottom bar shown between rounds of a match: "Point Details" calls pointDetails and "Next Round"
 * calls nextRound on the given LapInterface. Clicks are only forwarded, and the interface decides
 * what each one does.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ralvalio.laplapfu.interfaces.LapInterface;

public class FinalMenu extends Table {


    /**
     * Between-round bar with "Point Details" and "Next Round".
     */
    public FinalMenu(Skin skin, LapInterface lapInterface) {
        super(skin);

        // Both buttons report a fixed 375 preferred width, so their cells size equally.
        final TextButton pointBut = new TextButton("Point Details", skin) {
            @Override
            public float getPrefWidth() {
                return 375f;
            }
        };
        pointBut.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                lapInterface.pointDetails();
            }
        });

        final TextButton nextRoundBut = new TextButton("Next Round", skin) {
            @Override
            public float getPrefWidth() {
                return 375f;
            }
        };
        nextRoundBut.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                lapInterface.nextRound();
            }
        });

        center();
        // Padding on the first cell puts 15 units on both sides of Point Details, separating it
        // from Next Round.
        add(pointBut).padRight(15).padLeft(15);
        add(nextRoundBut);
        setPosition(540f, 50f);

    }

    /**
     * Fixed 1050 preferred width, the same as the other bottom bars, so the layout does not depend
     * on the button text.
     */
    @Override
    public float getPrefWidth() {
        return 1050f;
    }
}
