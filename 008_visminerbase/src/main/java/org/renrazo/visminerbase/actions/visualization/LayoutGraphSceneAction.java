/*
 * Re-lays out the application's session graph scene on demand. The action holds no state, and its
 * label comes from the resource bundle.
 */
package org.renrazo.visminerbase.actions.visualization;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;
import org.renrazo.visminerbase.VisMinerApplication;

/**
 * Action to layout the graph scene.
 */
public class LayoutGraphSceneAction extends AbstractAction {
    
    /**
     * Default constructor.
     */
    public LayoutGraphSceneAction () {
        putValue (Action.NAME, NbBundle.getMessage(LayoutGraphSceneAction.class, "CTL_LayouGraphSceneAction"));
    }
    
    /**
     * @see AbstractAction.isEnabled()
     */
    @Override
    public boolean isEnabled() {
        // Returning true always keeps the action enabled, whatever setEnabled calls or project
        // state would say.
        return true;
    }
    
    /**
     * @see AbstractAction.actionPerformed
     */
    @Override
    public void actionPerformed (ActionEvent event) {
        // The scene is fetched from the application singleton on each invocation, so the scene
        // current at that moment is laid out.
        VisMinerApplication.getInstance().getSessionGraphScene().layoutScene();
    }
}
