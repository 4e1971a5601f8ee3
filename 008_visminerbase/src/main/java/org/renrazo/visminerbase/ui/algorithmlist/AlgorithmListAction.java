/*
 * Menu action that shows the algorithm list window, opening it if it is closed and then making it
 * the active window.
 */
package org.renrazo.visminerbase.ui.algorithmlist;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

public class AlgorithmListAction extends AbstractAction {
    
    public AlgorithmListAction() {
        super(NbBundle.getMessage(AlgorithmListAction.class,
                "CTL_AlgorithmListAction"));
    }
    
    public void actionPerformed(ActionEvent evt) {
        // If the window system has no component with this ID, this returns the singleton default
        // instance instead.
        TopComponent win = AlgorithmListTopComponent.findInstance();
        win.open();
        win.requestActive();
    }
}
