package cynorel.PhotoFrameWidgetR.download;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.CacheRequest;
import java.util.Map;

/**
 * 파일 캐시 응답 요청을 위한 클래스.
 * 
 */
final class FileCacheRequest extends CacheRequest {

	/**
	 * 요청 파일 스트림.
	 */
    private FileOutputStream out;
    /**
     * 소유 캐시 객체.
     */
    final FileResponseCache owner;
    /**
     * 캐시 요청시 헤더 목록.
     */
    private final Map headers;
    /**
     * 요청 파일 절대 경로.
     */
    private final String fileName;

    /**
     * 요청 클래스의 생성자.
     * @param owner 소유 캐시 객체
     * @param fileName 요청 파일명
     * @param headers 헤더 목록
     */
    FileCacheRequest(FileResponseCache owner, String fileName, Map headers) {
        super();
        this.owner = owner;
        this.fileName = fileName;
        this.headers = headers;
    }

    /**
     * Closes the file stream opened by getBody. An IOException is rethrown unchecked because abort
     * cannot declare it.
     */
    @Override
    public final void abort() {
        try {
            out.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * File layout: the serialized header map comes first, then the body bytes the caller writes to
     * the returned raw stream. FileCacheResponse reads the file back in the same order.
     */
    @Override
    public final OutputStream getBody() throws IOException {
        out = new FileOutputStream(fileName);
        ObjectOutputStream oos = new ObjectOutputStream(out);
        oos.writeObject(headers);
        return out;
    }

}
