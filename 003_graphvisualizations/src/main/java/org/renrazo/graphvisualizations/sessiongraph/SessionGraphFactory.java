/*
 * Supplies session graph visualizations to the framework. Its name and description come from the
 * same bundle keys that SessionGraph uses. New instances are made either on request or when a
 * saved session is restored from XML, and both paths go through createVisualization.
 */
package org.renrazo.graphvisualizations.sessiongraph;

import org.jdom.Element;
import org.openide.util.NbBundle;
import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.datastorage.session.XMLSessionBuilder;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;
import org.renrazo.visminerapi.visualization.Visualization;
import org.renrazo.visminerapi.visualization.VisualizationFactory;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.ui.VisMinerUI;

/**
 * Factory for creating session graph visualization.
 */
public class SessionGraphFactory extends VisMinerObject implements
		VisualizationFactory {

	@Override
	public String getVisualizationName() {
		// Name of visualization
		return NbBundle.getMessage(SessionGraph.class, "SessionGraph_Name");
	}

	@Override
	public String getVisualizationDescription() {
		// Get visualization description
		return NbBundle.getMessage(SessionGraph.class,
				"SessionGraph_Description");
	}

	@Override
	public Visualization createVisualization() {
		// Create new visualization
		if (!VisMinerApplication.getInstance().isInitialized()) {
			// Without an initialized project the user is told so and null is returned, so callers
			// must handle a null visualization.
			VisMinerUI.showInitProjectMessage();
			return null;
		}
		return new SessionGraph();
	}

	@Override
	public boolean canCreateVisualizationFromElement(Element anElement) {
		// Determine if it is possible to create visualization from corresponding element
		return SessionGraph.SESSION_GRAPH_XML_NAME.equals(anElement.getName());
	}

	/**
	 * The element's content and the session builder are ignored, since the saved element is only a
	 * marker.
	 */
	@Override
	public Visualization createVisualizationFromElement(Element anElement,
			XMLSessionBuilder aSessionBuilder) throws SessionBuilderException {
		// Create visualization from defined element
		return createVisualization();
	}

}
