/*
 * Stand-in for the game's online server (not part of the app's code): a plain Kryonet server that
 * keeps the tables, relays the table messages and deals and settles the online rounds the way the
 * client in OnlineScreens expects.
 */
package com.ralvalio.laplapfu.server;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;
import com.ralvalio.laplapfu.gdx.online.CardStrings;
import com.ralvalio.laplapfu.gdx.online.ChatOnline;
import com.ralvalio.laplapfu.gdx.online.CreateUi;
import com.ralvalio.laplapfu.gdx.online.Disconnect;
import com.ralvalio.laplapfu.gdx.online.GameResult;
import com.ralvalio.laplapfu.gdx.online.GameState;
import com.ralvalio.laplapfu.gdx.online.JoinSession;
import com.ralvalio.laplapfu.gdx.online.NaturalPlayer;
import com.ralvalio.laplapfu.gdx.online.NetWork;
import com.ralvalio.laplapfu.gdx.online.OnlinePaiCard;
import com.ralvalio.laplapfu.gdx.online.OpenBetDiag;
import com.ralvalio.laplapfu.gdx.online.PlaceBet;
import com.ralvalio.laplapfu.gdx.online.PlayerState;
import com.ralvalio.laplapfu.gdx.online.RemoveSession;
import com.ralvalio.laplapfu.gdx.online.ReturnMoney;
import com.ralvalio.laplapfu.gdx.online.StartOnlineGame;
import com.ralvalio.laplapfu.gdx.online.StartTimer;
import com.ralvalio.laplapfu.gdx.online.TableList;
import com.ralvalio.laplapfu.gdx.online.TableSession;
import com.ralvalio.laplapfu.gdx.online.UpdateChungMoney;
import com.ralvalio.laplapfu.gdx.pokerengine.Card;
import com.ralvalio.laplapfu.gdx.pokerengine.Deck;
import com.ralvalio.laplapfu.gdx.pokerengine.HandCalculator;
import com.ralvalio.laplapfu.gdx.screens.GameScreen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Game server stand-in. A table's id is its host's id; the host is the Chung every other player is
 * settled against. All listener calls run on Kryonet's single update thread; a failed send closes
 * its connection from inside the loop, so the loops that send walk over copies.
 */
public class GameServer
{
    public static final int DEFAULT_PORT = 4513;
    private static final int MAX_PLAYERS = 4;

    private final int port;
    private final Server server = new Server(1000000, 1000000);
    private final Map<Connection, PlayerOnline> players = new LinkedHashMap<>();
    private final Map<String, Table> tables = new LinkedHashMap<>();

    /** One table with its round bookkeeping: each player's last state and the state awaited from all. */
    private static class Table
    {
        TableSession session;
        Map<String, PlayerState> states = new HashMap<>();
        PlayerState awaiting = PlayerState.STARTGAME;
    }

    public GameServer() {
        this(DEFAULT_PORT);
    }

    public GameServer(int port) {
        this.port = port;
        NetWork.register(server);
        server.addListener(new Listener() {
            @Override
            public void received(Connection connection, Object object) {
                onReceived(connection, object);
            }

            @Override
            public void disconnected(Connection connection) {
                PlayerOnline player = players.remove(connection);
                if (player != null) {
                    leave(tableOf(player.getUid()), player.getUid());
                }
            }
        });
    }

    /** Binds first, so a failed bind (port taken) leaves nothing running and can be tried again. */
    public void start() throws IOException {
        server.bind(port);
        server.start();
    }

    public void stop() {
        server.stop();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new GameServer(port).start();
        System.out.println("Game server stand-in listening on port " + port);
    }

