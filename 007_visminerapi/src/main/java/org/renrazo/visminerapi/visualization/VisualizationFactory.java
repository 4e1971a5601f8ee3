package org.renrazo.visminerapi.visualization;

import org.jdom.Element;
import org.renrazo.visminerapi.datastorage.session.XMLSessionBuilder;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;

/**
 * Interface represents factory class, which is used to create visualization
 * window.
 * 
 * It provides methods to retrieve information about visualization, create and
 * deserialize visualization element
 * from xml, etc.
 */
public interface VisualizationFactory {

	public String getVisualizationName();

	public String getVisualizationDescription();

	public Visualization createVisualization();

	public Visualization createVisualizationFromElement(Element aElement,
                                                        XMLSessionBuilder aSessionBuilder)
		throws SessionBuilderException;

	/**
	 * Lets callers test an element first, since createVisualizationFromElement may throw
	 * SessionBuilderException on one it cannot read.
	 */
	public boolean canCreateVisualizationFromElement(Element aElement);

}
