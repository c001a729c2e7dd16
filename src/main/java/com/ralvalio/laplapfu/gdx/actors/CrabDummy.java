/*
 * Transparent hit area over one cell of the board. The constructor turns an index into a face name
 * and a fixed position, for either one of 15 pair cells or one of 6 single-face cells. areaX and
 * areaY give the ranges in which a 100-pixel item fits inside the cell.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class CrabDummy extends Image {
    /**
     * Face name, or joined two-face name, for the cell. It stays null for an index the constructor
     * does not handle.
     */
    private String face;
    public CrabDummy(TextureRegion tex, boolean pairCell, int i) {
        super(tex);
        // Pair cells are 195 by 141, set in three rows at y 640, 490 and 332 and five columns at x
        // 11.4, 214.4, 433.8, 654.1 and 875.4. Indices 0 to 14 fill each row from left to right,
        // starting with the top row.
        if (pairCell) {
            setSize(195f,141f);
            // Alpha 0 keeps the actor transparent, so only the board art under it shows.
            setColor(new Color(1f,1f,1f,0f));

            if (i==0) {
                face = "gourdchicken";
                setPosition(11.4f,640f);
            }
            else if (i==1) {
                face = "gourdprawn";
                setPosition(214.4f,640f);
            }
            else if (i==2) {
                face = "gourdfish";
                setPosition(433.8f,640f);
            }
            else if (i==3) {
                face = "gourdcrab";
                setPosition(654.1f,640f);
            }
            else if (i==4) {
                face = "chickenprawn";
                setPosition(875.4f,640f);
            }

            else if (i==5) {
                face = "wheelgourd";
                setPosition(11.4f,490f);
            }
            else if (i==6) {
                face = "wheelchicken";
                setPosition(214.4f,490f);
            }
            else if (i==7) {
                face = "wheelprawn";
                setPosition(433.8f,490f);
            }
            else if (i==8) {
                face = "wheelfish";
                setPosition(654.1f,490f);
            }
            else if (i==9) {
                face = "wheelcrab";
                setPosition(875.4f,490f);
            }

            else if (i==10) {
                face = "chickenfish";
                setPosition(11.4f,332f);
            }
            else if (i==11) {
                face = "chickencrab";
                setPosition(214.4f,332f);
            }
            else if (i==12) {
                face = "prawnfish";
                setPosition(433.8f,332f);
            }
            else if (i==13) {
                face = "prawncrab";
                setPosition(654.1f,332f);
            }
            else if (i==14) {
                face = "fishcrab";
                setPosition(875.4f,332f);
            }

        }
        else {
            // Single-face cells are 344 by 297, set in two rows at y 1095.1 and 790 and three
            // columns at x 11.4, 367.3 and 723.6. Indices 0 to 5 fill the top row from left to
            // right, then the bottom row.
            setColor(new Color(1f,1f,1f,0f));
            setSize(344f,297f);
            if (i==0) {
                face = "gourd";
                setPosition(11.4f,1095.1f);
            }
            else if (i==1) {
                face = "fish";
                setPosition(367.3f,1095.1f);
            }
            else if (i==2) {
                face = "crab";
                setPosition(723.6f,1095.1f);
            }

            else if (i==3) {
                face = "wheel";
                setPosition(11.4f,790f);
            }
            else if (i==4) {
                face = "chicken";
                setPosition(367.3f,790f);
            }
            else if (i==5) {
                face = "prawn";
                setPosition(723.6f,790f);
            }
        }
    }

    /**
     * May be null when the index was outside the handled range.
     */
    public String getFace() {
        return face;
    }

    /**
     * Returns the x range as a Vector2 holding the lowest and highest left edge at which a
     * 100-wide item stays inside the cell. For example, a single cell at 11.4 with width 344 gives
     * 11.4 to 255.4.
     */
    public Vector2 areaX(){
        return new Vector2(getX(), getX()+getWidth()-100f);
    }

    /**
     * Same range on y: a pair cell at 640 with height 141 gives 640 to 681.
     */
    public Vector2 areaY(){
        return new Vector2(getY(), getY()+getHeight()-100f);
    }
}
