/*
 * Swing action that returns the given KMeansAlgorithm to its configuring state when triggered; its
 * label comes from the resource bundle.
 */
package org.renrazo.kmeansalgorithm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;

public class DeleteAlgorithmResultsAction extends AbstractAction {
    
    private KMeansAlgorithm kMeansAlgorithm;

    public DeleteAlgorithmResultsAction (KMeansAlgorithm aKMeansAlgorithm) {
        putValue(Action.NAME, NbBundle.getMessage(DeleteAlgorithmResultsAction.class, "CTL_DeleteAlgorithmResultsAction"));
        
        this.kMeansAlgorithm = aKMeansAlgorithm;
    }
    
    public void actionPerformed(ActionEvent evt) {
        // Leaves all the work to the algorithm; this action keeps no state besides the algorithm
        // reference.
        kMeansAlgorithm.resetToConfiguringState();
    }
}
