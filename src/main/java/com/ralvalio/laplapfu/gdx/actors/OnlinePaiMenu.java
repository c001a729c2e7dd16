/*
 * In-game menu for online play with a Chat button and a Submit button, each forwarding its click
 * to the OnlineInterface through chat() or submitCard().
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ralvalio.laplapfu.interfaces.OnlineInterface;

public class OnlinePaiMenu extends Table {

    public OnlinePaiMenu(Skin skin, OnlineInterface gameInterface) {
        super(skin);

        TextButton buttonChat  = new TextButton("Chat", skin){
            @Override
            public float getPrefWidth() {
                return 375f;
            }
        };
        buttonChat.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
               gameInterface.chat();
            }
        });

        TextButton buttonSubmit = new TextButton("Submit", skin){
            @Override
            public float getPrefWidth() {
                return 375f;
            }
        };
        buttonSubmit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
               gameInterface.submitCard();
            }
        });

        // The cell width of 350 overrides the button's preferred width of 375, so Chat is laid out
        // narrower than Submit.
        add(buttonChat).width(350).padLeft(15).padRight(15).center();
        add(buttonSubmit).width(375).center();
        // No pack() is called, so unless a parent lays the table out it has no size, and x = 540
        // marks its left edge rather than a centered position as in OnlineMenu.
        setPosition(540, 50);
        center();
    }

    @Override
    public float getPrefWidth() {
        return 1050f;
    }
}
