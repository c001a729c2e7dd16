/*
 * A round-masked avatar image with a badge sprite drawn over it. The picture comes from one of
 * three places: a bundled cpu image named after the lowercased name, a URL download, or a local
 * pic.jpeg file. RoundMap.execute turns each texture into the drawable. Each draw renders the
 * image first, then resizes, positions and rotates the badge so it frames the image.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvalio.laplapfu.gdx.utils.RoundMap;

public class ProfilePic extends Image implements Cloneable {
    /**
     * The overlay sprite is reset from the actor's bounds on every draw, so the size it gets at
     * construction has no effect.
     */
    private final Sprite badge;

    public ProfilePic(String cpuName, TextureRegion badgeRegion) {
        // The path is cpu/ plus the lowercased name plus .png, so "Bot" loads cpu/bot.png from
        // internal assets.
        super(RoundMap.execute(new Texture(Gdx.files.internal("cpu/" + cpuName.toLowerCase() + ".png"))));
        badge = new Sprite(badgeRegion);
    }

    public ProfilePic(String cpuName, TextureRegion badgeRegion, int seat) {
        super(RoundMap.execute(new Texture(Gdx.files.internal("cpu/" + cpuName.toLowerCase() + ".png"))));
        badge = new Sprite(badgeRegion);

        // The size is fixed at 150x150. Seat 0 centres it on x 238 and seat 1 on x 540 higher up
        // at y 1655. Any other seat value centres it on x 848.
        setSize(150, 150);
        if (seat == 0) {
            setPosition(238 - getWidth() / 2f, 1154.5f);
        } else if (seat == 1) {
            setPosition(540 - getWidth() / 2f, 1655);
        } else {
            setPosition(848 - getWidth() / 2f, 1154.5f);
        }
    }

    public ProfilePic(TextureRegion badgeRegion, TextureRegion defaultRegion, String imageUrl, boolean loggedIn) {
        super(defaultRegion);

        // The default region stays until a download completes, and a failed download leaves it in
        // place. A logged-in player with no URL keeps the default as well.
        if (imageUrl != null && loggedIn) {
            Pixmap.downloadFromUrl(imageUrl, new Pixmap.DownloadPixmapResponseListener() {
                @Override
                public void downloadComplete(Pixmap pixmap) {
                    setDrawable(RoundMap.execute(new Texture(pixmap)));
                }

                @Override
                public void downloadFailed(Throwable t) {

                }
            });
        } else if (!loggedIn) {
            // The device's own picture is a guest's, not another player's.
            FileHandle imageFile = Gdx.files.local("pic.jpeg");
            if (imageFile.exists()) setDrawable(RoundMap.execute(new Texture(imageFile)));
        }
        this.badge = new Sprite(badgeRegion);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);
        // The badge is 2 pixels larger than the image and offset by one. A 150x150 picture
        // therefore gets a 152x152 frame starting at x-1, y-1, which turns with the actor's
        // rotation.
        badge.setSize(getWidth() + 2, getHeight() + 2);
        badge.setOrigin(getOriginX(), getOriginY());
        badge.setPosition(getX() - 1, getY() - 1);
        badge.setRotation(getRotation());
        badge.draw(batch);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the same badge sprite object with
        // the original.
        return super.clone();
    }
}
