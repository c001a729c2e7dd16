/*
 * Bottom menu for the online lobby with a single "Host a game" button that calls
 * onlineInterface.createTable().
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ralvalio.laplapfu.interfaces.OnlineInterface;

public class OnlineMenu extends Table {
    public OnlineMenu(Skin skin, OnlineInterface onlineInterface) {
        super(skin);
        // The anonymous subclass fixes the button's preferred width at 375, whatever its text.
        TextButton createTableButton = new TextButton("Host a game", skin){
            @Override
            public float getPrefWidth() {
                return 375f;
            }
        };
        createTableButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onlineInterface.createTable();
            }
        });

        add(createTableButton).padRight(15).padLeft(15);
        pack();
        // pack() applies the overridden preferred width of 1050, so x = 540 - 525 = 15, which
        // centers the menu around x = 540.
        setPosition(540 - getWidth()/ 2, 50);
    }

    @Override
    public float getPrefWidth() {
        return 1050f;
    }
}
