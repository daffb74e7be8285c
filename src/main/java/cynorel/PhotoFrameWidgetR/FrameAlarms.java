/*
 * Chooses which image each frame widget shows, works out when the picture should next change, and
 * keeps one broadcast alarm per widget provider class. selectImage reads the widget's
 * FrameSettings through FrameDao and its checked images through CheckedImageDatabase. It picks a
 * path at random or in list order, writes a sequential choice and its next change time back, then
 * fetches that path's per-style display settings from SelectedImageDb. getNextImages builds the
 * run of images that would follow a given one. computeNextTime produces the aligned times stored
 * as nextChangeTime, which setAlarm uses as the trigger, while alarmIntents is the static state
 * shared by setAlarm, releaseAlarm and isAlarmSet.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import cynorel.PhotoFrameWidgetR.database.FrameDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

public final class FrameAlarms {
	/**
	 * One tracked alarm slot per provider class: index 0 for 1x1 through index 4 for 5x5. The
	 * slots are static, so all callers in the process share them.
	 */
	private	static	PendingIntent[]	alarmIntents	= new PendingIntent[5];
	/**
	 * Returns the image a widget should display now. When the stored change time is due, a new
	 * path is chosen from the widget's checked list; otherwise the stored current path is kept. An
	 * empty SelectedImage comes back when the due branch finds no path. In every other case the
	 * result carries this frame style's stored settings, with filePath set to the chosen path.
	 */
	public	static	SelectedImage selectImage(Context context, long widgetId, int frameStyle, boolean bRandom)	{
		String selImgPath = "";
		CheckedImageDatabase checkedDb = new CheckedImageDatabase(context);
		checkedDb.ensureOpen();
		FrameDao dao = new FrameDao(context);
		dao.ensureOpen();
		FrameSettings f = dao.findByWidgetId(widgetId);
		// One second of slack: a change time 500 ms ahead already counts as due, so an alarm that
		// fires slightly early still advances the picture. A nextChangeTime of -1 always takes
		// this branch.
		if (f.nextChangeTime < System.currentTimeMillis() + 1000)	{
			ArrayList<CheckedImage> 	listSel = checkedDb.listByWidget(widgetId);
			int	nUsable = listSel.size();
			if (bRandom)	{
				if (nUsable > 0)	{
					// Picks an index in 0..nUsable-1; for example 3 images and a random value of
					// 0.7 give index 2. A random choice is not written back to the frame settings.
					int nRand = (int)(Math.random() * nUsable);
					if (nRand == nUsable) nRand = 0;
					selImgPath = listSel.get(nRand).path;
				}
			}
			else	{
				// Sequential mode only advances with two or more images; a single image is handled
				// below without touching the stored settings.
				if (nUsable > 1)	{
					selImgPath = listSel.get(0).path;	// initially select first one
					// Searches for the stored current path only for a saved row that has an
					// interval or a remembered path. If the path is not in the list, the first
					// image stays selected.
					if (f.rowId != -1 && (f.interval != 0 || f.currentImgPath.length() > 0))	{
						for (int i = 0; i < nUsable; i++)	{
							if (listSel.get(i).path.equals(f.currentImgPath))	{
								// Advances only when a change time is set and has passed. At the
								// last image, i + 1 is out of range, so the first image chosen
								// above stays and the sequence wraps: with 4 images and the
								// current one at index 3, index 0 is selected.
								if (f.nextChangeTime != -1 && System.currentTimeMillis() > f.nextChangeTime)	{
									if (i + 1 < nUsable)	{
										selImgPath	= listSel.get(i + 1).path;
									}
								}
								else	{
									// Not yet due, so the current image is kept.
									selImgPath	= listSel.get(i).path;
								}
                                // With an interval set, the next change is rescheduled from the
                                // present clock and aligned by computeNextTime.
                                if (f.interval > 0)    {
                                    Calendar newCal = FrameAlarms.computeNextTime(f.interval);
                                    if (newCal == null)    {
                                        f.nextChangeTime = -1;
                                        break;
                                    }
                                    else    {
                                        f.nextChangeTime = newCal.getTimeInMillis();
                                        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
                                        Log.d("jsptest", "change time = " + (newCal == null ? null : sdf.format(newCal.getTime())) + ", time = " + f.nextChangeTime);
                                    }
                                }
								break;
							}
						}
					}
					// With no interval, a remembered path overrides the choice above, so the frame
					// keeps showing the same picture.
					if (f.interval == 0 && f.currentImgPath.length() > 0)	{
						selImgPath = f.currentImgPath;
					}
					// Only saved rows are written back; the chosen path and any rescheduled
					// nextChangeTime are stored in one update.
					if (f.rowId >= 0)	{
						f.currentImgPath = selImgPath;
						dao.updateImageAndChangeTime(f);
					}
				}
				else if (nUsable == 1)	{
					selImgPath = listSel.get(0).path;
				}
			}
			dao.close();
            checkedDb.close();
			// No usable image: returns a blank SelectedImage without opening SelectedImageDb.
			if (selImgPath.length() == 0)	{
				return new SelectedImage();
			}
		}
        else    {
            dao.close();
            checkedDb.close();
            // Not due yet: the stored path is shown again, and nothing is written.
            selImgPath = f.currentImgPath;
        }
		SelectedImageDb selImgDb = new SelectedImageDb(context);
		selImgDb.ensureOpen();
		// findImage returns default values with an empty filePath when no row matches, so filePath
		// is then set to the chosen path.
		SelectedImage image = selImgDb.findImage(frameStyle, selImgPath);
		image.filePath = selImgPath;
		selImgDb.close();
		return image;
	}
	/**
	 * Returns the images that would follow imagePath, always exactly nCnt entries, padded with
	 * blank SelectedImage objects where no image is available. An empty imagePath yields only
	 * blanks.
	 */
	public	static	ArrayList<SelectedImage>	getNextImages(Context context, long widgetId, int frameStyle, String imagePath, int nCnt, boolean bRandom)	{
		ArrayList<SelectedImage> selImgList = new ArrayList<SelectedImage>();
		if (imagePath.length() == 0)	{
			for (int i = 0; i < nCnt; i++)	{
				selImgList.add(new SelectedImage());
			}
			return	selImgList;
		}
		CheckedImageDatabase checkedDb = new CheckedImageDatabase(context);
		checkedDb.ensureOpen();
		ArrayList<CheckedImage> listSel = checkedDb.listByWidget(widgetId);
        checkedDb.close();
		int nTotal = listSel.size();
		if (bRandom)	{
			// Random mode removes the current image, if listed, and then draws without
			// replacement, so no image repeats. For example, 3 checked images and nCnt 4 give the
			// 2 other images in random order, then 2 blanks.
			for (int i = 0; i < listSel.size(); i++)	{
				if (listSel.get(i).path.equals(imagePath))	{
					listSel.remove(i);
					break;
				}
			}
			if (listSel.size() > 0)	{
				SelectedImageDb selImgDb = new SelectedImageDb(context);
				selImgDb.ensureOpen();
				SelectedImage image;
				for (int i = 0; i < nCnt; i++)	{
					if (listSel.size() == 0)	{
						selImgList.add(new SelectedImage());
					}
					else if (listSel.size() == 1)	{
						image = selImgDb.findImage(frameStyle, listSel.get(0).path);
						image.filePath = listSel.get(0).path;
						listSel.remove(0);
						selImgList.add(image);
					}
					else {
						int nRand = (int) (Math.random() * listSel.size());
						if (nRand >= listSel.size()) nRand = 0;
						image = selImgDb.findImage(frameStyle, listSel.get(nRand).path);
						image.filePath = listSel.get(nRand).path;
						listSel.remove(nRand);
						selImgList.add(image);
					}
				}
				selImgDb.close();
			}
			else	{
				for (int i = 0; i < nCnt; i++)	{
					selImgList.add(new SelectedImage());
				}
			}
			return selImgList;
		}
		else	{
			// Sequential mode wraps past the end: with 4 images, the current one at index 2 and
			// nCnt 3, it yields indexes 3, 0 and 1.
			if (nTotal > 1)	{
				int	nCurIdx = 0;
				// The last matching index wins. If imagePath is not listed, nCurIdx stays 0 and
				// the run starts at index 1.
				for (int i = 0; i < nTotal; i++)	{
					if (listSel.get(i).path.equals(imagePath))
						nCurIdx	= i;
				}
				SelectedImageDb selImgDb = new SelectedImageDb(context);
				selImgDb.ensureOpen();
				for (int i = 1; i <= nCnt; i++)	{
					int	nIdx	= nCurIdx + i;
					if (nIdx >= nTotal)
						nIdx	= nIdx % nTotal;
					SelectedImage image = selImgDb.findImage(frameStyle, listSel.get(nIdx).path);
					image.filePath = listSel.get(nIdx).path;
					selImgList.add(image);
				}
				selImgDb.close();
				return selImgList;
			}
			else	{
				for (int i = 0; i < nCnt; i++)	{
					selImgList.add(new SelectedImage());
				}			
				return	selImgList;
			}
		}
	}
	/**
	 * Computes the next change time aligned to the given interval type.
	 *
	 * @param intervalType
	 * 		interval type, 0 for none
	 * @return the next change time, or null when no interval is set
     */
	static public Calendar computeNextTime(int intervalType)    {
        Calendar listUpdateCalendar = Calendar.getInstance();
        if (intervalType == 0)   {
            listUpdateCalendar = null;
        }
        else if (intervalType == 1)   {
            // Rounds up to the next 10-second mark: at second 37 it adds 3, giving second 40. At
            // exactly second 40 it adds a full 10, so the result is always later than now.
            int	nSec	= listUpdateCalendar.get(Calendar.SECOND);
            listUpdateCalendar.add(Calendar.SECOND, 10 - (nSec % 10));
        }
        else if (intervalType == 2)   {
            int	nSec	= listUpdateCalendar.get(Calendar.SECOND);
            listUpdateCalendar.add(Calendar.SECOND, 20 - (nSec % 20));
        }
        else if (intervalType == 3)   {
            int	nSec	= listUpdateCalendar.get(Calendar.SECOND);
            listUpdateCalendar.add(Calendar.SECOND, 30 - (nSec % 30));
        }
        else if (intervalType == 4)   {
            // Types 4 to 8 clear the seconds and step to the next minute multiple: for type 6,
            // 14:37 gives 14:40 and 14:40:20 gives 14:50.
            listUpdateCalendar.set(Calendar.SECOND, 0);
            listUpdateCalendar.add(Calendar.MINUTE, 1);
        }
        else if (intervalType == 5)   {
            int	nMin	= listUpdateCalendar.get(Calendar.MINUTE);
            listUpdateCalendar.set(Calendar.SECOND, 0);
            listUpdateCalendar.add(Calendar.MINUTE, 5 - (nMin % 5));
        }
        else if (intervalType == 6)   {
            int	nMin	= listUpdateCalendar.get(Calendar.MINUTE);
            listUpdateCalendar.set(Calendar.SECOND, 0);
            listUpdateCalendar.add(Calendar.MINUTE, 10 - (nMin % 10));
        }
        else if (intervalType == 7)   {
            int	nMin	= listUpdateCalendar.get(Calendar.MINUTE);
            listUpdateCalendar.set(Calendar.SECOND, 0);
            listUpdateCalendar.add(Calendar.MINUTE, 20 - (nMin % 20));
        }
        else if (intervalType == 8)   {
            int	nMin	= listUpdateCalendar.get(Calendar.MINUTE);
            listUpdateCalendar.set(Calendar.SECOND, 0);
            listUpdateCalendar.add(Calendar.MINUTE, 30 - (nMin % 30));
        }
        else if (intervalType == 9)   {
            // Types 9 to 13 go to the top of the next hour that is a multiple of 1, 2, 3, 6 or 12
            // by hour of day: for type 11, 07:15 gives 09:00.
            listUpdateCalendar.set(Calendar.SECOND, 0);
            listUpdateCalendar.set(Calendar.MINUTE, 0);
            listUpdateCalendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        else if (intervalType == 10)   {
            int	nHour	= listUpdateCalendar.get(Calendar.HOUR_OF_DAY);
            listUpdateCalendar.set(Calendar.SECOND, 0);
            listUpdateCalendar.set(Calendar.MINUTE, 0);
            listUpdateCalendar.add(Calendar.HOUR_OF_DAY, 2 - (nHour % 2));
        }
        else if (intervalType == 11)   {
            int	nHour	= listUpdateCalendar.get(Calendar.HOUR_OF_DAY);
            listUpdateCalendar.set(Calendar.SECOND, 0);
            listUpdateCalendar.set(Calendar.MINUTE, 0);
            listUpdateCalendar.add(Calendar.HOUR_OF_DAY, 3 - (nHour % 3));
        }
        else if (intervalType == 12)   {
            int	nHour	= listUpdateCalendar.get(Calendar.HOUR_OF_DAY);
            listUpdateCalendar.set(Calendar.SECOND, 0);
            listUpdateCalendar.set(Calendar.MINUTE, 0);
            listUpdateCalendar.add(Calendar.HOUR_OF_DAY, 6 - (nHour % 6));
        }
        else if (intervalType == 13)   {
            int	nHour	= listUpdateCalendar.get(Calendar.HOUR_OF_DAY);
            listUpdateCalendar.set(Calendar.SECOND, 0);
            listUpdateCalendar.set(Calendar.MINUTE, 0);
            listUpdateCalendar.add(Calendar.HOUR_OF_DAY, 12 - (nHour % 12));
        }
        else if (intervalType == 14)   {
            // Next midnight.
            listUpdateCalendar.set(Calendar.SECOND, 0);
            listUpdateCalendar.set(Calendar.MINUTE, 0);
            listUpdateCalendar.set(Calendar.HOUR_OF_DAY, 0);
            listUpdateCalendar.add(Calendar.DATE, 1);
        }
        else if (intervalType == 15)   {
            listUpdateCalendar.set(Calendar.SECOND, 0);
            listUpdateCalendar.set(Calendar.MINUTE, 0);
            listUpdateCalendar.set(Calendar.HOUR_OF_DAY, 0);
            // DAY_OF_WEEK counts Sunday as 1 and Saturday as 7, so Monday gives 1 and adds 6, and
            // Saturday gives 6 and adds 1. Sunday becomes 7 and adds a full 7, so the result is
            // always the coming Sunday's midnight.
            int	nDow    = listUpdateCalendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (nDow <= 0)
                nDow    = 7;

            listUpdateCalendar.add(Calendar.DATE, 7 - (nDow % 7));
        }
        else if (intervalType == 16)   {
            listUpdateCalendar.set(Calendar.SECOND, 0);
            listUpdateCalendar.set(Calendar.MINUTE, 0);
            listUpdateCalendar.set(Calendar.HOUR_OF_DAY, 0);
            // Setting the day to 1 before adding the month keeps the day in range, so 31 January
            // becomes 1 February.
            listUpdateCalendar.set(Calendar.DATE, 1);
            listUpdateCalendar.add(Calendar.MONTH, 1);
        }

        // Any other nonzero type matches no branch and returns the current time unchanged.
        return  listUpdateCalendar;
	}
	/**
	 * Schedules a one-shot RTC alarm at f.nextChangeTime that broadcasts the CheckAlarm action to
	 * the given provider class, with the widget id, cast to int, as request code. RTC alarms do
	 * not wake a sleeping device. A class outside the five known providers only produces the log
	 * line.
	 */
	public	static	void	setAlarm(Context context, FrameSettings f, Class providerClass)	{
		if (providerClass != null)	{
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			if (providerClass == FrameWidgetProvider1x1.class)	{
				// Cancels the earlier tracked alarm first, so each provider keeps at most one
				// alarm here.
				if (alarmIntents[0] != null)
					releaseAlarm(context, providerClass);
				Intent it = new Intent(context, providerClass);
				it.setAction("cynorel.photoframer.CheckAlarm");
				alarmIntents[0] = PendingIntent.getBroadcast(context, (int) f.widgetId, it, 0);
				alarmManager.set(AlarmManager.RTC, f.nextChangeTime, alarmIntents[0]);
			}
			else	if (providerClass == FrameWidgetProvider2x2.class)	{
				if (alarmIntents[1] != null)
					releaseAlarm(context, providerClass);
				Intent it = new Intent(context, providerClass);
				it.setAction("cynorel.photoframer.CheckAlarm");
				alarmIntents[1] = PendingIntent.getBroadcast(context, (int) f.widgetId, it, 0);
				alarmManager.set(AlarmManager.RTC, f.nextChangeTime, alarmIntents[1]);
			}
			else	if (providerClass == FrameWidgetProvider3x3.class)	{
				if (alarmIntents[2] != null)
					releaseAlarm(context, providerClass);
				Intent it = new Intent(context, providerClass);
				it.setAction("cynorel.photoframer.CheckAlarm");
				alarmIntents[2] = PendingIntent.getBroadcast(context, (int) f.widgetId, it, 0);
				alarmManager.set(AlarmManager.RTC, f.nextChangeTime, alarmIntents[2]);
			}
			else	if (providerClass == FrameWidgetProvider4x4.class)	{
				if (alarmIntents[3] != null)
					releaseAlarm(context, providerClass);
				Intent it = new Intent(context, providerClass);
				it.setAction("cynorel.photoframer.CheckAlarm");
				alarmIntents[3] = PendingIntent.getBroadcast(context, (int) f.widgetId, it, 0);
				alarmManager.set(AlarmManager.RTC, f.nextChangeTime, alarmIntents[3]);
			}
			else	if (providerClass == FrameWidgetProvider5x5.class)	{
				if (alarmIntents[4] != null)
					releaseAlarm(context, providerClass);
				Intent it = new Intent(context, providerClass);
				it.setAction("cynorel.photoframer.CheckAlarm");
				alarmIntents[4] = PendingIntent.getBroadcast(context, (int) f.widgetId, it, 0);
				alarmManager.set(AlarmManager.RTC, f.nextChangeTime, alarmIntents[4]);
			}
			Log.d("jsptest", "setAlarm");
		}
	}
	/**
	 * Cancels and forgets the provider's tracked alarm. Nothing happens when the slot is empty or
	 * the class is not one of the five providers.
	 */
	public static  void releaseAlarm(Context c, Class provider)  {
		if (provider != null)	{
			AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
			if (provider == FrameWidgetProvider1x1.class && alarmIntents[0] != null)	{
				alarmManager.cancel(alarmIntents[0]);
				alarmIntents[0]	= null;
			}
			else if (provider == FrameWidgetProvider2x2.class && alarmIntents[1] != null)	{
				alarmManager.cancel(alarmIntents[1]);
				alarmIntents[1]	= null;
			}
			else if (provider == FrameWidgetProvider3x3.class && alarmIntents[2] != null)	{
				alarmManager.cancel(alarmIntents[2]);
				alarmIntents[2]	= null;
			}
			else if (provider == FrameWidgetProvider4x4.class && alarmIntents[3] != null)	{
				alarmManager.cancel(alarmIntents[3]);
				alarmIntents[3]	= null;
			}
			else if (provider == FrameWidgetProvider5x5.class && alarmIntents[4] != null)	{
				alarmManager.cancel(alarmIntents[4]);
				alarmIntents[4]	= null;
			}
			Log.d("jsptest", "releaseAlarm");
		}
	}
	/**
	 * Checks only the slot kept here; a slot stays filled after its one-shot alarm fires, until
	 * releaseAlarm clears it or setAlarm replaces it.
	 */
	public	static boolean	isAlarmSet(Class provider)		{
		if ((provider == FrameWidgetProvider1x1.class && alarmIntents[0] != null)
				|| (provider == FrameWidgetProvider2x2.class && alarmIntents[1] != null)
				|| (provider == FrameWidgetProvider3x3.class && alarmIntents[2] != null)
				|| (provider == FrameWidgetProvider4x4.class && alarmIntents[3] != null)
				|| (provider == FrameWidgetProvider5x5.class && alarmIntents[4] != null))	{
			return	true;
		}
		return	false;
	}
}
