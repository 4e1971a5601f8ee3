/*
 * Wraps the application's shared session graph scene as a visualization. showVisualization opens
 * and activates the single session graph window and registers this visualization in the current
 * project. makeActive and closeVisualization act on that window, so showVisualization must run
 * first, since only it sets the field. repaint and exportToFile read the scene straight from the
 * application instance.
 */
package org.renrazo.graphvisualizations.sessiongraph;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;

import org.jdom.Element;
import org.openide.util.NbBundle;
import org.renrazo.graphvisualizations.tools.SceneToPngExporter;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.actions.visualization.LayoutGraphSceneAction;
import org.renrazo.visminerbase.visualization.AbstractVisMinerVisualization;

/**
 * Class for visualization of session graph.
 */
public class SessionGraph extends AbstractVisMinerVisualization {
	// XML tags
	public static String SESSION_GRAPH_XML_NAME = "SessionGraph";
	// Top component
	SessionGraphTopComponent sessionGraphTopComponent;

	@Override
	public void showVisualization() {
		// Create top component and display it
		sessionGraphTopComponent = SessionGraphTopComponent.findInstance();
		// The window has to be opened before it is activated; opening it fills its panel with the
		// scene's view.
		sessionGraphTopComponent.open();
		sessionGraphTopComponent.requestActive();
		// Register visualization in current project
		registerVisualizationInProject();
	}

	@Override
	public void closeVisualization() {
		// Close top component
		sessionGraphTopComponent.close();
	}

	@Override
	public String getVisualizationName() {
		return NbBundle.getMessage(SessionGraph.class, "SessionGraph_Name");
	}

	@Override
	public void makeActive() {
		// Activate top component
		if (sessionGraphTopComponent != null) {
			// Before showVisualization has run the field is still null, so this call does nothing.
			logInfo("Making top component active.");
			sessionGraphTopComponent.requestActive();
		}

	}

	@Override
	public void repaint() {
		// Repaint scene view
		JComponent theView = VisMinerApplication.getInstance()
				.getSessionGraphScene().getView();
		// The scene may not have a view yet, and then there is nothing to repaint.
		if (theView != null) {
			theView.repaint();
		}
	}

	@Override
	public void saveToElement(Element anElement) {
		logInfo("Saving session graph visualization to element");
		// Only an empty marker element named by the tag is saved, and the factory rebuilds the
		// visualization from that name alone.
		Element theElement = new Element(SESSION_GRAPH_XML_NAME);
		anElement.addContent(theElement);
	}

	@Override
	public void exportToFile() {
		// Export session graph in PNG format
		SceneToPngExporter.exportSceneToPng(VisMinerApplication.getInstance()
				.getSessionGraphScene());
	}

	@Override
	public List<Action> getAdditionalAction() {
		// A new list is built on each call, holding only the layout action.
		List<Action> theActionList = new ArrayList<Action>();
		// Add layout graph action for this visualization
		theActionList.add(new LayoutGraphSceneAction());
		return theActionList;
	}

}
