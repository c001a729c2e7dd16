package com.ralvalio.laplapfu.gdx.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.ralvalio.laplapfu.gdx.actors.ProfilePic;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.pokerengine.Card;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Scoring on made-up hands. The skin is built in code on a GL stand-in (a proxy answering
 * defaults), so no window is needed.
 */
public class ScoreSystemTest {
    private static Skin skin;
    private static TextureAtlas atlas;

    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) ->
                m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? (Object) false : null);
    }

    @BeforeClass
    public static void setUpSkin() {
        GdxNativesLoader.load();
        Gdx.gl = Gdx.gl20 = stub(GL20.class);
        Gdx.graphics = stub(Graphics.class);
        Gdx.app = stub(Application.class);
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[]{Files.class},
                (p, m, a) -> new FileHandle(new File("no-such-folder", (String) a[0])));
        TextureRegion region = new TextureRegion(new Texture(new Pixmap(4, 4, Pixmap.Format.RGBA8888)));
        atlas = new TextureAtlas();
        atlas.addRegion("back", region);
        BitmapFont font = new BitmapFont(new BitmapFont.BitmapFontData(), Array.with(region), false);
        skin = new Skin();
        for (String name : new String[]{"cellpink", "cellgray", "cellgreen", "goldbutton"}) {
            skin.add(name, new BaseDrawable(), Drawable.class);
        }
        skin.add("default", new Label.LabelStyle(font, null));
        skin.add("pointlabel", new Label.LabelStyle(font, null));
        skin.add("default", new Window.WindowStyle(font, Color.BLACK, null));
        skin.add("default", new TextButton.TextButtonStyle(null, null, null, font));
        skin.add("default", new ScrollPane.ScrollPaneStyle());
        ScoreSystemTest.region = region;
    }

    private static TextureRegion region;

    /** Cards base (5), middle (5), top (3). */
    private static Player player(String name, String cards) {
        Player player = new Player();
        player.setId(name);
        player.setName(name);
        player.setPaiText(name + "'s hand");
        player.setProfilePic(new ProfilePic(region, region, null, false));
        for (String text : cards.split(" ")) {
            Card card = new Card(text);
            card.setImage(atlas, false);
            player.getPlayerCards().add(card);
        }
        return player;
    }

    private static Map<Player, List<Card>> table(Player... players) {
        Map<Player, List<Card>> pMaps = new HashMap<>();
        for (Player player : players) pMaps.put(player, player.getPlayerCards());
        return pMaps;
    }

    private static final String QUADS_KKQQ_JJ = "As Ah Ad Ac Kd Ks Kh Qs Qh 9c Jc Jd 4s";
    private static final String TRIPS_9988_QQ = "Ts Th Td 5c 6c 9s 9h 8c 8d 7c Qc Qd 3s";
    private static final String TWOPAIR_66_JJ = "3h 3d 4h 4d 5s 6s 6h 7s 8s Js Jh Jd 4c";

    @Test
    public void tournamentPointsTwoOfThreeAndThreeOfThree() {
        Player me = player("Me", QUADS_KKQQ_JJ);
        Player bob = player("Bob", TRIPS_9988_QQ);
        Player cat = player("Cat", TWOPAIR_66_JJ);
        Group uiGroup = new Group();
        assertNotNull(ScoreSystem.execute(skin, table(me, bob, cat), "Me", uiGroup));

        // Me: 2 of 3 against Bob (top lost), 2 of 3 against Cat (top drawn).
        assertEquals(2, me.getRoundPoints());
        assertEquals("Lose", me.getScoreData().getFront().get("Bob"));
        assertEquals("Win", me.getScoreData().getBack().get("Bob"));
        assertEquals("Draw", me.getScoreData().getFront().get("Cat"));
        // Bob: all three against Cat.
        assertEquals(3, bob.getRoundPoints());
        assertEquals(0, cat.getRoundPoints());
        assertEquals(2, me.getTotalPoints());
        assertEquals(1, me.getWins());
        assertEquals("Me's hand", me.getBestHands());
        assertEquals(3, uiGroup.getChildren().size);
    }

    @Test
    public void misSetLosesAllAndNaturalIsNotCompared() {
        Player me = player("Me", QUADS_KKQQ_JJ);
        me.setUlung(true);
        Player bob = player("Bob", TWOPAIR_66_JJ);
        Player cat = player("Cat", TRIPS_9988_QQ);
        cat.setNatural(true);
        cat.setNaturalPoints(6);
        cat.setTotalPoints(4);
        ScoreSystem.execute(skin, table(me, bob, cat), "Me", new Group());

        assertEquals("Lose", me.getScoreData().getMiddle().get("Bob"));
        assertEquals("Win", bob.getScoreData().getBack().get("Me"));
        assertEquals(3, bob.getRoundPoints());
        assertEquals("Decl", me.getScoreData().getFront().get("Cat"));
        assertEquals("Decl", bob.getScoreData().getBack().get("Cat"));
        assertEquals(6, cat.getRoundPoints());
        assertEquals(10, cat.getTotalPoints());
        assertEquals(0, me.getRoundPoints());
        assertEquals(1, me.getLose());
    }

    @Test
    public void beChungSettlesEachBet() {
        Player me = player("Me", QUADS_KKQQ_JJ);
        me.setMoney(1000);
        Player bob = player("Bob", TRIPS_9988_QQ);
        bob.setBets(100);
        Player cat = player("Cat", TWOPAIR_66_JJ);
        cat.setNatural(true);
        cat.setNaturalPoints(6);
        cat.setBets(200);
        Player dan = player("Dan", QUADS_KKQQ_JJ);
        dan.setBets(50);
        Group uiGroup = new Group();
        assertNotNull(ScoreSystem.executeBeChung(skin, table(me, bob, cat, dan), "Me", uiGroup));

        Map<String, String> bets = me.getScoreData().getBets();
        assertEquals("+100", bets.get("Bob"));
        assertEquals("-200", bets.get("Cat"));
        assertEquals("Draw", bets.get("Dan"));
        assertEquals("Lose", me.getScoreData().getFront().get("Bob"));
        assertEquals("Decl", me.getScoreData().getMiddle().get("Cat"));
        assertEquals(900, me.getMoney());
        assertEquals(1, me.getLose());
        assertEquals(0, me.getWins());
        assertEquals(3, uiGroup.getChildren().size);
    }
}
