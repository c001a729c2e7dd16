/*
 * Dialog for a player with no chips: an image beside a typing-effect message, and a single OK
 * button whose press ends the game through CrabInterface.exit.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.ralvalio.laplapfu.interfaces.CrabInterface;

public class CrabBankruptDiag extends Dialog {
    private final CrabInterface crabInterface;

    public CrabBankruptDiag(TextureRegion bg, Skin skin, CrabInterface crabInterface) {
        super("No Chips", skin);
        Image image = new Image(bg);
        // The {COLOR=BLUE} token is TypingLabel markup that tints the text rather than being
        // printed.
        TypingLabel instructionLabel = new TypingLabel("{COLOR=BLUE}You have no chips left. Join and win some money in tournament and came back later.", skin);
        instructionLabel.setWrap(true);
        instructionLabel.setAlignment(Align.center);

        // Padding of 50 on every side of the content.
        getContentTable().pad(50f);

        getContentTable().add(image).width(250f);
        getContentTable().add(instructionLabel).width(500f).row();


        // The button has no result object, so result receives null. The override below does not
        // use the value.
        button("OK :(");
        this.crabInterface = crabInterface;
    }

    /**
     * Runs on the button press: the default handling runs first, then exit is called.
     */
    @Override
    protected void result(Object object) {
        super.result(object);
        crabInterface.exit();
    }

}
