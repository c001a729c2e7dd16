/*
 * Holds one typed descriptor per asset, so AssetManager loads and later returns each asset under
 * the same path and class without a cast. GameSound's constructor reads the sound descriptors from
 * the same manager, and AssetManager.get throws if the asset is not finished loading. Changing a
 * path here changes it for both the load queue and every lookup.
 */
package com.ralvalio.laplapfu.gdx.assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Descriptors of every asset LoadingScreen queues; paths are relative to the assets folder. The
 * skin's atlas is found by SkinLoader beside the JSON (skin/uiskin.atlas).
 */
public class AssetDesc {
    /**
     * SkinLoader loads the atlas as a dependency of the skin, so the atlas needs no descriptor of
     * its own.
     */
    public static final AssetDescriptor<Skin> SKIN = new AssetDescriptor<>("skin/uiskin.json", Skin.class);
    /**
     * Card.setImage looks up regions here by the card's two-character text and by "back".
     */
    public static final AssetDescriptor<TextureAtlas> CARDS = new AssetDescriptor<>("cards/cards.atlas", TextureAtlas.class);

    public static final AssetDescriptor<Texture> BG = new AssetDescriptor<>("bg.png", Texture.class);
    public static final AssetDescriptor<Texture> LOGO = new AssetDescriptor<>("logo.png", Texture.class);
    public static final AssetDescriptor<Texture> BGWOOD = new AssetDescriptor<>("bgwood.png", Texture.class);
    public static final AssetDescriptor<Texture> CRABBOARD = new AssetDescriptor<>("crabboard.png", Texture.class);

    /**
     * Sounds stay owned by the AssetManager, and GameSound only stops them.
     */
    public static final AssetDescriptor<Sound> SWAP = new AssetDescriptor<>("sounds/swap.wav", Sound.class);
    public static final AssetDescriptor<Sound> END = new AssetDescriptor<>("sounds/end.wav", Sound.class);
    public static final AssetDescriptor<Sound> DECK = new AssetDescriptor<>("sounds/deck.wav", Sound.class);
    public static final AssetDescriptor<Sound> OPEN = new AssetDescriptor<>("sounds/open.wav", Sound.class);
    public static final AssetDescriptor<Sound> CHIP = new AssetDescriptor<>("sounds/chip.wav", Sound.class);
    public static final AssetDescriptor<Sound> SHOWCARD = new AssetDescriptor<>("sounds/showcard.wav", Sound.class);
    public static final AssetDescriptor<Sound> CLINK = new AssetDescriptor<>("sounds/clink.wav", Sound.class);
    public static final AssetDescriptor<Sound> FAIL = new AssetDescriptor<>("sounds/fail.wav", Sound.class);
    public static final AssetDescriptor<Sound> DICE = new AssetDescriptor<>("sounds/dice.wav", Sound.class);
}
