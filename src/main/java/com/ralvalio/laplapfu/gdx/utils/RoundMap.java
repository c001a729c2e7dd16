package com.ralvalio.laplapfu.gdx.utils;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Crops a picture to a circle: the centred square of the texture with everything outside the
 * inscribed circle made transparent.
 */
public class RoundMap
{
    /**
     * The given texture and its picture are only read and then disposed; callers hand over a
     * texture made for this call (from a file or from downloaded bytes).
     */
    public static Drawable execute(Texture texture) {
        TextureData data = texture.getTextureData();
        if (data.getType() != TextureData.TextureDataType.Pixmap) {
            // Other kinds of texture data cannot be read back as a Pixmap. In that case the
            // texture is used uncropped and is not disposed.
            return new TextureRegionDrawable(texture);
        }
        if (!data.isPrepared()) data.prepare();
        Pixmap source = data.consumePixmap();

        int size = Math.min(source.getWidth(), source.getHeight());
        Pixmap round = new Pixmap(size, size, Pixmap.Format.RGBA8888);
        // With blending off, drawPixmap copies pixels as they are, and drawPixel with 0 writes
        // full transparency instead of blending over.
        round.setBlending(Pixmap.Blending.None);
        // The offsets centre the square. A 300x200 picture gives size 200, taken from x = 50.
        round.drawPixmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2,
                size, size, 0, 0, size, size);
        float r = size / 2f;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Measures from pixel centres (x + 0.5), so the circle is symmetric on every side.
                float dx = x + 0.5f - r;
                float dy = y + 0.5f - r;
                if (dx * dx + dy * dy > r * r) round.drawPixel(x, y, 0);
            }
        }
        source.dispose();
        texture.dispose();

        Texture result = new Texture(round);
        result.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The Texture has been uploaded from the pixmap, so the pixmap can be disposed.
        round.dispose();
        return new TextureRegionDrawable(result);
    }
}
