package com.ralvalio.laplapfu.gdx.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ralvalio.laplapfu.Device;
import com.ralvalio.laplapfu.gdx.actors.CrabDice;
import com.ralvalio.laplapfu.gdx.actors.CrabDummy;
import com.ralvalio.laplapfu.gdx.actors.CrabResultLabel;
import com.ralvalio.laplapfu.gdx.mechanics.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Predicate;

/**
 * KETAM-KETAM from the main menu: Roll Dice without a bet, two bets cleared and refunded, a face and a pair of
 * faces bet and won (the dice set once rolled), then a lost bet leaving under 10 chips and the bankrupt dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CrabGameTest {
    private Device device;
    private CrabGame screen;

    @Test
    public void betsClearRollAndPayByDice() {
        device = Device.menu();
        Player me = device.game().getPlayer();
        me.setMoney(100);
        device.tap("START", "MINI GAMES", "KETAM-KETAM");
        screen = (CrabGame) device.screen();

        // Rolling with no bet only shows a dialog, dismissed with OK.
        device.tap("Roll Dice", "OK");

        bet("chicken", 10);
        bet("wheelcrab", 10);
        assertEquals(80, me.getMoney());
        device.tap("Clear Bet");
        assertEquals(100, me.getMoney());
        assertTrue(device.shows("Chips: 100"));

        // A face shown by one die pays twice its stake, the pair of both dice five times.
        bet("fish", 10);
        bet("prawnfish", 20);
        assertEquals(70, me.getMoney());
        // 70 left after staking 30; the 120 is the pair's 20 × 5 plus the fish's 10 × 2, and 70 +
        // 120 = 190.
        assertEquals("Congratulations, you won 120 chips", roll(dice -> dice.containsKey("prawnfish")));
        assertEquals(190, me.getMoney());
        assertEquals(1, me.getWins());

        device.tap("Play Again");
        // After the 10 stake a loss leaves 5, under the 10-chip bet, so the bankrupt dialog
        // follows.
        me.setMoney(15);
        bet("gourd", 10);
        assertEquals("You lose your bet", roll(dice -> !dice.containsKey("gourd")));
        assertEquals(5, me.getMoney());
        device.tap("OK :(");
        device.until(() -> device.screen() instanceof MainScreen);
    }

    /** Leaving during the roll keeps the rolled stake lost: no refund, and no result paid later. */
    @Test
    public void exitDuringTheRollKeepsTheStakeLost() {
        device = Device.menu();
        Player me = device.game().getPlayer();
        me.setMoney(100);
        device.tap("START", "MINI GAMES", "KETAM-KETAM");
        bet("fish", 10);
        device.tap("Roll Dice");
        device.back();
        device.tap("YES");
        assertTrue(device.screen() instanceof MainScreen);
        // Waits past the roll, so a result paid late would show up; 90 is 100 less the 10 staked.
        device.waitFor(4500);
        assertEquals(90, me.getMoney());
    }

    /** Taps the board's area for the face (or pair of faces) and submits the amount in its bet dialog. */
    private void bet(String face, int amount) {
        // Picks the board area whose face equals the given text exactly.
        device.tap(device.find(CrabDummy.class, dummy -> face.equals(dummy.getFace())));
        // The bet dialog is up once it shows the current chips.
        device.until(() -> device.shows("Your Chips: " + device.game().getPlayer().getMoney()));
        device.find(Slider.class).setValue(amount);
        device.tap("Submit");
    }

    /** Rolls, sets the dice once they show to a roll that fits, and returns the result shown. */
    private String roll(Predicate<java.util.Map<String, Integer>> wanted) {
        device.tap("Roll Dice");
        // Clearing the field first makes the wait end only when the roll sets its own dice.
        Device.set(screen, "crabDice", null);
        device.until(() -> Device.get(screen, "crabDice") != null);
        CrabDice dice;
        // Fresh random dice are made until they fit the wanted roll.
        do {
            dice = new CrabDice(screen.cardAtlas);
        } while (!wanted.test(dice.getDiceMap()));
        // The payout follows these swapped dice, as the expected results show.
        Device.set(screen, "crabDice", dice);
        device.until(() -> device.shows("Play Again"));
        return device.find(CrabResultLabel.class).getText().toString();
    }
}
