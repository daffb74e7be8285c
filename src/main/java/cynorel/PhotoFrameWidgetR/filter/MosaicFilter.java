/*
 * Pixelates a PixelImage in place. The image is cut into square blocks whose side is image.mode,
 * and every pixel of a block is set to one opaque colour derived from that block.
 */
package cynorel.PhotoFrameWidgetR.filter;

/**
 * 포토 필터 유틸리티. Mosaic 필터
 * 
 * 이미지의 그리드별로 매쉬처리 한다. 블록 크기는 이미지의 mode 값을 사용한다.
 * 
 */
public final class MosaicFilter {

    private int blockSize = 16;

    public final PixelImage applyMosaic(PixelImage image) {
        // The block size is taken from mode on every call, replacing the default of 16. Mode must
        // be positive for the loops to advance.
        this.blockSize = image.mode;
        for (int x = 0; x < image.getWidth(); x += blockSize) {
            for (int y = 0; y < image.getHeight(); y += blockSize) {
                int r = -1;
                int g = -1;
                int b = -1;
                // Each channel is a running pairwise average: the first pixel seeds it, and each
                // later pixel is averaged with the value so far, so later pixels weigh more.
                // Example: reds 100, 200, 40 give 150, then 95.
                for (int xx = x; xx < x + blockSize; xx++) {
                    for (int yy = y; yy < y + blockSize; yy++) {
                        // Blocks on the right and bottom edges may be partial, and this check
                        // skips coordinates outside the image.
                        if (xx < image.getWidth() && yy < image.getHeight()) {
                            if (r == -1)
                                r = image.getRed(xx, yy);
                            else
                                r = (r + image.getRed(xx, yy)) / 2;
                            if (g == -1)
                                g = image.getGreen(xx, yy);
                            else
                                g = (g + image.getGreen(xx, yy)) / 2;
                            if (b == -1)
                                b = image.getBlue(xx, yy);
                            else
                                b = (b + image.getBlue(xx, yy)) / 2;
                        }
                    }
                }
                // Each channel stays within 0–255 because it is an average of 0–255 values, so the
                // shifted parts do not overlap.
                int argb = 0xff000000 + (r << 16) + (g << 8) + b;
                for (int xx = x; xx < x + blockSize; xx++) {
                    for (int yy = y; yy < y + blockSize; yy++) {
                        if (xx < image.getWidth() && yy < image.getHeight()) {
                            image.setPixel(xx, yy, argb);
                        }
                    }
                }
            }
        }
        return image;
    }

}
