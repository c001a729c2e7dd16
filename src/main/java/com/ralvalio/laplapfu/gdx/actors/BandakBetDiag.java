/*
 * Builds a modal bet dialog for a Bandak round in which the bet can be typed or picked on a
 * slider, then hands the amount to the BandakInterface. The bet starts at 10, or at the preset
 * when the preset is below the player's chips. It is capped at the smaller of 5000 and the
 * player's chips. The text field, the slider and the Submit button all write the shared betMoney
 * field. Submit sends it through placeBet and Cancel calls exit, both after clearing and hiding
 * the dialog.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.ralvalio.laplapfu.gdx.utils.DigitFilter;
import com.ralvalio.laplapfu.interfaces.BandakInterface;

public class BandakBetDiag extends Dialog {

    private int betMoney;
    private int maxbet;
    private final Label playerMoneyLabel;
    private final Label betMoneyLabel;
    private final int playerMoney;
    private final TextField betField;

    public BandakBetDiag(Skin skin, int playMoney, final BandakInterface bandakInterface, final int preset) {
        super("Place your bet", skin);

        betMoney = 10;
        maxbet = 5000;
        playerMoney = playMoney;
        Label instruction = new Label("Slide chip to the right to adjust bet", skin);
        // With 300 chips, for example, the cap drops from 5000 to 300.
        if (maxbet > playerMoney) maxbet = playerMoney;
        instruction.setColor(Color.GOLDENROD);
        playerMoneyLabel = new Label("Your Chips: " + playerMoney, skin);
        // A preset equal to or above the chips is ignored: with 300 chips a preset of 500 leaves
        // the bet at 10, while a preset of 120 makes it 120.
        if (preset < playerMoney) betMoney = preset;
        betField = new TextField(betMoney + "", skin);
        betField.setAlignment(Align.center);
        betField.setTextFieldFilter(new DigitFilter());
        // A typed value below the cap becomes the bet. A value at or above the cap is rewritten to
        // the cap, with the cursor moved to the end, so with a cap of 300 typing 450 shows 300.
        // Empty text keeps the previous bet, and parse failures, such as digit strings too long
        // for an int, are swallowed. Typing does not move the slider or refresh the chips label.
        betField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                try {
                    if (textField.getText().length() > 0) {
                        int bet = Integer.parseInt(textField.getText());
                        if (bet < maxbet) {
                            betMoney = bet;
                        } else {
                            betField.setText(maxbet + "");
                            betMoney = maxbet;
                            betField.setCursorPosition(betField.getText().length());
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });

        playerMoneyLabel.setAlignment(Align.center);
        playerMoneyLabel.setColor(Color.BLUE);

        // The slider runs from 10 to the cap in steps of 1; the game opens this dialog only for
        // players holding at least the 10-chip minimum bet.
        final Slider slider = new Slider(10, maxbet, 1, false, skin);
        slider.setValue(betMoney);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The float slider value is truncated to an int before updateBetMoney refreshes
                // the field and the remaining-chips label.
                betMoney = (int) slider.getValue();
                betField.setCursorPosition(betField.getText().length());
                updateBetMoney();

            }
        });

        betMoneyLabel = new Label("Your Bets: ", skin);
        betMoneyLabel.setColor(Color.FIREBRICK);
        betMoneyLabel.setAlignment(Align.center);

        Table whole = new Table();
        whole.add(betMoneyLabel).width(300);
        whole.add(betField).width(400);

        getContentTable().add(instruction).width(800).center().padTop(20).row();
        getContentTable().add(whole).width(800).center().padTop(20).row();
        getContentTable().add(slider).width(750).padTop(20).row();
        getContentTable().add(playerMoneyLabel).width(800).center().padTop(20).row();

        TextButton places = new TextButton("Submit", skin);
        TextButton cancel = new TextButton("Cancel", skin);

        places.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // A bet below 10 is raised to the 10 minimum before it is sent, so the positive
                // check that follows always passes.
                if (betMoney < 10) betMoney = 10;
                if (betMoney > 0) {
                    bandakInterface.placeBet(betMoney);
                    clear();
                    hide();
                }
            }
        });

        cancel.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                clear();
                hide();
                bandakInterface.exit();
            }
        });

        Table buttons = new Table();
        buttons.add(places).width(250).padRight(50);
        buttons.add(cancel).width(250);

        getContentTable().add(buttons);

    }

    /**
     * Shows the bet and the chips left after it; with 300 chips and a bet of 120 the label reads
     * "Your Chips: 180". A bet above the chips is clamped to the chips without refreshing either
     * widget.
     */
    private void updateBetMoney() {
        if (betMoney <= playerMoney) {
            betField.setText(betMoney + "");
            playerMoneyLabel.setText("Your Chips: " + (playerMoney - betMoney));
        } else betMoney = playerMoney;
    }
}
