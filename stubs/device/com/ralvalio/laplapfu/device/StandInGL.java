/*
 * Stand-in for the device's GPU: an OpenGL ES 2.0 (GL20, also GL10) that draws nothing. It hands out fresh ids
 * for glCreate and glGen calls, reports shaders compiled and programs linked, answers "OpenGL ES 2.0" to
 * GL_VERSION and sane limits to glGetIntegerv, and defaults elsewhere, so SpriteBatch, Stage, Skin and textures
 * work under Robolectric, where GLES20 does nothing. Compiled with the tests.
 */
package com.ralvalio.laplapfu.device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public final class StandInGL {
    private StandInGL() {
    }

    /** A new stand-in GL; the result implements both GL20 and GL10. */
    public static GL20 create() {
        AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(StandInGL.class.getClassLoader(), new Class<?>[]{GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (name.startsWith("glGen") || name.startsWith("glCreate") || name.equals("glGetUniformLocation")) {
                        if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                            IntBuffer out = (IntBuffer) args[1];
                            for (int i = 0; i < (Integer) args[0]; i++) {
                                out.put(out.position() + i, ids.getAndIncrement());
                            }
                            return null;
                        }
                        return ids.getAndIncrement();
                    }
                    switch (name) {
                        case "glGetString":
                            // Only GL_VERSION gets text here. A driver also answers GL_VENDOR,
                            // GL_RENDERER and GL_EXTENSIONS.
                            return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0" : "";
                        case "glGetShaderiv":
                        case "glGetProgramiv":
                            int pname = (Integer) args[1];
                            // Other parameters read 0, where a driver gives real values such as
                            // log lengths.
                            boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                            ((IntBuffer) args[2]).put(0, status ? GL20.GL_TRUE : 0);
                            return null;
                        case "glGetIntegerv":
                            ((IntBuffer) args[1]).put(0, limit((Integer) args[0]));
                            return null;
                        case "glCheckFramebufferStatus":
                            return GL20.GL_FRAMEBUFFER_COMPLETE;
                        case "glGetShaderInfoLog":
                        case "glGetProgramInfoLog":
                            return "";
                        case "toString":
                            return "GL stand-in";
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            if (type == boolean.class) {
                                return false;
                            }
                            if (type == int.class) {
                                return 0;
                            }
                            return type == float.class ? 0f : null;
                    }
                });
    }

    private static int limit(int pname) {
        switch (pname) {
            case GL20.GL_MAX_TEXTURE_SIZE:
                return 4096;
            case GL20.GL_MAX_TEXTURE_IMAGE_UNITS:
            case GL20.GL_MAX_VERTEX_ATTRIBS:
                return 16;
            default:
                // Other limits read 0, unlike a driver.
                return 0;
        }
    }
}
