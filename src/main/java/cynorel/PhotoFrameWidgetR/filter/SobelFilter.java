/*
 * Runs grayscale Sobel edge detection in place. Gray values for the whole image are taken first.
 * Each interior pixel's horizontal and vertical gradients are then computed from its 3x3
 * neighbourhood. The clamped magnitude is written back as an inverted gray level, so flat areas
 * turn white and edges dark.
 */
package cynorel.PhotoFrameWidgetR.filter;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * 포토 필터 유틸리티. (소벨필터)
 * 
 * 가장자리를 검출하여 밝은 바탕에 어두운 윤곽선의 회색조 이미지로 바꾸어준다.
 * 
 */
public final class SobelFilter {

    public static PixelImage applySobel(PixelImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        Paint[] palette = new Paint[256];
        // palette[i] is gray level i. The write later uses palette[255 - magnitude], so magnitude
        // 0 gives white and 255 gives black.
        for (int i = 0; i <= 255; i++) {
            Paint p = new Paint();
            p.setColor(Color.rgb(i, i, i));
            palette[i] = p;
        }

        // This grid is indexed [x][y] and is filled before any pixel is written, so new colours
        // never feed into neighbours' gradients.
        int[][] grayValues = new int[w][h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                grayValues[x][y] = (int) (image.getRed(x, y) * 0.299
                        + image.getGreen(x, y) * 0.58 + image.getBlue(x, y)
                        * 0.11);
            }
        }
        int kRows = 3;
        int kCols = 3;
        int[][] kernelX = new int[kRows][kCols];
        // Kernel X
        kernelX[0][0] = -1;
        kernelX[1][0] = -2;
        kernelX[2][0] = -1;
        kernelX[0][1] = 0;
        kernelX[1][1] = 0;
        kernelX[2][1] = 0;
        kernelX[0][2] = 1;
        kernelX[1][2] = 2;
        kernelX[2][2] = 1;
        int[][] kernelY = new int[kRows][kCols];
        // Kernel Y
        kernelY[0][0] = -1;
        kernelY[1][0] = 0;
        kernelY[2][0] = 1;
        kernelY[0][1] = -2;
        kernelY[1][1] = 0;
        kernelY[2][1] = 2;
        kernelY[0][2] = -1;
        kernelY[1][2] = 0;
        kernelY[2][2] = 1;
        // The outermost ring of pixels is skipped and keeps its original colours. Images narrower
        // or shorter than 3 pixels come back unchanged.
        for (int i = 1; i < h - 1; i++) {
            for (int j = 1; j < w - 1; j++) {
                int x00 = grayValues[j - 1][i - 1];
                int x01 = grayValues[j - 1][i];
                int x02 = grayValues[j - 1][i + 1];
                int x10 = grayValues[j][i - 1];
                int x11 = grayValues[j][i];
                int x12 = grayValues[j][i + 1];
                int x20 = grayValues[j + 1][i - 1];
                int x21 = grayValues[j + 1][i];
                int x22 = grayValues[j + 1][i + 1];
                // Kernel entries are indexed [y offset][x offset]: kernelX takes right minus left,
                // and kernelY takes bottom minus top, with weight 2 on the centre line. A uniform
                // region gives 0 for both, so it turns white.
                int pixelX = kernelX[0][0] * x00 + kernelX[0][1] * x10
                        + kernelX[0][2] * x20 + kernelX[1][0] * x01
                        + kernelX[1][1] * x11 + kernelX[1][2] * x21
                        + kernelX[2][0] * x02 + kernelX[2][1] * x12
                        + kernelX[2][2] * x22;
                int pixelY = kernelY[0][0] * x00 + kernelY[0][1] * x10
                        + kernelY[0][2] * x20 + kernelY[1][0] * x01
                        + kernelY[1][1] * x11 + kernelY[1][2] * x21
                        + kernelY[2][0] * x02 + kernelY[2][1] * x12
                        + kernelY[2][2] * x22;
                // One window can exceed 255; for example, a step from 0 to 100 across it gives
                // pixelX = 400, which is clamped here.
                int magnitude = Math.abs(pixelX) + Math.abs(pixelY);
                if (magnitude > 255)
                    magnitude = 255;
                if (magnitude < 0)
                    magnitude = 0;
                image.setPixel(j, i, palette[255 - magnitude].getColor());
            }
        }
        return image;
    }
}
