/*
 * Swing action, labelled from the resource bundle, that opens the visualization list window
 * obtained through findInstance and makes it the active window.
 */
package org.renrazo.visminerbase.ui.visualizationlist;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

public class VisualizationListAction extends AbstractAction {

    public VisualizationListAction() {
        super(NbBundle.getMessage(VisualizationListAction.class, "CTL_VisualizationListAction"));
    }


    public void actionPerformed(ActionEvent evt) {
        TopComponent win = VisualizationListTopComponent.findInstance();
        win.open();
        win.requestActive();
    }
}
