package cynorel.PhotoFrameWidgetR.filter;

import android.graphics.Bitmap;

/**
 * 이미지의 픽셀에 접근하기 위한 (특히 필터 적용시 픽셀별 색상 확인을 위함) 클래스
 * 
 */

public final class PixelImage {

    
    /**
     * 픽셀 데이터.
     */
    protected int[] pixels;

    /**
     * 포토 필터 적용 모드
     * 
     * 팔레트엣지 필터의 색상 모드, 모자이크 필터의 블록 크기로 사용하는 변수.
     */
    public int mode = 0;

    private Bitmap bitmap;
    private String format;
    private int width;
    private int height;

    /**
     * 이미지 픽셀 데이터를 로딩하는 생성자.
     * 
     * @caution 용량이 큰 이미지를 처리하는 과정에서 내부적으로 사용하는 버퍼 때문에 <strong>OutOfMemoryError</strong>
     *          가 발생할 수 있음.
     * @param image
     *            로딩할 이미지
     */
    public PixelImage(Bitmap image) {
        this.bitmap = image;
        this.format = "png";
        width = image.getWidth();
        height = image.getHeight();
        loadPixels();
    }

    /**
     * 이미지로부터 픽셀 데이터를 로딩한다. 알파 채널은 불투명으로 고정된다.
     */
    private void loadPixels() {
        // One int per pixel. For example, 2000 x 1500 pixels needs 3,000,000 ints, about 12 MB, on
        // top of the bitmap itself.
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int indexSrc = y * width + x;
                // Alpha is forced to 0xff and the RGB bits are kept unchanged.
                pixels[indexSrc] = 0xff000000
                        | ((pixels[indexSrc] >> 16 & 0xff) << 16)
                        | ((pixels[indexSrc] >> 8 & 0xff) << 8)
                        | ((pixels[indexSrc] & 0xff));
            }
        }
    }

    /**
     * 픽셀의 RGB 요소의 Red 요소 추출.
     * 
     * @param x
     *            추출할 픽셀의 x 좌표
     * @param y
     *            추출할 픽셀의 y 좌표
     * @return R 요소의 값
     */
    public final int getRed(int x, int y) {
        // The index is y * width + x. Out-of-range coordinates either throw or read a pixel on
        // another row.
        int pixel = pixels[y * width + x];
        return (pixel & 0x00ff0000) >>> 16;
    }

    /**
     * 픽셀의 RGB 요소의 Green 요소 추출.
     * 
     * @param x
     *            추출할 픽셀의 x 좌표
     * @param y
     *            추출할 픽셀의 y 좌표
     * @return G 요소의 값
     */
    public final int getGreen(int x, int y) {
        int pixel = pixels[y * width + x];
        return (pixel & 0x0000ff00) >>> 8;
    }

    /**
     * 픽셀의 RGB 요소의 Blue 요소 추출.
     * 
     * @param x
     *            추출할 픽셀의 x 좌표
     * @param y
     *            추출할 픽셀의 y 좌표
     * @return B 요소의 값
     */
    public final int getBlue(int x, int y) {
        int pixel = pixels[y * width + x];
        return (pixel & 0x000000ff);
    }

    /**
     * 픽셀의 색상 변경.
     * 
     * @param x
     *            쓰기 작업할 픽셀의 x 좌표
     * @param y
     *            쓰기 작업할 픽셀의 y 좌표
     * @param argb
     *            쓰기 작업할 픽셀의 RGB 색상
     */
    public final void setPixel(int x, int y, int argb) {
        // Writes both the array and the bitmap, so later getters and getBitmap agree. The bitmap
        // must be mutable, or Bitmap.setPixel throws IllegalStateException.
        int indexSrc = bitmap.getWidth() * y + x;
        pixels[indexSrc] = argb;
        bitmap.setPixel(x, y, argb);
    }

    /**
     * 픽셀의 색상 변경. 알파 채널은 불투명으로 설정된다.
     * 
     * @param x
     *            쓰기 작업할 픽셀의 x 좌표
     * @param y
     *            쓰기 작업할 픽셀의 y 좌표
     * @param r
     *            쓰기 작업할 픽셀의 Red 색상 정보
     * @param g
     *            쓰기 작업할 픽셀의 Green 색상 정보
     * @param b
     *            쓰기 작업할 픽셀의 Blue 색상 정보
     */
    public final void setArgb(int x, int y, int r, int g, int b) {
        int indexSrc = bitmap.getWidth() * y + x;
        // r, g and b are expected in 0..255. Larger values spill into the neighboring channel.
        pixels[indexSrc] = 0xff000000 + (r << 16) + (g << 8) + b;
        bitmap.setPixel(x, y, pixels[indexSrc]);
    }

    /**
     * @return 이미지의 너비
     */
    public final int getWidth() {
        return width;
    }

    /**
     * @return 이미지의 높이
     */
    public final int getHeight() {
        return height;
    }

    /**
     * @return 내부 관리중인 이미지. 필터를 적용후, 이미 픽셀의 수정사항이 적용되어있다.
     */
    public final Bitmap getBitmap() {
        return bitmap;
    }
}
