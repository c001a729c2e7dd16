/*
 * Plays Be a Chung from the main menu with the player as the Chung. It checks the CPUs' bets,
 * settles a round dealt by TournamentTest.playRound, then leaves during the next round and checks
 * that its bets are paid out. checkBets reads the first three entries of the screen's player list
 * as the CPUs and returns the sum of their bets.
 */
package com.ralvalio.laplapfu.gdx.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvalio.laplapfu.Device;
import com.ralvalio.laplapfu.gdx.mechanics.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Be a Chung from the main menu, on the fixed hands of TournamentTest: the player (the Chung) beats
 * CPUs 0 and 1 and loses to CPU 2.
 */
@RunWith(RobolectricTestRunner.class)
public class BeChungTest {

    private static int checkBets(Device device, List<Player> players) {
        int sum = 0;
        int money = device.game().getPlayer().getMoney();
        for (Player cpu : players.subList(0, 3)) {
            // Each bet lies between a third of the player's chips (integer division) and all of
            // them, for example 1000 to 3000 with 3000 chips.
            assertTrue(cpu.getBets() >= money / 3 && cpu.getBets() <= money);
            assertTrue(cpu.getNameLabel().getOriginalText().toString().endsWith(">" + cpu.getBets()));
            sum += cpu.getBets();
        }
        return sum;
    }

    @Test
    public void chungSettlesEachBetAndPaysAllWhenLeavingMidRound() {
        Device device = Device.menu();
        Player me = device.game().getPlayer();
        me.setMoney(3000);
        device.tap("START", "BE A CHUNG");
        BeChung screen = (BeChung) device.screen();
        device.until(() -> screen.task != null);
        List<Player> players = screen.playerList;
        checkBets(device, players);

        TournamentTest.playRound(device, screen);
        device.until(() -> device.shows("Play Again"));
        // The Chung wins the bets of CPUs 0 and 1 and pays CPU 2's bet. For example, bets of 1000,
        // 1200 and 1500 give a net of 700, so 3700 chips and one win.
        int net = players.get(0).getBets() + players.get(1).getBets() - players.get(2).getBets();
        assertEquals(3000 + net, me.getMoney());
        assertEquals(net > 0 ? 1 : 0, me.getWins());
        assertTrue(device.shows("+" + players.get(2).getBets()));  // over CPU 2's cards
        device.tap("Score Detail");
        assertTrue(device.shows("anonymous\n(Chung)") && device.shows("-" + players.get(2).getBets()));
        device.tap("OK");

        Object lastTask = screen.task;
        device.tap("Play Again");
        // The task is compared by reference, so the wait ends only when the new round has replaced
        // it.
        device.until(() -> screen.task != lastTask);
        int bets = checkBets(device, players);
        // Setting the chips after the bets are placed makes the final check see exactly the sum
        // paid on leaving.
        me.setMoney(100000);  // enough left after paying, to see what is paid
        device.back();
        device.tap("YES");
        device.until(() -> device.screen() instanceof MainScreen);
        assertEquals(100000 - bets, me.getMoney());
    }
}
