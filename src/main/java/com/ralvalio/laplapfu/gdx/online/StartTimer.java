/*
 * Message carrying one float timer value, zero until set.
 */
package com.ralvalio.laplapfu.gdx.online;

public class StartTimer
{
    private float timer;

    public float getTimer() {
        return timer;
    }

    public void setTimer(float timer) {
        this.timer = timer;
    }
}
