package org.renrazo.visminerbase.actions.algorithm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.visminerapi.algorithm.Algorithm;

/**
 * Each invocation calls runAlgorithm again on the algorithm given at construction.
 */
public class RunAlgorithmAction extends AbstractAction {

    Algorithm algorithm;

    public RunAlgorithmAction(Algorithm anAlgorithm) {
        // Both classes share this package, so the key is read from the same bundle.
        putValue(NAME, NbBundle.getMessage(ConfigureAlgorithmAction.class, "CTL_RunAlgorithmAction"));
        algorithm = anAlgorithm;
    }

    public void actionPerformed(ActionEvent evt) {
        ApplicationLogger.logInfo(RunAlgorithmAction.class, "ActionPerformed");
        algorithm.runAlgorithm();
    }
}
