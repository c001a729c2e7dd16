/*
 * Login dialog that explains the online benefits and offers Facebook and Gmail buttons, each
 * handing off to the matching MainScreenInterface login call. A "Nope" button only hides the
 * dialog, and the two login buttons do not hide it themselves.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ralvalio.laplapfu.interfaces.MainScreenInterface;

public class LoginPrompt extends Dialog {
    public LoginPrompt(Skin skin, final MainScreenInterface mainScreenInterface) {
        super("LOGIN", skin);
        Label messageLabel = new Label("Login using Facebook or Gmail to access Online play and record your achievements in online server, you also will get free 2000 chips for first time registration", skin);

        TextButton buttonfb = new TextButton("Facebook", skin);
        buttonfb.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                mainScreenInterface.loginFacebook();
            }
        });

        TextButton buttonGmail = new TextButton("Gmail", skin);
        buttonGmail.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                mainScreenInterface.loginGmail();
            }
        });
        TextButton buttonNo = new TextButton("Nope", skin);
        buttonNo.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                hide();
            }
        });
        messageLabel.setColor(Color.BLUE);
        // Wrapping needs a fixed cell width to break against, and the width(1000) cell below
        // supplies it.
        messageLabel.setWrap(true);
        Table buttonTable = new Table();
        // The three 300-wide buttons plus the two 50 gaps add up to 1000, matching the message
        // width above them.
        buttonTable.add(buttonfb).width(300).padRight(50);
        buttonTable.add(buttonGmail).width(300).padRight(50);
        buttonTable.add(buttonNo).width(300);
        getContentTable().add(messageLabel).width(1000).row();
        getContentTable().add(buttonTable);
    }
}
