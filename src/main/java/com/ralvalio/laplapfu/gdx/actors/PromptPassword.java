/*
 * A modal dialog that asks for a table's password and sends a join request with it. Pressing
 * Submit runs result, which passes the typed text and the held session to sendJoinSession and then
 * hides the dialog. Showing it schedules the on-screen keyboard and text focus one second later,
 * and hiding it closes the keyboard.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.ralvalio.laplapfu.gdx.online.TableSession;
import com.ralvalio.laplapfu.interfaces.OnlineInterface;

public class PromptPassword extends Dialog {
    private final TableSession tableSession;
    private final OnlineInterface onlineInterface;
    private final Skin skin;
    private final TextField textField;

    public PromptPassword(Skin skin, TableSession tableSession, OnlineInterface onlineInterface) {
        super("Password Protected: ", skin);
        this.tableSession = tableSession;
        this.onlineInterface = onlineInterface;
        this.skin = skin;
        Label label = new Label("Please enter password: ", skin);
        label.setColor(Color.BLUE);
        label.setAlignment(Align.center);
        label.setWrap(true);

        textField = new TextField("", skin);

        getContentTable().add(label).width(800).row();
        getContentTable().add(textField).width(700).row();

        // This single button carries no result object, so result reads the text field directly
        // instead.
        button("Submit");
    }

    @Override
    protected void result(Object object) {
        super.result(object);
        // The server checks the password and answers a wrong one with GameState.WRONGPASSWORD.
        if(this.textField.getText()!=null){
            this.onlineInterface.sendJoinSession(tableSession, this.textField.getText());
        }
        hide();
    }

    @Override
    public Dialog show(final Stage stage) {
        // The keyboard and focus come one second after show is called. hide does not cancel this
        // scheduled task.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Gdx.input.setOnscreenKeyboardVisible(true);
                stage.setKeyboardFocus(textField);
            }
        }, 1);
        return super.show(stage);
    }

    @Override
    public void hide() {
        super.hide();
        Gdx.input.setOnscreenKeyboardVisible(false);
    }
}
