// Stand-in for the art-style renderer that repaints a photo in a filter's style (the `model` of
// LocalFilterManager's filters). There is no style network here: each model gets its own colour
// matrix (hue turn, saturation, tint) worked out from its name and applied to the photo's pixels,
// so every model gives a visibly different picture computed from the input.
package com.brinedor.artstyle;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class ArtStyleRenderer {

    /** Returns a new bitmap; the input is left as it is. */
    public static Bitmap render(Bitmap input, String model) {
        float[] m = matrixFor(model).getArray();
        int width = input.getWidth();
        int height = input.getHeight();
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = c >>> 24, r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            int r2 = clamp(m[0] * r + m[1] * g + m[2] * b + m[4]);
            int g2 = clamp(m[5] * r + m[6] * g + m[7] * b + m[9]);
            int b2 = clamp(m[10] * r + m[11] * g + m[12] * b + m[14]);
            pixels[i] = (a << 24) | (r2 << 16) | (g2 << 8) | b2;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    static ColorMatrix matrixFor(String model) {
        int h = model == null ? 0 : model.hashCode() & 0x7FFFFFFF;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.3f + (h % 5) * 0.4f);
        ColorMatrix turn = new ColorMatrix();
        turn.setRotate(h / 5 % 3, 40 + (h / 15 % 8) * 40);
        matrix.postConcat(turn);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(0.8f + (h / 120 % 3) * 0.2f, 1f, 1.2f - (h / 360 % 3) * 0.2f, 1f);
        matrix.postConcat(tint);
        return matrix;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }
}
