package com.ralvalio.laplapfu.gdx.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvalio.laplapfu.gdx.actors.BetCard;
import com.ralvalio.laplapfu.gdx.actors.CardImg;
import com.ralvalio.laplapfu.gdx.actors.RankingUtils;
import com.ralvalio.laplapfu.gdx.actors.RoundPointLbl;
import com.ralvalio.laplapfu.gdx.actors.ScoreCard;
import com.ralvalio.laplapfu.gdx.configs.GameConfig;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.mechanics.ScoreData;
import com.ralvalio.laplapfu.gdx.pokerengine.Card;
import com.ralvalio.laplapfu.gdx.pokerengine.HandCalculator;

import java.util.List;
import java.util.Map;

/**
 * Scores a finished round. Each player's 13 cards are read as base 0-4, middle 5-9 and top 10-12;
 * rows are compared with HandCalculator. Naturals are settled by natural points, and a mis-set
 * (ulung) hand loses every row to a hand that is not mis-set (two mis-set hands draw).
 */
public class ScoreSystem
{
    private static final String WIN = "Win";
    private static final String LOSE = "Lose";
    private static final String DRAW = "Draw";
    private static final String DECL = "Decl";

    /**
     * Tournament: every player against every other player. Fills each player's ScoreData, round
     * and total points and best hands, counts the round as a win or a loss for the player with
     * playerId, puts a RoundPointLbl over every player's cards and returns the point details
     * dialog.
     */
    public static Dialog execute(Skin skin, Map<Player, List<Card>> pMaps, String playerId, Group uiGroup) {
        // Reset up front so that no ScoreData from an earlier round survives.
        for (Player player : pMaps.keySet()) {
            player.setScoreData(new ScoreData());
        }
        for (Map.Entry<Player, List<Card>> entry : pMaps.entrySet()) {
            Player player = entry.getKey();
            ScoreData scoreData = player.getScoreData();
            int roundPoints = 0;
            // A natural scores its natural points and skips the row comparisons with everyone.
            if (player.isNatural()) {
                roundPoints = player.getNaturalPoints();
                scoreData.setTotalPointText("Natural Point: " + roundPoints);
            } else {
                for (Map.Entry<Player, List<Card>> other : pMaps.entrySet()) {
                    Player opponent = other.getKey();
                    if (opponent == player) continue;
                    // Short names key the row maps, so two opponents with the same short name
                    // share one entry.
                    String name = ShortenName.execute(opponent.getName());
                    String[] rows;
                    // Against a natural opponent every row is declared, and no row counts as won.
                    if (opponent.isNatural()) {
                        rows = new String[]{DECL, DECL, DECL};
                    } else {
                        rows = compareRows(player, entry.getValue(), opponent, other.getValue());
                    }
                    scoreData.getFront().put(name, rows[0]);
                    scoreData.getMiddle().put(name, rows[1]);
                    scoreData.getBack().put(name, rows[2]);

                    int won = 0;
                    for (String row : rows) {
                        if (row.equals(WIN)) won++;
                    }
                    // Per opponent, winning all three rows gives 3 points, two rows give 1, and
                    // fewer give 0. Against three opponents, winning 3, 2 and 1 rows gives 4.
                    if (won == 3) roundPoints += 3;
                    else if (won == 2) roundPoints += 1;
                }
                scoreData.setTotalPointText("Round Point: " + roundPoints);
            }
            player.setRoundPoints(roundPoints);
            // Points add up over rounds, while the best round is tracked separately below.
            player.setTotalPoints(player.getTotalPoints() + roundPoints);

            // Strictly greater, so a tie keeps the earlier best hand.
            if (roundPoints > player.getBestRoundPoints()) {
                player.setBestRoundPoints(roundPoints);
                player.setBestHands(player.getPaiText());
            }
            if (player.getId().equals(playerId)) {
                // Only the player with playerId gets a win or a loss, and a round worth 0 counts
                // as a loss.
                if (roundPoints > 0) player.setWins(player.getWins() + 1);
                else player.setLose(player.getLose() + 1);
            }
            addPointLabel(skin, uiGroup, entry.getValue(), (roundPoints > 0 ? "+" : "") + roundPoints);
        }

        Table table = new Table();
        for (Player player : pMaps.keySet()) {
            table.add(new ScoreCard(player, skin)).padBottom(20).row();
        }
        table.add(RankingUtils.getRankTable(skin, pMaps.keySet())).row();
        return detailDialog("Point Details", skin, table);
    }