    private void onReceived(Connection connection, Object object) {
        if (object instanceof PlayerOnline) {
            // a player's newest connection replaces any older one still open
            String newUid = ((PlayerOnline) object).getUid();
            players.values().removeIf(p -> p.getUid().equals(newUid));
            players.put(connection, (PlayerOnline) object);
            connection.sendTCP(tableList());
            return;
        }
        PlayerOnline player = players.get(connection);
        if (player == null) {
            return;
        }
        String uid = player.getUid();
        Table table = tableOf(uid);

        if (object instanceof TableSession) {
            TableSession session = (TableSession) object;
            leave(table, uid);
            Table created = new Table();
            created.session = session;
            session.setId(uid);
            session.setPlaying(false);
            session.setOccupied(session.getPlayerList().size() >= MAX_PLAYERS);
            tables.put(uid, created);
            sendLobby();
        } else if (object instanceof JoinSession) {
            Table joined = tables.get(((JoinSession) object).getRoomId());
            if (joined == null || joined == table || joined.session.isPlaying() || joined.session.isOccupied()) {
                return;
            }
            String password = joined.session.getPassword();
            if (password != null && !password.equals(((JoinSession) object).getPassword())) {
                connection.sendTCP(GameState.WRONGPASSWORD);
                return;
            }
            leave(table, uid);
            joined.session.getPlayerList().add(player);
            joined.session.setOccupied(joined.session.getPlayerList().size() >= MAX_PLAYERS);
            sendLobby();
        } else if (object instanceof RemoveSession) {
            RemoveSession removeSession = (RemoveSession) object;
            Table left = tables.get(removeSession.getRoomId());
            leave(left, removeSession.getPlayerId());
        } else if (object instanceof Disconnect) {
            String playerId = ((Disconnect) object).getPlayerId();
            leave(tableOf(playerId), playerId);
        } else if (table == null) {
            return;
        } else if (object instanceof StartOnlineGame) {
            TableSession session = table.session;
            if (!session.getId().equals(uid) || session.isPlaying() || session.getPlayerList().size() < 2) {
                return;
            }
            session.setPlaying(true);
            table.states.clear();
            table.awaiting = PlayerState.STARTGAME;
            CreateUi createUi = new CreateUi();
            createUi.setTableSession(forClients(session));
            sendTable(table, createUi, null);
            sendTable(table, new StartOnlineGame(), null);
            sendLobby();
        } else if (object instanceof PlayerState) {
            // the client echoes every state it gets (OPENCARD): only the awaited one counts
            if (table.session.isPlaying() && object == table.awaiting) {
                table.states.put(uid, (PlayerState) object);
                advance(table);
            }
        } else if (object instanceof PlaceBet) {
            PlaceBet placeBet = (PlaceBet) object;
            table.session.getBetMap().put(placeBet.getId(), placeBet.getBets());
            sendTable(table, placeBet, null);
        } else if (object instanceof OnlinePaiCard) {
            OnlinePaiCard paiCard = (OnlinePaiCard) object;
            table.session.getCardMap().put(paiCard.getId(), paiCard.getCardStrings());
            sendTable(table, paiCard, uid);
        } else if (object instanceof NaturalPlayer) {
            NaturalPlayer naturalPlayer = (NaturalPlayer) object;
            table.session.getNaturalPlayerMap().put(naturalPlayer.getId(), naturalPlayer);
            sendTable(table, naturalPlayer, uid);
        } else if (object instanceof ChatOnline) {
            sendTable(table, object, null);
        } else if (object instanceof UpdateChungMoney) {
            if (table.session.getId().equals(uid)) {
                sendTable(table, object, null);
            }
        } else if (object == GameState.CHUNGBANKRUPT) {
            if (table.session.getId().equals(uid)) {
                sendTable(table, object, uid);
                // the session ends for everybody: later leaves find no table
                tables.remove(uid);
                sendLobby();
            }
        }
    }

    /** Moves the round on once every seated player has sent the awaited state. */
    private void advance(Table table) {
        TableSession session = table.session;
        if (!session.isPlaying() || session.getPlayerList().size() < 2) {
            return;
        }
        for (PlayerOnline p : session.getPlayerList()) {
            if (table.states.get(p.getUid()) != table.awaiting) {
                return;
            }
        }
        if (table.awaiting == PlayerState.STARTGAME) {
            table.awaiting = PlayerState.DONEBET;
            session.getBetMap().clear();
            session.getCardMap().clear();
            session.getNaturalPlayerMap().clear();
            OpenBetDiag openBetDiag = new OpenBetDiag();
            openBetDiag.setHostId(session.getId());
            openBetDiag.setMaxbet(session.getMaxBet());
            sendTable(table, openBetDiag, null);
        } else if (table.awaiting == PlayerState.DONEBET) {
            table.awaiting = PlayerState.SUBMITCARD;
            deal(table);
        } else if (table.awaiting == PlayerState.SUBMITCARD) {
            table.awaiting = PlayerState.STARTGAME;
            settle(table);
        }
    }

