/*
 * Out-of-chips dialog for online play: a picture and a wrapped blue message sit side by side in a
 * padded content table, with a single "OK :(" button.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.ralvalio.laplapfu.interfaces.OnlineInterface;

/**
 * Shown when an online player has no chips. Any button press ends the online session through
 * onlineInterface.exit().
 */
public class OnlineBankruptDiag extends Dialog {
    
    /**
     * Held for result(), the only place it is used.
     */
    private final OnlineInterface onlineInterface;
    
    public OnlineBankruptDiag(TextureRegion textureRegion, Skin skin, OnlineInterface onlineInterface) {
        super("No Chips", skin);
        Image image = new Image(textureRegion);
        TypingLabel typingLabel = new TypingLabel("{COLOR=BLUE}You have no chips left. Join and win some money in tournament and came back later.",skin);
        typingLabel.setWrap(true);
        typingLabel.setAlignment(Align.center);
        getContentTable().pad(50);
        getContentTable().add(image).width(250);
        getContentTable().add(typingLabel).width(500).row();
        button("OK :(");
        // Assigning the field after button() works because result() runs only on a later button
        // press, never during construction.
        this.onlineInterface = onlineInterface;
    }

    @Override
    protected void result(Object object) {
        // super.result runs first, then the session exit. Dialog hides itself after result unless
        // cancel() is called.
        super.result(object);
        onlineInterface.exit();
    }
}
