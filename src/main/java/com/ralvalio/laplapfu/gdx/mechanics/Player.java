/*
 * Holds one seat's state: identity, scores and money, online session data, the thirteen dealt
 * cards split into three rows, and the on-screen actors that show them. Most members are plain
 * fields with accessors. updateTopMidBase is the one routine with logic: it reads playerCards into
 * the top, middle and base row lists and describes each row with HandCalculator. It then checks
 * ulung through GameScreen and writes the resulting text and color onto handsLabel. So
 * setPlayerCards and setHandsLabel must precede it, and setNatural and setNaturalType should
 * precede it when the hand is natural.
 */
package com.ralvalio.laplapfu.gdx.mechanics;

import com.badlogic.gdx.graphics.Color;
import com.ralvalio.laplapfu.gdx.Solver;
import com.ralvalio.laplapfu.gdx.actors.HandsLabel;
import com.ralvalio.laplapfu.gdx.actors.NameLabel;
import com.ralvalio.laplapfu.gdx.actors.ProfilePic;
import com.ralvalio.laplapfu.gdx.configs.GameConfig;
import com.ralvalio.laplapfu.gdx.online.CardStrings;
import com.ralvalio.laplapfu.gdx.online.PlayerState;
import com.ralvalio.laplapfu.gdx.pokerengine.Card;
import com.ralvalio.laplapfu.gdx.pokerengine.HandCalculator;
import com.ralvalio.laplapfu.gdx.screens.GameScreen;

import java.util.ArrayList;
import java.util.List;

public class Player
{
    private String id;
    private String picUri;
    private String paiText;
    private String name;
    /**
     * Starts empty rather than null; updateTopMidBase copies it into paiText when natural is set.
     */
    private String naturalType = "";
    private String bestHands;
    private String recordPlay;

    private boolean natural;
    /**
     * Written by updateTopMidBase from GameScreen.checkUlung, so it is stale until that runs.
     */
    private boolean ulung;
    private boolean logged;
    private boolean disconnect;

    private int totalPoints;
    private int bestTotalPoint;
    private int naturalPoints;
    private int roundPoints;
    private int bestRoundPoints;
    private int recordPoints;
    private int wins;
    private int lose;
    private int index;
    private int bets;
    private int money;
    private int draw;
    private int connectionId;

    private HandsLabel handsLabel;
    private ProfilePic profilePic;
    private NameLabel nameLabel;

    private PlayerState playerState;
    /**
     * Null until setScoreData; ScoreData's maps are filled through its getters.
     */
    private ScoreData scoreData;

    /**
     * The dealt cards in order; updateTopMidBase reads indices 0 to 12, so it needs at least
     * thirteen entries.
     */
    private List<Card> playerCards = new ArrayList<>();
    private List<Card> topCard = new ArrayList<>();
    private List<Card> midCard = new ArrayList<>();
    private List<Card> baseCard = new ArrayList<>();

    private String roomId;
    private CardStrings cardStrings;
    private Solver solver;

    public String getNaturalType() {
        return naturalType;
    }

    public void setNaturalType(String naturalType) {
        this.naturalType = naturalType;
    }

    public boolean isNatural() {
        return natural;
    }

