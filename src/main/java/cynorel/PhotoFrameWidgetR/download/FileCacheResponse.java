package cynorel.PhotoFrameWidgetR.download;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.CacheResponse;
import java.util.Map;

/**
 * 파일 캐시 응답을 위한 클래스.
 * 
 */
final class FileCacheResponse extends CacheResponse {
    /**
     * 소유 캐시 객체.
     */
    final FileResponseCache owner;
    /**
     * File 입력 스트림.
     */
    private FileInputStream in;
    /**
     * 응답 헤더.
     */
    private Map headers;

    /**
     * 응답 캐시 생성자. 캐시 파일 앞부분에 저장된 헤더를 읽어들인다.
     * @param owner 소유 캐시 객체.
     * @param fileName 응답 파일명
     * @throws IOException 캐시 파일 읽기 실패
     */
    FileCacheResponse(FileResponseCache owner, String fileName)
            throws IOException {
        super();
        this.owner = owner;
        in = new FileInputStream(fileName);
        try {
            ObjectInputStream ois = new ObjectInputStream(in);
            // A missing class is rethrown unchecked. Read errors from a short or corrupt file
            // propagate as IOException.
            headers = (Map) ois.readObject();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final InputStream getBody() {
        return in;
    }

    @Override
    public final Map getHeaders() {
        return headers;
    }
}
