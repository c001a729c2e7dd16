/*
 * Checks the chat dialog that the activity's chat method opens. Empty input keeps the dialog open
 * and sends nothing. A non-empty line closes the dialog and sends one ChatOnline that carries the
 * id passed to chat and the text with its line breaks removed. Sent records each object handed to
 * sendObject, so the test reads back exactly what would reach the server. Each submit types the
 * text, taps the positive button, then draws frames before any check.
 */
package com.ralvalio.laplapfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
    public void emptyTextKeepsDialogOpenAndLineIsSentWithoutBreaks() {
        Device device = Device.start();
        Sent sent = new Sent();
        // The id "p1" given here must come back unchanged as the sent ChatOnline's id.
        device.activity.chat(sent, "p1");
        // Robolectric keeps the most recent AlertDialog shown, which is the one chat just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty line is rejected: the dialog stays showing and sendObject is never called, so
        // the list stays at 0.
        submit(device, dialog, "");
        assertTrue(dialog.isShowing());
        assertEquals(0, sent.objects.size());

        // Both "\r\n" and the trailing "\n" are dropped, so "hello\r\nthere\n" arrives as
        // "hellothere", and submitting closes the dialog.
        submit(device, dialog, "hello\r\nthere\n");
        assertFalse(dialog.isShowing());
        assertEquals(1, sent.objects.size());
        ChatOnline chat = (ChatOnline) sent.objects.get(0);
        assertEquals("p1", chat.getId());
        assertEquals("hellothere", chat.getText());
    }

    /** Types the text and taps Submit; the send runs on the next frame. */
    private static void submit(Device device, AlertDialog dialog, String typed) {
        ((EditText) shadowOf(dialog).getView()).setText(typed);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        device.frames(2);
    }

    /** Records what the online screen would send to the server. */
    private static class Sent implements OnlineInterface {
        /**
         * Objects are kept in send order, so index 0 is the first message sent.
         */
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
        public void sendJoinSession(TableSession tableSession, String password) {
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
