/*
 * Dialog in which a player configures and publishes an online table: a maximum bet chosen on a
 * slider, an optional password, and one of three time limits for arranging cards. Widget listeners
 * keep the form consistent while it is edited. The OK button reads the current widget state,
 * builds a TableSession with the player as host and sole member, and hands it to the online
 * interface before closing. Cancel closes without submitting.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.online.TableSession;
import com.ralvalio.laplapfu.gdx.utils.CopyPlayer;
import com.ralvalio.laplapfu.interfaces.OnlineInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class CreateTable extends Dialog {

    private final Label tableName;
    private final Slider slider;
    /**
     * Integer copy of the slider position, refreshed by the slider's listener and read both by the
     * value label on each frame and by the OK handler.
     */
    private int sliderValue;
    private final CheckBox havePassword;
    private final TextField passField;
    private final CheckBox tenminutes;
    private final CheckBox twominutelimit;
    private final CheckBox oneminuteLimit;

    public CreateTable(Skin skin, Player player, OnlineInterface onlineInterface) {
        super("Table Settings", skin);

        //password
        havePassword = new CheckBox(" Password", skin);
        // Checking the box enables the field and raises the on-screen keyboard; unchecking
        // disables it, empties it and hides the keyboard, so a password is only submitted while
        // the box is checked. The handler uses passField, which is assigned below, before any
        // click can reach this listener.
        havePassword.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (havePassword.isChecked()) {
                    passField.setDisabled(false);
                    getStage().setKeyboardFocus(passField);
                    Gdx.input.setOnscreenKeyboardVisible(true);
                }
                else {
                    passField.setDisabled(true);
                    passField.setText("");
                    Gdx.input.setOnscreenKeyboardVisible(false);
                }

            }
        });

        passField = new TextField("", skin);
        // Disabled until the password box is checked.
        passField.setDisabled(true);

        //time limit
        final Label timeLimitLabel = new Label("Time limit to arrange card: ", skin);
        timeLimitLabel.setColor(Color.ORANGE);
        timeLimitLabel.setAlignment(Align.center);

        tenminutes = new CheckBox(" 10 Minutes", skin);
        oneminuteLimit = new CheckBox(" 1 Minutes", skin);
        // One minute is the default selection.
        oneminuteLimit.setChecked(true);
        twominutelimit = new CheckBox(" 2 Minutes", skin);

        // The three time-limit listeners together make the boxes act as a radio group: checking
        // one clears the other two, and unchecking the only checked box checks it again. For
        // example, with 1 minute checked, clicking 2 minutes clears 1 minute and 10 minutes.
        // Clicking 2 minutes a second time leaves no box checked, so the second test sets it back.
        twominutelimit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (twominutelimit.isChecked()) {
                    tenminutes.setChecked(false);
                    oneminuteLimit.setChecked(false);
                }

                if (!tenminutes.isChecked() && !oneminuteLimit.isChecked()) {
                    twominutelimit.setChecked(true);
                }

            }
        });

        // Same radio-group rule, centred on the one-minute box.
        oneminuteLimit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (oneminuteLimit.isChecked()) {
                    tenminutes.setChecked(false);
                    twominutelimit.setChecked(false);
                }

                if (!tenminutes.isChecked() && !twominutelimit.isChecked()) {
                    oneminuteLimit.setChecked(true);
                }

            }
        });

        // Same radio-group rule, centred on the ten-minute box.
        tenminutes.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (tenminutes.isChecked()) {
                    oneminuteLimit.setChecked(false);
                    twominutelimit.setChecked(false);
                }

                if (!oneminuteLimit.isChecked() && !twominutelimit.isChecked()) {
                    tenminutes.setChecked(true);
                }

            }
        });

        //label
        tableName = new Label(player.getName() + "' Table", skin);
        tableName.setColor(Color.BLUE);
        tableName.setAlignment(Align.center);

        final Label maxBetLabel = new Label("Max. Bet: ", skin);
        maxBetLabel.setColor(Color.ORANGE);
        maxBetLabel.setAlignment(Align.center);

        // The label rewrites its text from sliderValue after every draw, so it follows the slider
        // without a listener of its own; at construction sliderValue is still 0.
        final Label sliderValueLabel = new Label(sliderValue + "", skin) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                setText("" + sliderValue);
            }
        };
        sliderValueLabel.setColor(Color.FIREBRICK);
        sliderValueLabel.setAlignment(Align.center);

        //slider
        slider = new Slider(100f, player.getMoney() / 3, 1f, false, skin);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                sliderValue = (int) slider.getValue();
            }
        });
        // Seeds sliderValue from the slider so the OK handler has a value even if the slider is
        // never moved.
        sliderValue = (int) slider.getValue();

        //button
        final TextButton okButton = new TextButton("OK", skin);
        okButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Builds the table from the dialog's current state. The host and the member list
                // each get a CopyPlayer copy of the player, the table id is the player's id, and
                // the bet, card and natural-player maps start empty.
                TableSession tableSession = new TableSession();
                tableSession.setHost(CopyPlayer.getPlayerOnline(player));
                tableSession.setId(player.getId());
                tableSession.setMaxBet(sliderValue);
                tableSession.setBetMap(new HashMap<>());
                tableSession.setCardMap(new HashMap<>());
                tableSession.setNaturalPlayerMap(new HashMap<>());
                tableSession.setPlayerList(new ArrayList<>());
                tableSession.getPlayerList().add(CopyPlayer.getPlayerOnline(player));

                // Only text longer than one character becomes the password; an empty or
                // one-character field submits a table with a null password.
                if (passField.getText() != null && passField.getText().length() > 1) {
                    tableSession.setPassword(passField.getText());
                }
                else {
                    tableSession.setPassword(null);
                }

                // The radio-group listeners keep one box checked, so the final branch stands for
                // the two-minute choice. Limits are in seconds: 600, 60 or 120.
                if (tenminutes.isChecked()) {
                    tableSession.setTimeLimit(600f);
                }
                else if (oneminuteLimit.isChecked()) {
                    tableSession.setTimeLimit(60f);
                }
                else {
                    tableSession.setTimeLimit(120f);
                }

                // The session is submitted first. The keyboard the password field may have raised
                // is then hidden, and clear() removes the dialog's children before hide()
                // dismisses it.
                onlineInterface.submitTable(tableSession);
                Gdx.input.setOnscreenKeyboardVisible(false);
                clear();
                hide();
            }
        });

        final TextButton cancelButton = new TextButton("Cancel", skin);
        cancelButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                clear();
                hide();
            }
        });

        // Each row is its own Table so its columns size independently of the other rows; the rows
        // are then stacked into the content table in display order.
        Table tableNameTable = new Table();
        tableNameTable.add(tableName).width(800f).center();

        Table sliderTable = new Table();
        sliderTable.add(maxBetLabel).width(300f);
        sliderTable.add(slider).width(400f);
        sliderTable.add(sliderValueLabel).width(300f);

        Table passTable = new Table();
        passTable.add(havePassword).width(400f);
        passTable.add(passField).width(500f).row();

        Table timeLimitTable = new Table();
        timeLimitTable.add(oneminuteLimit).width(300f);
        timeLimitTable.add(twominutelimit).width(300f);
        timeLimitTable.add(tenminutes).width(300f);

        Table buttonTable = new Table();
        buttonTable.add(okButton).width(300f).padRight(100f);
        buttonTable.add(cancelButton).width(300f);

        getContentTable().add(tableNameTable).row();
        getContentTable().add(sliderTable).row();
        getContentTable().add(passTable).row();
        getContentTable().add(timeLimitLabel).row();
        getContentTable().add(timeLimitTable).row();
        getContentTable().add(buttonTable).row();


    }
}
