/*
 * Bet picker dialog in which a slider and a digit-filtered text field both edit one betMoney
 * value, bounded by the chip count passed in. A label shows the chips that would remain. Submit
 * hands the bet to LapInterface.placeBet and then clears and hides the dialog. Cancel calls
 * LapInterface.exit and leaves the dialog open. Only the slider path writes back into the field
 * and the chips label through updateBetMoney; typing changes just betMoney and the field itself.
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
import com.ralvalio.laplapfu.interfaces.LapInterface;

public class BetDialog extends Dialog {
    /**
     * Current bet. It starts at 10, the slider's minimum, unless the constructor's betMoney
     * argument replaces it.
     */
    private int betMoney = 10;
    /**
     * Upper bound for both the slider and typed values, set once to playerMoney.
     */
    private int maxbet;
    private final int playerMoney;
    private final Label betMoneyLabel, playerMoneyLabel;
    private final TextField betField;

    public BetDialog(Skin skin, int playerMoney, LapInterface lapInterface, int betMoney) {
        super("Place your bet", skin);
        this.playerMoney = playerMoney;
        maxbet = playerMoney;
        Label header = new Label("Slide chip to the right to adjust bet", skin);
        header.setColor(Color.GOLDENROD);

        // A carried-over bet is kept only when it is strictly below the chip count. For example,
        // with 500 chips a bet of 50 is kept, while 500 or 600 leaves the default of 10.
        if (betMoney<playerMoney) this.betMoney = betMoney;
        betMoneyLabel = new Label("Your Bets: ",skin);
        playerMoneyLabel = new Label("Your Chips: "+playerMoney,skin);
        playerMoneyLabel.setAlignment(Align.center);
        playerMoneyLabel.setColor(Color.BLUE);

        // The range runs from a fixed minimum of 10 up to every chip the player has, in steps of
        // 1.
        Slider slider = new Slider(10,maxbet,1,false,skin);
        slider.setValue(this.betMoney);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Slider values are floats, so truncation gives the whole-chip bet that
                // updateBetMoney then mirrors into the field and the chips label.
                BetDialog.this.betMoney = (int) slider.getValue();
                BetDialog.this.betField.setCursorPosition(BetDialog.this.betField.getText().length());
                BetDialog.this.updateBetMoney();
            }
        });


        betMoneyLabel.setColor(Color.FIREBRICK);
        betMoneyLabel.setAlignment(Align.center);

        betField = new TextField(""+this.betMoney,skin);
        betField.setAlignment(Align.center);
        betField.setTextFieldFilter(new DigitFilter());
        betField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char key) {
                // Parsing errors, such as a number too large for an int, are swallowed so betMoney
                // keeps its last value.
                try {
                    // An emptied field is ignored, which leaves the previous bet in place.
                    if(textField.getText().length()>0) {
                        int tempBet = Integer.parseInt(textField.getText());
                        // Values at or above maxbet are clamped. With 500 chips, typing 750
                        // rewrites the field to 500, sets the bet to 500 and moves the cursor to
                        // the end.
                        if (tempBet<maxbet) BetDialog.this.betMoney = tempBet;
                        else {
                            betField.setText(""+maxbet);
                            BetDialog.this.betMoney = maxbet;
                            betField.setCursorPosition(betField.getText().length());
                        }
                    }
                }
                catch (Exception e) {}
            }
        });

        Table betFieldTable = new Table();
        betFieldTable.add(betMoneyLabel).width(300f);
        betFieldTable.add(betField).width(400f);

        getContentTable().add(header).width(800f).center().padTop(20).row();
        getContentTable().add(betFieldTable).width(800f).center().padTop(20).row();
        getContentTable().add(slider).width(750f).padTop(20).row();
        getContentTable().add(playerMoneyLabel).width(800f).center().padTop(20).row();

        TextButton submitButton = new TextButton("Submit",skin);
        TextButton cancelButton = new TextButton("Cancel",skin);

        submitButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // A bet below the 10-chip minimum, such as a typed 3, is raised to 10 before it is
                // sent.
                if (BetDialog.this.betMoney<10) BetDialog.this.betMoney=10;
                if (BetDialog.this.betMoney>0) {
                    lapInterface.placeBet(BetDialog.this.betMoney);
                    // The dialog's contents are cleared, then hide takes it off the stage.
                    clear();
                    hide();
                }
            }
        });
        cancelButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Cancel ends through exit instead of hiding the dialog.
                lapInterface.exit();
            }
        });

        Table bttnTable = new Table();
        bttnTable.add(submitButton).width(250f).padRight(50f);
        bttnTable.add(cancelButton).width(250f).padRight(50f);

        getContentTable().add(bttnTable);
    }

    /**
     * Mirrors a slider-chosen bet into the text field and shows the chips left; for example, 500
     * chips and a 120 bet display "Your Chips: 380". A bet above the chip count is instead cut
     * back to playerMoney without refreshing either widget.
     */
    private void updateBetMoney() {
        if (betMoney<=playerMoney) {
            betField.setText(""+betMoney);
            playerMoneyLabel.setText("Your Chips: "+(playerMoney-betMoney));
        }
        else betMoney=playerMoney;
    }
}
