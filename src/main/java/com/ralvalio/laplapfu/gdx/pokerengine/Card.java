package com.ralvalio.laplapfu.gdx.pokerengine;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.ralvalio.laplapfu.gdx.actors.CardImg;

/**
 * A playing card. Ranks run 0 to 12 for 2 to A; suits 0 to 3 are diamonds, clubs, hearts and
 * spades, so suits 0 and 2 are the red ones. The two-character text (rank then suit, e.g. "As")
 * is also the card's face region in the card atlas.
 */
public class Card implements Comparable<Card> {
    private static final String RANKS = "23456789TJQKA";
    private static final String SUITS = "dchs";
    private final int rank;
    private final int suit;
    private CardImg cardImage;

    public Card(int rank, int suit) {
        this.rank = rank;
        this.suit = suit;
    }

    /**
     * Reads the text that toString writes, e.g. "Td".
     */
    public Card(String text) {
        // Only the first two characters are read. A character not in RANKS or SUITS gives -1 for
        // that field.
        this(RANKS.indexOf(text.charAt(0)), SUITS.indexOf(text.charAt(1)));
    }

    /**
     * Copies rank and suit; the copy has no image yet.
     */
    public Card(Card card) {
        this(card.rank, card.suit);
    }

    public int getRank() {
        return rank;
    }

    public int getSuit() {
        return suit;
    }

    /**
     * Bandak points: 2 to 10 their value, J Q K 10, A 11.
     */
    public int getBandakPoint() {
        if (rank == 12) {
            return 11;
        }
        // rank + 2 is the face value. Rank 8 (T) gives 10, and rank 10 (Q) gives 12, which is
        // capped to 10.
        return Math.min(rank + 2, 10);
    }

    public void setImage(TextureAtlas atlas, boolean small) {
        // Builds a new image on each call, replacing any image this card held before.
        cardImage = new CardImg(atlas.findRegion("back"), atlas.findRegion(toString()), small);
    }

    public CardImg getCardImage() {
        return cardImage;
    }

    @Override
    public int compareTo(Card card) {
        // Compares rank only, so two cards of one rank compare as 0 while equals still tells them
        // apart by suit.
        return rank - card.rank;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Card)) {
            return false;
        }
        Card card = (Card) o;
        return rank == card.rank && suit == card.suit;
    }

    @Override
    public int hashCode() {
        // rank * 4 + suit gives one value per card, from 0 to 51; for example, As is 12 * 4 + 3 =
        // 51.
        return rank * 4 + suit;
    }

    @Override
    public String toString() {
        return "" + RANKS.charAt(rank) + SUITS.charAt(suit);
    }
}
