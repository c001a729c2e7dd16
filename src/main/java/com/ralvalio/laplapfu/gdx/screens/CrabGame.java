/*
 * Runs a dice-betting board. Twenty-one tap areas each open a bet dialog, and placeBet takes the
 * stake from the player's money at once, adds it to betMap under the area's face and flies chip
 * images onto the area. clearBet refunds every stake. rollDice saves, hides the board and animates
 * the bowl, shows the dice 2 s later and calls showResult 2 s after that. showResult pays each
 * matching face's dice-map value times its stake, then offers the final menu, and nextRound
 * restores the board. betMap and the player's money are the shared state, and rollTask lets the
 * back key cancel a pending roll.
 */
package com.ralvalio.laplapfu.gdx.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.ralvalio.laplapfu.gdx.GdxGame;
import com.ralvalio.laplapfu.gdx.actors.Bowl;
import com.ralvalio.laplapfu.gdx.actors.ChipImg;
import com.ralvalio.laplapfu.gdx.actors.CrabBankruptDiag;
import com.ralvalio.laplapfu.gdx.actors.CrabBetDiag;
import com.ralvalio.laplapfu.gdx.actors.CrabBoard;
import com.ralvalio.laplapfu.gdx.actors.CrabDice;
import com.ralvalio.laplapfu.gdx.actors.CrabDummy;
import com.ralvalio.laplapfu.gdx.actors.CrabFinalMenu;
import com.ralvalio.laplapfu.gdx.actors.CrabMenu;
import com.ralvalio.laplapfu.gdx.actors.CrabResultLabel;
import com.ralvalio.laplapfu.gdx.actors.OkDiag;
import com.ralvalio.laplapfu.gdx.actors.YesNoDiag;
import com.ralvalio.laplapfu.gdx.assets.AssetDesc;
import com.ralvalio.laplapfu.gdx.utils.CopyPlayer;
import com.ralvalio.laplapfu.interfaces.CrabInterface;

import java.util.HashMap;
import java.util.Map;

public class CrabGame extends BaseScreen implements CrabInterface {
    /**
     * Keyed by dummy face, so a second bet on the same face adds to the stored amount; clearBet
     * refunds every amount in the map.
     */
    private final Map<String, Integer> betMap = new HashMap<>();
    private final CrabMenu crabMenu;
    private final CrabResultLabel crabResultLabel;
    private final Group chipGroup = new Group();
    private final Group dummyGroup = new Group();
    private final Array<CrabDummy> crabDummyArray = new Array<>();
    private final Label chipLabel;
    private final CrabFinalMenu crabFinalMenu;
    private final Bowl bowl = new Bowl(cardAtlas.findRegion("bowl"));
    private CrabDice crabDice;
    /**
     * Holds whichever roll stage is pending: first the dice delay, then the result delay that
     * replaces it. Cancelling it stops the stage not yet run.
     */
    private Timer.Task rollTask;
    private int betMoney = 10;
    private Table crabInfo = new Table();
    /**
     * Counts shown results. The check reads it before incrementing, so ads appear on the 5th, 9th
     * and later results.
     */
    private int adsCount = 0;

