/*
 * Stand-in for the device's EGL context class (com.google.android.gles_jni.EGLContextImpl), which the real one
 * backs with native handles. It extends the EGLContext stand-in and has no GL behind it. Compiled with the tests.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        // Null here; the device's gives its GL.
        return null;
    }
}
