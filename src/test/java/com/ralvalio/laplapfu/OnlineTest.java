/*
 * Plays online sessions between the app, logged in as Alice with id "me", and a plain Kryonet
 * client "bob" that the test drives, both connected to a GameServer started on localhost for each
 * test. Bob's listener queues every game message into inbox, and await() polls that queue while
 * the app runs frames, so Bob's sends and the app's taps can be interleaved in a fixed order.
 * setUp starts the server, connects and announces Bob, then opens the app's online lobby with 2000
 * chips; tearDown stops Bob, then the server. The tests cover hosting with and without a password,
 * joining, betting, a declared natural, chat, time limits, and the session ending when the dealer
 * goes bankrupt or the host leaves.
 */
package com.ralvalio.laplapfu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.esotericsoftware.kryonet.*;
import com.ralvalio.laplapfu.gdx.actors.OnlineBetDiag;
import com.ralvalio.laplapfu.gdx.configs.GameConfig;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;
import com.ralvalio.laplapfu.gdx.online.*;
import com.ralvalio.laplapfu.gdx.pokerengine.Card;
import com.ralvalio.laplapfu.gdx.pokerengine.NaturalCheck;
import com.ralvalio.laplapfu.gdx.screens.MainScreen;
import com.ralvalio.laplapfu.gdx.screens.OnlineScreens;
import com.ralvalio.laplapfu.server.GameServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Online play: the app and a plain Kryonet client, Bob, at one table of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    /**
     * The natural's text exactly as the app shows it; it is used both as Bob's declared natural
     * type and to look up its points.
     */
    private static final String SIX_PAIRS = "6 Pairs\n(6 Roda)";
    /**
     * JUnit makes a new instance per test, so each test gets its own server.
     */
    private final GameServer server = new GameServer();
    /**
     * Kryonet's write and object buffer sizes; they are set large so that big messages such as
     * full table sessions fit.
     */
    private final Client bob = new Client(1000000, 1000000);
    /**
     * Bob's update thread adds to the queue while the test thread reads and removes, so a
     * concurrent queue is used.
     */
    private final Queue<Object> inbox = new ConcurrentLinkedQueue<>();
    private final PlayerOnline bobOnline = new PlayerOnline();
    private Device device;
    private Player me;

    @Before
    public void setUp() throws Exception {
        // Points the app's network code at localhost, where this test's server listens.
        System.setProperty(GameConfig.SERVER_HOST_PROPERTY, "127.0.0.1");
        for (int i = 0; ; i++) { // the app's port is fixed: wait for another run's server to let it go
            // Retries every 500 ms and gives up after 120 retries, about a minute, by rethrowing
            // the BindException.
            try { server.start(); break; } catch (java.net.BindException e) { if (i == 120) throw e; }
            Thread.sleep(500);
        }
        // Registers the message classes with Bob's Kryo so that he can send and read the same
        // objects as the app and the server.
        NetWork.register(bob);
        bob.addListener(new Listener() {
            @Override
            public void received(Connection connection, Object object) {
                // Keep-alive and other framework messages are dropped, so await sees only game
                // messages.
                if (!(object instanceof FrameworkMessage)) inbox.add(object);
            }
        });
        // start() runs the update thread that calls the listener; connect then waits up to 5000
        // ms.
        bob.start();
        bob.connect(5000, "127.0.0.1", GameServer.DEFAULT_PORT);
        bobOnline.setUid("bob");
        bobOnline.setName("Bob");
        // Announcing Bob's PlayerOnline gives the server his uid "bob" before he sends any table
        // message.
        send(bobOnline);
        device = Device.menu();
        me = device.game().getPlayer();
        // The test compares table ids, host ids and result maps against "me", so the app's id is
        // fixed here.
        me.setLogged(true);
        me.setId("me");
        me.setName("Alice");
        me.setMoney(2000);
        device.tap("START", "ONLINE");
    }

    @After
    public void tearDown() {
        // Bob is closed before the server, and the server is stopped so that the next run can bind
        // the fixed port.
        bob.stop();
        server.stop();
        System.clearProperty(GameConfig.SERVER_HOST_PROPERTY);
    }

    @Test
    public void hostsTablePlaysRoundChatsAndStartsNextRound() {
        device.tap("Host a game", "OK");
        TableSession open = await(TableList.class, l -> l.getList().size() == 1).getList().get(0);
        assertNull(open.getPassword());
        // A table hosted with the defaults has no password and a 60-second limit.
        assertEquals(60f, open.getTimeLimit(), 0);
        // Deleting the table makes the server send Bob an empty table list.
        device.tap("Delete");
        await(TableList.class, l -> l.getList().isEmpty());

        device.tap("Host a game");
        // Tapping the slider moves its value; reading it back gives the max bet the new table must
        // carry.
        device.tap(() -> device.find(Slider.class));
        int maxBet = (int) device.find(Slider.class).getValue();
        device.tap(" Password");
        type("pw12");
        // Choosing the 2-minute option gives the 120 s limit checked below.
        device.tap(" 2 Minutes", "OK");
        TableSession table = await(TableList.class, l -> l.getList().size() == 1).getList().get(0);
        assertEquals("me", table.getId());
        assertEquals("", table.getPassword()); // protected; the password itself stays on the server
        assertEquals(maxBet, table.getMaxBet());
        assertEquals(120f, table.getTimeLimit(), 0);
        JoinSession join = new JoinSession();
        join.setRoomId("me");
        join.setPassword("nope");
        send(join);
        // The wrong password is refused to Bob with WRONGPASSWORD, and the same JoinSession is
        // then resent with the right one.
        await(GameState.class, s -> s == GameState.WRONGPASSWORD);
        join.setPassword("pw12");
        send(join);
        device.tap("Start");
        // Bob sees the table's UI with both players, then the start message, before he reports
        // STARTGAME.
        await(CreateUi.class, c -> c.getTableSession().getPlayerList().size() == 2);
        await(StartOnlineGame.class, s -> true);
        send(PlayerState.STARTGAME);
        // Bob bets 200 and gets back his dealt cards, which he later declares as his natural.
        String cards = bobBets(200);
        assertEquals(120f, await(StartTimer.class, t -> true).getTimer(), 0);
        device.tap(device.shows("OK") ? "OK" : "Submit"); // OK declares a dealt natural
        NaturalPlayer natural = new NaturalPlayer();
        natural.setId("bob");
        natural.setCardStrings(cards(cards));
        natural.setNaturalType(SIX_PAIRS);
        // The natural's points come from the same NaturalCheck table the app uses.
        natural.setNaturalPoints(NaturalCheck.getPoint(SIX_PAIRS));
        send(natural);
        send(PlayerState.SUBMITCARD);
        GameResult result = await(GameResult.class, r -> true);
        // The amount the host "me" takes from Bob: −200 if Bob won, +200 if he lost, 0 on a draw.
        // For example, a Bob win gives −200, so the app's money should become 1800.
        int chung = result.getWinner().containsKey("bob") ? -200 : result.getLoser().containsKey("bob") ? 200 : 0;
        assertEquals(chung, (int) result.getChungWinning().get("me"));
        assertTrue(me.isNatural() || chung == -200); // Bob's natural beats any set hand
        device.until(() -> device.shows(SIX_PAIRS) && me.getMoney() == 2000 + chung);
        // The server reports the host's new chung money, 2000 plus that amount.
        await(UpdateChungMoney.class, u -> u.getHostId().equals("me") && u.getChungMoney() == 2000 + chung);
        inbox.removeIf(o -> o instanceof ReturnMoney); // a drawn round's refund

        device.tap("Chat");
        // Chat opens an Android AlertDialog rather than a scene2d one, so it is reached through
        // Robolectric's shadow, whose view is the EditText.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("good luck");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        device.until(() -> device.shows("good luck"));
        // Bob receives the chat line tagged with the sender id "me".
        assertEquals("me", await(ChatOnline.class, c -> c.getText().equals("good luck")).getId());

        send(PlayerState.STARTGAME); // the app's EndRoundTimer starts round 2 after 15 s
        // In round 2 Bob stakes 100, and that bet is what the host leaving must refund.
        bobBets(100);
        device.back();
        device.tap("YES");
        assertTrue(device.screen() instanceof MainScreen);
        // Leaving as host makes the server tell Bob HOSTDISCONNECT and return his full 100 bet.
        await(GameState.class, s -> s == GameState.HOSTDISCONNECT);
        assertEquals(100, (int) await(ReturnMoney.class, r -> true).getBetMap().get("bob"));
    }

    @Test
    public void joiningRefusesWrongPasswordForceSubmitsAndEndsOnChungBankrupt() {
        // Bob hosts with the password "secret" and a 2-second time limit.
        host("secret");
        joinAndBet("nope");
        device.tap("OK"); // "Wrong password"
        // After the refusal the app holds no room id, so it never joined.
        assertNull(me.getRoomId());
        joinAndBet("secret");
        OnlinePaiCard pai = new OnlinePaiCard();
        pai.setId("bob");
        pai.setCardStrings(cards(bobDealt()));
        // Bob submits the hand he was dealt, unchanged.
        send(pai);
        send(PlayerState.SUBMITCARD);
        // the 2-second time limit submits the app's cards
        assertEquals(26, await(OnlinePaiCard.class, p -> p.getId().equals("me")).getCardStrings().getCards().length());
        GameResult result = await(GameResult.class, r -> true);
        // What the app gets back from its 100 bet: 200 on a win, 100 on a draw, 0 on a loss. Bob
        // as dealer gets 100 − back, e.g. −100 when the app wins.
        int back = result.getWinner().containsKey("me") ? 200 : result.getDraw().containsKey("me") ? 100 : 0;
        assertEquals(100 - back, (int) result.getChungWinning().get("bob"));
        // The bet took the app from 2000 to 1900; the payout is then added on top.
        device.until(() -> me.getMoney() == 1900 + back);
        send(GameState.CHUNGBANKRUPT);
        device.until(() -> device.shows("[BLUE]Dealer (Chung) has not enough money left. Table session will end."));
        // Other dialogs may still be open, so OK is tapped on the newest one.
        device.tap("OK"); // the newest dialog's, over a dealt natural's prompt
        assertTrue(device.screen() instanceof MainScreen);
    }

    @Test
    public void hostDisconnectReturnsTheBetOnceAfterReentering() {
        device.until(() -> device.shows("Host a game")); // a first visit, left again
        // a declared natural's sortHigh fills three of a kind to a five-card base with the lowest cards
        List<Card> cards = Arrays.stream("9d 9c 9h 2d 3c 4h 6s 7d 8c Js Qh Kd Ac".split(" ")).map(Card::new)
                .collect(Collectors.toList());
        ((OnlineScreens) device.screen()).sortHigh(cards);
        // The five are compared as a set, so their order within the base is not checked.
        assertEquals(Set.of(new Card("9d"), new Card("9c"), new Card("9h"), new Card("3c"), new Card("2d")),
                new HashSet<>(cards.subList(0, 5)));
        // Device.get reads the screen's private client field, so the test can check after leaving
        // that this connection has stopped.
        Client first = Device.get(device.screen(), "client");
        device.back();
        // YES confirms leaving the lobby, then START and ONLINE enter it again with a new screen.
        device.tap("YES", "START", "ONLINE");
        device.until(() -> !first.isConnected() && !first.getUpdateThread().isAlive()); // the left screen's client stopped
        // Bob hosts without a password.
        host(null);
        me.setMoney(300); // fewer chips than the table's 500 maximum
        // With 300 chips and "450" typed, the bet placed is 300 and the app's money drops to 0.
        joinAndBet(null, "450", 300); // a typed bet stops at the chips
        // Closing Bob's connection is the host leaving mid-round.
        bob.close();
        // The app's money returns to 300 only when its bet is refunded.
        device.until(() -> me.getMoney() == 300 && device.shows("[BLUE]Host disconnected from game. Table session will end."));
        device.tap("OK");
        assertTrue(device.screen() instanceof MainScreen);
        // Money is still 300 back on the menu, so the refund was not applied a second time.
        assertEquals(300, me.getMoney());
    }

    /** Bob hosts a table with a 2-second time limit. */
    private void host(String password) {
        // Bob is both host and sole player; the max bet of 500 is what joinAndBet expects in the
        // bet prompt.
        TableSession table = new TableSession();
        table.setHost(bobOnline);
        table.setPlayerList(new ArrayList<>(List.of(bobOnline)));
        table.setPassword(password);
        table.setTimeLimit(2f);
        table.setMaxBet(500);
        table.setBetMap(new HashMap<>());
        table.setCardMap(new HashMap<>());
        table.setNaturalPlayerMap(new HashMap<>());
        send(table);
    }

    /** The app joins Bob's table (typing the password if asked), Bob starts, the app bets 100. */
    private void joinAndBet(String password) {
        joinAndBet(password, null, 100);
    }

    /** As above, the app typing its bet if given and submitting it just before the countdown ends. */
    private void joinAndBet(String password, String typed, int bet) {
        // Money before the bet, so the deduction can be checked at the end.
        int money = me.getMoney();
        device.tap("Join");
        if (password != null) {
            // The password prompt's text field is tapped first so typed keys go into it.
            device.tap(() -> device.find(TextField.class));
            type(password);
            device.tap("Submit");
            // A wrong password ends the join here; the caller handles the error dialog.
            if (password.equals("nope")) return;
        }
        // Waits until the server lists Bob's table with the app as the second player.
        await(TableList.class, l -> l.getList().size() == 1 && l.getList().get(0).getPlayerList().size() == 2);
        send(new StartOnlineGame());
        await(StartOnlineGame.class, s -> true);
        send(PlayerState.STARTGAME);
        // Bob, as host, receives the bet prompt with his id and the 500 cap before he declares his
        // betting done.
        await(OpenBetDiag.class, o -> o.getHostId().equals("bob") && o.getMaxbet() == 500);
        send(PlayerState.DONEBET);
        device.until(() -> device.shows("Place your bet"));
        OnlineBetDiag dialog = device.find(OnlineBetDiag.class);
        if (typed != null) {
            // Device.get reads the dialog's private bet field; it is cleared and focused so the
            // typed text replaces the default.
            TextField field = Device.get(dialog, "betField");
            field.setText("");
            device.stage().setKeyboardFocus(field);
            type(typed);
        }
        // Shortens the dialog's countdown to 0.3 s, so Submit lands just before it would run out
        // on its own.
        Device.set(dialog, "timer", 0.3f);
        device.tap("Submit");
        assertEquals(bet, await(PlaceBet.class, p -> p.getId().equals("me")).getBets());
        // The wait outlasts the countdown, and the money check then shows that only one bet was
        // taken.
        device.waitFor(600); // the fading dialog places no second bet
        assertEquals(money - bet, me.getMoney());
    }

    /** Bob bets once the app hosts a round, then takes his hand. */
    private String bobBets(int bets) {
        // Waits for the bet prompt of the app's own table before Bob stakes.
        await(OpenBetDiag.class, o -> o.getHostId().equals("me"));
        PlaceBet placeBet = new PlaceBet();
        placeBet.setId("bob");
        placeBet.setBets(bets);
        send(placeBet);
        send(PlayerState.DONEBET);
        return bobDealt();
    }

    private String bobDealt() {
        // Bob's dealt cards come as one 26-character string, which is returned as is.
        String cards = await(CardStrings.class, c -> c.getCards().length() == 26).getCards();
        // Waits until the app holds its 13 cards and shows Submit, so the round is at the
        // arranging stage.
        device.until(() -> me.getPlayerCards().size() == 13 && device.shows("Submit"));
        return cards;
    }

    private static CardStrings cards(String text) {
        CardStrings cards = new CardStrings();
        cards.setCards(text);
        return cards;
    }

    private void send(Object object) { bob.sendTCP(object); }

    /** Types into the stage's keyboard focus. */
    private void type(String text) {
        // keyTyped goes to whichever actor holds keyboard focus, so callers set the focus first.
        for (char c : text.toCharArray()) device.stage().keyTyped(c);
    }

    /** Waits for Bob to receive a matching message; takes it and the earlier ones of its type. */
    @SuppressWarnings("unchecked")
    private <T> T await(Class<T> type, Predicate<T> match) {
        // A one-element array carries the match out of the lambda; peek sees only filtered
        // elements and findFirst stops at the first one, so found[0] is the earliest match.
        Object[] found = new Object[1];
        device.until(() -> inbox.stream().filter(o -> type.isInstance(o) && match.test((T) o))
                .peek(o -> found[0] = o).findFirst().isPresent());
        // Removes the match and every earlier message of its type, and leaves later ones for the
        // next await; the queue's iterator allows removal during the loop.
        for (Object o : inbox) {
            if (type.isInstance(o)) inbox.remove(o);
            if (o == found[0]) break;
        }
        return (T) found[0];
    }
}
