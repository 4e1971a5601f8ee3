/*
 * Swing action, labelled from the resource bundle, that opens the selection panel window obtained
 * through findInstance and makes it the active window.
 */
package org.renrazo.visminerbase.ui.selectionpanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

public class SelectionPanelAction extends AbstractAction {

    public SelectionPanelAction() {
        super(NbBundle.getMessage(SelectionPanelAction.class, "CTL_SelectionPanelAction"));
    }


    public void actionPerformed(ActionEvent evt) {
        TopComponent win = SelectionPanelTopComponent.findInstance();
        win.open();
        win.requestActive();
    }
}
