package com.ralvalio.laplapfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvalio.laplapfu.gdx.online.ChatOnline;
import com.ralvalio.laplapfu.gdx.online.GameState;
import com.ralvalio.laplapfu.gdx.online.TableSession;
import com.ralvalio.laplapfu.interfaces.OnlineInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat dialog the online screen opens through AndroLauncher.chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDialogTest {

    @Test
    public void emptyTextSendsNothingAndLineIsSentWithoutBreaks() {
        Device device = Device.start();
        Sent sent = new Sent();
        submit(device, sent, "");
        assertEquals(0, sent.objects.size());

        submit(device, sent, "hello\r\nthere\n");
        assertEquals(1, sent.objects.size());
        ChatOnline chat = (ChatOnline) sent.objects.get(0);
        assertEquals("p1", chat.getId());
        assertEquals("hellothere", chat.getText());
    }

    /** Opens the chat dialog, types the text and taps Submit; the send runs on the next frame. */
    private static void submit(Device device, Sent sent, String typed) {
        device.activity.chat(sent, "p1");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        editText(dialog.getWindow().getDecorView()).setText(typed);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        device.frames(2);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Records what the online screen would send to the server. */
    private static class Sent implements OnlineInterface {
        final List<Object> objects = new ArrayList<>();

        @Override
        public void sendObject(Object object) {
            objects.add(object);
        }

        @Override
        public void createTable() {
        }

        @Override
        public void submitTable(TableSession tableSession) {
        }

        @Override
        public void removeSession() {
        }

        @Override
        public void joinTable(TableSession tableSession) {
        }

        @Override
        public void sendJoinSession(TableSession tableSession) {
        }

        @Override
        public void sendStartSession(TableSession tableSession) {
        }

        @Override
        public GameState getGameState() {
            return null;
        }

        @Override
        public void startNewRound() {
        }

        @Override
        public void submitCard() {
        }

        @Override
        public void placeBet(int bets) {
        }

        @Override
        public void exit() {
        }

        @Override
        public void chat() {
        }
    }
}
