package com.ralvalio.laplapfu.gdx.online;

/**
 * This carries a hand as the two-character Card.toString() texts run together, e.g. 13 cards as a
 * 26-character string.
 */
public class CardStrings
{
    /**
     * An even number of characters, each pair readable by new Card(String).
     */
    private String cards;

    public String getCards() {
        return cards;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }
}