    public void setNatural(boolean natural) {
        this.natural = natural;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicUri() {
        return picUri;
    }

    public void setPicUri(String picUri) {
        this.picUri = picUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getLose() {
        return lose;
    }

    public void setLose(int lose) {
        this.lose = lose;
    }

    public ScoreData getScoreData() {
        return scoreData;
    }

    public void setScoreData(ScoreData scoreData) {
        this.scoreData = scoreData;
    }

    public int getNaturalPoints() {
        return naturalPoints;
    }

    public void setNaturalPoints(int naturalPoints) {
        this.naturalPoints = naturalPoints;
    }

    public List<Card> getTopCard() {
        return topCard;
    }

    /**
     * Stores the caller's list itself, so later clearCards or updateTopMidBase calls clear and
     * refill that same list.
     */
    public void setTopCard(List<Card> topCard) {
        this.topCard = topCard;
    }

    public List<Card> getMidCard() {
        return midCard;
    }

    public void setMidCard(List<Card> midCard) {
        this.midCard = midCard;
    }

    public List<Card> getBaseCard() {
        return baseCard;
    }

    public void setBaseCard(List<Card> baseCard) {
        this.baseCard = baseCard;
    }

    /**
     * Empties the three row lists but leaves playerCards, so updateTopMidBase can rebuild the rows
     * from it.
     */
    public void clearCards()
    {
        topCard.clear();
        midCard.clear();
        baseCard.clear();
    }

    public int getRoundPoints() {
        return roundPoints;
    }

    public void setRoundPoints(int roundPoints) {
        this.roundPoints = roundPoints;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPaiText(){
        return paiText;
    }

    public void setPaiText(String paiText){
        this.paiText = paiText;
    }

    public boolean isUlung() {
        return ulung;
    }

    public void setUlung(boolean ulung) {
        this.ulung = ulung;
    }

    public ProfilePic getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(ProfilePic profilePic) {
        this.profilePic = profilePic;
    }

    public String getBestHands() {
        return bestHands;
    }

    public void setBestHands(String bestHands) {
        this.bestHands = bestHands;
    }

    public int getBestRoundPoints() {
        return bestRoundPoints;
    }

    public void setBestRoundPoints(int bestRoundPoints) {
        this.bestRoundPoints = bestRoundPoints;
    }

    public String getRecordPlay() {
        return recordPlay;
    }

    public void setRecordPlay(String recordPlay) {
        this.recordPlay = recordPlay;
    }

    public int getRecordPoints() {
        return recordPoints;
    }

    public void setRecordPoints(int recordPoints) {
        this.recordPoints = recordPoints;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public boolean isLogged() {
        return logged;
    }

    public void setLogged(boolean logged) {
        this.logged = logged;
    }

    public int getBestTotalPoint() {
        return bestTotalPoint;
    }

    public void setBestTotalPoint(int bestTotalPoint) {
        this.bestTotalPoint = bestTotalPoint;
    }

    public HandsLabel getHandsLabel() {
        return handsLabel;
    }

    public void setHandsLabel(HandsLabel handsLabel) {
        this.handsLabel = handsLabel;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    /**
     * Returns the live list; changes made through it show up in the next updateTopMidBase.
     */
    public List<Card> getPlayerCards() {
        return playerCards;
    }

    /**
     * Needs handsLabel set and at least thirteen cards, or get throws IndexOutOfBoundsException or
     * the label call throws NullPointerException.
     */
    public void updateTopMidBase()
    {
        // Clearing first keeps the rows at 3, 5 and 5 cards across repeated calls instead of
        // growing.
        topCard.clear();
        midCard.clear();
        baseCard.clear();
        // Indices 10 to 12 form the three-card top row, 5 to 9 the middle and 0 to 4 the base.
        for(int i = 10;i<13;i++)
            topCard.add(playerCards.get(i));
        for(int i = 5;i<10;i++)
            midCard.add(playerCards.get(i));
        for(int i = 0;i<5;i++)
            baseCard.add(playerCards.get(i));
        // Builds text as top - middle - base; for example, descriptions A, B and C give "A - B -
        // C".
        paiText = HandCalculator.getDescription(topCard);
        paiText += " - "+HandCalculator.getDescription(midCard);
        paiText += " - "+HandCalculator.getDescription(baseCard);
        handsLabel.setText(paiText);

        // The assignment stores the check in the ulung field and the if tests that stored value;
        // when true the text gains " (Ulung)" and turns red, otherwise the color is reset to
        // NORMALCOLOR.
        if(ulung = GameScreen.checkUlung(playerCards)) {
            paiText += " (Ulung)";
            handsLabel.setText(paiText);
            handsLabel.setColor(Color.RED);
        } else handsLabel.setColor(GameConfig.NORMALCOLOR);

        // Checked last so a natural hand overrides both the ulung text and the red color with
        // naturalType in blue.
        if(natural)
        {
            paiText = naturalType;
            changePaitoNatural();
        }
    }

    /**
     * Only pushes the current paiText to the label in blue, so callers outside updateTopMidBase
     * must set paiText first.
     */
    public void changePaitoNatural()
    {
        handsLabel.setText(paiText);
        handsLabel.setColor(Color.BLUE);
    }

    public int getBets() {
        return bets;
    }

    public void setBets(int bets) {
        this.bets = bets;
    }

    public NameLabel getNameLabel() {
        return nameLabel;
    }

    public void setNameLabel(NameLabel nameLabel) {
        this.nameLabel = nameLabel;
    }

    public int getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(int connectionId) {
        this.connectionId = connectionId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    public void setPlayerState(PlayerState playerState) {
        this.playerState = playerState;
    }

    public CardStrings getCardStrings() {
        return cardStrings;
    }

    public void setCardStrings(CardStrings cardStrings) {
        this.cardStrings = cardStrings;
    }

    public boolean isDisconnect() {
        return disconnect;
    }

    public void setDisconnect(boolean disconnect) {
        this.disconnect = disconnect;
    }

    /**
     * Replaces the list reference; the row lists keep the old cards until updateTopMidBase runs
     * again.
     */
    public void setPlayerCards(List<Card> playerCards) {
        this.playerCards = playerCards;
    }

    public Solver getSolver() {
        return solver;
    }

    public void setSolver(Solver solver) {
        this.solver = solver;
    }
}