    private void deal(Table table) {
        Deck deck = new Deck();
        deck.reset();
        deck.shuffle();
        StartTimer startTimer = new StartTimer();
        startTimer.setTimer(table.session.getTimeLimit());
        for (PlayerOnline p : new ArrayList<>(table.session.getPlayerList())) {
            StringBuilder cards = new StringBuilder();
            for (Card card : deck.deal(13)) {
                cards.append(card.toString());
            }
            CardStrings cardStrings = new CardStrings();
            cardStrings.setCards(cards.toString());
            sendTo(p.getUid(), cardStrings);
            sendTo(p.getUid(), PlayerState.OPENCARD);
            sendTo(p.getUid(), startTimer);
        }
    }

    /**
     * Settles every player against the host as VersusChung does against its Chung. Bets of players
     * who left during the round go to the host.
     */
    private void settle(Table table) {
        TableSession session = table.session;
        String hostId = session.getId();
        Map<String, Integer> winner = new HashMap<>();
        Map<String, Integer> loser = new HashMap<>();
        Map<String, Integer> draw = new HashMap<>();
        int chungNet = 0;
        List<String> seated = new ArrayList<>();
        for (PlayerOnline p : session.getPlayerList()) {
            seated.add(p.getUid());
        }
        for (Map.Entry<String, Integer> bet : session.getBetMap().entrySet()) {
            if (!seated.contains(bet.getKey())) {
                chungNet += bet.getValue();
            }
        }
        for (String id : seated) {
            if (id.equals(hostId)) {
                continue;
            }
            Integer bet = session.getBetMap().get(id);
            int bets = bet == null ? 0 : bet;
            int result = versusChung(table, id, hostId);
            if (result > 0) {
                winner.put(id, bets);
                chungNet -= bets;
            } else if (result < 0) {
                loser.put(id, bets);
                chungNet += bets;
            } else {
                draw.put(id, bets);
            }
        }
        Map<String, Integer> chungWinning = new HashMap<>();
        chungWinning.put(hostId, chungNet);
        GameResult gameResult = new GameResult();
        gameResult.setWinner(winner);
        gameResult.setLoser(loser);
        gameResult.setDraw(draw);
        gameResult.setChungWinning(chungWinning);
        sendTable(table, gameResult, null);
        if (!draw.isEmpty()) {
            ReturnMoney returnMoney = new ReturnMoney();
            returnMoney.setBetMap(draw);
            sendTable(table, returnMoney, null);
        }
        session.getBetMap().clear();
        session.getCardMap().clear();
        session.getNaturalPlayerMap().clear();
    }

    /** 1 when the player beats the host, 0 on a draw, -1 when the host wins. */
    private int versusChung(Table table, String playerId, String hostId) {
        NaturalPlayer playerNatural = table.session.getNaturalPlayerMap().get(playerId);
        NaturalPlayer chungNatural = table.session.getNaturalPlayerMap().get(hostId);
        List<Card> playerCards = cards(table, playerId);
        List<Card> chungCards = cards(table, hostId);
        // mis-set (ulung) loses all three rows; a missing hand counts as mis-set
        if (playerNatural == null && isUlung(playerCards)) {
            return -1;
        }
        if (playerNatural != null || chungNatural != null) {
            if (playerNatural == null) {
                return -1;
            }
            if (chungNatural == null) {
                return 1;
            }
            return Integer.compare(playerNatural.getNaturalPoints(), chungNatural.getNaturalPoints());
        }
        if (isUlung(chungCards)) {
            return 1;
        }
        int rows = 0;
        for (int from : new int[]{10, 5, 0}) {
            int to = from == 10 ? 13 : from + 5;
            rows += Integer.compare(HandCalculator.calculateHand(new ArrayList<>(playerCards.subList(from, to))),
                    HandCalculator.calculateHand(new ArrayList<>(chungCards.subList(from, to))));
        }
        return Integer.compare(rows, 0);
    }

