/*
 * Bet-entry dialog for an online round with a 25-second countdown. The slider and the digit-only
 * text field both write the shared betMoney, and the chips that would remain are shown beneath
 * them. Either the Submit button or the countdown reaching zero passes betMoney to
 * onlineInterface.placeBet and sets stop, which halts the countdown in draw().
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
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
import com.ralvalio.laplapfu.interfaces.OnlineInterface;

public class OnlineBetDiag extends Dialog {
    private final Label timerLabel;

    /**
     * Seconds left, counted down by the frame delta in draw(), so the countdown advances only
     * while the dialog is being drawn.
     */
    private float timer = 25f;
    private final Label playerMoneyLabel;
    private final Label betMoneyLabel;
    private final TextField betField;
    /**
     * Starts at 100, which is the slider's minimum and the floor that Submit enforces.
     */
    private int betMoney = 100;
    /**
     * This flag is set after either submit, so draw() never places a second bet.
     */
    private boolean  stop;
    private final int playerMoney;
    private final OnlineInterface onlineInterface;
    /**
     * Upper limit for typed bets: cMaxbet clamped to the chips. For example, 800 chips with a
     * table maximum of 1000 gives 800.
     */
    private int maxbet;

    public OnlineBetDiag(Skin skin, int playerMoney, final int cMaxbet, OnlineInterface onlineInterface, int lastBet){
        super("Place your bet",skin);
        maxbet = cMaxbet;
        // maxbet is clamped to the player's chips, for the text field below. The slider still uses
        // the unclamped cMaxbet; updateBetMoney caps its bet at the chips.
        if (maxbet > playerMoney){
            maxbet = playerMoney;
        }
        this.playerMoney = playerMoney;
        this.onlineInterface = onlineInterface;

        Label label = new Label("Slide chip to the right to adjust bet" , skin);
        label.setColor(Color.GOLDENROD);
        timerLabel = new Label("0:"+ (int) timer, skin);
        timerLabel.setColor(Color.FOREST);
        timerLabel.setAlignment(Align.center);
        playerMoneyLabel = new Label("Your Chips: "+ playerMoney, skin);
        // The previous bet is reused only if it is strictly below both the chips and the table
        // maximum. With 500 chips, a last bet of 500 falls back to 100.
        if (lastBet < playerMoney && lastBet < cMaxbet){
            betMoney = lastBet;
        }
        betMoneyLabel = new Label("Your Bets: ", skin);
        playerMoneyLabel.setAlignment(Align.center);
        playerMoneyLabel.setColor(Color.BLUE);
        final Slider slider = new Slider(100f, cMaxbet, 1f, false, skin);
        // setValue runs before the listener is attached, so no change event fires while betField
        // is still unassigned.
        slider.setValue(betMoney);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                betMoney = (int) slider.getValue();
                betField.setCursorPosition(betField.getText().length());
                updateBetMoney();
            }
        });
        betMoneyLabel.setColor(Color.FIREBRICK);
        betMoneyLabel.setAlignment(Align.center);
        betField = new TextField(""+betMoney, skin);
        betField.setAlignment(Align.center);
        betField.setTextFieldFilter(new DigitFilter());
        betField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                try {
                    // An empty field leaves betMoney at its last value. A number that cannot be
                    // parsed, such as one past int range, is swallowed by the catch below.
                    if (textField.getText().length() > 0){
                        int num = Integer.parseInt(textField.getText());
                        // Values at or above maxbet (the table maximum or the player's chips) are
                        // replaced with maxbet.
                        if (num <maxbet ){
                            // Typed values below 100 are kept here, and Submit raises them to 100.
                            betMoney = num;
                        }else {
                            betField.setText(""+maxbet);
                            betMoney = maxbet;
                            betField.setCursorPosition(betField.getText().length());
                        }
                    }
                }catch (Exception ignored){
                }
            }
        });

        Table betFieldTable = new Table();
        betFieldTable.add(betMoneyLabel).width(300);
        betFieldTable.add(betField).width(400);

        getContentTable().add(label).width(800).center().padTop(20).row();
        getContentTable().add(timerLabel).width(750).padTop(20).row();
        getContentTable().add(betFieldTable).width(800).center().padTop(20).row();
        getContentTable().add(slider).width(750).padTop(20).row();
        getContentTable().add(playerMoneyLabel).width(800).center().padTop(20).row();
        TextButton textButton = new TextButton("Submit",skin);
        textButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Floor at 100: a typed 40 is submitted as 100.
                if (betMoney < 100){
                    betMoney = 100;
                }
                if (betMoney > 0) {
                    onlineInterface.placeBet(betMoney);
                    // The content is cleared, the countdown stopped and the dialog hidden so it
                    // cannot submit twice.
                    clear();
                    stop = true;
                    hide();
                }
            }
        });

        Table buttonTable = new Table();
        buttonTable.add(textButton).width(250);
        getContentTable().add(buttonTable.center());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (!stop){
            timer -= Gdx.graphics.getDeltaTime();
            // Shows two digits from 10 seconds up and zero-pads below that. So 12.7 shows "0:12",
            // 9.4 shows "0:09", and the last fraction of a second shows "0:00".
            if (timer >= 10){
                timerLabel.setText("0:"+(int) timer);
            }else {
                timerLabel.setText("0:0"+(int) timer);
            }

            // time is up: submit the current bet automatically
            if (timer <=0){
                clear();
                hide();
                // The bet is placed after clear() and hide(), and stop is set next so this block
                // runs only once.
                onlineInterface.placeBet(betMoney);
                stop = true;
            }
        }
    }

    private void updateBetMoney() {
        // Within the chips, the field and the remaining-chips label are updated; 800 chips and a
        // 300 bet show "Your Chips: 500". Above the chips, only betMoney is capped, and the field
        // and label keep their earlier text.
        if (betMoney <= playerMoney) {
            betField.setText(""+betMoney);
            playerMoneyLabel.setText("Your Chips: " + (playerMoney - betMoney));
        } else {
            betMoney = playerMoney;
        }
    }
}
