package com.ralvalio.laplapfu.gdx.utils;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * A text field filter that lets only the digits 0-9 through, for the bet fields.
 */
public class DigitFilter implements TextField.TextFieldFilter
{
    @Override
    public boolean acceptChar(TextField textField, char c) {
        // Only ASCII digits pass, with no minus sign, so a typed bet cannot be negative.
        return c >= '0' && c <= '9';
    }
}
