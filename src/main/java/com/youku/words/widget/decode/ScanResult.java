package com.youku.words.widget.decode;

/**
 * The text read from the scan box.
 */
public class ScanResult {

	private final String text;

	public ScanResult(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
