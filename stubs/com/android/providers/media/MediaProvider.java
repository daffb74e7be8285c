/*
 * Stand-in for Android's media provider (authority "media"), which Robolectric does not have.
 * The start and the tests register it with Robolectric.setupContentProvider(MediaProvider.class, "media").
 * It lists the image files found under external storage, as the app's queries ask:
 * images/media (columns _id, _data, date_added, datetaken; selection "_id=?"; sort by one column,
 * optionally DESC), images/media/<id>, and an empty cursor for anything else (thumbnails).
 * It also opens the file behind images/media/<id> (what Android makes thumbnails from) and answers the
 * "scan_file" call (MediaStore.scanFile: Android asks it when an app below target SDK 30 hands a file://
 * EXTRA_OUTPUT to the camera) with the file's media URI in EXTRA_STREAM.
 * Ids are given in the order the files are first seen and stay the same while the provider lives.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaProvider extends ContentProvider {

	private static final String[] COLUMNS = { "_id", "_data", "date_added", "datetaken" };

	private final Map<String, Long> ids = new HashMap<String, Long>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection != null ? projection : COLUMNS;
		MatrixCursor cursor = new MatrixCursor(columns);
		List<String> segments = uri.getPathSegments();
		int media = segments.indexOf("media");
		if (segments.indexOf("images") < 0 || media < 0)
			return cursor;
		Long wanted = null;
		// Only "_id=?" is understood; any other selection is ignored and every image comes back,
		// where Android's provider filters by it.
		if (media + 1 < segments.size())
			wanted = Long.valueOf(segments.get(media + 1));
		else if (selection != null && selection.replace(" ", "").equals("_id=?"))
			wanted = Long.valueOf(selectionArgs[0]);

		List<Object[]> rows = new ArrayList<Object[]>();
		for (File file : scan()) {
			long id = ids.get(file.getAbsolutePath());
			if (wanted != null && wanted.longValue() != id)
				continue;
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++)
				row[i] = value(columns[i], id, file);
			rows.add(row);
		}
		sort(rows, columns, sortOrder);
		for (Object[] row : rows)
			cursor.addRow(row);
		return cursor;
	}

	private static Object value(String column, long id, File file) {
		if (column.equals("_id"))
			return id;
		if (column.equals("_data"))
			return file.getAbsolutePath();
		if (column.equals("date_added"))
			return file.lastModified() / 1000;
		if (column.equals("datetaken"))
			return file.lastModified();
		return null;
	}

	private static void sort(List<Object[]> rows, String[] columns, String sortOrder) {
		if (sortOrder == null)
			return;
		String[] words = sortOrder.trim().split("\\s+");
		int col = -1;
		for (int i = 0; i < columns.length; i++)
			if (columns[i].equals(words[0]))
				col = i;
		if (col < 0)
			return;
		final int c = col;
		Comparator<Object[]> byColumn = new Comparator<Object[]>() {
			@Override
			public int compare(Object[] a, Object[] b) {
				return Long.compare(((Number) a[c]).longValue(), ((Number) b[c]).longValue());
			}
		};
		Collections.sort(rows, words.length > 1 && words[1].equalsIgnoreCase("DESC") ? byColumn.reversed() : byColumn);
	}

	/** The image files under external storage, registering an id for each new one. */
	private synchronized List<File> scan() {
		List<File> files = new ArrayList<File>();
		collect(Environment.getExternalStorageDirectory(), files);
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				int byTime = Long.compare(a.lastModified(), b.lastModified());
				return byTime != 0 ? byTime : a.getAbsolutePath().compareTo(b.getAbsolutePath());
			}
		});
		for (File file : files)
			if (!ids.containsKey(file.getAbsolutePath()))
				ids.put(file.getAbsolutePath(), (long) ids.size() + 1);
		return files;
	}

	private static void collect(File dir, List<File> out) {
		File[] children = dir.listFiles();
		if (children == null)
			return;
		for (File child : children) {
			String name = child.getName().toLowerCase(Locale.US);
			if (child.isDirectory())
				collect(child, out);
			else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
				out.add(child);
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		try (Cursor cursor = query(uri, new String[] { "_data" }, null, null, null)) {
			if (!cursor.moveToFirst())
				throw new FileNotFoundException(uri.toString());
			return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		for (File file : scan())
			if (file.getAbsolutePath().equals(arg))
				out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + ids.get(arg)));
		return out;
	}

	@Override
	public String getType(Uri uri) {
		return "image/*";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
