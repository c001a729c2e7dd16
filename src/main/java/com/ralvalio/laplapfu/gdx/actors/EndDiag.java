/*
 * End-of-match dialog that picks the winner among the given players through RankingUtils. It shows
 * the winner's picture, name, total points and best hands. When the winner is the local player, it
 * credits a chip reward to that player's money while the dialog is being built, not when OK is
 * pressed.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.ralvalio.laplapfu.gdx.mechanics.Player;

import java.util.Set;

public class EndDiag extends Dialog {
    public EndDiag(Skin skin, Set<Player> playerSet, Player player) {
        super("Finish", skin);

        Player winner = RankingUtils.getWinner(playerSet);

        final TypingLabel label = new TypingLabel("{COLOR=BLUE}Match finished. The winner is:", skin);
        label.setAlignment(Align.center);
        label.setWrap(true);

        final Table mainTable = new Table();
        mainTable.setBackground(skin.getDrawable("goldbutton"));

        final Table photoTable = new Table();

        try {
            // A clone of the profile picture is added, since a scene2d actor can have only one
            // parent and adding the original would detach it from where it is already shown. If
            // cloning throws, the stack trace is printed and the photo cell stays empty.
            photoTable.add((ProfilePic) winner.getProfilePic().clone()).size(300f);
        }
        catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        final Table labelTable = new Table();

        final Label nameLabel = new Label(winner.getName(), skin);
        nameLabel.setColor(Color.BLACK);
        nameLabel.setAlignment(Align.center);

        final Label handPointLabel = new Label(winner.getTotalPoints() + "", skin);
        handPointLabel.setColor(Color.BLUE);
        handPointLabel.setAlignment(Align.center);

        final Label bestHandLabel = new Label("Best Play:", skin);
        bestHandLabel.setColor(Color.GOLD);

        final Label bestHandValueLabel = new Label(winner.getBestHands(), skin);
        bestHandValueLabel.setColor(Color.FIREBRICK);

        bestHandLabel.setAlignment(Align.center);
        bestHandValueLabel.setAlignment(Align.center);

        labelTable.add(nameLabel).row();
        labelTable.add(handPointLabel).row();

        labelTable.add(bestHandLabel).row();
        labelTable.add(bestHandValueLabel).row();

        getContentTable().add(label).width(900f).row();

        mainTable.add(photoTable).width(300f);
        mainTable.add(labelTable).width(600f);

        getContentTable().add(mainTable).row();

        // Players are compared by id rather than by reference.
        if (winner.getId().equals(player.getId())) {
            // The reward is 25 chips per total point; for example, 12 points earn 300 chips.
            final int chipEarnings = winner.getTotalPoints() * 25;
            TypingLabel congrats = new TypingLabel(
                    "{COLOR=BLUE}Congratulations! You've won the tournament and received "
                            + chipEarnings + " chips.", skin);

            congrats.setAlignment(Align.center);
            congrats.setWrap(true);
            player.setMoney(player.getMoney() + chipEarnings);
            getContentTable().add(congrats).width(900f).row();
        }

        // Adds a single OK button; clicking a dialog button hides the dialog by default.
        button("OK");
    }
}
