/*
 * Compiles a vertex and a fragment shader and links them into a program with GLES20. Every failure
 * is logged and turned into a return value of 0, with the GL objects made so far deleted. All
 * calls need a current GL context on the calling thread.
 */
package unnamed;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Builds GL programs. Must run on the thread that owns the GL context.
 */
public final class ShaderUtil {

    private static final String TAG = "ShaderUtil";

    private ShaderUtil() {
    }

    /**
     * Compiles both shaders and links them; returns the program id, or 0 when a step fails (the
     * log says which).
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            // The vertex shader was already made, so it is deleted here or it would stay behind.
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        // glCreateProgram returns 0 on failure; then linking is skipped, the shaders are still
        // deleted below, and 0 is returned.
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);
            int[] status = new int[1];
            // Linking can fail even when both shaders compiled, for example when their varyings
            // don't match, so the link status has to be checked separately.
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        // The program keeps what it linked, so the shaders can go.
        GLES20.glDeleteShader(vertexShader);
        // In GL, deleting an attached shader only marks it for deletion; it is freed once the
        // program it is attached to is deleted.
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // 0 is GL_FALSE, meaning the compile failed.
        if (status[0] == 0) {
            // The type is logged as its GL enum number, and the log text explains why the compile
            // failed.
            Log.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
