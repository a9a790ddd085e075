package com.solralor.nconnect.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A square convolution kernel with a divisor (Factor) and a brightness offset (Offset), applied
 * to a bitmap's colour channels.
 */
public class ConvolutionMatrix {

    public static final int SIZE = 3;

    public double[][] Matrix;
    public double Factor = 1;
    public double Offset = 1;

    public ConvolutionMatrix(int size) {
        Matrix = new double[size][size];
    }

    public void applyConfig(double[][] config) {
        for (int x = 0; x < Matrix.length; ++x) {
            for (int y = 0; y < Matrix.length; ++y) {
                Matrix[x][y] = config[x][y];
            }
        }
    }

    /**
     * A new bitmap where each inner pixel is the kernel-weighted sum of its 3x3 neighbourhood
     * divided by Factor plus Offset, clamped to 0..255; the border pixels keep their colour.
     */
    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] result = pixels.clone();
        for (int y = 1; y < height - 1; ++y) {
            for (int x = 1; x < width - 1; ++x) {
                double sumR = 0, sumG = 0, sumB = 0;
                for (int i = 0; i < SIZE; ++i) {
                    for (int j = 0; j < SIZE; ++j) {
                        int pixel = pixels[(y + j - 1) * width + (x + i - 1)];
                        sumR += Color.red(pixel) * matrix.Matrix[i][j];
                        sumG += Color.green(pixel) * matrix.Matrix[i][j];
                        sumB += Color.blue(pixel) * matrix.Matrix[i][j];
                    }
                }
                int alpha = Color.alpha(pixels[y * width + x]);
                result[y * width + x] = Color.argb(alpha, clamp(sumR / matrix.Factor + matrix.Offset),
                        clamp(sumG / matrix.Factor + matrix.Offset), clamp(sumB / matrix.Factor + matrix.Offset));
            }
        }
        Bitmap out = Bitmap.createBitmap(width, height, src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888);
        out.setPixels(result, 0, width, 0, 0, width, height);
        return out;
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
