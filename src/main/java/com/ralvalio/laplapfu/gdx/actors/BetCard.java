/*
 * Builds a score sheet for one player from that player's ScoreData. It stacks a header with the
 * shortened name followed by "(Chung)", a row of opponent names, one row each of front, middle and
 * back results, a row of bet amounts, and the total point text. Each value becomes its own
 * 250-wide coloured cell, and each row is a nested table stretched to 1050. Cells only line up as
 * columns when the front, middle, back and bets maps iterate their entries in the same order.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.utils.ShortenName;

import java.util.Map;

public class BetCard extends Table {

    /**
     * The width of every cell; four columns fill 1000 of each 1050-wide row.
     */
    public static final float CELLWIDTH = 250;

    public BetCard(Player player, Skin skin) {
        super(skin);

        Table table = new Table();
        Table p1Table = new Table();
        p1Table.setBackground(skin.getDrawable("cellpink"));

        Label p1 = new Label(ShortenName.execute(player.getName())
                + "\n(Chung)", skin);
        p1.setAlignment(Align.center);
        p1.setColor(Color.BLACK);

        p1Table.add(p1);
        table.add(p1Table).width(CELLWIDTH);

        Table scoreTitle = new Table();

        Table frontLabelTable = new Table();
        Table middleLabelTable = new Table();
        Table backLabelTable = new Table();
        Table betMoneyTable = new Table();
        Table betsLabelTable = new Table();

        // Puts the shortened name in black, with the total point text in blue on the next line,
        // using TypingLabel colour tokens. pack sizes the label before layout.
        TypingLabel totalPointLabel =
                new TypingLabel("{COLOR=BLACK}" + ShortenName.execute(player.getName()) + "'s (Chung)\n" +
                        "{COLOR=BLUE}" + player.getScoreData().getTotalPointText(), skin);
        totalPointLabel.setAlignment(Align.center);
        totalPointLabel.setColor(Color.BLACK);
        totalPointLabel.pack();


        Label betsLabel = new Label("Bets", skin);
        betsLabel.setAlignment(Align.center);
        betsLabel.setColor(Color.BLACK);

        Table betsLabelCell = new Table();
        betsLabelCell.setBackground(skin.getDrawable("cellpink"));
        betsLabelCell.add(betsLabel);

        betsLabelTable.add(betsLabelCell).width(CELLWIDTH);
        scoreTitle.add(p1Table).width(CELLWIDTH);

        Table frontTable = new Table();
        Table middleTable = new Table();
        Table backTable = new Table();

        Table frontLabelCell = new Table();
        Table middleLabelCell = new Table();
        Table backLabelCell = new Table();

        frontLabelCell.setBackground(skin.getDrawable("cellpink"));
        middleLabelCell.setBackground(skin.getDrawable("cellpink"));
        backLabelCell.setBackground(skin.getDrawable("cellpink"));

        Label frontLabel = new Label("Front", skin);
        Label middleLabel = new Label("Middle", skin);
        Label backLabel = new Label("Back", skin);

        frontLabel.setColor(Color.BLACK);
        middleLabel.setColor(Color.BLACK);
        backLabel.setColor(Color.BLACK);

        frontLabelCell.add(frontLabel);
        middleLabelCell.add(middleLabel);
        backLabelCell.add(backLabel);

        frontLabelTable.add(frontLabelCell).width(CELLWIDTH);
        middleLabelTable.add(middleLabelCell).width(CELLWIDTH);
        backLabelTable.add(backLabelCell).width(CELLWIDTH);


        // Each bet value must be either Draw or an integer string, since anything else makes
        // parseInt throw. Draw stays lime, negative amounts turn blue, and zero or positive
        // amounts turn red, so -50 shows blue and 50 shows red.
        for (Map.Entry<String, String> entry :
                player.getScoreData().getBets().entrySet()) {
            Table betCell = new Table();
            betCell.setBackground(skin.getDrawable("cellgray"));
            Label point = new Label(entry.getValue(), skin);
            point.setColor(Color.LIME);
            if(!entry.getValue().equals("Draw")) {
                if (Integer.parseInt(entry.getValue()) < 0)
                    point.setColor(Color.BLUE);
                else point.setColor(Color.RED);
            }
            betCell.add(point);
            betMoneyTable.add(betCell).width(CELLWIDTH);
        }

        //front
        for (Map.Entry<String, String> entry :
                player.getScoreData().getFront().entrySet()) {
            // Opponent names for the header row come only from the front map's keys, one green
            // cell per key, placed after the player cell.
            Label playerLabel = new Label(entry.getKey(), skin);

            playerLabel.setColor(Color.BLUE);
            playerLabel.setAlignment(Align.center);
            Table opponentNameCell = new Table();
            opponentNameCell.setBackground(skin.getDrawable("cellgreen"));
            opponentNameCell.add(playerLabel);
            scoreTitle.add(opponentNameCell).width(CELLWIDTH);

            // Each front result goes into a gray cell in the row beneath the names.
            Table value = new Table();
            value.setBackground(skin.getDrawable("cellgray"));

            Label valueLabel = new Label(entry.getValue(), skin);
            value.add(valueLabel);

            // Lose and Decl show red, Draw shows lime and any other value shows blue; the middle
            // and back rows apply the same rule.
            if(entry.getValue().equals("Lose") || entry.getValue().equals("Decl")){
                valueLabel.setColor(Color.RED);
            } else if(entry.getValue().equals("Draw")){
                valueLabel.setColor(Color.LIME);
            } else valueLabel.setColor(Color.BLUE);

            frontTable.add(value).width(CELLWIDTH);
        }

        //middle
        for (Map.Entry<String, String> entry :
                player.getScoreData().getMiddle().entrySet()) {

            // Middle results add no name cells, so their column positions depend only on the
            // middle map's iteration order.
            Table value = new Table();
            value.setBackground(skin.getDrawable("cellgray"));

            Label valueLabel = new Label(entry.getValue(), skin);
            value.add(valueLabel);

            if(entry.getValue().equals("Lose") || entry.getValue().equals("Decl")){
                valueLabel.setColor(Color.RED);
            } else if(entry.getValue().equals("Draw")){
                valueLabel.setColor(Color.LIME);
            } else valueLabel.setColor(Color.BLUE);

            middleTable.add(value).width(CELLWIDTH);
        }

        //back
        for (Map.Entry<String, String> entry :
                player.getScoreData().getBack().entrySet()) {

            // Back results follow the same gray-cell layout and colour rule as the front and
            // middle rows.
            Table value = new Table();
            value.setBackground(skin.getDrawable("cellgray"));

            Label valueLabel = new Label(entry.getValue(), skin);
            value.add(valueLabel);

            if(entry.getValue().equals("Lose") || entry.getValue().equals("Decl")){
                valueLabel.setColor(Color.RED);
            } else if(entry.getValue().equals("Draw")){
                valueLabel.setColor(Color.LIME);
            } else valueLabel.setColor(Color.BLUE);

            backTable.add(value).width(CELLWIDTH);
        }

        // Rows stack from top to bottom: header, names, front, middle, back and bets, then the
        // total label 150 below them. The whole table sits at (545, 500).
        add(table).width(1050).center().row();
        add(scoreTitle).width(1050).center().row();
        add(frontTable).width(1050).center().row();
        add(middleTable).width(1050).center().row();
        add(backTable).width(1050).center().row();
        add(betMoneyTable).width(1050).center().row();
        add(totalPointLabel).width(1000).padTop(150);
        setPosition(545, 500);
    }
}
