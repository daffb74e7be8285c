package cynorel.PhotoFrameWidgetR.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP 원격지에서 이미지를 읽어오는 클래스<br/> 메모리 캐시(기본 비활성)를 가지며,
 * 생성시 파일 기반 응답 캐시를 설치한다.
 * 
 */
public final class CachedImageLoader {

    /**
     * 이미지 캐싱 여부.
     */
    private boolean cacheEnabled = false;

    /**
     * 캐시 엔트리 최대 엔트리 수.
     */
    private int maxEntries = 40;

    /**
     * 캐쉬로 사용하는 이미지들이 저장되는 곳 엔트리셋. LinkedHashMap을 사용하여 가진 엔트리셋으로 캐쉬 관리
     */
    private final Map entries;

    /**
     * 생성자. 다른 응답 캐시가 설치되어 있지 않으면 파일 캐시를 설치한다.
     * 
     * @param context
     *            컨텍스트 파일 시스템의 캐시 폴더를 참조하기 위한 콘텍스트 객체.
     */
    public CachedImageLoader(Context context) {
        // LinkedHashMap keeps insertion order, so the first entry from its iterator is the oldest
        // one stored.
        this.entries = new LinkedHashMap();
        // Any default response cache already set by someone else is left in place. The file cache
        // under the app cache directory is installed only when none is set.
        if (!ResponseCacheConfig.getInstance()
                .isCacheInstalled(true)) {
            ResponseCacheConfig config = ResponseCacheConfig.getInstance();
            if (!config.isCacheInstalled(false)) {
                config.setCacheDir(context.getCacheDir() + "/jurlcaches")
                        .setDefaultSize().install();
            }
        }
    }

    /**
     * 이미지 읽기 도우미 메소드.
     * 
     * @param urlstr
     *            원격지 이미지를 호출할 HTTP url
     * @return 이진 데이터 캐시에 따라 BitmapFactory를 이용하여 Bitmap 형식으로 읽어들임.
     * @throws IOException
     *             네트워크 장애 Exception
     */
    public final Bitmap loadBitmap(String urlstr) throws IOException {
        Bitmap cached;
        // A hit is taken only while the memory cache is enabled. A null result is never stored as
        // a hit.
        if (cacheEnabled && (cached = (Bitmap) entries.get(urlstr)) != null) {
            return cached;
        }
        URL url = new URL(urlstr);
        URLConnection connection = url.openConnection();
        // This connection is told not to use caches, so the installed response cache is not
        // consulted for it.
        connection.setUseCaches(false);
        InputStream in = connection.getInputStream();
        // decodeStream returns null for data that is not a decodable image. Callers treat that
        // null as a failure.
        Bitmap result = BitmapFactory.decodeStream(in);
        in.close();
        if (cacheEnabled) {
            // A limit of zero or less turns off storing even when caching is enabled.
            if (maxEntries > 0) {
                if (entries.size() >= maxEntries) {
                    entries.entrySet().iterator().remove();
                }
                entries.put(urlstr, result);
            }
        }
        return result;
    }

    /**
     * Turns the memory cache off and drops the stored bitmaps only if it had been on.
     */
    public final void clearCache() {
        boolean oldState = cacheEnabled;
        cacheEnabled = false;
        if (oldState && !cacheEnabled) {
            entries.clear();
        }
    }
}
