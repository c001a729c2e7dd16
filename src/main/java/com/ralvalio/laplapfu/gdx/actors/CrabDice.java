/*
 * One roll of two dice. The constructor picks two faces and builds a map from face names to
 * numbers. show adds the two dice images to a group. getDiceMap exposes the map for lookups by
 * name.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.ralvalio.laplapfu.gdx.configs.GameConfig;

import java.util.HashMap;
import java.util.Map;

public class CrabDice {

    private final Map<String, Integer> diceMap = new HashMap<>();
    private final String faceA;
    private final String faceB;
    private final TextureAtlas cardAtlas;

    public CrabDice(TextureAtlas cardAtlas) {
        this.cardAtlas = cardAtlas;

        Array<String> faceList = GameConfig.FACES;
        // Shuffles the shared GameConfig.FACES array in place before picking from it.
        faceList.shuffle();

        // The two indices are drawn independently, so both dice can land on the same face.
        faceA = faceList.get(MathUtils.random(0,faceList.size-1));
        faceB = faceList.get(MathUtils.random(0,faceList.size-1));

        // Each single face maps to 2, and the joined pair name maps to 5 in both orders, so a name
        // such as gourdchicken matches either way round. With equal faces, such as crab twice, the
        // map holds crab to 2 and crabcrab to 5.
        diceMap.put(faceA,2);
        diceMap.put(faceB,2);
        diceMap.put(faceA+faceB,5);
        diceMap.put(faceB+faceA,5);
    }

    public void show(Group dices) {
        // The second argument, 0 or 1, is the index handed to DiceImg for each die.
        DiceImg diceA = new DiceImg(cardAtlas.findRegion(faceA),0);
        dices.addActor(diceA);
        DiceImg diceB = new DiceImg(cardAtlas.findRegion(faceB), 1);
        dices.addActor(diceB);
    }

    /**
     * Returns the map itself, so changes made by callers are seen here.
     */
    public Map<String, Integer> getDiceMap() {
        return diceMap;
    }

}
