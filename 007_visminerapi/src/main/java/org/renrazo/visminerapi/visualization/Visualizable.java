package org.renrazo.visminerapi.visualization;

import java.awt.Color;

/**
 * This interface should be implemented by visualization classes.
 * Using methods from this interface, visualization can get additional rules how
 * to paint data.
 */
public interface Visualizable {

	/**
	 * Methods returns default color, that should be used for representing
	 * selected datarecord.
	 * 
	 * @param aRecordIndex - index of data record from base dataset file.
	 * @return selected color for data record on visualization
	 */
	public Color chooseDataRecordColor(int aRecordIndex);

}
