/*
 * Starts the system image picker under request code SELECT_PHOTO and, when the activity passes the
 * result back, turns the returned URI into a file path. getImageInterface has to run first,
 * because onActivityResult only answers results that carry that same code.
 */
package com.RenbeNor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Lets the user pick an image with the system picker and gives back its file path.
 */
public class GetImageFromDevice {

	static final int SELECT_PHOTO = 100;

	public static void getImageInterface(Activity act) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		act.startActivityForResult(intent, SELECT_PHOTO);
	}

	/**
	 * Returns the picked image's path: the MediaStore DATA column of its URI, else the URI's own
	 * path. Returns null for any other request or a result that is not OK.
	 */
	public static String onActivityResult(int requestCode, int resultCode, Intent data, Activity act) {
		if (requestCode != SELECT_PHOTO || resultCode != Activity.RESULT_OK)
			return null;
		Uri uri = data.getData();
		String[] column = { MediaStore.Images.Media.DATA };
		Cursor cursor = act.getContentResolver().query(uri, column, null, null, null);
		if (cursor != null) {
			// Only the first column of the first row is read; a cursor with no rows gives null, so
			// the URI's own path is returned instead.
			String path = cursor.moveToFirst() ? cursor.getString(0) : null;
			cursor.close();
			if (path != null)
				return path;
		}
		return uri.getPath();
	}
}
