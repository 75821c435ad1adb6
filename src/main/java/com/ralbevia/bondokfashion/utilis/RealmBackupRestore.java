/*
 * Copies the default Realm to a file named default.realm at the root of external storage, and
 * copies that file back into the app's files directory. backup can run at any time because it
 * opens its own Realm. restore needs the static context, which is set only by constructing an
 * instance first.
 */
package com.ralbevia.bondokfashion.utilis;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class RealmBackupRestore {
	private static final String TAG = RealmBackupRestore.class.getName();
	private static Realm realm;
	private static Context context;

	public RealmBackupRestore(Context mContext) {
		context = mContext;
	}

	/**
	 * True when a file exists at the path backup writes to.
	 */
	public static Boolean checkRealmBackupFile() {
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/default.realm");
		return file.exists();
	}

	public static void backup() {
		// Opens its own reference, closed at the end, so the caller's Realm stays open.
		realm = Realm.getDefaultInstance();
		Log.v(TAG, "Realm DB current Path = " + realm.getPath());
		try {
			String exportRealmFileName = "default.realm";
			File exportRealmFile = new File(
					Environment.getExternalStorageDirectory(),
					exportRealmFileName);
			// writeCopyTo fails if the destination exists, so the previous backup is deleted
			// first.
			exportRealmFile.delete();
			realm.writeCopyTo(exportRealmFile);
			Log.v(TAG, "realm is copied to " + exportRealmFile.toString());
		} catch (Exception e) {

			// Failures are logged and swallowed; the Realm is still closed below.
			e.printStackTrace();
		}

		realm.close();
	}

	public static void restore() {
		String FileName = "default.realm";
		String restoreFilePath = Environment.getExternalStorageDirectory()
				+ "/" + FileName;
		if (copyBundledRealmFile(restoreFilePath, FileName) != null)
			Log.d(TAG, "Data restore is done");
		else
			Log.e(TAG, "Data restore failed");
	}

	private static String copyBundledRealmFile(String oldFilePath,
			String outFileName) {
		try {
			// Writes into the app's files directory, where Realm keeps the default file,
			// overwriting any existing file of that name.
			File file = new File(context.getFilesDir(), outFileName);
			FileOutputStream outputStream = new FileOutputStream(file);
			FileInputStream inputStream = new FileInputStream(new File(
					oldFilePath));
			// Copies in 1 KB chunks until read reports no more bytes, then returns the new file's
			// absolute path; any IOException yields null.
			byte[] buf = new byte[1024];
			int bytesRead;
			while ((bytesRead = inputStream.read(buf)) > 0) {
				outputStream.write(buf, 0, bytesRead);
			}
			outputStream.close();
			inputStream.close();

			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private String dbPath() {
		return realm.getPath();
	}

}
