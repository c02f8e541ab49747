/*
 * Copies bundled SQLite files from the assets folder "databases/" into the app's private databases
 * directory for one area: a data file, one timetable file per line, and a user file. checkDBfile
 * reads the stored version code for the area, runs initDBFile, and saves the new code only when it
 * is higher, so later launches skip the copies. checkDBFile replaces an existing file only when
 * the bundled code exceeds the stored one, while checkUserFile copies the user file only when it
 * is absent, so its contents are never overwritten. The field iAreaCode is set by checkDBfile and
 * read by initSubwayDBFile and removeSubwayDBFile.
 */
package com.valvatix.isubwaymanager.apputils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class DBFileUtil {
	Context mContext = null;
	int iAreaCode = 0;

	public DBFileUtil(Context ctx) {
		mContext = ctx;
	}

	private String getDataFileName(int nArea) {

		// Example: area 2 gives "SubwayData02.sqlite"; the literal 0 is always prefixed, so area
		// 12 would give "SubwayData012.sqlite".
		return String.format(Locale.US, "SubwayData0%d.sqlite", nArea);
	}

	private String getDataFileName(int nArea, int nLine) {

		return String.format(Locale.US, "SubwayTime0%d_%02d.sqlite", nArea,
				nLine);
	}

	/**
	 * Returns the bundled code so that checkDBfile can store it once the copies are done.
	 */
	private int initDBFile(int iOldDBCode) {
		int iNewDBCode;
		String dbDataFileName;
		String dbUserFileName;
		String dbTimeFileName;

		dbDataFileName = getDataFileName(iAreaCode);
		iNewDBCode = getAppInfoCode(iAreaCode);

		checkDBFile("databases/", dbDataFileName, iNewDBCode, iOldDBCode);

		int lineCount = getLineCount(iAreaCode);

		for (int i = 1; i <= lineCount; i++) {
			dbTimeFileName = getDataFileName(iAreaCode, i);
			checkDBFile("databases/", dbTimeFileName, iNewDBCode, iOldDBCode);
		}

		dbUserFileName = getUserFileName();
		checkUserFile("databases/", dbUserFileName);

		return iNewDBCode;
	}

	public void checkDBfile(int areaCode) {
		iAreaCode = areaCode;
		int iDBCode;

		// Each area has its own key, e.g. area 3 uses "appDataFileCode3"; a missing key reads as
		// 0, so existing files are replaced whenever the area's bundled code is positive.
		String prefKey = "appDataFileCode" + iAreaCode;
		iDBCode = AppUtil.getMySharedPreferences(mContext, prefKey, 0);

		int iNewDBCode;

		iNewDBCode = initDBFile(iDBCode);

		// Only a higher code is stored; an unknown area gets code 0 from getAppInfoCode, so
		// nothing is written.
		if (iNewDBCode > iDBCode) {
			AppUtil.setMySharedPreferences(mContext, prefKey, iNewDBCode);
		}

	}

	/**
	 * Does the same as initDBFile without the user file, using iAreaCode, which stays 0 until
	 * checkDBfile sets it.
	 */
	public int initSubwayDBFile(int iOldDBCode) {
		int iNewDBCode;
		String dbDataFileName;
		String dbTimeFileName;

		dbDataFileName = getDataFileName(iAreaCode);
		iNewDBCode = getAppInfoCode(iAreaCode);

		checkDBFile("databases/", dbDataFileName, iNewDBCode, iOldDBCode);

		int lineCount = getLineCount(iAreaCode);

		for (int i = 1; i <= lineCount; i++) {
			dbTimeFileName = getDataFileName(iAreaCode, i);
			checkDBFile("databases/", dbTimeFileName, iNewDBCode, iOldDBCode);
		}

		return iNewDBCode;
	}

	/**
	 * Deletes the data file and timetable files whose names are built from the argument, and
	 * returns the bundled code of iAreaCode.
	 */
	public int removeSubwayDBFile(int iOldDBCode) {
		int iNewDBCode;
		String dbDataFileName;
		String dbTimeFileName;

		dbDataFileName = getDataFileName(iOldDBCode);
		iNewDBCode = getAppInfoCode(iAreaCode);

		removeDBFile("databases/", dbDataFileName);

		int lineCount = getLineCount(iOldDBCode);

		for (int i = 1; i <= lineCount; i++) {
			dbTimeFileName = getDataFileName(iOldDBCode, i);
			removeDBFile("databases/", dbTimeFileName);
		}

		return iNewDBCode;
	}

	public void checkDBFile(String folderName, String dbFileName,
			int iNewDBCode, int iDBCode) {

		// Dbfile 복사
		String packName = mContext.getPackageName();
		String dbFileFullPath;

		// From API 17 the data directory comes from ApplicationInfo; older releases build the path
		// from the fixed /data/data/<package> layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			dbFileFullPath = mContext.getApplicationInfo().dataDir + "/" + folderName;
		} else {
			dbFileFullPath = "/data/data/" + packName + "/" + folderName;
		}

		File destDir = new File(dbFileFullPath);
		// The result of mkdir is ignored; when the folder already exists the call does nothing.
		destDir.mkdir();

		File destFile = new File(destDir, dbFileName);

		boolean bNeedCopy = false;

		// A missing file is always copied; an existing one is deleted and recopied only when the
		// bundled code is newer.
		if (destFile.exists()) {
			if (iNewDBCode > iDBCode) {
				destFile.delete();
				bNeedCopy = true;
			}
		} else {
			bNeedCopy = true;
		}

		if (bNeedCopy) {
			copyDBFile(destFile, folderName, dbFileName);
		}

	}

	/**
	 * The user file is copied only when absent and never compared by version.
	 */
	public void checkUserFile(String folderName, String dbFileName) {

		// Dbfile 복사
		File destDir = new File(mContext.getApplicationInfo().dataDir + "/" + folderName);
		destDir.mkdir();

		File destFile = new File(destDir, dbFileName);
		if (!destFile.exists()) {
			copyDBFile(destFile, folderName, dbFileName);
		}
	}

	// Version code of the bundled data files for the area
	private int getAppInfoCode(int nArea) {
		int iAppInfoCode = 0;
		switch (nArea) {
		case 1:
			iAppInfoCode = 22010050;
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			iAppInfoCode = 22009050;
			break;
		}
		return iAppInfoCode;
	}

	// Number of timetable files for the area
	private int getLineCount(int nArea) {
		int nLineCount = 0;

		switch (nArea) {
		case 1:
			nLineCount = 25;
			break;
		case 2:
			nLineCount = 6;
			break;
		case 3:
			nLineCount = 3;
			break;
		case 4:
		case 5:
			nLineCount = 1;
			break;
		}
		return nLineCount;
	}

	private String getUserFileName() {
		return "SubwayUserData.sqlite";
	}

	/**
	 * Streams the asset at folderName + dbFileName into destFile in 1 KB chunks, so folderName
	 * must end with "/", as "databases/" does.
	 */
	public void copyDBFile(File destFile, String folderName, String dbFileName) {

		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		InputStream fis;

		// 특정폴더에 DB파일복사
		try {
			// IO failures are only logged and the caller is not told; a partly written file is
			// deleted, so the next check copies it again.
			destFile.createNewFile();

			fis = mContext.getAssets().open(folderName + dbFileName);
			bis = new BufferedInputStream(fis);
			bos = new BufferedOutputStream(new FileOutputStream(destFile));
			byte[] writeByte = new byte[1024];

			int nRead = bis.read(writeByte);
			while (nRead != -1) {
				bos.write(writeByte, 0, nRead);
				nRead = bis.read(writeByte);
			}
		} catch (IOException e) {
			Log.e("IO", "File Output Error");
			e.printStackTrace();
			destFile.delete();
		} finally {
			// Both streams are closed even after a failure; a failed close also deletes the file,
			// because closing the output stream writes the last buffered bytes.
			try {
				if (bis != null)
					bis.close();
				if (bos != null)
					bos.close();
			} catch (IOException e) {
				e.printStackTrace();
				destFile.delete();
			}
		}
	}

	/**
	 * 해당경로에 파일을 삭제한다.
	 * 
	 * @param folderName
	 *            DB 복사경로
	 * @param dbFileName
	 *            타겟 DB파일명
	 */
	public void removeDBFile(String folderName, String dbFileName) {

		File destDir = new File(mContext.getApplicationInfo().dataDir + "/" + folderName);
		destDir.mkdir();

		File destFile = new File(destDir, dbFileName);
		if (destFile.exists()) {
			destFile.delete();
		}
	}
}