    private static boolean isUlung(List<Card> cards) {
        return cards == null || cards.size() < 13 || GameScreen.checkUlung(cards);
    }

    private static List<Card> cards(Table table, String id) {
        CardStrings cardStrings = table.session.getCardMap().get(id);
        if (cardStrings == null || cardStrings.getCards() == null) {
            return null;
        }
        List<Card> cards = new ArrayList<>();
        String s = cardStrings.getCards();
        for (int i = 0; i < s.length() - 1; i = i + 2) {
            cards.add(new Card(s.substring(i, i + 2)));
        }
        return cards;
    }

    /**
     * Takes the player off the table. The host takes the table with it; during play the others get
     * GameState.HOSTDISCONNECT and their bets back, or a Disconnect when another player left.
     */
    private void leave(Table table, String uid) {
        if (table == null || uid == null || tables.get(table.session.getId()) != table) {
            return;
        }
        TableSession session = table.session;
        if (session.getId().equals(uid)) {
            tables.remove(uid);
            if (session.isPlaying()) {
                sendTable(table, GameState.HOSTDISCONNECT, uid);
                ReturnMoney returnMoney = new ReturnMoney();
                returnMoney.setBetMap(new HashMap<>(session.getBetMap()));
                sendTable(table, returnMoney, uid);
            }
        } else {
            if (!session.getPlayerList().removeIf(p -> p.getUid().equals(uid))) {
                return;
            }
            table.states.remove(uid);
            session.setOccupied(session.getPlayerList().size() >= MAX_PLAYERS);
            if (session.isPlaying()) {
                Disconnect disconnect = new Disconnect();
                disconnect.setPlayerId(uid);
                sendTable(table, disconnect, uid);
                advance(table);
            }
        }
        sendLobby();
    }

    private Table tableOf(String uid) {
        for (Table table : tables.values()) {
            for (PlayerOnline p : table.session.getPlayerList()) {
                if (p.getUid().equals(uid)) {
                    return table;
                }
            }
        }
        return null;
    }

    private TableList tableList() {
        List<TableSession> list = new ArrayList<>();
        for (Table table : tables.values()) {
            list.add(forClients(table.session));
        }
        TableList tableList = new TableList();
        tableList.setList(list);
        return tableList;
    }

    /** The session as clients get it: a protected table's password stays here, an empty one marks it. */
    private static TableSession forClients(TableSession session) {
        TableSession copy = new TableSession();
        copy.setId(session.getId());
        copy.setPassword(session.getPassword() == null ? null : "");
        copy.setTimeLimit(session.getTimeLimit());
        copy.setMaxBet(session.getMaxBet());
        copy.setHost(session.getHost());
        copy.setPlayerList(session.getPlayerList());
        copy.setPlaying(session.isPlaying());
        copy.setOccupied(session.isOccupied());
        copy.setBetMap(session.getBetMap());
        copy.setCardMap(session.getCardMap());
        copy.setNaturalPlayerMap(session.getNaturalPlayerMap());
        return copy;
    }

    /** Sends the table list to every player not seated at a table in play. */
    private void sendLobby() {
        TableList tableList = tableList();
        for (Map.Entry<Connection, PlayerOnline> entry : new ArrayList<>(players.entrySet())) {
            Table table = tableOf(entry.getValue().getUid());
            if (table == null || !table.session.isPlaying()) {
                entry.getKey().sendTCP(tableList);
            }
        }
    }

    /** Sends to every player seated at the table, except the one with exceptId (null for none). */
    private void sendTable(Table table, Object object, String exceptId) {
        for (PlayerOnline p : new ArrayList<>(table.session.getPlayerList())) {
            if (!p.getUid().equals(exceptId)) {
                sendTo(p.getUid(), object);
            }
        }
    }

    private void sendTo(String uid, Object object) {
        for (Map.Entry<Connection, PlayerOnline> entry : new ArrayList<>(players.entrySet())) {
            if (entry.getValue().getUid().equals(uid)) {
                entry.getKey().sendTCP(object);
            }
        }
    }
}
