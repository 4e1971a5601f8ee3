package org.renrazo.visminerbase.actions.visualization;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;
import org.renrazo.visminerapi.visualization.Visualization;

/**
 * Action which takes a visualization and allows users to export it to a file.
 */
public class ExportVisualizationToFileAction extends AbstractAction {

    /** visualization to export as file */
    Visualization visualization;
    
    /**
     * Default constructor.
     */
    public ExportVisualizationToFileAction(Visualization aVisualization) {
        putValue(Action.NAME, NbBundle.getMessage(ExportVisualizationToFileAction.class, "CTL_ExportToFileAction"));
        visualization = aVisualization;
    }
    
    /**
     * @see AbstractAction.isEnabled()
     */
    @Override
    public boolean isEnabled() {
        // The action is always enabled, whatever setEnabled was given and even with a null
        // visualization.
        return true;
    }
    
    /**
     * @see AbstractAction.actionPerformed
     */
    @Override
    public void actionPerformed (ActionEvent event) {
        // A null visualization makes the action a no-op rather than an error.
        if(visualization != null) {
            visualization.exportToFile();
        }
    }
}
