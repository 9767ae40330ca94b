/*
 * Checks how ApiResponse reads a JSON reply: code 1 means success; msg is exposed as the message;
 * values under data are returned as strings. parseList and getList turn JSON arrays into Word
 * objects. Replies with another code, and bodies that are not JSON, both count as failure; in that
 * case getList and getValue return null instead of throwing.
 */
package com.youku.words.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.youku.words.model.Word;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

	@Test
	public void readsCodeMessageDataAndLists() {
		ApiResponse resp = new ApiResponse("{\"code\":1,\"msg\":\"ok\",\"data\":{\"total\":2,"
				+ "\"word_list\":[{\"wid\":3,\"word_name\":\"12\"},{\"wid\":4,\"word_name\":\"13\"}]}}");
		assertTrue(resp.isSuccess());
		assertEquals("ok", resp.getMessage());
		// The numeric total comes back as the string "2", which is why word_list is also passed to
		// parseList as text.
		assertEquals("2", resp.getValue("total"));
		List<Word> words = resp.parseList(resp.getValue("word_list"), Word.class);
		assertEquals(2, words.size());
		assertEquals("13", words.get(1).getWord_name());

		// getList reads data directly when data is itself an array.
		List<Word> page = new ApiResponse("{\"code\":1,\"data\":[{\"wid\":5}]}").getList(Word.class);
		assertEquals(5, page.get(0).getWid());
	}

	@Test
	public void refusalAndGarbageAreNoSuccess() {
		ApiResponse refused = new ApiResponse("{\"code\":0,\"msg\":\"wrong password\"}");
		assertFalse(refused.isSuccess());
		assertEquals("wrong password", refused.getMessage());
		// A refused reply still exposes its message, but getList gives null instead of an empty
		// list.
		assertNull(refused.getList(Word.class));

		// A body that is not JSON still constructs without error, and reads as a failure with no
		// code.
		ApiResponse garbage = new ApiResponse("<html>502 Bad Gateway</html>");
		assertFalse(garbage.isSuccess());
		assertNull(garbage.getValue("code"));
	}
}
