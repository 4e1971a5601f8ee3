/*
 * Popup menu action that removes a separating axis from the k-means settings reached through that
 * axis, and then repaints all visualizations.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;
import org.renrazo.kmeansalgorithm.SeparatingAxis;
import org.renrazo.visminerbase.VisMinerApplication;

public class DeleteSeparatingAxisAction extends AbstractAction{

    SeparatingAxis axis;

    public DeleteSeparatingAxisAction(SeparatingAxis anAxis) {
        putValue(Action.NAME, NbBundle.getMessage(DeleteSeparatingAxisAction.class, "CTL_DeleteSeparatingAxisAction"));
        axis = anAxis;
    }

    public void actionPerformed(ActionEvent e) {
        axis.getKMeansSettings().removeSeparatingAxis(axis);
        VisMinerApplication.getInstance().repaintAllVisualization();
    }
}
