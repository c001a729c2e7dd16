/*
 * Static helpers that order players by total points, build a stacked ranking table from that
 * order, and pick the single top scorer. getRankTable relies on getPlayerOrder. Each row holds a
 * rank number, a clone of the player's profile picture, the name and the total, on a goldbutton
 * background.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ralvalio.laplapfu.gdx.mechanics.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RankingUtils {

    /**
     * The constructor ignores all of its arguments and sets up nothing; the static methods need no
     * instance.
     */
    public RankingUtils(String roundName, Skin skin, Set<Player> players) {

    }

    public static Table getRankTable(Skin skin, Set<Player> players){
        LinkedHashMap<Player, Integer> order = getPlayerOrder(players);

        Table rankTable = new Table();
        int rank = 1;
        for (Map.Entry<Player, Integer> entry : order.entrySet()) {
            Table table = new Table();
            Player player = entry.getKey();

            Table rankCell = new Table();
            // rank counts rows, not scores, so equal totals still get consecutive numbers such as
            // 1. and 2.
            Label rankLabel = new Label(rank++ +". ", skin);
            rankLabel.setAlignment(Align.center);
            rankLabel.setColor(Color.BLUE);
            rankCell.add(rankLabel).width(100);
            table.add(rankCell);

            Table picCell = new Table();
            try {
                // A clone is added because adding an actor to a new parent removes it from its old
                // one. If cloning fails, the row gets no picture cell and only the stack trace is
                // printed.
                picCell.add((ProfilePic) player.getProfilePic().clone()).size(200);
                table.add(picCell).size(200);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            Table nameCell = new Table();
            Label textLabel = new Label(player.getName(), skin);
            textLabel.setAlignment(Align.center);
            textLabel.setColor(Color.BLACK);
            nameCell.add(textLabel).width(400);
            table.add(nameCell);

            Table pointCell = new Table();
            Label pointLabel = new Label(player.getTotalPoints() + "", skin);
            pointLabel.setAlignment(Align.center);
            pointLabel.setColor(Color.FIREBRICK);
            pointCell.add(pointLabel).width(200);
            table.add(pointCell).width(200);

            table.setBackground(skin.getDrawable("goldbutton"));

            rankTable.add(table).padTop(5).row();
        }
        return rankTable;
    }

    /**
     * Sorts the totals in descending order, then for each total walks the set for players with
     * that total. Duplicate totals repeat the walk, but putting an existing key again keeps its
     * first position. For example, totals 30, 10, 30 give both 30s first, in set iteration order,
     * followed by the 10.
     */
    public static LinkedHashMap<Player, Integer> getPlayerOrder(Set<Player> players){
        List<Integer> points = new ArrayList<>();
        for (Player player: players){
            points.add(player.getTotalPoints());
        }
        Collections.sort(points);
        Collections.reverse(points);

        LinkedHashMap<Player, Integer> order = new LinkedHashMap<>();
        for(Integer point: points){
            for (Player player : players) {
                if (player.getTotalPoints() == point) {
                    order.put(player, point);
                }
            }
        }

        return order;
    }

    /**
     * Returns the one player who holds the highest total, or null when two or more share it. An
     * empty set makes points.get(0) throw IndexOutOfBoundsException.
     */
    public static Player getWinner(Set<Player> players){
        List<Integer> points = new ArrayList<>();
        for (Player player: players){
            points.add(player.getTotalPoints());
        }
        Collections.sort(points);
        Collections.reverse(points);

        int topScoreCount = 0;
        for (Player player: players){
            if(player.getTotalPoints() == points.get(0)) topScoreCount++;
        }

        // a shared top score means there is no single winner
        if(topScoreCount>=2){
            return null;
        }else {
            for (Player player: players){
                if(player.getTotalPoints() == points.get(0)) return player;
            }
        }
        return null;
    }
}
