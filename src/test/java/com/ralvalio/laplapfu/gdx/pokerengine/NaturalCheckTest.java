/*
 * Checks how NaturalCheck classifies thirteen-card hands, each given as space-separated card texts
 * parsed by HandCalculatorTest.cards. It also checks that Solver rearranges a hand with no natural
 * into an order GameScreen.checkUlung rejects. assertNatural checks the type text, the point and
 * isNatural together, so each case also fixes that a hand is natural exactly when its point is
 * above zero.
 */
package com.ralvalio.laplapfu.gdx.pokerengine;

import static com.ralvalio.laplapfu.gdx.pokerengine.HandCalculatorTest.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvalio.laplapfu.gdx.Solver;
import com.ralvalio.laplapfu.gdx.screens.GameScreen;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class NaturalCheckTest {

    private static void assertNatural(String hand, String type, int point) {
        NaturalCheck check = new NaturalCheck(cards(hand));
        assertEquals(hand, type, check.getNaturalType());
        assertEquals(hand, point, check.getPoint());
        assertEquals(hand, point > 0, check.isNatural());
    }

    @Test
    public void naturalsByPrecedence() {
        // Spades 2 to 6, hearts 3 to 7 and diamonds 4 to 6 make three straight flushes, worth 12.
        assertNatural("2s 3s 4s 5s 6s 3h 4h 5h 6h 7h 4d 5d 6d", "Three Straight Flush\n(Tiga TumFaSun)", 12);
        // dragons laid out as three straight flushes
        assertNatural("2s 3s 4s 5s 6s 7s 8s 9s Ts Js Qs Ks As", "Clean Dragon", 20);
        // 2 to A split over three suits gives Dragon at 15, while the same run in one suit gives
        // Clean Dragon at 20.
        assertNatural("2s 3s 4s 5s 6s 7h 8h 9h Th Jh Qd Kd Ad", "Dragon", 15);
        // The same ranks shuffled give the same result, so the order of the cards in the hand does
        // not matter.
        assertNatural("Ks 3s As 5s 6s 7s 8s 9s Ts Js Qs 2s 4s", "Clean Dragon", 20);
        assertNatural("Kd 3s Ac 5s 6h 7s 8d 9s Tc Js Qh 2s 4s", "Dragon", 15);
        assertNatural("2d 2c 2h 2s 5d 5c 5h 5s 9d 9c 9h 9s Kd", "Three Quads\n(3 Sitiaw)", 12);
        assertNatural("2d 2h 5d 7h 9d Jh Kd Ah 4d 6h 8d Th Td", "Full Color\n(Satu Warna)", 10);
        assertNatural("2d 2c 4h 4s 6d 6c 8h 8s Td Tc Qh Qs Ad", "6 Pairs\n(6 Roda)", 8);
        assertNatural("2d 4d 6d 8d Td 3c 5c 7c 9c Jc 2h 3h Kh", "Three Flushes\n(3 Negara)", 6);
        assertNatural("2d 2c 2h 2s 5d 7c 9h Jd Ks 4c 6h 8d Ts", "Four of a Kind\n(Sitiaw)", 5);
        assertNatural("Ts Js Qs Ks As 2d 3c 4h 5d 7c 8h 9d 9c", "Royal Flush", 5);
        // A hand with no natural gives an empty type, point 0 and isNatural false.
        assertNatural("2d 2c 5h 7s 9d 9c Jh Kd Ks 4c 6h 8d Ts", "", 0);
    }

    @Test
    public void solverArrangesWithoutMisSet() {
        List<Card> hand = cards("2d 2c 5h 7s 9d 9c Jh Kd Ks 4c 6h 8d Ts");
        Solver solver = new Solver();
        solver.solve(hand);
        List<Card> arranged = solver.getToReturn();
        assertEquals(13, arranged.size());
        // Compared as sets, so only which cards come back counts, not their order.
        assertEquals(new HashSet<>(hand), new HashSet<>(arranged));
        assertFalse(GameScreen.checkUlung(arranged));
    }
}
