package cynorel.PhotoFrameWidgetR.download;

import java.io.File;
import java.util.Comparator;

/**
 * 캐시 파일을 비교하기 위한 비교자 클래스.
 * 
 */
final class LastModifiedComparator implements Comparator {

	/**
	 * 소유 캐시 객체.
	 */
    final FileResponseCache owner;

    /**
     * 비교자 생성자.
     * @param owner 소유 캐시 객체.
     */
    LastModifiedComparator(FileResponseCache owner) {
        this.owner = owner;
    }

    /**
     * 캐시 파일의 수정 시각 비교 메소드.
     * @param o1
     *            비교할 File객체 1(Object)
     * @param o2
     *            비교할 File객체 2(Object)
     * @return 비교 결과
     */
    @Override
    public final int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        Long l1 = Long.valueOf(f1.lastModified());
        Long l2 = Long.valueOf(f2.lastModified());
        return l1.compareTo(l2);
    }
}
