package cynorel.PhotoFrameWidgetR.download;

import java.io.File;
import java.net.ResponseCache;

/**
 * 안드로이드 캐시를 위한 설정 클래스.
 * 
 */
public final class ResponseCacheConfig {
    /**
     * 싱글톤 패턴.
     */
    private static ResponseCacheConfig instance = new ResponseCacheConfig();
    /**
     * 캐시 디렉토리와 캐시 총 용량.
     */
    File cacheDir = null;
    /**
     * Limit in bytes. Zero means unset, and install refuses to run.
     */
    long cacheSize = 0;

    private ResponseCache responseCache;

    /**
     * 싱글톤 패턴. 생성자를 private 함.
     */
    private ResponseCacheConfig() {
        // One FileResponseCache per process, created up front. It reads cacheDir and cacheSize
        // from this object, so later setter calls change its behavior.
        responseCache = new FileResponseCache(this);
    }

    /**
     * 싱글톤 패턴.
     * @return 인스턴스
     */
    public static ResponseCacheConfig getInstance() {
        return instance;
    }

    /**
     * 캐시 디렉토리.
     * @param aDir 캐시 디렉토리
     * @return 인스턴스
     */
    public final ResponseCacheConfig setCacheDir(String aDir) {
        cacheDir = new File(aDir);
        return this;
    }

    /**
     * 응답 캐시 설치 여부 확인.
     * @param consult true 이면 다른 기본 응답 캐시가 설치되어 있어도 설치된 것으로 본다
     * @return 설치되어 있으면 true
     */
    final boolean isCacheInstalled(boolean consult) {
        ResponseCache r = ResponseCache.getDefault();
        // With consult true, any default cache counts as installed. With false, only this class's
        // own cache does.
        return (consult && r != null) || (r == this.responseCache);
    }

    /**
     * 캐시 총 용량을 기본값(2MB)으로 설정.
     * @return 인스턴스
     */
    public final ResponseCacheConfig setDefaultSize() {
        // 2 MB = 2,097,152 bytes.
        cacheSize = 1024 * 1024 * 2;
        return this;
    }

    /**
     * 설정 설치.
     */
    public final void install() {
        if (cacheDir == null || cacheSize == 0) {
            throw new IllegalStateException(
                    "CacheDir and CacheSize must be set.");
        }
        // Process-wide default, used by every URLConnection that leaves caching on.
        ResponseCache.setDefault(responseCache);
    }
}
