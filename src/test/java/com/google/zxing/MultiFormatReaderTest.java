/*
 * Tests which readers MultiFormatReader sets up from decode hints, by reading its private readers
 * field after setHints.
 */
package com.google.zxing;

import static org.junit.Assert.assertEquals;

import com.google.zxing.datamatrix.DataMatrixReader;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.google.zxing.qrcode.QRCodeReader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class MultiFormatReaderTest {
	/** The classes of the readers MultiFormatReader.setHints(hints) lists, in order. */
	private static List<Class<?>> readers(Hashtable hints) throws Exception {
		MultiFormatReader c = new MultiFormatReader();
		c.setHints(hints);
		// Reflection ties this test to a private field named readers that holds a Vector.
		Field b = MultiFormatReader.class.getDeclaredField("readers");
		b.setAccessible(true);
		List<Class<?>> out = new ArrayList<>();
		for (Object r : (Vector<?>) b.get(c))
			out.add(r.getClass());
		return out;
	}

	@Test
	public void formatsPickReadersAndTryHarderMovesTheOneDReaderLast() throws Exception {
		Hashtable hints = new Hashtable();
		// UPC_A needs the one-D reader and QR_CODE the QR reader, listed in that order.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, new Vector(Arrays.asList(BarcodeFormat.UPC_A, BarcodeFormat.QR_CODE)));
		assertEquals(Arrays.asList(MultiFormatOneDReader.class, QRCodeReader.class), readers(hints));
		// With TRY_HARDER set, the same formats put the one-D reader after the QR reader.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		assertEquals(Arrays.asList(QRCodeReader.class, MultiFormatOneDReader.class), readers(hints));
		hints.remove(DecodeHintType.TRY_HARDER);
		// CODABAR is one-D as well, so it chooses the same reader as UPC_A.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, new Vector(Arrays.asList(BarcodeFormat.CODABAR, BarcodeFormat.QR_CODE)));
		assertEquals(Arrays.asList(MultiFormatOneDReader.class, QRCodeReader.class), readers(hints));
	}

	@Test
	public void noFormatsGivesTheDefaultList() throws Exception {
		// Null hints give the one-D, QR and Data Matrix readers, in that order.
		assertEquals(Arrays.asList(MultiFormatOneDReader.class, QRCodeReader.class, DataMatrixReader.class), readers(null));
	}
}
