// Stand-in for tess-two's TessBaseAPI (Tesseract OCR on Android): hands the work on to the
// tesseract command (Debian's tesseract-ocr), reading <dataPath>/tessdata/<lang>.traineddata.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TessBaseAPI {
	private static final String TAG = "TessBaseAPI";

	private boolean debug;
	private String dataPath;
	private String lang;
	private int pageSegMode = 3;
	private File image;

	public void setDebug(boolean enabled) {
		debug = enabled;
	}

	/** dataPath is the folder that holds tessdata/; false when the language's model is missing. */
	public boolean init(String dataPath, String lang) {
		this.dataPath = dataPath;
		this.lang = lang;
		return new File(dataPath + "/tessdata", lang + ".traineddata").isFile();
	}

	public void setPageSegMode(int mode) {
		pageSegMode = mode;
	}

	public void setImage(Bitmap bitmap) {
		try {
			if (image == null) image = File.createTempFile("tess", ".png");
			FileOutputStream out = new FileOutputStream(image);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The recognised text, trimmed; null when no image is set or tesseract fails. */
	public String getUTF8Text() {
		if (image == null) return null;
		try {
			Process p = new ProcessBuilder("tesseract", image.getPath(), "stdout",
					"--tessdata-dir", dataPath + "/tessdata", "-l", lang,
					"--psm", String.valueOf(pageSegMode),
					// the num model is Debian's English one under that name: it reads digits only
					"-c", "tessedit_char_whitelist=" + ("num".equals(lang) ? "0123456789" : ""))
					.redirectError(ProcessBuilder.Redirect.DISCARD).start();
			p.getOutputStream().close();
			String text = readAll(p.getInputStream());
			int code = p.waitFor();
			if (debug) Log.d(TAG, "tesseract exit " + code + ": " + text);
			return code == 0 ? text.trim() : null;
		} catch (IOException e) {
			Log.e(TAG, "tesseract failed", e);
			return null;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}

	public void end() {
		if (image != null) image.delete();
		image = null;
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
		in.close();
		return buf.toString("UTF-8");
	}
}
