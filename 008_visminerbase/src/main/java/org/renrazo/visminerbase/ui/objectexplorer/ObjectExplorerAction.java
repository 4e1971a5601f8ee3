/*
 * Swing action that brings the object explorer window into view: its label comes from the resource
 * bundle, and each invocation finds the shared window, opens it and makes it active.
 */
package org.renrazo.visminerbase.ui.objectexplorer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * Action which shows ObjectExplorer component.
 */
public class ObjectExplorerAction extends AbstractAction {

    public ObjectExplorerAction() {
        super(NbBundle.getMessage(ObjectExplorerAction.class, "CTL_ObjectExplorerAction"));
    }

    public void actionPerformed(ActionEvent evt) {
        TopComponent win = ObjectExplorerTopComponent.findInstance();
        win.open();
        win.requestActive();
    }
}
