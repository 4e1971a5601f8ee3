package org.renrazo.visminerapi.visualization;

import java.util.List;

import javax.swing.Action;

import org.jdom.Element;

/**
 * Interface represents each visualization window visible to the user.
 * All visualizations implemented in the application should provide these
 * interface. It is used for communication application with loaded vis plugins.
 */
public interface Visualization {

	/**
	 * Lifecycle calls the application makes on a loaded plugin window: show it, close it, and
	 * bring it to the front with makeActive.
	 */
	public void showVisualization();

	public void closeVisualization();

	public String getVisualizationName();

	public void makeActive();

	public void repaint();
	
	
	 /**
	   * Stores the state of this visualization into the given element.
	   *
	   * @param aMainElement - Element, where the visualization representation will be stored.
	   */
	  public void saveToElement(Element aMainElement);

	
	
	/**
	 * Exports this visualization to a file.
	 */
	public void exportToFile();

	/**
	 * @return list of additional actions provided by this visualization.
	 */
	public List<Action> getAdditionalAction();

}
