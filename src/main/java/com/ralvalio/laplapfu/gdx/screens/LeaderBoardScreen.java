/*
 * Shows the richest-player ranking. The constructor places a title and a blinking loading label
 * and asks the game for the leaderboard, passing this screen as the callback. updateLeaderboard
 * builds a scrollable list ranked in the order received. An empty list or a connection error
 * replaces the loading text and returns to the main screen after 2 seconds.
 */
package com.ralvalio.laplapfu.gdx.screens;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;
import com.ralvalio.laplapfu.gdx.GdxGame;
import com.ralvalio.laplapfu.gdx.actors.LeaderTable;
import com.ralvalio.laplapfu.gdx.configs.GameConfig;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;
import com.ralvalio.laplapfu.interfaces.LeaderBoardInterface;

import java.util.Iterator;
import java.util.List;

public class LeaderBoardScreen extends BaseScreen implements LeaderBoardInterface {
    private final Label loadingLabel;

    public LeaderBoardScreen(final GdxGame game) {
        super(game);

        Label boardTitle = new Label("RICHEST PLAYER", skin, "big");
        boardTitle.setPosition(540 - (boardTitle.getWidth() / 2), GameConfig.SCHEIGHT - boardTitle.getHeight() - 10);
        loadingLabel = new Label("Loading..", skin, "roundlabel");
        loadingLabel.setPosition(540 - (loadingLabel.getWidth() / 2), 960);
        // Fades in and out every 0.4 s for as long as the label is shown.
        loadingLabel.addAction(Actions.forever(new SequenceAction(Actions.fadeIn(.4f), Actions.fadeOut(.4f))));

        stage.addActor(boardTitle);
        game.getLeaderBoard(this);
        stage.addActor(loadingLabel);
    }

    @Override
    public void updateLeaderboard(List<PlayerOnline> collection) {
        if (collection.isEmpty()) {
            loadingLabel.setText("NO RECORD..");
            // pack resizes the label to fit its new text; its position is not recomputed.
            loadingLabel.pack();
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    backKeyFunc();
                }
            }, 2);
            return;
        }
        loadingLabel.remove();
        Table table = new Table();
        Iterator<PlayerOnline> iter = collection.iterator();
        // Ranks start at 1 and follow the collection's iteration order.
        int count = 1;
        while (iter.hasNext()) {
            PlayerOnline playerOnline = iter.next();
            LeaderTable leaderTable = new LeaderTable(skin, cardAtlas, playerOnline, count);
            table.add(leaderTable).width(1000).padBottom(5).row();
            count++;

        }
        ScrollPane scrollPane = new ScrollPane(table, skin);
        // Full-width, 1700-tall pane placed 80 units above the bottom edge.
        scrollPane.setSize(GameConfig.SCWIDTH, 1700);
        scrollPane.setPosition(0, 80);
        stage.addActor(scrollPane);
    }

    @Override
    public void connectionError() {
        loadingLabel.setText("Connection Error");
        loadingLabel.pack();
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                backKeyFunc();
            }
        }, 2);
    }

    @Override
    public void backKeyFunc() {
        gdxGame.setScreen(new MainScreen(gdxGame));
    }
}
