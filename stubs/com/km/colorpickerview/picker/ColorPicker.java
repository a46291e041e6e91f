// Stand-in for the colour picker contract: gives the chosen colour.
package com.km.colorpickerview.picker;

public interface ColorPicker {
	int getColor();
}
