/*
 * Builds a per-player score table from the player's score data maps. The front map supplies one
 * opponent header per key and a result cell per value. The middle and back maps add result cells
 * below, in their own iteration order. A natural player gets only a name tab beside a total cell;
 * everyone else gets the full grid of name, headers, front, middle, back and total.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.utils.ShortenName;

import java.util.Map;

public class ScoreCard extends Table {
    /**
     * This is the width of every column cell, and of the empty spacer that lines the total cell up
     * under the opponent columns.
     */
    public static final float CELLWIDTH = 250;

    public ScoreCard(Player player, Skin skin) {
        super(skin);

        Table playerNameTable = new Table();
        // playerNameTab is added to playerNameTable, then to scoreTitle, and for a natural player
        // also to naturalNameTable. Each add moves it, so it ends up only in the last table it was
        // added to.
        Table playerNameTab = new Table();
        playerNameTab.setBackground(skin.getDrawable("cellpink"));
        Label playerNameLabel = new Label(ShortenName.execute(player.getName()), skin);
        playerNameLabel.setColor(Color.BLACK);
        playerNameTab.add(playerNameLabel);
        playerNameTable.add(playerNameTab).width(CELLWIDTH);

        Table scoreTitle = new Table();
        Table fTable = new Table();
        Table mTable = new Table();
        Table bTable = new Table();
        Table totalRow = new Table();

        Table totalCell = new Table();
        totalCell.setBackground(skin.getDrawable("cellgray"));
        // The text joins the shortened name, the score data's total-point text, and the numeric
        // total on a second line.
        Label totalLabel = new Label(ShortenName.execute(player.getName()) + "'s " + player.getScoreData().getTotalPointText() + "\nTotal Point: " + player.getTotalPoints(), skin);
        totalLabel.setAlignment(Align.center);
        totalLabel.setColor(Color.BLACK);
        totalLabel.pack();
        totalCell.add(totalLabel).width(735);

        // This empty 250-wide first cell shifts the total to sit under the opponent columns rather
        // than under the name column.
        totalRow.add().width(CELLWIDTH);
        totalRow.add(totalCell).center();

        scoreTitle.add(playerNameTab).width(CELLWIDTH);

        Table frontHead = new Table();
        frontHead.setBackground(skin.getDrawable("cellpink"));
        Table middleHead = new Table();
        middleHead.setBackground(skin.getDrawable("cellpink"));
        Table backHead = new Table();
        backHead.setBackground(skin.getDrawable("cellpink"));

        Label front = new Label("Front", skin);
        Label middle = new Label("Middle", skin);
        Label back = new Label("Back", skin);

        front.setColor(Color.BLACK);
        middle.setColor(Color.BLACK);
        back.setColor(Color.BLACK);

        frontHead.add(front);
        middleHead.add(middle);
        backHead.add(back);


        fTable.add(frontHead).width(CELLWIDTH);
        mTable.add(middleHead).width(CELLWIDTH);
        bTable.add(backHead).width(CELLWIDTH);

        // Only the front map supplies opponent names for the header row. The middle and back rows
        // line up under them only if their maps iterate in the same key order.
        for (Map.Entry<String, String> entry : player.getScoreData().getFront().entrySet()) {
            Label playerName = new Label(entry.getKey(), skin);
            playerName.setColor(Color.BLUE);
            Table opponentNameTab = new Table();
            opponentNameTab.setBackground(skin.getDrawable("cellgreen"));
            opponentNameTab.add(playerName);
            scoreTitle.add(opponentNameTab).width(CELLWIDTH);

            Table pointTab = new Table();
            pointTab.setBackground(skin.getDrawable("cellgray"));
            Label cardPoint = new Label(entry.getValue(), skin);
            pointTab.add(cardPoint);
            // Lose and Decl show red. Draw shows lime in this front row only, and any other value
            // shows blue.
            if (entry.getValue().equals("Lose") || entry.getValue().equals("Decl")) {
                cardPoint.setColor(Color.RED);
            } else if (entry.getValue().equals("Draw")) {
                cardPoint.setColor(Color.LIME);
            } else {
                cardPoint.setColor(Color.BLUE);
            }
            fTable.add(pointTab).width(CELLWIDTH);
        }

        // The middle and back rows have no Draw case, so a Draw value is coloured blue here.
        for (Map.Entry<String, String> entry : player.getScoreData().getMiddle().entrySet()) {
            Table pointTab = new Table();
            pointTab.setBackground(skin.getDrawable("cellgray"));
            Label cardPoint = new Label(entry.getValue(), skin);
            pointTab.add(cardPoint);
            if (entry.getValue().equals("Lose") || entry.getValue().equals("Decl")) {
                cardPoint.setColor(Color.RED);
            } else {
                cardPoint.setColor(Color.BLUE);
            }
            mTable.add(pointTab).width(CELLWIDTH);
        }

        for (Map.Entry<String, String> entry : player.getScoreData().getBack().entrySet()) {
            Table pointTab = new Table();
            pointTab.setBackground(skin.getDrawable("cellgray"));
            Label cardPoint = new Label(entry.getValue(), skin);
            pointTab.add(cardPoint);
            if (entry.getValue().equals("Lose") || entry.getValue().equals("Decl")) {
                cardPoint.setColor(Color.RED);
            } else {
                cardPoint.setColor(Color.BLUE);
            }
            bTable.add(pointTab).width(CELLWIDTH);
        }

        // For a natural player the grid built above is not added. The name tab and the total cell
        // move into two new tables placed side by side.
        if (player.isNatural()) {
            Table naturalNameTable = new Table();
            naturalNameTable.add(playerNameTab).width(CELLWIDTH).row();
            naturalNameTable.add();
            Table naturalTotalTable = new Table();
            naturalTotalTable.add(totalCell);
            add(naturalNameTable).width(CELLWIDTH);
            add(naturalTotalTable);
        } else {
            // Each section is one 1050-wide row, stacked top to bottom: name, opponent headers,
            // front, middle, back, total.
            add(playerNameTable).width(1050).center().row();
            add(scoreTitle).width(1050).center().row();
            add(fTable).width(1050).center().row();
            add(mTable).width(1050).center().row();
            add(bTable).width(1050).center().row();
            add(totalRow).width(1050).center();
        }

        setPosition(545, 500);
    }
}
