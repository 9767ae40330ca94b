/*
 * Stores values in named SharedPreferences files. Arbitrary objects go through Java serialization
 * and Base64 into a string entry, while user flags are plain booleans in the "user" file. An
 * object written by putObject under a given file name and key is read back by getObject with the
 * same pair. Every write uses commit, so it completes before the method returns.
 */
package com.youku.words.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class PrefsHelper {
	private static final String TAG = PrefsHelper.class.getSimpleName();

	/**
	 * Returns null when the key is missing, because the empty default skips decoding, and also
	 * when decoding fails. The cast to E is unchecked, so a wrong expected type surfaces as an
	 * exception at the caller.
	 */
	public static <E> E getObject(Context ctxt, String name, String key) {
		SharedPreferences prefs = ctxt.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		String encoded = prefs.getString(key, "");
		return deserialize(encoded);
	}

	// Transform Base64 String to Object
	private static <E> E deserialize(String data) {
		E object = null;
		if (!TextUtils.isEmpty(data)) {
			ByteArrayInputStream bais = null;
			try {
				// The Base64 flags must match the ones putObject uses, or the stored text will not
				// decode back to the serialized bytes.
				byte[] b = Base64.decode(data.getBytes(), Base64.DEFAULT);
				bais = new ByteArrayInputStream(b);
				ObjectInputStream ois = new ObjectInputStream(bais);
				object = (E) ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bais != null) {
					try {
						bais.close();
					} catch (Exception e) {
					}
				}
			}

		}

		return object;
	}

	// Transform Object to Base64 String
	public static void putObject(Context ctxt, String name, String key, Object value) {
		// A null value is ignored, so it cannot remove an existing entry; clearPrefs is the way to
		// empty a whole file.
		if (value != null) {
			SharedPreferences.Editor editor = ctxt.getSharedPreferences(name, Context.MODE_PRIVATE)
					.edit();
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(value);
				// If writeObject throws, for example on a value that is not Serializable, control
				// jumps to the catch before putString and commit, so the old entry stays as it
				// was.
				editor.putString(key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
				editor.commit();
			} catch (Exception e) {
				Log.e(TAG, "mike-->saveObject：" + e.getMessage());
				e.printStackTrace();
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static void putUserBoolean(Context ctxt, String key, boolean value) {
		SharedPreferences.Editor editor = ctxt.getSharedPreferences("user",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getUserBoolean(Context ctxt, String key) {
		SharedPreferences prefs = ctxt.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// A key that was never written reads as false.
		return prefs.getBoolean(key, false);
	}

	public static void clearPrefs(Context ctxt, String name) {
		SharedPreferences.Editor editor = ctxt.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

}
