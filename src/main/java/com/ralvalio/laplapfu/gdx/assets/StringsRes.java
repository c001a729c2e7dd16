package com.ralvalio.laplapfu.gdx.assets;

import com.badlogic.gdx.utils.Array;

/**
 * Two names that differ only in case would share one picture file.
 */
public class StringsRes {
    /**
     * The CPU players' names. Screens shuffle their own copy; each name has its picture at
     * cpu/&lt;name in lower case&gt;.png.
     */
    public static final Array<String> CPUNAME = new Array<>(new String[]{
            "Ana", "Ben", "Cara", "Dino", "Ella", "Finn", "Gina", "Hugo"});
}
