package org.renrazo.visminerapi.visualization;

import java.awt.Color;

/**
 * This class stores setting for the whole data set displayed on selected
 * visualization. These settings can be configured, after each of data
 * set is added to selected
 * visualization.
 */
public class DataSetDisplaySettings {

	/**
	 * Default color of record representation.
	 */
	Color recordColor;

	/**
	 * Sets color of representation for record for current visualization. Color
	 * can be null, then the default color of record will be used.
	 * 
	 * @param aColor
	 *            color to use for selected data set.
	 */
	public void setRecordColor(Color aColor) {
		// Null is stored as given and means the default record color applies.
		recordColor = aColor;
	}

	/**
	 * Gets color for representing record on visualization.
	 * 
	 * @return color for representation data set records.
	 */
	public Color getRecordColor() {
		// May return null when no color was set; callers must then fall back to the default color.
		return recordColor;
	}

}