    /**
     * Be a Chung: the player with playerId is the Chung and every other player's bet is settled
     * against it. The Chung's money moves by the bets it wins and loses, and its ScoreData holds
     * the rows and bets from its side. Returns the score detail dialog with the Chung's BetCard.
     */
    public static Dialog executeBeChung(Skin skin, Map<Player, List<Card>> pMaps, String playerId, Group uiGroup) {
        Player chung = null;
        for (Player player : pMaps.keySet()) {
            player.setScoreData(new ScoreData());
            if (player.getId().equals(playerId)) chung = player;
        }
        // Requires one of the keys to have the id playerId.
        ScoreData chungData = chung.getScoreData();
        int net = 0;
        for (Map.Entry<Player, List<Card>> entry : pMaps.entrySet()) {
            Player player = entry.getKey();
            if (player == chung) continue;
            String[] rows;
            // result from the Chung's side: 1 won, 0 draw, -1 lost
            int result;
            if (chung.isNatural() || player.isNatural()) {
                // -1 stands for no natural. With natural points of 0 or more, the natural side
                // wins, and two naturals compare by points.
                int chungNatural = chung.isNatural() ? chung.getNaturalPoints() : -1;
                int playerNatural = player.isNatural() ? player.getNaturalPoints() : -1;
                result = Integer.compare(chungNatural, playerNatural);
                // A natural that decides the bet shows Decl on every row.
                rows = result == 0 ? new String[]{DRAW, DRAW, DRAW} : new String[]{DECL, DECL, DECL};
            } else {
                rows = compareRows(chung, pMaps.get(chung), player, entry.getValue());
                int won = 0, lost = 0;
                for (String row : rows) {
                    if (row.equals(WIN)) won++;
                    else if (row.equals(LOSE)) lost++;
                }
                // The side that won more rows takes the bet, and drawn rows count for neither
                // side. Win, draw, lose is a draw.
                result = Integer.compare(won, lost);
            }
            String name = ShortenName.execute(player.getName());
            chungData.getFront().put(name, rows[0]);
            chungData.getMiddle().put(name, rows[1]);
            chungData.getBack().put(name, rows[2]);

            // The whole bet moves either way; it is never split by rows.
            int bet = player.getBets();
            String text;
            if (result > 0) {
                net += bet;
                chungData.getBets().put(name, "+" + bet);
                // The label over the player's cards shows the player's side, opposite in sign to
                // the Chung's entry.
                text = "-" + bet;
            } else if (result < 0) {
                net -= bet;
                chungData.getBets().put(name, "-" + bet);
                text = "+" + bet;
            } else {
                chungData.getBets().put(name, DRAW);
                text = DRAW;
            }
            addPointLabel(skin, uiGroup, entry.getValue(), text);
        }

        // Only the Chung's money changes here.
        chung.setMoney(chung.getMoney() + net);
        // The win, loss or draw follows the net over all bets, not each bet.
        if (net > 0) chung.setWins(chung.getWins() + 1);
        else if (net < 0) chung.setLose(chung.getLose() + 1);
        else chung.setDraw(chung.getDraw() + 1);
        chungData.setTotalPointText("Round Winning: " + (net > 0 ? "+" : "") + net);

        Table table = new Table();
        table.add(new BetCard(chung, skin)).row();
        return detailDialog("Score Detail", skin, table);
    }

    /**
     * Front (top), middle and back (base) results of player against opponent, from player's side.
     */
    private static String[] compareRows(Player player, List<Card> cards, Player opponent, List<Card> opponentCards) {
        if (player.isUlung() || opponent.isUlung()) {
            // Two mis-set hands draw; otherwise the mis-set side loses every row.
            String result = player.isUlung() == opponent.isUlung() ? DRAW : player.isUlung() ? LOSE : WIN;
            return new String[]{result, result, result};
        }
        // Rows are compared like with like: top 10-12 (3 cards), middle 5-9 and base 0-4, in the
        // order of the front, middle and back maps.
        return new String[]{
                compareRow(cards.subList(10, 13), opponentCards.subList(10, 13)),
                compareRow(cards.subList(5, 10), opponentCards.subList(5, 10)),
                compareRow(cards.subList(0, 5), opponentCards.subList(0, 5))};
    }

    private static String compareRow(List<Card> row, List<Card> opponentRow) {
        int point = HandCalculator.calculateHand(row);
        int opponentPoint = HandCalculator.calculateHand(opponentRow);
        // calculateHand packs type and ranks into one int, so comparing the ints orders the rows.
        // Equal values are a draw.
        if (point > opponentPoint) return WIN;
        if (point < opponentPoint) return LOSE;
        return DRAW;
    }

    /**
     * The label sits over the third base card, as the online results place theirs.
     */
    private static void addPointLabel(Skin skin, Group uiGroup, List<Card> cards, String text) {
        // Index 2 is the middle card of the base row 0-4, and its image must already be set.
        CardImg cardImg = cards.get(2).getCardImage();
        uiGroup.addActor(new RoundPointLbl(text, skin, new Vector2(cardImg.getX(), cardImg.getY())));
    }

    private static Dialog detailDialog(String title, Skin skin, Table table) {
        Dialog dialog = new Dialog(title, skin) {
            @Override
            public float getPrefWidth() {
                return GameConfig.SCWIDTH;
            }

            @Override
            public float getPrefHeight() {
                // A fixed size instead of the content's, so long tables scroll inside the
                // 1400-high pane rather than growing the dialog.
                return 1600;
            }
        };
        ScrollPane scrollPane = new ScrollPane(table, skin);
        dialog.getContentTable().add(scrollPane).width(1050).height(1400).row();
        dialog.button("OK");
        return dialog;
    }
}
