/*
 * A yes/no dialog whose message types out in blue through TypingLabel. The YES button carries true
 * and NO carries false, and result sends them to yesFunction or noFunction.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

public class YesNoDiag extends Dialog {
    public YesNoDiag(String title, String message, Skin skin) {
        super(title, skin);

        TypingLabel label = new TypingLabel("{COLOR=BLUE}" + message, skin);
        label.setAlignment(Align.center);
        label.setWrap(true);
        getContentTable().add(label).width(700).pad(25);
        button("YES", true).padRight(100);
        button("NO", false);
    }

    @Override
    protected void result(Object object) {
        super.result(object);
        // object.equals(true) compares against Boolean.TRUE, so only the YES button's value takes
        // the yes path.
        if (object.equals(true)) {
            yesFunction();
        } else {
            noFunction();
        }
    }

    public void noFunction(){
        clear();
        hide();
    };

    /**
     * The body is empty, so pressing YES performs no action of its own beyond the base Dialog
     * handling.
     */
    public void yesFunction(){};
}
