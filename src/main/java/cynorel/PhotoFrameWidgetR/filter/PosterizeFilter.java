/*
 * Replaces every pixel in place with a pure red, green or blue stripe. Each column is walked in
 * groups of three rows, and the group's channel sums are computed. Rows 0, 1 and 2 of the group
 * then get only the red, green or blue total, respectively.
 */
package cynorel.PhotoFrameWidgetR.filter;

/**
 * 포토 필터 유틸리티. (포터라이즈 필터)
 * 
 * 세로로 3픽셀씩 묶어 각 줄을 R, G, B 요소 중 하나로만 칠한다.
 * 
 */
public final class PosterizeFilter {

    /**
     * Keeps a summed channel inside the 0–255 range that setArgb packs into one byte.
     */
    private static int clamp(int value) {
        if (value < 0)
            value = 0;
        else if (value > 255)
            value = 255;
        return value;
    }

    public static PixelImage applyPosterize(PixelImage image) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y += 3) {
                int r = 0;
                int g = 0;
                int b = 0;
                for (int offset = 0; offset < 3; offset++) {
                    // A last group cut short by the image height sums only the rows that exist.
                    if (y + offset < image.getHeight()) {
                        // Each value is halved before summing, so three rows can reach 3 × 127 =
                        // 381. Example: reds 200, 200, 200 give 300, which is clamped to 255.
                        r = r + image.getRed(x, y + offset) / 2;
                        g = g + image.getGreen(x, y + offset) / 2;
                        b = b + image.getBlue(x, y + offset) / 2;
                    }
                }
                r = clamp(r);
                g = clamp(g);
                b = clamp(b);
                for (int offset = 0; offset < 3; offset++) {
                    if (y + offset < image.getHeight()) {
                        if (offset == 0)
                            image.setArgb(x, y + offset, r, 0, 0);
                        else if (offset == 1)
                            image.setArgb(x, y + offset, 0, g, 0);
                        else if (offset == 2)
                            image.setArgb(x, y + offset, 0, 0, b);
                    }
                }
            }
        }
        return image;
    }
}
