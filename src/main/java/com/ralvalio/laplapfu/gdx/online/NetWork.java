/*
 * Registers every message and container class with an endpoint's Kryo so the client and server can
 * serialize them.
 */
package com.ralvalio.laplapfu.gdx.online;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetWork
{
    /**
     * Call on each endpoint before it connects or starts. Kryo numbers registered classes in the
     * order they are registered, so client and server must run this same list in this same order.
     * A new class belongs at the end so existing numbers do not shift.
     */
    public static void register(EndPoint endPoint)
    {
        Kryo kryo = endPoint.getKryo();
        kryo.register(List.class);
        kryo.register(ArrayList.class);
        kryo.register(String.class);
        kryo.register(TableSession.class);
        kryo.register(PlayerOnline.class);
        kryo.register(TableList.class);
        kryo.register(RemoveSession.class);
        kryo.register(PlayerState.class);
        kryo.register(JoinSession.class);
        kryo.register(GameState.class);
        kryo.register(Disconnect.class);
        kryo.register(StartOnlineGame.class);
        kryo.register(CardStrings.class);
        kryo.register(CreateUi.class);
        kryo.register(OpenBetDiag.class);
        kryo.register(PlaceBet.class);
        kryo.register(OnlinePaiCard.class);
        kryo.register(ChatOnline.class);
        kryo.register(GameResult.class);
        kryo.register(NaturalPlayer.class);
        kryo.register(Map.class);
        kryo.register(HashMap.class);
        kryo.register(UpdateChungMoney.class);
        kryo.register(ReturnMoney.class);
        kryo.register(StartTimer.class);
    }
}
