/*
 * Card image that starts by showing its back and can flip to its face or back by squeezing its
 * width. movePos and movePosDealer slide a card in from a point above x = 540, and movePos also
 * flips it open one second later. The opened flag stops openCard from playing twice. closeCard
 * flips the card back and slides it to a fixed spot.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Timer;

public class CardImg extends Image {
    public static final float CARDBIGWIDTH = 156f;
    public static final float CARDBIGHEIGHT = 207f;
    public static final float CARDSMALLWIDTH = 101f;
    public static final float CARDSMALLHEIGHT = 134f;
    /**
     * Regions swapped into the drawable when flipping; the back is shown from construction.
     */
    private final TextureRegion face, back;
    /**
     * Set by both openCard and closeCard; while it is true, openCard does nothing.
     */
    private boolean opened;
    public CardImg(TextureRegion back, TextureRegion face, boolean small) {
        super(back);
        this.face = face;
        if (small) setSize(CARDSMALLWIDTH,CARDSMALLHEIGHT);
        else setSize(CARDBIGWIDTH,CARDBIGHEIGHT);
        this.back = back;
    }

    public void openCard(){
        if (opened) return;
        float width = getWidth();
        // Squeezes the width to 0 over 0.5 s and restores it over 0.5 s, which gives the look of a
        // flip.
        addAction(
            new SequenceAction(
                Actions.sizeTo(0,getHeight(),0.5f),
                Actions.sizeTo(width,getHeight(),0.5f)
            )
        );
        // The face is swapped in after 0.5 s, when the card is at zero width, so the change of
        // image is hidden.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                setDrawable(new SpriteDrawable(new Sprite(face)));
            }
        },0.5f);
        opened=true;
    }

    public void movePos(Vector2 pos) {
        // The start point is centred on x = 540 and sits twice the card height above 540; for a
        // big card of height 207 that is y 954.
        setPosition(540f-(getWidth()/2f),getHeight()*2f+540f);
        addAction(Actions.moveTo(pos.x,pos.y,0.5f));
        // Opening waits 1 s, which is after the 0.5 s slide has ended.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                openCard();
            }
        },1f);
    }

    /**
     * Same slide-in as movePos, but the card stays face down.
     */
    public void movePosDealer(Vector2 pos) {
        setPosition(540f-(getWidth()/2f),getHeight()*2f+540f);
        addAction(Actions.moveTo(pos.x,pos.y,0.5f));
    }

    public void closeCard() {
        float width = getWidth();
        // The flip back takes 0.2 s each way, then the card travels to (462, 960) over 1 s.
        addAction(
            new SequenceAction(
                Actions.sizeTo(0,getHeight(),0.2f),
                Actions.sizeTo(width,getHeight(),0.2f),
                Actions.moveTo(462f,960f,1f)
            )
        );
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                setDrawable(new SpriteDrawable(new Sprite(back)));
            }
        },0.2f);
        // Leaves opened true, so a later openCard call returns without flipping.
        opened=true;
    }
}
