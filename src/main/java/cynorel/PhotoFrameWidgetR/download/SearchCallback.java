package cynorel.PhotoFrameWidgetR.download;

import java.util.ArrayList;

/**
 * 검색이 완료되면 결과 데이터를 전달받기 위한 콜백 인터페이스를 정의한다.
 */
public interface SearchCallback {
    /**
     * Raw list; ImageSearchTask fills it with ImageItem objects.
     */
    public abstract void onResult(ArrayList results);
}
