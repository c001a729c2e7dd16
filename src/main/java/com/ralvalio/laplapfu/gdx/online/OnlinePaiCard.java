package com.ralvalio.laplapfu.gdx.online;

/**
 * This is a player's submitted arrangement: its id and its 13 cards, base first and top last.
 */
public class OnlinePaiCard
{
    private String id;
    /**
     * The 26 characters are read back as base 0-4, middle 5-9 and top 10-12, the order ScoreSystem
     * scores.
     */
    private CardStrings cardStrings;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CardStrings getCardStrings() {
        return cardStrings;
    }

    public void setCardStrings(CardStrings cardStrings) {
        this.cardStrings = cardStrings;
    }
}
