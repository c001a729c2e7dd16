/*
 * Describes one player whose hand is natural: an id, the CardStrings, the natural type text and
 * its points, matching same-named fields on Player.
 */
package com.ralvalio.laplapfu.gdx.online;

public class NaturalPlayer
{
   /**
    * Fields are package-private, so classes in this package may set them without the setters.
    */
   String id;
   CardStrings cardStrings;
   String naturalType;
   int naturalPoints;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNaturalType() {
        return naturalType;
    }

    public void setNaturalType(String naturalType) {
        this.naturalType = naturalType;
    }

    public int getNaturalPoints() {
        return naturalPoints;
    }

    public void setNaturalPoints(int naturalPoints) {
        this.naturalPoints = naturalPoints;
    }

    public CardStrings getCardStrings() {
        return cardStrings;
    }

    public void setCardStrings(CardStrings cardStrings) {
        this.cardStrings = cardStrings;
    }
}
