/*
 * Creates and shows a visualization each time it is triggered, using the factory passed to the
 * constructor. The label comes from the resource bundle, and the factory is the only state the
 * action keeps.
 */
package org.renrazo.visminerbase.actions.visualization;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;
import org.renrazo.visminerapi.visualization.Visualization;
import org.renrazo.visminerapi.visualization.VisualizationFactory;

/**
 * Action to activate the creation and the showing of a visualization.
 */
public class ShowVisualizationAction extends AbstractAction {
    
    /** Factory to create the visualization */
    private VisualizationFactory visualizationFactory;

    /**
     * Default constructor.
     * @param aVisualizationFactory
     */
    public ShowVisualizationAction(VisualizationFactory aVisualizationFactory) {
        putValue(Action.NAME, NbBundle.getMessage(ShowVisualizationAction.class, "CTL_ShowVisualizationAction"));
        visualizationFactory = aVisualizationFactory;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The factory is asked anew on every invocation, so nothing is cached between triggers. A
        // null result is skipped silently, with nothing shown or logged.
        Visualization theVisualization = visualizationFactory.createVisualization();
        if(theVisualization != null) {
            theVisualization.showVisualization();
        }
    }
}
