/*
 * Walks the profile-picture change under Robolectric: permissions are granted, the gallery pick
 * and crop intents are answered through ShadowActivity, and the test then checks what is stored
 * and what is shown. A guest's picture is saved as a local pic.jpeg. A logged-in player's picture
 * is uploaded, its URL saved on the player and in the cloud record, and shown again after a
 * restart. A failed upload shows a message and leaves the URL unset. Glide is torn down after each
 * test so its state does not carry over to the next.
 */
package com.ralvalio.laplapfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.ralvalio.laplapfu.gdx.actors.ProfilePic;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Change -> permissions -> gallery -> oval crop -> 350x350 picture, for a guest and a logged-in player.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePicTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void guestKeepsPicJpegAndSeesIt() throws IOException {
        Device device = Device.menu();
        // Before a choice the shown picture is not 350 pixels wide, so the final width check
        // proves the change.
        assertNotEquals(350, shownPicWidth(device));
        choose(device);
        // The JPEG is written after the crop result arrives, so the test waits for the file.
        device.until(() -> Gdx.files.local("pic.jpeg").exists());
        Pixmap pic = new Pixmap(Gdx.files.local("pic.jpeg"));
        assertEquals(350, pic.getWidth());
        assertEquals(350, pic.getHeight());
        // Two frames let the new texture reach the profile panel before its width is read.
        device.frames(2);
        assertEquals(350, shownPicWidth(device));
    }

    @Test
    public void loggedInPlayerUploadsSavesUrlAndRestartsShowingIt() throws IOException {
        Device device = Device.menu();
        // A random id keeps each run's upload path separate.
        String id = "pic-" + UUID.randomUUID();
        device.game().getPlayer().setId(id);
        device.game().getPlayer().setLogged(true);
        choose(device);
        // The restarted app reads the saved player, so the URL shown here survived the restart.
        Device again = LoginTest.restart(device);
        String url = again.game().getPlayer().getPicUri();
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/PlayerPic2022/" + id + "\\.jpg"));
        assertEquals(url, LoginTest.cloud(id).getPicUri());
        again.until(() -> shownPicWidth(again) == 350);
    }

    @Test
    public void failedUploadEndsLoadingAndKeepsPicture() throws IOException {
        Device device = Device.menu();
        device.game().getPlayer().setLogged(true);
        // Makes the next upload fail while the rest of the flow runs as usual.
        FirebaseStorage.setNextUploadFails(true);
        choose(device);
        // The stage is checked for existence before it is searched for the failure message.
        device.until(() -> device.stage() != null && device.shows("Upload Failed"));
        assertNull(device.game().getPlayer().getPicUri());
        assertFalse(device.activity.isFinishing());
    }

    private static void choose(Device device) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(device.activity.getFilesDir(), "photo.png");
        // A 400×300 source, so the 350×350 result shows the picture was cropped and scaled.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        Uri uri = Uri.fromFile(photo);
        device.tap("Change");
        ShadowActivity shadow = shadowOf(device.activity);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        // Answers the gallery pick with the file's URI, which makes the app start the crop
        // activity.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImage.ACTION_CROP_IMAGE, crop.intent.getAction());
        // The crop starts from the exact URI that was picked.
        assertEquals(uri, crop.intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, uri));
    }

    /** Width of the picture shown in the profile panel (the first ProfilePic on the stage). */
    private static int shownPicWidth(Device device) {
        ProfilePic pic = device.find(ProfilePic.class);
        // Assumes the panel's drawable is a TextureRegionDrawable; the region width is the loaded
        // picture's width.
        return ((TextureRegionDrawable) pic.getDrawable()).getRegion().getRegionWidth();
    }
}
