/*
 * Lobby card for one online TableSession: the host name, an info line, a row of player avatars, a
 * status line and, while the table is neither playing nor full, a row of action buttons. Which
 * buttons appear depends on whether the viewing Player's room id matches the session id. Members
 * get Exit, the host gets Delete and possibly Start, and everyone else gets Join, and each button
 * only forwards to OnlineInterface.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;
import com.ralvalio.laplapfu.gdx.online.TableSession;
import com.ralvalio.laplapfu.gdx.utils.ShortenName;
import com.ralvalio.laplapfu.interfaces.OnlineInterface;

public class OnlineTable extends Table {
    public OnlineTable(Skin skin, final TableSession tableS, final OnlineInterface onlineInterface,
                       TextureRegion textureBadge, Player player, TextureRegion tPic) {
        super(skin);

        setBackground(skin.getDrawable("goldbutton"));
        Label name = new Label(tableS.getHost().getName()+"' Table", skin);
        name.setColor(Color.BLUE);
        name.setAlignment(Align.center);

        String pass = "No";
        if (tableS.getPassword() != null){
            pass = "Yes";
        }
        // The cast binds before the division, so the time limit is truncated to int and then
        // integer-divided by 60. A limit of 1500 reads "25 Minutes", and 90 reads "1 Minutes".
        Label infoLabel = new Label("Password Protected: "+pass+"|Max. Bet: "+ tableS.getMaxBet()
                +"|Time: "+(int)tableS.getTimeLimit()/60+" Minutes", skin,"small");
        infoLabel.setColor(Color.BROWN);
        infoLabel.setAlignment(Align.center);

        Table nameT = new Table();
        nameT.add(name).width(800).row();
        Table infoT = new Table();
        infoT.add(infoLabel).width(800).row();
        Table playerT = new Table();
        // All players share one row, one 215-wide column each, in the order of the session's
        // player list.
        for (PlayerOnline p : tableS.getPlayerList()){
            // The last flag is true for every player here, whereas LeaderTable passes the player's
            // logged state.
            ProfilePic profilePic = new ProfilePic(textureBadge, tPic, p.getPicUri(), true);
            Label playerName = new Label(ShortenName.execute(p.getName()), skin, "small");
            playerName.setColor(Color.BLACK);
            playerName.setAlignment(Align.center);

            Table pT = new Table();
            pT.add(profilePic).size(100).row();
            pT.add(playerName).width(215);
            playerT.add(pT);
        }

        Table statusT = new Table();
        String status;
        // The checks run in priority order, so a playing table reads "Playing" even when it is
        // full. Only a table that is neither playing nor full is told apart by player count, and 2
        // players give "Waiting host to start the game".
        if (tableS.isPlaying()){
            status = "Playing";
        }else if (tableS.isOccupied()){
            status = "Full table";
        }else if (tableS.getPlayerList().size() > 1){
            status = "Waiting host to start the game";
        }else {
            status = "Waiting player to join";
        }

        Label statusL = new Label(status, skin, "small");
        statusL.setAlignment(Align.center);
        statusL.setColor(Color.FOREST);
        statusT.add(statusL);

        Table buttonT = new Table();

        add(nameT).width(1000).row();
        add(infoT).width(1000).row();
        add(playerT).width(1000).row();
        add(statusT).width(1000).row();

        // buttons
        if (!tableS.isPlaying() && !tableS.isOccupied()){
            // This branch covers a viewing player who is in this table's room; a null room id or
            // another table's id falls through to Join below.
            if (player.getRoomId() != null && tableS.getId().equals(player.getRoomId())){
                // A member whose own id differs from the session id gets Exit. When the ids match,
                // the branch below shows buttons only if the host's uid also equals the player id.
                if (player.getRoomId().equals(tableS.getId()) && !player.getId().equals(tableS.getId())){
                    TextButton leaveButton = new TextButton("Exit", skin, "smallbut");
                    leaveButton.addListener(new ChangeListener() {
                        @Override
                        public void changed(ChangeEvent event, Actor actor) {
                            onlineInterface.removeSession();
                        }
                    });
                    buttonT.add(leaveButton).height(50).center();
                }else {
                    if (tableS.getHost().getUid().equals(player.getId())){
                        // Delete calls the same removeSession() as Exit; only the label differs.
                        TextButton deleteButton = new TextButton("Delete", skin, "smallbut");
                        deleteButton.addListener(new ChangeListener() {
                            @Override
                            public void changed(ChangeEvent event, Actor actor) {
                                onlineInterface.removeSession();
                            }
                        });
                        buttonT.add(deleteButton).height(50).center();

                        // Start appears only with at least two players, the same count that makes
                        // the status read "Waiting host to start the game".
                        if (tableS.getPlayerList().size() > 1){
                            TextButton startButton = new TextButton("Start", skin, "smallbut");
                            startButton.addListener(new ChangeListener() {
                                @Override
                                public void changed(ChangeEvent event, Actor actor) {
                                    onlineInterface.sendStartSession(tableS);
                                }
                            });
                            buttonT.add(startButton).height(50).padLeft(15).center();
                        }
                    }
                }
            }else {
                TextButton joinButton = new TextButton("Join", skin, "smallbut");
                joinButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        onlineInterface.joinTable(tableS);
                    }
                });
                buttonT.add(joinButton).height(50).center();
            }
            // The button row is added even when no branch above put a button into it.
            add(buttonT).width(1000).row();
        }
    }
}