    public CrabGame(GdxGame game) {
        super(game);

        stage.addActor(new Image(assetManager.get(AssetDesc.BGWOOD)));
        stage.addActor(new CrabBoard(assetManager.get(AssetDesc.CRABBOARD)));
        stage.addActor(dummyGroup);
        stage.addActor(chipGroup);
        crabMenu = new CrabMenu(skin, this);
        crabResultLabel = new CrabResultLabel("", skin);
        crabFinalMenu = new CrabFinalMenu(skin, this);
        chipLabel = new Label("Chips: " + game.getPlayer().getMoney(), skin);
        chipLabel.setColor(Color.BLUE);
        // Centres the label on x = 540 using the width of the starting text.
        chipLabel.setPosition(540 - (chipLabel.getWidth() / 2), 100);
        chipLabel.setAlignment(Align.center);
        stage.addActor(chipLabel);
        stage.addActor(crabMenu);

        // First 15 areas are created with the true flag and indexes 0–14, and the loop below adds
        // 6 more with the false flag and indexes 0–5. All 21 share one touch handler shape.
        for (int i = 0; i < 15; i++) {
            final CrabDummy crabDummy = new CrabDummy(cardAtlas.findRegion("dummy"), true, i);
            crabDummy.addListener(new DragListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Below 10 chips the touch is not handled and no bet dialog opens, so 10 is
                    // the smallest stake allowed.
                    if (gdxGame.getPlayer().getMoney() < 10) {
                        return false;
                    }
                    new CrabBetDiag(skin, gdxGame.getPlayer().getMoney(), crabDummy, CrabGame.this).show(stage);
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
            crabDummyArray.add(crabDummy);
        }
        for (int i = 0; i < 6; i++) {
            final CrabDummy crabDummy = new CrabDummy(cardAtlas.findRegion("dummy"), false, i);
            crabDummy.addListener(new DragListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (gdxGame.getPlayer().getMoney() < 10) {
                        return false;
                    }
                    new CrabBetDiag(skin, gdxGame.getPlayer().getMoney(), crabDummy, CrabGame.this).show(stage);
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
            crabDummyArray.add(crabDummy);
        }
        Label info = new Label("Tap the layout that you want to bet and choose how much bet you would like to place. Tap \"Roll Dice' after you confirm your bets", skin, "roundlabel");
        info.setWrap(true);
        crabInfo.add(info).width(1000);
        crabInfo.setPosition(540, 1700 - crabInfo.getHeight());
        stage.addActor(crabInfo);

    }

    @Override
    public void show() {
        // rollDice clears dummyGroup, so this re-adds all 21 areas, and nextRound calls it again
        // each round.
        for (CrabDummy crabDummy : crabDummyArray) {
            dummyGroup.addActor(crabDummy);
        }
        gdxGame.loadAds();
    }

    @Override
    public void placeBet(CrabDummy source, int bets) {
        betMap.merge(source.getFace(), bets, Integer::sum);
        betMoney = bets;
        // The stake leaves the balance when placed. A refund returns it, while a win adds only the
        // product of multiplier and stake, so the stake itself is never handed back on top.
        gdxGame.getPlayer().setMoney(gdxGame.getPlayer().getMoney() - bets);
        chipLabel.setText("Chips: " + gdxGame.getPlayer().getMoney());
        gameSound.playChip();
        // Splits the stake greedily into 1000, 100, 50, 10 and 1 chips. For 1260: one 1000 leaves
        // 260, two 100s leave 60, one 50 leaves 10, one 10 leaves 0, and no 1s. Each chip starts
        // at (540, 0) and slides over 0.5 s to a random point inside the tapped area's x and y
        // ranges.
        int thousand = bets / 1000;
        if (thousand > 0) {
            bets %= 1000;
            for (int i = 0; i < thousand; i++) {
                ChipImg chip = new ChipImg(cardAtlas.findRegion("1000chip"));
                chip.setPosition(540, 0);
                chip.addAction(
                        Actions.moveTo(MathUtils.random(source.areaX().x, source.areaX().y), MathUtils.random(source.areaY().x, source.areaY().y), .5f)
                );
                chipGroup.addActor(chip);
            }
        }
        int hundred = bets / 100;
        if (hundred > 0) {
            bets %= 100;
            for (int i = 0; i < hundred; i++) {
                ChipImg chip = new ChipImg(cardAtlas.findRegion("100chip"));
                chip.setPosition(540, 0);
                chip.addAction(
                        Actions.moveTo(MathUtils.random(source.areaX().x, source.areaX().y), MathUtils.random(source.areaY().x, source.areaY().y), .5f)
                );
                chipGroup.addActor(chip);
            }
        }
        int fifty = bets / 50;
        if (fifty > 0) {
            bets %= 50;
            for (int i = 0; i < fifty; i++) {
                ChipImg chip = new ChipImg(cardAtlas.findRegion("50chip"));
                chip.setPosition(540, 0);
                chip.addAction(
                        Actions.moveTo(MathUtils.random(source.areaX().x, source.areaX().y), MathUtils.random(source.areaY().x, source.areaY().y), .5f)
                );
                chipGroup.addActor(chip);
            }
        }
        int ten = bets / 10;
        if (ten > 0) {
            bets %= 10;
            for (int i = 0; i < ten; i++) {
                ChipImg chip = new ChipImg(cardAtlas.findRegion("10chip"));
                chip.setPosition(540, 0);
                chip.addAction(
                        Actions.moveTo(MathUtils.random(source.areaX().x, source.areaX().y), MathUtils.random(source.areaY().x, source.areaY().y), .5f)
                );
                chipGroup.addActor(chip);
            }
        }
        // After the 10s step the remainder is under 10, so this makes 0–9 single chips.
        int one = bets / 1;
        if (one > 0) {
            for (int i = 0; i < one; i++) {
                ChipImg chip = new ChipImg(cardAtlas.findRegion("1chip"));
                chip.setPosition(540, 0);
                chip.addAction(
                        Actions.moveTo(MathUtils.random(source.areaX().x, source.areaX().y), MathUtils.random(source.areaY().x, source.areaY().y), .5f)
                );
                chipGroup.addActor(chip);
            }
        }

    }

    @Override
    public void clearBet() {
        // Refunds the sum of all stored stakes, then empties the map and removes the chip images.
        if (!betMap.isEmpty()) {
            int betTotal = 0;
            for (Map.Entry<String, Integer> m : betMap.entrySet()) {
                betTotal += m.getValue();
            }
            gdxGame.getPlayer().setMoney(gdxGame.getPlayer().getMoney() + betTotal);
        }
        chipLabel.setText("Chips: " + gdxGame.getPlayer().getMoney());
        betMap.clear();
        chipGroup.clear();
        gameSound.playChip();
        chipLabel.setText("Chips: " + gdxGame.getPlayer().getMoney());

    }

    @Override
    public void rollDice() {
        crabInfo.remove();
        if (betMap.isEmpty()) {
            new OkDiag("Please put some bets first...", skin).show(stage);
            return;
        }
        // Saving after stakes were deducted means a roll abandoned midway keeps its loss on disk.
        saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
        // Removing the dummies and the menu blocks further bets during the roll. backKeyFunc reads
        // crabMenu's parent to tell pre-roll from post-roll.
        dummyGroup.clear();
        gameSound.playDice();
        crabMenu.remove();
        // Two chained 2-second timers: the bowl animates, the dice appear, and the result follows.
        rollTask = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                crabDice = new CrabDice(cardAtlas);
                crabDice.show(chipGroup);
                rollTask = Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        showResult();

                    }
                }, 2);
            }
        }, 2);
        // The bowl sits in chipGroup, so nextRound's chipGroup.clear removes it along with the
        // chips and dice.
        chipGroup.addActor(bowl);
        bowl.animate();
    }

    private void showResult() {
        if (adsCount > 0 && adsCount % 4 == 0) {
            gdxGame.showAds();
        }
        adsCount++;
        int winMoney = 0;
        // Only faces present in the dice map pay. For example, a 30 stake on a face whose map
        // value is 2 adds 60.
        for (Map.Entry<String, Integer> m : betMap.entrySet()) {
            if (crabDice.getDiceMap().containsKey(m.getKey())) {
                winMoney += crabDice.getDiceMap().get(m.getKey()) * m.getValue();
            }
        }


        if (winMoney > 0) {
            gameSound.playClink();
            updateResult("Congratulations, you won " + winMoney + " chips");
            gdxGame.getPlayer().setWins(gdxGame.getPlayer().getWins() + 1);
        } else {
            gameSound.playFail();
            updateResult("You lose your bet");
            gdxGame.getPlayer().setLose(gdxGame.getPlayer().getLose() + 1);
        }
        // Emptied here so a later clearBet refunds nothing for stakes already settled.
        betMap.clear();
        stage.addActor(crabFinalMenu);
        gdxGame.getPlayer().setMoney(gdxGame.getPlayer().getMoney() + winMoney);
        chipLabel.setText("Chips: " + gdxGame.getPlayer().getMoney());
        saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
        // Under 10 chips no area accepts a bet, so the bankrupt dialog is shown.
        if (gdxGame.getPlayer().getMoney() < 10) {
            new CrabBankruptDiag(cardAtlas.findRegion("empty"), skin, this).show(stage);
        }

    }

    @Override
    public void backKeyFunc() {
        new YesNoDiag("EXIT", "{COLOR=BLUE}Exit to Main Menu?", skin) {
            public void yesFunction() {
                // Refunds any unrolled bets before leaving, so backing out never loses an unplayed
                // stake. A rolled stake stays lost and its pending result is dropped.
                if (crabMenu.hasParent()) {
                    clearBet();
                } else {
                    rollTask.cancel();
                }
                gdxGame.setScreen(new MainScreen(gdxGame));
            }
        }.show(stage);
    }

    private void updateResult(String result) {
        crabResultLabel.setText(result);
        stage.addActor(crabResultLabel);
    }

    @Override
    public void nextRound() {
        // dummyGroup is still on the stage, so re-adding it moves it to the end of the stage's
        // children. It is then drawn and touched above chipGroup.
        stage.addActor(dummyGroup);
        chipGroup.clear();
        crabFinalMenu.remove();
        stage.addActor(crabMenu);
        stage.addActor(crabInfo);
        show();
    }

    @Override
    public void exit() {
        gdxGame.setScreen(new MainScreen(gdxGame));
    }
}
