/*
 * Drives sign-in from start to finish. A guest on the main menu taps LOGIN, then a provider
 * button. The test answers the sign-in activity with a result, as Facebook or Google sign-in
 * would. When the launcher finishes and asks for itself again, restart builds that next activity
 * as the system would. The cloud helper reads the Users record from Firebase Realtime Database to
 * check what sign-in or logout stored. Random ids give each test its own record.
 */
package com.ralvalio.laplapfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;
import com.ralvalio.laplapfu.gdx.screens.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.UUID;

/**
 * Sign-in through LOGIN -> Facebook / Gmail, answered as the sign-in screens would, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void facebookNewAccountGets2000ChipsCloudRecordAndRestartsLoggedIn() {
        String id = "fb-" + UUID.randomUUID();
        Device device = login("Facebook", LoginManager.ACTION_LOGIN, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ID, id).putExtra(LoginManager.EXTRA_NAME, "Ann Lee")
                .putExtra(LoginManager.EXTRA_PICTURE_URL, "http://127.0.0.1:9/ann.jpg"));
        PlayerOnline cloud = cloud(id);
        // The stored name keeps only the first word of "Ann Lee", and a new account starts with
        // 2000 chips.
        assertEquals("Ann", cloud.getName());
        assertEquals(2000, cloud.getMoneys());
        assertTrue(cloud.isLogged());
        // Only the prefix is checked, since the stored picture address gets a query string after
        // "?".
        assertTrue(cloud.getPicUri().startsWith("http://127.0.0.1:9/ann.jpg?"));

        Device again = restart(device);
        assertEquals(id, again.game().getPlayer().getId());
        assertEquals(2000, again.game().getPlayer().getMoney());
        assertTrue(again.game().getPlayer().isLogged());
        // After the restart the menu offers LOGOUT and shows the name upper-cased.
        assertTrue(again.shows("LOGOUT") && again.shows("ANN"));
    }

    @Test
    public void gmailKnownAccountTakesStoredRecord() {
        String id = "g-" + UUID.randomUUID();
        PlayerOnline stored = new PlayerOnline();
        stored.setUid(id);
        stored.setName("Bob");
        stored.setBestHands("No Record");
        stored.setMoneys(5555);
        stored.setWins(7);
        stored.setLogged(true);
        // The record is written before sign-in, so the login finds an existing account instead of
        // creating one.
        FirebaseDatabase.getInstance().getReference().child("Users").child(id).setValue(stored);

        Device device = login("Gmail", GoogleSignIn.ACTION_SIGN_IN, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, id).putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Robert Roe"));
        assertEquals(5555, device.game().getPlayer().getMoney());
        Device again = restart(device);
        // The stored name "Bob" wins over the account's display name "Robert Roe", and money and
        // wins come from the record.
        assertEquals("Bob", again.game().getPlayer().getName());
        assertEquals(5555, again.game().getPlayer().getMoney());
        assertEquals(7, again.game().getPlayer().getWins());
        // The cloud record keeps 5555 and is not reset to the new-account 2000.
        assertEquals(5555, cloud(id).getMoneys());
    }

    @Test
    public void gmailNewAccountGets2000Chips() {
        String id = "g-" + UUID.randomUUID();
        Device device = login("Gmail", GoogleSignIn.ACTION_SIGN_IN, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, id).putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Cy"));
        assertEquals(2000, cloud(id).getMoneys());
        Device again = restart(device);
        assertEquals("Cy", again.game().getPlayer().getName());
        assertEquals(2000, again.game().getPlayer().getMoney());
    }

    @Test
    public void cancelledLoginsLeaveGuest() {
        Device device = login("Facebook", LoginManager.ACTION_LOGIN, Activity.RESULT_CANCELED, new Intent());
        // After the Facebook cancel, the Gmail button is still there to tap on the same screen.
        answer(device, "Gmail", GoogleSignIn.ACTION_SIGN_IN, Activity.RESULT_CANCELED, new Intent());
        device.frames(5);
        // A cancelled sign-in neither finishes the activity nor starts another, so the player
        // stays an unlogged "anonymous" guest.
        assertFalse(device.activity.isFinishing());
        assertNull(shadowOf(device.activity).getNextStartedActivity());
        assertFalse(device.game().getPlayer().isLogged());
        assertEquals("anonymous", device.game().getPlayer().getName());
    }

    @Test
    public void logoutSavesNewGuestAndRestarts() {
        String id = "fb-" + UUID.randomUUID();
        // Restarting once after the Facebook sign-in gives a logged-in app to log out from.
        Device device = restart(login("Facebook", LoginManager.ACTION_LOGIN, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ID, id).putExtra(LoginManager.EXTRA_NAME, "Dee")));
        device.tap("LOGOUT");
        // Logout finishes the activity, which restart then relaunches.
        assertTrue(device.activity.isFinishing());
        Device again = restart(device);
        assertFalse(again.game().getPlayer().isLogged());
        assertEquals("anonymous", again.game().getPlayer().getName());
        assertNotEquals(id, again.game().getPlayer().getId());
        // The new guest gets a different id and no cloud record, while the old account's record
        // keeps its 2000 chips.
        assertNull(cloud(again.game().getPlayer().getId()));
        assertTrue(again.shows("LOGIN"));
        assertEquals(2000, cloud(id).getMoneys());
    }

    /** A fresh guest taps LOGIN -> button; the sign-in screen answers with this result. */
    private static Device login(String button, String action, int resultCode, Intent result) {
        // Device.menu has already dismissed the login prompt with "Nope", so the player is a fresh
        // guest.
        Device device = Device.menu();
        device.tap("LOGIN");
        answer(device, button, action, resultCode, result);
        return device;
    }

    private static void answer(Device device, String button, String action, int resultCode, Intent result) {
        device.tap(button);
        ShadowActivity.IntentForResult started = shadowOf(device.activity).getNextStartedActivityForResult();
        // The activity launched must use the provider's sign-in action, or the button opened the
        // wrong flow.
        assertEquals(action, shadowOf(device.activity).getNextStartedActivity().getAction());
        // receiveResult hands the intent, code and extras back to the activity as the sign-in
        // screen's answer.
        shadowOf(device.activity).receiveResult(started.intent, resultCode, result);
        device.frames(3);
    }

    /** Ends the finishing activity and starts the one it asked for, as the system would. */
    static Device restart(Device device) {
        // Waits until the app finishes itself, which marks a completed sign-in or logout.
        device.until(() -> device.activity.isFinishing());
        Intent next = shadowOf(device.activity).getNextStartedActivity();
        // The finishing activity must have asked for AndroLauncher again, or there is nothing to
        // relaunch.
        assertEquals(AndroLauncher.class.getName(), next.getComponent().getClassName());
        device.destroy();
        // The new activity is built with the intent the old one started, so it sees what that
        // launch carried.
        Device again = new Device(Robolectric.buildActivity(AndroLauncher.class, next).setup());
        again.until(() -> again.screen() instanceof MainScreen);
        again.frames(2);
        return again;
    }

    static PlayerOnline cloud(String id) {
        // The one-element array lets the anonymous listener hand its value back to this method.
        PlayerOnline[] found = new PlayerOnline[1];
        FirebaseDatabase.getInstance().getReference().child("Users").child(id)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        found[0] = snapshot.getValue(PlayerOnline.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // Idling the main looper lets the single-value callback run before returning. found[0]
        // stays null when no record exists, as for the new guest, or when the read is cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }
}
