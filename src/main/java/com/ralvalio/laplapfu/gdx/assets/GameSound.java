package com.ralvalio.laplapfu.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays the game's sound effects. The sounds belong to the AssetManager, which must have finished
 * loading them before this is built, and which disposes them.
 */
public class GameSound {
    private final Sound swap, end, deck, show, chip, clink, fail, dice;

    /**
     * AssetManager.get throws for an asset that is not loaded yet, so this must run only after
     * loading has finished.
     */
    public GameSound(AssetManager assetManager) {
        swap = assetManager.get(AssetDesc.SWAP);
        end = assetManager.get(AssetDesc.END);
        deck = assetManager.get(AssetDesc.DECK);
        show = assetManager.get(AssetDesc.SHOWCARD);
        chip = assetManager.get(AssetDesc.CHIP);
        clink = assetManager.get(AssetDesc.CLINK);
        fail = assetManager.get(AssetDesc.FAIL);
        dice = assetManager.get(AssetDesc.DICE);
    }

    public void playSwap() {
        // Each play starts a new instance, so quick repeats overlap rather than restart.
        swap.play();
    }

    public void playEnd() {
        end.play();
    }

    public void playDeck() {
        deck.play();
    }

    public void playShow() {
        show.play();
    }

    public void playChip() {
        chip.play();
    }

    public void playClink() {
        clink.play();
    }

    public void playFail() {
        fail.play();
    }

    public void playDice() {
        dice.play();
    }

    /**
     * Stops every sound still playing. The sounds themselves are left for the AssetManager to
     * dispose.
     */
    public void dispose() {
        // Stops every instance of each sound. The sounds stay usable afterwards.
        swap.stop();
        end.stop();
        deck.stop();
        show.stop();
        chip.stop();
        clink.stop();
        fail.stop();
        dice.stop();
    }
}
