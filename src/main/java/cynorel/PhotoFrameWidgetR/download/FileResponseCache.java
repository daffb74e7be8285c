package cynorel.PhotoFrameWidgetR.download;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

/**
 * 파일 기반 응답 캐시 클래스.
 * 
 */
final class FileResponseCache extends ResponseCache {

	/**
	 * 캐시 설정 클래스
	 */
    final ResponseCacheConfig config;
    /**
     * 오래된 캐시 파일부터 지우기 위한 수정 시각 비교자.
     */
    private Comparator fileAgeComparator = new LastModifiedComparator(this);

    /**
     * 생성자. 캐시 설정 클래스를 생성자로 전달받고, 그 대로 참조를 사용한다.
     * @param conf 참조 싱글톤 설정 클래스.
     */
    FileResponseCache(ResponseCacheConfig conf) {
        super();
        config = conf;
    }

    /**
     * URI에 해당하는 캐시 파일 경로.
     * @param uri 캐시할 응답의 URI
     * @return 캐시 파일 경로
     */
    private String cacheFileName(URI uri) {
        // The same URI always maps to the same file name. URL_SAFE uses '-' and '_', so no '/' can
        // create subdirectories.
        return config.cacheDir
                + "/"
                + Base64.encodeToString(uri.toString().getBytes(),
                        Base64.URL_SAFE);
    }

    /**
     * get and put both lock this cache, so a lookup cannot run while eviction is deleting files.
     */
    @Override
    public synchronized CacheResponse get(URI uri, String requestMethod,
            Map requestHeaders) throws IOException {
        String urisStr = cacheFileName(uri);
        // Any existing file counts as a hit, whatever its age.
        if (new File(urisStr).exists()) {
            return new FileCacheResponse(this, urisStr);
        }
        return null;
    }

    @Override
    public synchronized CacheRequest put(URI uri, URLConnection conn) {
        // The directory is created first so listFiles does not return null on first use.
        config.cacheDir.mkdirs();
        File[] files = config.cacheDir.listFiles();
        long size = 0;
        for (File child : files) {
            size += child.length();
        }
        // 총 용량을 넘으면 오래된 파일부터 삭제한다.
        if (size > config.cacheSize) {
            int targetIdx = 0;
            Arrays.sort(files, fileAgeComparator);
            do {
                File targetFile = files[targetIdx++];
                size -= targetFile.length();
                targetFile.delete();
            } while (size > config.cacheSize);
        }
        String urisStr = cacheFileName(uri);
        Map headers = conn.getHeaderFields();
        return new FileCacheRequest(this, urisStr, headers);
    }
}
