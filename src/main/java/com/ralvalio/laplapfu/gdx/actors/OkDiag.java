/*
 * Information dialog showing a wrapped, blue typing-effect message with one OK button; once Dialog
 * has handled the result, okFunction runs as an overridable hook for subclasses.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

public class OkDiag extends Dialog {
    public OkDiag(String str, Skin skin) {
        super("INFO", skin);
        TypingLabel typingLabel = new TypingLabel("{COLOR=BLUE}"+str, skin);
        typingLabel.setAlignment(Align.center);
        typingLabel.setWrap(true);
        getContentTable().add(typingLabel).width(700).pad(25);
        button("OK");
    }

    public void okFunction(){}

    @Override
    protected void result(Object object) {
        super.result(object);
        okFunction();
    }
}
