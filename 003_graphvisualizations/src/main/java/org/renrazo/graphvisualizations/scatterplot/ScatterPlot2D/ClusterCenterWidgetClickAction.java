/*
 * Mouse action for cluster center widgets that handles selection and double-click repositioning. A
 * single click asks the center's k-means settings to select this center and consumes the event. A
 * multiple click on a line widget writes a coordinate taken from the click point, divided by the
 * graph size, into one dimension chosen by the line's orientation, and then repaints all
 * visualizations.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.kmeansalgorithm.ClusterCenter;
import org.renrazo.visminerbase.VisMinerApplication;

public class ClusterCenterWidgetClickAction extends WidgetAction.Adapter {

    private ClusterCenter clusterCenter;
    private ScatterPlot2DSettings scatterPlot2DSettings;
    private AbstractClusterCenterWidget parentWidget;

    public ClusterCenterWidgetClickAction(ClusterCenter aClusterCenter, ScatterPlot2DSettings aSettings,
                                          AbstractClusterCenterWidget aParentWidget) {
        clusterCenter = aClusterCenter;
        scatterPlot2DSettings = aSettings;
        parentWidget = aParentWidget;
    }

    @Override
    public WidgetAction.State mouseClicked(Widget aWidget, WidgetAction.WidgetMouseEvent aMouseEvent) {
        ApplicationLogger.logInfo(ClusterCenterWidgetClickAction.class, "Cluster center clicked");
        // Returning CONSUMED stops later actions in the widget's chain, such as the move action,
        // from handling this click.
        if (aMouseEvent.getClickCount() == 1) {
            ApplicationLogger.logInfo(ClusterCenterWidgetClickAction.class, "Selecting cluster center: " + clusterCenter);
            clusterCenter.getKMeansSettings().selectClusterCenter(clusterCenter);
            return WidgetAction.State.CONSUMED;
        } else if (aMouseEvent.getClickCount() > 1 && parentWidget instanceof ClusterCenterLineWidget) {
            ApplicationLogger.logInfo(ClusterCenterWidgetClickAction.class, "Double clicked on cluster center line widget");

            ClusterCenterLineWidget theLineWidget = (ClusterCenterLineWidget) parentWidget;
            if (theLineWidget.isHorizontal()) {
                ApplicationLogger.logInfo(ClusterCenterWidgetClickAction.class, "Horizontal line widget was double cliked!");
                //update x coordinate
                clusterCenter.setCoordinateForDimension(scatterPlot2DSettings.getXDimension(),
                        aMouseEvent.getPoint().getX() / scatterPlot2DSettings.getGraphWidth());
            } else {
                ApplicationLogger.logInfo(ClusterCenterWidgetClickAction.class, "Vertical line widget was double cliked!");
                //update y
                clusterCenter.setCoordinateForDimension(scatterPlot2DSettings.getYDimension(),
                        aMouseEvent.getPoint().getY() / scatterPlot2DSettings.getGraphHeight());
            }
            VisMinerApplication.getInstance().repaintAllVisualization();  //it would be nice to recalculate only the clusters affected

        }
        // Multiple clicks reach this line, including after a line update, so they are not reported
        // as consumed.
        return super.mouseClicked(aWidget, aMouseEvent);
    }
}
