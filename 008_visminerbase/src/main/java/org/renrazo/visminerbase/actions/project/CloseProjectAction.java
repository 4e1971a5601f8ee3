package org.renrazo.visminerbase.actions.project;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;
import org.renrazo.visminerbase.VisMinerApplication;

/**
 * Close project action.
 */
public class CloseProjectAction extends AbstractAction implements PropertyChangeListener {
    
    /**
     * Default constructor.
     */
    public CloseProjectAction () {
         // The listener is registered before the initial update, so any project change after
         // construction reaches this action; it is never removed here.
         putValue (Action.NAME, NbBundle.getMessage(CloseProjectAction.class, "CTL_CloseProjectAction"));
        // Update state of this action, whenever changes happen in project
        // directory
        VisMinerApplication.getInstance().addPropertyChangeListener(this);
        // Update initial state according to application state
        updateStateAccordingToApplication();
    }

    /**
     * @see AbstractAction.actionPerformed
     */
    @Override
    public void actionPerformed (ActionEvent e) {
        VisMinerApplication.getInstance().closeProject();
    }
    
    /**
     * Disable this action if no project is open.
     */
    private void updateStateAccordingToApplication() {
        // Enabled exactly when a project directory is set, since a null directory means no project
        // is open.
        if(VisMinerApplication.getInstance().getProjectDirectory() != null) {
            this.setEnabled(true);
        }
        else {
            this.setEnabled(false);
        }
    }

    /**
     * @see PropertyChangeListener.propertyChange
     */
    @Override
    public void propertyChange (PropertyChangeEvent evt) {
        // Other property changes are ignored.
        if(VisMinerApplication.PROPERTY_PROJECT_DIRECTORY.equals(evt.getPropertyName())) {
            updateStateAccordingToApplication();
        }
    }
}
