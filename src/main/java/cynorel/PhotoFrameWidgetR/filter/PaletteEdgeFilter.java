/*
 * Runs Sobel edge detection and recolours the result through a 256-entry palette. The image is
 * first reduced to a grayscale grid. For each interior pixel, the gradient magnitude is computed
 * from its 3x3 neighbourhood, clamped to 0–255, and used to pick a palette colour. Flat areas come
 * out black and strong edges bright, with image.mode choosing which channel is inverted in the
 * upper half of the palette.
 */
package cynorel.PhotoFrameWidgetR.filter;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * 포토 필터 유틸리티. (PaletteEdge 필터)
 * 
 * 가장자리를 검출하여 모드에 따른 색상 팔레트로 칠한다.
 * 
 */
public final class PaletteEdgeFilter {

    /**
     * PaletteEdge 필터 적용.<br /><br />
     * 이미지의 mode 값(1~3)에 따라 밝은 쪽 팔레트의 R, G, B 요소 중 하나를 반전한다.
     * 작업 과정에서 이미지 크기만큼의 회색조 배열을 내부적으로 사용한다.
     * 
     * @param image
     *            PaletteEdge 필터를 적용할 이미지
     * @return 필터를 적용한 이미지 (전달받은 객체).
     */
    public static PixelImage applyPaletteEdge(PixelImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        Paint[] palette = new Paint[256];
        int mode = image.mode;
        // palette[255 - i] holds the colour for level i, and the lookup later uses palette[255 -
        // magnitude]. The two reversals cancel, so magnitude m gets the colour built for i = m.
        // Example with mode 1 and m = 200: r = 55, g = b = 200.
        for (int i = 255; i >= 0; i--) {
            Paint p = new Paint();
            int r = i, g = i, b = i;
            if (i > 127) {
                switch (mode) {
                case 1:
                    r = 255 - i;
                    break;
                case 2:
                    g = 255 - i;
                    break;
                case 3:
                    b = 255 - i;
                    break;
                // Any mode other than 1–3 leaves the whole palette plain gray.
                default:
                    break;
                }
            }
            p.setColor(Color.rgb(r, g, b));
            palette[255 - i] = p;
        }

        // Gray values for all pixels are taken before any pixel is overwritten, so writes never
        // feed back into neighbouring gradients. The weights sum to 0.989, so the largest gray
        // value is 252.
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

        // Kernel Y
        int[][] kernelY = new int[kRows][kCols];
        kernelY[0][0] = -1;
        kernelY[1][0] = 0;
        kernelY[2][0] = 1;
        kernelY[0][1] = -2;
        kernelY[1][1] = 0;
        kernelY[2][1] = 2;
        kernelY[0][2] = -1;
        kernelY[1][2] = 0;
        kernelY[2][2] = 1;

        // The outermost row and column are skipped because the 3x3 window needs neighbours on
        // every side, so border pixels keep their original colours. Images under 3 pixels wide or
        // tall come back unchanged.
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
                // Kernel entries are indexed [y offset][x offset], so kernelX takes the right
                // column minus the left with weight 2 in the centre, and kernelY takes the bottom
                // row minus the top. Example: a left column of 0 and a right column of 100 give
                // pixelX = 100 + 200 + 100 = 400.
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
                // The sum of absolute values stands in for the gradient length. The 400 from the
                // example above is clamped to 255.
                int magnitude = Math.abs(pixelX) + Math.abs(pixelY);
                if (magnitude > 255)
                    magnitude = 255;
                if (magnitude < 0)
                    magnitude = 0;
                Paint p = palette[255 - magnitude];

                image.setPixel(j, i, p.getColor());
            }
        }
        return image;
    }
}
