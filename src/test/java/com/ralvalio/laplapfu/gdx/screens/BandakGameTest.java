package com.ralvalio.laplapfu.gdx.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.ralvalio.laplapfu.Device;
import com.ralvalio.laplapfu.gdx.actors.CrabResultLabel;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.pokerengine.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * BANDAK (21) from the main menu: rounds of 10 chips with the two cards each and the next cards of the deck set
 * after the deal; a win, a draw on five cards and a loss, then under 10 chips only exit.
 */
@RunWith(RobolectricTestRunner.class)
public class BandakGameTest {
    private Device device;
    private BandakGame screen;

    @Test
    public void drawsCountAcesDealerDrawsToSixteenAndPays() {
        device = Device.menu();
        Player me = device.game().getPlayer();
        me.setMoney(40);
        device.tap("START", "MINI GAMES", "BANDAK (21)");
        screen = (BandakGame) device.screen();

        // Ace, 5 and a drawn 4 make 20 (the ace 11). The dealer's 16 is below 20, so it draws an 8 and busts: the
        // 10 staked comes back twice.
        round("Ah 5c", "9d 7s", "4h 8c");
        draw(20);
        device.tap("Submit");
        assertEquals("Congratulations, you won 20", result());
        assertEquals(50, me.getMoney());
        assertTrue(device.shows("Chips: 50"));

        // Five cards make 16 and a sixth draw hands over to the dealer, who stands on 16: a draw refunds.
        device.tap("Play Again");
        round("2c 3d", "Tc 6d", "4c 3h 4d");
        // Three taps take the set cards to five; the fourth is the draw that hands over.
        for (int i = 0; i < 4; i++) {
            device.tap("Draw Card");
        }
        assertFalse(device.shows("Draw Card")); // gone at once: no tap starts a second dealer turn
        assertEquals("Draw", result());
        assertEquals(50, me.getMoney());

        // Ace, 2 and a king make 13 (the ace 1), a 9 busts at 22 and ends the turn at once; the dealer stands on
        // 17: the stake is kept, and with 5 chips left neither Play Again nor the menu offers a bet, only the way out.
        me.setMoney(15);
        device.tap("Play Again");
        round("Ad 2s", "Js 7h", "Kd 9s");
        draw(13);
        device.tap("Draw Card");
        assertFalse(device.shows("Draw Card"));
        assertEquals("You lose your bet", result());
        assertEquals(5, me.getMoney());
        device.tap("Play Again", "OK");
        device.until(() -> device.screen() instanceof MainScreen);
        // With 5 chips, entering the game only offers OK back to the menu.
        device.tap("START", "MINI GAMES", "BANDAK (21)", "OK");
        assertTrue(device.screen() instanceof MainScreen);
    }

    /** Bets the offered 10, then once both hands are dealt sets them and the cards the deck deals next. */
    private void round(String mine, String chungs, String next) {
        int money = device.game().getPlayer().getMoney();
        device.tap("Submit");
        assertEquals(money - 10, device.game().getPlayer().getMoney());
        // The list is fetched once, and the wait reads it live until the deal has put two cards in
        // it.
        List<Card> chungCards = Device.get(screen, "chungCards");
        device.until(() -> chungCards.size() == 2 && device.shows("Draw Card"));
        setCards(Device.get(screen, "playerCards"), mine, screen.cardAtlas);
        setCards(chungCards, chungs, screen.cardAtlas);
        List<Card> deck = Device.get(Device.get(screen, "deck"), "cards");
        String[] texts = next.split(" ");
        // Each card is taken out and appended, last text first, so the first text ends at the
        // list's end. The expected totals show the deck deals from there, so the cards come in the
        // order written.
        for (int i = texts.length - 1; i >= 0; i--) {
            deck.remove(new Card(texts[i]));
            deck.add(new Card(texts[i]));
        }
    }

    /** Puts these cards in the places of the first ones, each image where the old one lay. */
    static void setCards(List<Card> cards, String hand, TextureAtlas atlas) {
        String[] texts = hand.split(" ");
        for (int i = 0; i < texts.length; i++) {
            Card old = cards.get(i);
            Card card = new Card(texts[i]);
            card.setImage(atlas, false);
            card.getCardImage().setPosition(old.getCardImage().getX(), old.getCardImage().getY());
            old.getCardImage().getParent().addActor(card.getCardImage());
            old.getCardImage().remove();
            cards.set(i, card);
        }
    }

    private void draw(int total) {
        device.tap("Draw Card");
        // Gives the drawn card time to show before the total is read.
        device.waitFor(2200);
        assertTrue(device.shows("Card Total: " + total));
    }

    /** The text of the round's result, shown (not touchable) with the Play Again menu. */
    private String result() {
        // Waits for the round to end before reading the label.
        device.until(() -> device.shows("Play Again"));
        return device.find(CrabResultLabel.class).getText().toString();
    }
}
