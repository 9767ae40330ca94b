package com.youku.words.widget.color;

/**
 * Hears the color confirmed in a ColorPickerDialog.
 */
public interface ColorSelectListener {
	void onColorSelected(int color);
}
