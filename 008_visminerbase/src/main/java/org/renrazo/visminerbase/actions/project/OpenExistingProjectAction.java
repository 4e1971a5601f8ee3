package org.renrazo.visminerbase.actions.project;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.visminerapi.exceptions.ProjectException;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.XMLSessionBuilderImpl;
import org.renrazo.visminerbase.ui.VisMinerUI;

/**
 * Open existing project action.
 */
public class OpenExistingProjectAction extends AbstractAction implements PropertyChangeListener {
    
    /**
     * Default constructor.
     */
    public OpenExistingProjectAction () {
        putValue (Action.NAME, NbBundle.getMessage(OpenExistingProjectAction.class, "CTL_OpenExistingProjectAction"));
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
        try {
            // Select existing directory through the UI
           ApplicationLogger.logInfo(OpenExistingProjectAction.class, "Opening existing project");
            // This is the same chooser used for a new project. A null result means nothing was
            // chosen, and the whole action then does nothing.
            File theProjectDirectory = VisMinerUI.selectDirectoryForProject();
            if(theProjectDirectory != null) {
                // Passes false, unlike the new-project action. This call has to come before the
                // rebuild, and if it throws, the rebuild is skipped.
                VisMinerApplication.getInstance().initWithDirectory(theProjectDirectory,false);
                // Now that the project directory is set, we can rebuild the session
                // starting from the project file.
                ApplicationLogger.logInfo(OpenExistingProjectAction.class, "Rebuilding session from project file");
                XMLSessionBuilderImpl theSessionBuilder = new XMLSessionBuilderImpl();
                theSessionBuilder.rebuildSessionFromProjectFile();
            }
        }
        catch (SessionBuilderException ex) {
            // If the rebuild fails, initWithDirectory has already run. The user gets the same
            // print, warning and dialog as for a ProjectException.
            Exceptions.printStackTrace(ex);
            ApplicationLogger.logWarning(VisMinerApplication.class,"Error in rebuilding session when opening existing project.");
            VisMinerUI.showBuildingSessionErrorMessage();
        }
        catch (ProjectException ex) {
            // This is reached when initWithDirectory itself fails. The message shown is still the
            // session-building error.
            Exceptions.printStackTrace(ex);
            ApplicationLogger.logWarning(VisMinerApplication.class,"Error in rebuilding session when opening existing project.");
            VisMinerUI.showBuildingSessionErrorMessage();
        }
    }

    /**
     * Disable this action if a project is already open.
     */
    private void updateStateAccordingToApplication() {
        // Opening is enabled only while no project is open, matching the new-project action and
        // opposite to the close action.
        if(VisMinerApplication.getInstance().getProjectDirectory() != null) {
            this.setEnabled(false);
        }
        else {
            this.setEnabled(true);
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
