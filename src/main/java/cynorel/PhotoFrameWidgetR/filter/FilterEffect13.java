package cynorel.PhotoFrameWidgetR.filter;

/**
 * 포토 필터 유틸리티. (레벨 필터)
 * 
 * R, G, B 요소 각각을 이미지의 mode 값(2~10) 만큼의 단계로 나누어 칠한다.
 * 
 */
public final class FilterEffect13 {

    /**
     * 레벨 필터 적용.<br /><br />
     * 각 요소(0~255)를 mode 개의 구간으로 나누고, 구간마다 0~255 사이의 고른 값 하나로 바꾼다.
     * (mode 2 이면 0 또는 255, mode 3 이면 0, 127, 255 ...)
     * 
     * @param image
     *            레벨 필터를 적용할 이미지
     * @return 필터를 적용한 이미지 (전달받은 객체).
     */
    public final PixelImage applyFilter(PixelImage image) {
        // mode must be at least 2, because a value of 1 makes level() divide by zero.
        int levels = image.mode;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int r = level(image.getRed(x, y), levels);
                int g = level(image.getGreen(x, y), levels);
                int b = level(image.getBlue(x, y), levels);
                image.setArgb(x, y, r, g, b);
            }
        }
        return image;
    }

    private static int level(int value, int levels) {
        // step runs from 0 to levels-1 and is spread over 0..255. With levels 3, 100 gives step 1
        // and then 127, and 200 gives step 2 and then 255.
        int step = value * levels / 256;
        return step * 255 / (levels - 1);
    }
}
