package com.ralvalio.laplapfu.gdx.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvalio.laplapfu.Device;
import com.ralvalio.laplapfu.gdx.Solver;
import com.ralvalio.laplapfu.gdx.mechanics.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * VS CHUNG from the main menu: three rounds of 10 chips with hands set after the deal (base 0-4, middle 5-9,
 * top 10-12), won 2-1, drawn 1-1 and lost 0-3, then the bankrupt dialog under the 10-chip minimum bet.
 */
@RunWith(RobolectricTestRunner.class)
public class VersusChungTest {
    // Top pair of aces, middle two pairs, base three fives / top queen high, middle pair of kings, base straight.
    private static final String TRIPS = "5d 5c 5h 9d Jc 7d 7c 8h 8s 2d Ad Ac 3h";
    private static final String STRAIGHT = "2c 3d 4s 5s 6h Kd Kc 9c Th 4d Qh Jd 6c";

    private Device device;
    private VersusChung screen;

    @Test
    public void roundsPayTwiceOnWinRefundOnDrawKeepOnLossThenBankruptUnderTen() {
        device = Device.menu();
        Player me = device.game().getPlayer();
        me.setMoney(500);
        device.tap("START", "VS CHUNG");
        screen = (VersusChung) device.screen();
        assertTrue(device.shows("Your Chips: 500"));

        // A 2-1 win pays twice the stake: 500 - 10 + 20 = 510.
        round(TRIPS, STRAIGHT, "Win", "Win", "Lose");
        assertEquals(510, me.getMoney());
        assertEquals(1, me.getWins());

        // Same straight in the base, two pairs under three eights, pair of aces over queen high: 1-1.
        device.tap("Play Again");
        round("9d Tc Jh Qs Kd 4d 4c 6h 6s 2d Ad Ac 5h", "9c Th Js Qd Kc 8d 8c 8h 2c 3s 7c Jc 5c",
                "Win", "Lose", "Draw");
        // A 1-1 draw refunds the stake, leaving 510.
        assertEquals(510, me.getMoney());
        assertEquals(1, me.getDraw());

        // Chung's full house, pair of aces and pair of eights beat every row, however its solver sets them.
        me.setMoney(15);
        device.tap("Play Again");
        round(STRAIGHT, "5d 5c 5h 7d 7c Ad Ac 9d Jc 2d 8h 8s 3h", "Lose", "Lose", "Lose");
        assertEquals(5, me.getMoney());
        assertEquals(1, me.getLose());
        device.tap("OK :(");
        device.until(() -> device.screen() instanceof MainScreen);
    }

    /** Bets the offered 10, sets both hands once the deal has settled, submits and checks top, middle, base. */
    private void round(String mine, String chungs, String top, String mid, String base) {
        int money = device.game().getPlayer().getMoney();
        device.tap("Submit");
        assertEquals(money - 10, device.game().getPlayer().getMoney());
        device.until(() -> screen.task != null && screen.task.isDone());
        // Gives the deal time to finish before the hands are replaced.
        device.waitFor(2500);
        // A natural dealt by chance shows its dialogs; the hands set below are not naturals.
        for (Actor actor : screen.stage.getActors().toArray()) {
            if (actor instanceof Dialog) {
                actor.remove();
            }
        }
        screen.stage.addActor(screen.paiMenu);
        // Index 1 is the player and index 0 the Chung.
        setHand(screen.playerList.get(1), mine);
        Player chung = screen.playerList.get(0);
        setHand(chung, chungs);
        // Chung's solver works on the set hand, as the round start has it work on the dealt one.
        chung.setSolver(new Solver());
        // The solver gets a copy of the set cards.
        chung.getSolver().solve(new ArrayList<>(chung.getPlayerCards()));

        device.tap("Submit", "YES");
        device.until(() -> device.shows(top) && device.shows(mid) && device.shows(base));
        List<String> rows = new ArrayList<>();
        for (Actor actor : screen.uiGroup.getChildren()) {
            // The exact-class test keeps Label subclasses out, so only the three row results are
            // collected, in child order.
            if (actor.getClass() == Label.class) {
                rows.add(((Label) actor).getText().toString());
            }
        }
        assertEquals(List.of(top, mid, base), rows);
    }

    /**
     * Replaces the cards, clears any natural from the deal and recomputes the rows.
     */
    private void setHand(Player player, String hand) {
        BandakGameTest.setCards(player.getPlayerCards(), hand, screen.cardAtlas);
        player.setNatural(false);
        player.updateTopMidBase();
    }
}
