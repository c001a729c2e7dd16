/*
 * Runs ScoreSystem.execute and executeBeChung on three fixed thirteen-card hands. It then checks
 * each player's row results, points, money and the number of actors added to the UI group. Each
 * test builds players with player(), which turns a card string into cards with images from the
 * loaded atlas. It passes them through table() and reads the results back from the same Player
 * objects, so the assertions rely on the scoring calls writing into the players they were given.
 */
package com.ralvalio.laplapfu.gdx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.ralvalio.laplapfu.Device;
import com.ralvalio.laplapfu.gdx.actors.ProfilePic;
import com.ralvalio.laplapfu.gdx.assets.AssetDesc;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.pokerengine.Card;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scoring on made-up hands, with the skin and cards the started game loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreSystemTest {
    /**
     * Split as player() does: base As Ah Ad Ac Kd (four aces), middle Ks Kh Qs Qh 9c (kings and
     * queens), top Jc Jd 4s (pair of jacks).
     */
    private static final String QUADS_KKQQ_JJ = "As Ah Ad Ac Kd Ks Kh Qs Qh 9c Jc Jd 4s";
    /**
     * Base three tens, middle nines and eights, top pair of queens; against QUADS_KKQQ_JJ it loses
     * base and middle but wins the top, QQ over JJ.
     */
    private static final String TRIPS_9988_QQ = "Ts Th Td 5c 6c 9s 9h 8c 8d 7c Qc Qd 3s";
    /**
     * Base fours and threes, middle pair of sixes, top Jh Jd 4c, which ties the top of
     * QUADS_KKQQ_JJ; TRIPS_9988_QQ beats it in all three rows.
     */
    private static final String TWOPAIR_66_JJ = "3h 3d 4h 4d 5s 6s 6h 7s 8s Js Jh Jd 4c";

    private Skin skin;
    private TextureAtlas atlas;

    /**
     * Runs before each test, so every test reads the skin and card atlas of a freshly started
     * device; player() needs the atlas for card images and badges.
     */
    @Before
    public void startGame() {
        Device device = Device.start();
        skin = device.game().getAssetManager().get(AssetDesc.SKIN);
        atlas = device.game().getAssetManager().get(AssetDesc.CARDS);
    }

    /** Cards base (5), middle (5), top (3). */
    private Player player(String name, String cards) {
        Player player = new Player();
        player.setId(name);
        player.setName(name);
        player.setPaiText(name + "'s hand");
        player.setProfilePic(new ProfilePic(atlas.findRegion("badge"), atlas.findRegion("default"), null, false));
        // Tokens are appended in order, so the first five fill the base, the next five the middle
        // and the last three the top; a double space would yield an empty card text.
        for (String text : cards.split(" ")) {
            Card card = new Card(text);
            card.setImage(atlas, false);
            player.getPlayerCards().add(card);
        }
        return player;
    }

    /**
     * Maps each player to its own card list, the shape both scoring entry points take.
     */
    private static Map<Player, List<Card>> table(Player... players) {
        Map<Player, List<Card>> pMaps = new HashMap<>();
        for (Player player : players) {
            pMaps.put(player, player.getPlayerCards());
        }
        return pMaps;
    }

    @Test
    public void tournamentPointsTwoOfThreeAndThreeOfThree() {
        Player me = player("Me", QUADS_KKQQ_JJ);
        Player bob = player("Bob", TRIPS_9988_QQ);
        Player cat = player("Cat", TWOPAIR_66_JJ);
        Group uiGroup = new Group();
        // Rows won by Me here number four (base and middle against both Bob and Cat), so the
        // expected round points of 2 are not a count of rows won.
        assertNotNull(ScoreSystem.execute(skin, table(me, bob, cat), "Me", uiGroup));

        // Me: 2 of 3 against Bob (top lost), 2 of 3 against Cat (top drawn).
        assertEquals(2, me.getRoundPoints());
        assertEquals("Lose", me.getScoreData().getFront().get("Bob"));
        assertEquals("Win", me.getScoreData().getBack().get("Bob"));
        assertEquals("Draw", me.getScoreData().getFront().get("Cat"));
        assertEquals("Round Point: 2", me.getScoreData().getTotalPointText());
        // Bob: all three against Cat.
        assertEquals(3, bob.getRoundPoints());
        assertEquals(0, cat.getRoundPoints());
        assertEquals(2, me.getTotalPoints());
        assertEquals(1, me.getWins());
        // Expected to be exactly the text that player() set with setPaiText.
        assertEquals("Me's hand", me.getBestHands());
        // Three children for three players here but four for five players in
        // beChungSettlesEachBet, so the count does not follow the player count one to one.
        assertEquals(3, uiGroup.getChildren().size);
    }

    @Test
    public void misSetLosesAllAndNaturalIsNotCompared() {
        Player me = player("Me", QUADS_KKQQ_JJ);
        // Me keeps the strongest cards but is flagged mis-set, so Bob's weaker hand is expected to
        // take every row from Me and collect 3 points.
        me.setUlung(true);
        Player bob = player("Bob", TWOPAIR_66_JJ);
        Player cat = player("Cat", TRIPS_9988_QQ);
        // Rows against the natural Cat are marked Decl instead of compared; Cat's round points are
        // the 6 natural points, added to the preset 4 for a total of 10.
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
        assertEquals("Natural Point: 6", cat.getScoreData().getTotalPointText());
        assertEquals(0, me.getRoundPoints());
        assertEquals(1, me.getLose());
    }

    @Test
    public void beChungSettlesEachBet() {
        // Results are from Me's view and settle each opponent's own bet: Bob's 100 is won, Cat's
        // natural takes 200, Dan holds the same cards so nothing moves, and the mis-set Eve pays
        // 30.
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
        Player eve = player("Eve", TWOPAIR_66_JJ);
        eve.setUlung(true);
        eve.setBets(30);
        Group uiGroup = new Group();
        assertNotNull(ScoreSystem.executeBeChung(skin, table(me, bob, cat, dan, eve), "Me", uiGroup));

        Map<String, String> bets = me.getScoreData().getBets();
        assertEquals("+100", bets.get("Bob"));
        assertEquals("-200", bets.get("Cat"));
        assertEquals("Draw", bets.get("Dan"));
        assertEquals("+30", bets.get("Eve"));
        assertEquals("Lose", me.getScoreData().getFront().get("Bob"));
        assertEquals("Decl", me.getScoreData().getMiddle().get("Cat"));
        assertEquals("Win", me.getScoreData().getBack().get("Eve"));
        // +100 - 200 + 0 + 30 = -70, so Me's 1000 falls to 930, and the total text shows the same
        // -70.
        assertEquals(930, me.getMoney());
        assertEquals("Round Winning: -70", me.getScoreData().getTotalPointText());
        // Expected one loss and no win for the round, though Me won two of the four bets (Bob and
        // Eve).
        assertEquals(1, me.getLose());
        assertEquals(0, me.getWins());
        assertEquals(4, uiGroup.getChildren().size);
    }
}
