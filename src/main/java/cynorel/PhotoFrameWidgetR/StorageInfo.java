/*
 * Maps storage names to directories; each call builds a new map whose only entry, "sdCard", is the
 * external storage directory.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 저장소 경로 목록 ("sdCard" : 외장 저장소)
 */
final class StorageInfo {

	static Map<String, File> getStorageDirectories() {
		Map<String, File> dirs = new HashMap<String, File>();
		dirs.put("sdCard", Environment.getExternalStorageDirectory());
		return dirs;
	}
}
