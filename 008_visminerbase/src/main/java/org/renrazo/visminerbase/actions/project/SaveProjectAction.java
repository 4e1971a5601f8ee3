/*
 * Saves the current project to its project file when triggered. The label comes from the resource
 * bundle. Unlike the open and close actions, it registers no listener, so its enabled state never
 * follows whether a project is open.
 */
package org.renrazo.visminerbase.actions.project;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;
import org.renrazo.visminerbase.VisMinerApplication;

/**
 * Save project action.
 */
public class SaveProjectAction extends AbstractAction {
    
    /**
     * Default constructor.
     */
    public SaveProjectAction () {
        putValue (Action.NAME, NbBundle.getMessage(SaveProjectAction.class, "CTL_SaveProjectAction"));
     }
    
    /**
     * @see AbstractAction.actionPerformed
     */
    @Override
    public void actionPerformed (ActionEvent e) {
        VisMinerApplication.getInstance().saveToProjectFile(true);
    }
}
