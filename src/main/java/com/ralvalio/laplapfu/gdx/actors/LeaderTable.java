/*
 * Builds one leaderboard row for an online player: a lime rank column, the profile picture above
 * the uppercased name, and a stats column with level, chips and best hands, plus a win percentage
 * once the player has a win. Every value is read from the PlayerOnline once, in the constructor,
 * so the row does not follow later changes to that object. The fixed preferred size of 1050 by 300
 * leaves room for the 80 + 300 + 600 = 980 units of column width.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;

public class LeaderTable extends Table {
    /**
     * rank is shown in the first column; the label appends a space after it.
     */
    public LeaderTable(Skin skin, TextureAtlas atlas, PlayerOnline p, int rank) {
        super(skin);
        ProfilePic profilePic = new ProfilePic(atlas.findRegion("badge"), atlas.findRegion("default"), p.getPicUri(), p.isLogged());
        Table rankTable = new Table();
        Label rankLabel = new Label(rank + " ", skin, "big");
        rankLabel.setColor(Color.LIME);
        rankLabel.setAlignment(Align.center);

        Label name = new Label(p.getName().toUpperCase(), skin, "bubbleright");
        name.setColor(Color.BLACK);
        name.setAlignment(Align.center);

        Table profileTable = new Table();
        rankTable.add(rankLabel).size(80);


        profileTable.add(profilePic).size(300).row();
        profileTable.add(name).width(300);

        Table detail = new Table();
        String money = "Chips: " + p.getMoneys();
        // abbreviate large amounts with a unit suffix, e.g. "12.3 k"
        if (p.getMoneys() > 10_000){
            // unit counts the whole powers of 1000 in the amount. For 2,500,000 the log ratio is
            // about 2.13, so unit 2 divides by 1,000,000 and picks 'M' at index unit - 1, giving
            // "2.5 M". The 10,000 threshold keeps unit at least 1, so the index never drops below
            // 0.
            int unit = (int)(Math.log(p.getMoneys()) / Math.log(1000));
            money = "Chips: "+String.format("%.1f %c", p.getMoneys() / Math.pow(1000, unit), "kMGTPE".charAt(unit - 1));
        }

        Label firstDetail = new Label(money, skin, "small");
        firstDetail.setColor(Color.GOLDENROD);
        firstDetail.setAlignment(Align.center);

        Label secondDetail = new Label("Best Hands: ", skin, "small");
        secondDetail.setColor(Color.BLUE);
        secondDetail.setAlignment(Align.center);

        Label thirdDetail = new Label(p.getBestHands(), skin, "small");
        thirdDetail.setColor(Color.BLUE);
        thirdDetail.setAlignment(Align.center);

        float winPercentage = ((float) p.getWins() / (p.getLose() + p.getWins()))*100f;
        // (wins + losses) * 8 / 50 is integer division done before the square root. With 100 games
        // that is 16, sqrt 4, and (4 + 1) / 2 = 2.5, shown as Level 2. With no games it shows
        // Level 0.
        double level = (Math.sqrt((p.getWins() + p.getLose()) * 8 / 50) + 1) / 2;

        Label levelLabel = new Label("Level " + (int) level, skin, "small");
        levelLabel.setAlignment(Align.center);
        levelLabel.setColor(Color.FIREBRICK);
        detail.add(levelLabel).width(600).row();
        detail.add(firstDetail).width(600).row();
        detail.add(secondDetail).width(600).row();
        detail.add(thirdDetail).width(600).row();
        // This guard shows the percentage only when wins > 0, so its denominator is then at least
        // 1. For example, 3 wins and 1 loss display as 75.00%.
        if (p.getWins() > 0){
            Label fourthDetail = new Label(" Win Percentage: "+String.format("%.2f",winPercentage)+"%", skin, "small");
            fourthDetail.setColor(Color.LIME);
            fourthDetail.setAlignment(Align.center);
            detail.add(fourthDetail).width(600).row();
        }

        add(rankTable).width(80);
        add(profileTable).width(300);
        add(detail).width(600);

        // pack() sizes the table from getPrefWidth and getPrefHeight, which are overridden below.
        // So the row comes out at 1050 by 300 whatever its content.
        pack();
        setBackground(skin.getDrawable("goldbutton"));
    }

    @Override
    public float getPrefWidth() {
        return 1050f;
    }

    @Override
    public float getPrefHeight() {
        return 300f;
    }
}
