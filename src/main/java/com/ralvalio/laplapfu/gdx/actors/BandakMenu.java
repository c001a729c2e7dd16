/*
 * Builds the in-round Bandak bar, whose Draw Card and Submit buttons call drawCard and submitCard
 * on the BandakInterface.
 */
package com.ralvalio.laplapfu.gdx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ralvalio.laplapfu.interfaces.BandakInterface;

public class BandakMenu extends Table {

    public BandakMenu(Skin skin, final BandakInterface bandakInterface) {
        super(skin);

        TextButton drawCard = new TextButton("Draw Card", skin) {
            @Override
            public float getPrefWidth() {
                return 375f;
            }
        };
        drawCard.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                bandakInterface.drawCard();
            }
        });

        TextButton submit = new TextButton("Submit", skin){
            @Override
            public float getPrefWidth() {
                return 375f;
            }
        };
        submit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                bandakInterface.submitCard();
            }
        });

        // The cell width of 350 overrides Draw Card's preferred width of 375, so it lays out
        // narrower than Submit at 375. With 30 of padding the row takes 755 of the table's 1050
        // preferred width.
        add(drawCard).width(350f).padLeft(15).padRight(15).center();
        add(submit).width(375f).center();

        // Anchored at (540, 50), the same spot used by the end-of-round bars.
        setPosition(540, 50);
        center();
    }

    @Override
    public float getPrefWidth() {
        return 1050f;
    }
}
