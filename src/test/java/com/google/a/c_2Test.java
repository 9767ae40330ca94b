package com.google.a;

import static org.junit.Assert.assertEquals;

import com.google.a.c.i;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class c_2Test {
	/** The classes of the readers c_2.a(hints) lists, in order. */
	private static List<Class<?>> readers(Hashtable hints) throws Exception {
		c_2 c = new c_2();
		c.a(hints);
		Field b = c_2.class.getDeclaredField("b");
		b.setAccessible(true);
		List<Class<?>> out = new ArrayList<>();
		for (Object r : (Vector<?>) b.get(c))
			out.add(r.getClass());
		return out;
	}

	@Test
	public void formatsPickReadersAndHintDMovesReaderILast() throws Exception {
		Hashtable hints = new Hashtable();
		hints.put(b_2.c, new Vector(Arrays.asList(a_2.d, a_2.a)));
		assertEquals(Arrays.asList(i.class, com.google.a.e.a_2.class), readers(hints));
		hints.put(b_2.d, Boolean.TRUE);
		assertEquals(Arrays.asList(com.google.a.e.a_2.class, i.class), readers(hints));
		hints.remove(b_2.d);
		hints.put(b_2.c, new Vector(Arrays.asList(a_2.k, a_2.a)));
		assertEquals(Arrays.asList(i.class, com.google.a.e.a_2.class), readers(hints));
	}

	@Test
	public void noFormatsGivesTheDefaultList() throws Exception {
		assertEquals(Arrays.asList(i.class, com.google.a.e.a_2.class, com.google.a.b.a_2.class), readers(null));
	}
}
