/*
 * Lets the user pick a directory and starts a new project in it, as a NetBeans
 * CallableSystemAction. The constructor registers the action as a property listener on the
 * application singleton and sets its enabled state once; after that, only project-directory change
 * events recompute it. The action is therefore enabled only while no project directory is set.
 * performAction runs synchronously, so the directory dialog and project initialization finish
 * before control returns to the caller.
 */
package org.renrazo.visminerbase.actions.project;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.renrazo.visminerapi.exceptions.ProjectException;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.ui.VisMinerUI;

/**
 * New project action.
 */
public final class NewProjectAction extends CallableSystemAction implements PropertyChangeListener {

    /**
     * Default constructor.
     */
    public NewProjectAction() {
        // Update state of this action, whenever changes happen in project
        // directory
        VisMinerApplication.getInstance().addPropertyChangeListener(this);
        // Update initial state according to application state
        updateStateAccordingToApplication();
    }
    
    /**
     * @see CallableSystemAction.performAction
     */
    @Override
    public void performAction() {
        // A ProjectException from initialization is only printed through the platform Exceptions
        // helper. No dialog is shown, and the enabled state changes only if the application fired
        // a directory change.
        try {
            File theProjectDirectory = VisMinerUI.selectDirectoryForProject();
            // A null result from the directory chooser leaves the application untouched.
            if(theProjectDirectory != null) {
                // The second argument is true here, whereas opening an existing project passes
                // false and then rebuilds the session from the project file.
                VisMinerApplication.getInstance().initWithDirectory(theProjectDirectory, true);
            }
        }
        catch (ProjectException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * @see CallableSystemAction.getName
     */
    @Override
    public String getName() {
        return NbBundle.getMessage(NewProjectAction.class, "CTL_NewProjectAction");
    }

    /**
     * @see CallableSystemAction.iconResource
     */
    @Override
    protected String iconResource() {
        return "org/renrazo/visminerbase/ui/icons/bookadd.png";
    }

    /**
     * @see CallableSystemAction.getHelpCtx
     */
    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * @see CallableSystemAction.asynchronous
     */
    @Override
    protected boolean asynchronous() {
        // Returning false makes the platform run performAction synchronously instead of on a
        // background thread.
        return false;
    }

    /**
     * Disable this action if a project is already open.
     */
    private void updateStateAccordingToApplication() {
        // At startup the directory is null, so the action is enabled. Once a directory is set it
        // is disabled, the reverse of CloseProjectAction.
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
        // Events for any other property name are ignored.
        if(VisMinerApplication.PROPERTY_PROJECT_DIRECTORY.equals(evt.getPropertyName())) {
            updateStateAccordingToApplication();
        }
    }
}
