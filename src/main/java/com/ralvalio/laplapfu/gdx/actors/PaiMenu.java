/*
 * A bottom menu row of two buttons that pass presses to the game interface: Sort calls sortCard
 * and Submit calls submitCard. It is laid out as a Table with a fixed 1050 preferred width and
 * placed at (540, 50).
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ralvalio.laplapfu.interfaces.LapInterface;

public class PaiMenu extends Table {
    public PaiMenu(Skin skin, LapInterface gameInterface) {
        super(skin);
        TextButton sortBtn = new TextButton("Sort", skin) {
            @Override
            public float getPrefWidth() {
                return 375;
            }
        };
        // ChangeListener fires on a button click, so each press goes straight to the interface and
        // no local state is kept.
        sortBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                gameInterface.sortCard();
            }
        });
        TextButton submitBtn = new TextButton("Submit", skin) {
            @Override
            public float getPrefWidth() {
                return 375;
            }
        };
        submitBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                gameInterface.submitCard();
            }
        });
        // The 350 cell width overrides Sort's own 375 preferred width, while Submit keeps 375. The
        // 15-pixel pads sit on both sides of Sort only.
        add(sortBtn).width(350).padLeft(15).padRight(15).center();
        add(submitBtn).width(375).center();
        // The table's lower-left corner goes to (540, 50), and center() then aligns the cells
        // inside the table's bounds.
        setPosition(540, 50);
        center();
    }

    @Override
    public float getPrefWidth() {
        return 1050;
    }
}
