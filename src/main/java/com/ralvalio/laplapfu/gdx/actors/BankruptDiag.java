/*
 * Shows a no-chips dialog with a picture and a typed-out message; once OK is pressed it waits five
 * seconds, then calls exit on the LapInterface.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.ralvalio.laplapfu.interfaces.LapInterface;

public class BankruptDiag extends Dialog {

    private final LapInterface lapInterface;

    public BankruptDiag(TextureRegion region, Skin skin, LapInterface lapInterface) {
        super("No Chips", skin);

        Image money = new Image(region);
        // The {COLOR=BLUE} token is TypingLabel markup that colours the text and is not printed.
        TypingLabel text = new TypingLabel("{COLOR=BLUE}You have no chips left. Join and win " +
                "some money in tournament and came back later.", skin);

        text.setWrap(true);
        text.setAlignment(Align.center);

        getContentTable().pad(50);
        getContentTable().add(money).width(250);
        getContentTable().add(text).width(500).row();
        button("OK :(");

        this.lapInterface = lapInterface;
    }

    /**
     * Runs when OK is pressed, and the dialog then hides unless cancel is called. The exit call is
     * deferred by a one-shot Timer task that fires after 5 seconds.
     */
    @Override
    protected void result(Object object) {
        super.result(object);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                lapInterface.exit();
            }
        }, 5f);

    }
}
