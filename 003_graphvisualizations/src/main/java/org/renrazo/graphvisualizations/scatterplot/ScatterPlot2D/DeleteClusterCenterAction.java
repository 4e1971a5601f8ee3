/*
 * Popup menu action that removes one cluster center from the k-means settings it belongs to and
 * then repaints all visualizations. Its label comes from the localized
 * CTL_DeleteClusterCenterAction message.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;
import org.renrazo.kmeansalgorithm.ClusterCenter;
import org.renrazo.kmeansalgorithm.KMeansSettings;
import org.renrazo.visminerbase.VisMinerApplication;

public class DeleteClusterCenterAction extends AbstractAction{

    ClusterCenter clusterCenter;

    public DeleteClusterCenterAction(ClusterCenter aClusterCenter) {
        putValue(Action.NAME, NbBundle.getMessage(DeleteClusterCenterAction.class, "CTL_DeleteClusterCenterAction"));
        clusterCenter = aClusterCenter;
    }

    public void actionPerformed(ActionEvent e) {
        // The settings are reached through the center itself, so the action needs no other
        // context.
        KMeansSettings theKMeansSettings = clusterCenter.getKMeansSettings();
        theKMeansSettings.removeClusterCenter(clusterCenter);
        VisMinerApplication.getInstance().repaintAllVisualization();
    }

}
