/*
 * Closes one visualization, fixed at construction. The constructor reads the label from the
 * resource bundle and stores the target. Each action event then logs the visualization's name and
 * asks it to close itself.
 */
package org.renrazo.visminerbase.actions.visualization;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.visminerapi.visualization.Visualization;

/**
 * Action to close a visualization.
 */
public class CloseVisualizationAction extends AbstractAction {
    
    /** Visualization to close */
    private Visualization visualization;

    /**
     * Default constructor.
     * @param aVisualization
     */
    public CloseVisualizationAction(Visualization aVisualization) {
        putValue(Action.NAME, NbBundle.getMessage(CloseVisualizationAction.class, "CTL_CloseVisualizationAction"));
        visualization = aVisualization;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The visualization must be non-null, since its name is read here before
        // closeVisualization is called.
        ApplicationLogger.logInfo(CloseVisualizationAction.class, "Closing visualization: " + visualization.getVisualizationName(), null);
        visualization.closeVisualization();
    }
}
