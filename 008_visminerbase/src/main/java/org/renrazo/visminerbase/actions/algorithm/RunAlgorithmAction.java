/*
 * Menu action bound to one algorithm instance. Performing it logs the event and calls runAlgorithm
 * on that instance.
 */
package org.renrazo.visminerbase.actions.algorithm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.visminerapi.algorithm.Algorithm;

public class RunAlgorithmAction extends AbstractAction {

    Algorithm algorithm;

    public RunAlgorithmAction(Algorithm anAlgorithm) {
        putValue(NAME, NbBundle.getMessage(RunAlgorithmAction.class, "CTL_RunAlgorithmAction"));
        // The algorithm is fixed at construction, so each algorithm needs its own action.
        algorithm = anAlgorithm;
    }

    public void actionPerformed(ActionEvent evt) {
        ApplicationLogger.logInfo(RunAlgorithmAction.class, "ActionPerformed");
        algorithm.runAlgorithm();
    }
}
