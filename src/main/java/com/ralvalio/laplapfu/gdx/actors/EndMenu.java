/*
 * Bottom bar after the last round of a match, offering "Point Details" (pointDetails) and "Exit"
 * (exit) on the given interface. It matches FinalMenu except that the second button ends play
 * instead of starting another round, and the padding sits on the second cell.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ralvalio.laplapfu.interfaces.LapInterface;

public class EndMenu extends Table {


    public EndMenu(Skin skin, LapInterface lapInterface) {
        super(skin);

        // A fixed 375 preferred width keeps both buttons the same size whatever their text.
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

        final TextButton backBut = new TextButton("Exit", skin) {
            @Override
            public float getPrefWidth() {
                return 375f;
            }
        };
        backBut.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                lapInterface.exit();
            }
        });

        center();
        add(pointBut);
        // Padding on the second cell puts 15 units on each side of Exit, separating it from Point
        // Details.
        add(backBut).padRight(15).padLeft(15);
        // Same position and 1050 preferred width as the other bottom bars, so each of them appears
        // in the same spot.
        setPosition(540f, 50f);

    }

    @Override
    public float getPrefWidth() {
        return 1050f;
    }
}
