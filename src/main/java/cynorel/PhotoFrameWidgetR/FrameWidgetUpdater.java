/*
 * Keeps a queue of widget jobs and draws photo-frame app widgets from it, one job per handler
 * message. The constructor schedules the first message. Each message runs a QueueTask, which takes
 * the head job, calls drawFrame for status 0 or refreshFrame for status 1, and schedules the next
 * message. Both draw methods read the widget's FrameSettings through FrameDao and render or reuse
 * a PNG in app file storage. They then set click PendingIntents and push RemoteViews to
 * AppWidgetManager.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import cynorel.PhotoFrameWidgetR.database.FrameDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

public final class FrameWidgetUpdater extends Thread {
	
	/**
	 * Created lazily by getInstance. Building a second updater would start a second handler
	 * message chain over its own queue.
	 */
	private static FrameWidgetUpdater instance;
	
	/**
	 * Pending WidgetInfo jobs, head first. QueueTask removes index 0, and the enqueue methods keep
	 * at most one entry per widget id.
	 */
	ArrayList queue;
	
	/**
	 * Handler on the main looper; handling each message schedules the next one.
	 */
	Handler handler;
	
	/// 생성자 - 스레드를 시작하고 첫 큐 확인을 예약한다
	public FrameWidgetUpdater() {
		queue = new ArrayList();
		handler = new FrameWidgetHandler(this, Looper.getMainLooper());
		
		start();
		
		// The first queue check runs 100 ms after construction, and QueueTask keeps the chain of
		// delayed messages going from then on.
		handler.sendEmptyMessageDelayed(0, 100);
	}
	
	/// 싱글톤 관련
	public static FrameWidgetUpdater getInstance() {
		if (instance==null) instance = new FrameWidgetUpdater();
		return instance;
	}
	
	
	/**
	 * FrameWidget을 querying해서 처리하는 루틴
	 */
	/*package*/ synchronized void drawFrame(WidgetInfo info) {
		Bitmap bitmap = null;
		Uri uri = null;
		FrameDao dao = null;
		try {
			dao = new FrameDao( info.context );
			dao.ensureOpen();
				
			FrameSettings settings = dao.findByWidgetId(info.widgetId);
			
			// The stored PNG is reused only when the job is an update and the settings name a file
			// that exists. A non-update job, an empty name or a missing file forces a new render.
			boolean reuseImage = true;
			if (!info.updating || settings.fileName.length() <= 0 || !info.context.getFileStreamPath(settings.fileName).exists()) {
				reuseImage = false;
			}
			
			RemoteViews views = new RemoteViews(info.context.getPackageName(), R.layout.frame);
			
			/// 먼저 렌더러를 선언
			FrameRenderer renderer = new FrameRenderer();
			/// 디스플레이의 너비를 얻는다
			WindowManager wm = (WindowManager) info.context.getSystemService(Context.WINDOW_SERVICE);
			int screenWidth = wm.getDefaultDisplay().getWidth();
			renderer.setBaseSize(screenWidth);
			
			AppWidgetManager widgetManager = AppWidgetManager.getInstance(info.context);
			
			// 새로 rendering해야 할 경우
			if (!reuseImage) {
				try {
					// 기존 화일을 삭제
					info.context.getFileStreamPath(settings.fileName).delete();
					
					boolean isRandom = false;
					// If data2 starts with "1;", the image is picked at random; refreshFrame
					// applies the same test.
					if (settings.data2.indexOf("1;") == 0) {
						isRandom = true;
					}
					// 먼저 대상 이미지를 선택한다
					SelectedImage selectedImage = FrameAlarms.selectImage(info.context, settings.widgetId, (int) settings.backImagePos, isRandom);
					
					// 선택한 파일 경로를 settings에 설정한다
					settings.currentImgPath = selectedImage.filePath;
					
					// settings에 따라 rendering한다
					bitmap = renderer.renderFrame(info.context, settings, selectedImage, false); 
					
					
					
					// rendering 결과를 화일로 저장
					String fileName = ""+System.currentTimeMillis() + ".png";
					info.context.getFilesDir();
					// The file is named by the current millisecond clock, so each render gets a
					// new file and uri rather than overwriting the old one.
					FileOutputStream os = info.context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
					os.close();

					uri = Uri.parse(info.context.getFileStreamPath(fileName).getAbsolutePath());
					
					// 파일명 설정
					settings.fileName = fileName;
					
					// 다음 간격 설정
					Calendar cal = (settings.interval>0) ? FrameAlarms.computeNextTime(settings.interval) : null;
					// With an interval of 0 or less no next change is scheduled and -1 is stored.
					settings.nextChangeTime = (cal!=null) ? cal.getTimeInMillis() : -1;
					dao.updateNextChangeTime(settings);
					dao.updateImageAndFileName(settings);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
				}
			} else {
				// 기존 화일을 그대로 재사용
				uri = Uri.parse(info.context.getFileStreamPath(settings.fileName).getAbsolutePath());
			}
			
			views.setImageViewUri(R.id.ivFrame, uri);
			
			// 먼저 setting screen을 띄우는 intent를 설정한다
			Intent intent = new Intent(info.context, info.providerClass);
			// The widget id follows a literal 0, so id 42 gives the action ...EditFrame042. Each
			// widget gets its own action, so the request-code-0 PendingIntents of different
			// widgets do not match.
			intent.setAction("cynorel.photoframer.EditFrame" + String.format("0%d", settings.widgetId));
			PendingIntent pendingIntent = PendingIntent.getBroadcast(info.context, 0, intent, 0);			
			
			// Tapping the image opens the editor unless data2 starts with "0;1;" or "1;1;", in
			// which case the click is cleared.
			if (settings.data2.indexOf("0;1;")!=0 &&
					settings.data2.indexOf("1;1;")!=0) {
				views.setOnClickPendingIntent(R.id.ivFrame, pendingIntent);
			} else {
				views.setOnClickPendingIntent(R.id.ivFrame, null);
			}
			
			// Picture Viewer를 활성화하는 문구를 보여줄 것인지 판단
			if (settings.data1.length() > 0) {
				// A non-empty data1 sends the upper click area to the picture viewer action;
				// without it, that area follows the image's rule.
				Intent intent2 = new Intent(info.context, info.providerClass);
				intent2.setAction("cynorel.photoframer.Picture" + String.format("0%d", settings.widgetId));
				pendingIntent = PendingIntent.getBroadcast(info.context, 0, intent2, 0);
				views.setOnClickPendingIntent(R.id.lyClickUp, pendingIntent);
			} else if (settings.data2.indexOf("0;1;")!=0 &&
					settings.data2.indexOf("1;1;")!=0) {
				views.setOnClickPendingIntent(R.id.lyClickUp, pendingIntent);
			} else {
				views.setOnClickPendingIntent(R.id.lyClickUp, null);
			}
			
			widgetManager.updateAppWidget((int) settings.widgetId, views);
			
			dao.close();
	       	
		} catch (Exception e) {
			Log.d("jsptest", String.valueOf(e.getMessage()));
			// Any exception lands here. The dao is closed if it was created, and the widget update
			// is skipped if it had not yet been sent.
			if (dao != null) dao.close();
		}
	}
	
	
	/**
	 * 현재 이미지와 움직임만 refresh하는 루틴
	 */
	/*package*/ synchronized void refreshFrame(WidgetInfo info) {
		
		/// 먼저 렌더러를 선언
		FrameRenderer renderer = new FrameRenderer();
		/// 디스플레이의 너비를 얻는다
		WindowManager wm = (WindowManager) info.context.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		renderer.setBaseSize(screenWidth);
		
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(info.context);
		
		// 현재 widget setting 정보를 읽는다
		FrameDao settingsDao = new FrameDao(info.context);
		settingsDao.ensureOpen();
		FrameSettings currentSettings = settingsDao.findByWidgetId(info.widgetId);
		// A rowId of -1 means no stored row. A row is inserted with this widget's id and size,
		// then read back to get its assigned row id.
		if (currentSettings.rowId == -1) {
			currentSettings.widgetId = info.widgetId;
			currentSettings.widgetSize = info.widgetSize;
			// 최초로 row생성
			settingsDao.insert(currentSettings);
			currentSettings.rowId = settingsDao.findByWidgetId(info.widgetId).rowId;
		}

		String currentFileName = currentSettings.fileName;
		// 화일명이 비어 있으면 새 화일명을 만든다
		if (currentFileName.length()==0) {
			// The new name is stored in the settings and saved by the update at the end of the
			// method.
			currentFileName = ""+System.currentTimeMillis() + ".png";
			currentSettings.fileName = currentFileName;
		}
		
		// 불필요한 rendering을 하지 않기 위해서 파일의 존재 여부를 확인해서 화일 rendering을 skip한다 
		File imgFile = info.context.getFileStreamPath(currentFileName);
		// Rendering happens only when the named file is missing.
		if (imgFile==null || !imgFile.exists()) {
			
			// 이미지를 생성한다
			boolean isRandom = false;
			if (currentSettings.data2.indexOf("1;") == 0) {
				isRandom = true;
			}
			
			
			// 먼저 대상 이미지를 선택한다
			SelectedImage selectedImage = FrameAlarms.selectImage(info.context, currentSettings.widgetId, (int) currentSettings.backImagePos, isRandom);
			

			// 선택한 파일 경로를 settings에 설정한다
			currentSettings.currentImgPath = selectedImage.filePath;
			
			// settings에 따라 rendering한다
			try {
				// Exceptions and out-of-memory errors while saving are swallowed, and the uri
				// below still points at the expected file name.
				renderer.saveFrame(info.context, currentSettings, selectedImage);
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			}
			
			imgFile = info.context.getFileStreamPath(currentFileName);
			Log.d("jsptest", "doOnUpdate, create image : " + currentSettings.widgetId);
		} else {
			Log.d("jsptest", "doOnUpdate, reuse image : " + currentSettings.widgetId);
		}
		
		Uri uri = Uri.fromFile(imgFile);

		
		info.views.setImageViewUri(R.id.ivFrame, Uri.parse(""));
		info.views.setImageViewUri(R.id.ivFrame, uri);

		// 먼저 setting screen을 띄우는 intent를 설정한다
		Intent intent = new Intent(info.context, info.providerClass);
		intent.setAction("cynorel.photoframer.EditFrame" + String.format("0%d", currentSettings.widgetId));
		PendingIntent pendingIntent = PendingIntent.getBroadcast(info.context, 0, intent, 0);			
		info.views.setOnClickPendingIntent(R.id.ivFrame, pendingIntent);
		
		// Picture Viewer를 활성화하는 문구를 보여줄 것인지 판단
		if (currentSettings.data1.length()>0) {
			Intent intent2 = new Intent(info.context, info.providerClass);
			intent2.setAction("cynorel.photoframer.Picture" + String.format("0%d", currentSettings.widgetId));
			pendingIntent = PendingIntent.getBroadcast(info.context, 0, intent2, 0);			
		}
		// Without data1, the upper area reuses the editor PendingIntent built above.
		info.views.setOnClickPendingIntent(R.id.lyClickUp, pendingIntent);
		
		widgetManager.updateAppWidget((int) info.widgetId, info.views);

		// File name and image path are written back even when the existing file was reused.
		settingsDao.updateImageAndFileName(currentSettings);
		
		settingsDao.close();
	}
	
	/**
	 * queue에 setting을 넣는다.
	 */
	public synchronized void enqueue(WidgetInfo info) {
		// Scans from the end so that removals do not shift indices still to be checked. Any older
		// job for the same widget is dropped, and the new one goes to the tail.
		for (int i=queue.size()-1; i>=0; --i) {
			if (((WidgetInfo)queue.get(i)).widgetId == info.widgetId) queue.remove(i);
		}
		queue.add(info);
	}
	
	/**
	 * queue에 setting을 첫 자리에 넣는다
	 */
	public synchronized void enqueueFirst(WidgetInfo info) {
		for (int i=queue.size()-1; i>=0; --i) {
			if (((WidgetInfo)queue.get(i)).widgetId == info.widgetId) queue.remove(i);
		}
		// Same de-duplication, but the job goes to the head, so QueueTask takes it next.
		queue.add(0, info);
	}
}
