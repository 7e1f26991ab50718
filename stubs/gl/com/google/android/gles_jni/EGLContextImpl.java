/*
 * Device stand-in: an EGL context for the JVM, where no GPU runs. Unlike Android's own, its
 * constructor builds no native GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    private final long context;

    public EGLContextImpl(long context) {
        this.context = context;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
