/*
 * Bet dialog for one board cell; on Submit, the CrabDummy passed in is forwarded with the chosen
 * amount to CrabInterface.placeBet. A slider from 10 to the player's chips and a digit-filtered
 * text field both set betMoney. Only the slider path refreshes the field and the remaining-chips
 * label, through updateBetMoney. Cancel just clears and hides the dialog without calling the
 * interface.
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
import com.ralvalio.laplapfu.interfaces.CrabInterface;

public class CrabBetDiag extends Dialog {

    /**
     * Starts at 10, matching the slider's minimum and the field's initial text.
     */
    private int betMoney = 10;
    /**
     * Fixed chip total. The bet is capped at it, and the label shows it minus the bet.
     */
    private final int playerMoney;

    private final Label playerMoneyLabel;
    private final Label betMoneyLabel;
    private final TextField betField;

    public CrabBetDiag(Skin skin, int playerMoney, CrabDummy crabDummy, CrabInterface crabInterface) {
        super("Place your bet", skin);

        this.playerMoney = playerMoney;

        Label chipInstruction = new Label("Slide chip to the right to adjust bet", skin);
        chipInstruction.setColor(Color.GOLDENROD);

        playerMoneyLabel = new Label("Your Chips: "+playerMoney,skin);
        playerMoneyLabel.setAlignment(Align.center);
        playerMoneyLabel.setColor(Color.BLUE);

        // The slider starts at its minimum of 10, so it agrees with the field's initial text
        // without a setValue call.
        Slider slider = new Slider(10,playerMoney,1,false,skin);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Truncates the float slider value to whole chips before it is mirrored into the
                // field.
                betMoney = (int) slider.getValue();
                betField.setCursorPosition(betField.getText().length());
                updateBetMoney();
            }
        });

        betMoneyLabel = new Label("Your Bets: ",skin);
        betMoneyLabel.setColor(Color.FIREBRICK);
        betMoneyLabel.setAlignment(Align.center);

        betField = new TextField(""+betMoney,skin);
        betField.setAlignment(Align.center);
        betField.setTextFieldFilter(new DigitFilter());
        betField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char key) {
                // Any exception from parsing, for instance an int overflow on a long string of
                // digits, is ignored and the previous bet stays.
                try {
                    // An empty field is skipped, which leaves the bet unchanged.
                    if(textField.getText().length()>0){
                        int tempBet = Integer.parseInt(textField.getText());
                        // Amounts below the chip count are taken as typed, and anything equal or
                        // higher is replaced. With 200 chips, typing 350 shows 200 and sets the
                        // bet to 200.
                        if (tempBet<playerMoney) betMoney = tempBet;
                        else {
                            betField.setText(""+playerMoney);
                            betMoney=playerMoney;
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

        getContentTable().add(chipInstruction).width(800f).center().padTop(20).row();
        getContentTable().add(betFieldTable).width(800f).center().padTop(20).row();
        getContentTable().add(slider).width(750f).padTop(20).row();
        getContentTable().add(playerMoneyLabel).width(800f).center().padTop(20).row();

        TextButton submitButton = new TextButton("Submit",skin);
        TextButton cancelButton = new TextButton("Cancel",skin);

        submitButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Typed values under 10 are lifted to the minimum before submission.
                if (betMoney<10) betMoney=10;
                if (betMoney>0) {
                    // Passing the cell actor tells the game which cell the bet belongs to.
                    crabInterface.placeBet(crabDummy, betMoney);
                    clear();
                    hide();
                }
            }
        });

        cancelButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Closes without placing anything.
                clear();
                hide();
            }
        });

        Table bttnTable = new Table();
        bttnTable.add(submitButton).width(250f).padRight(50f);
        bttnTable.add(cancelButton).width(250f);

        getContentTable().add(bttnTable);
    }

    /**
     * Called after each slider change to write the bet into the field and show the remaining
     * chips; for example, 200 chips with a 40 bet show "Your Chips: 160". If the bet exceeds the
     * chip count, it is reduced to playerMoney and the widgets are left unchanged.
     */
    private void updateBetMoney(){
        if (betMoney<=playerMoney) {
            betField.setText(""+betMoney);
            playerMoneyLabel.setText("Your Chips: "+(playerMoney-betMoney));
        }
        else betMoney=playerMoney;
    }
}
