/*
 * Shows a cluster center as a label placed at the center's position in the plotted X and Y
 * dimensions, and it can be dragged freely. Coordinates are fractions of the graph size.
 * initFromClusterCenter scales them to pixels, and movementFinished divides the widget's location
 * back by the graph size. It then writes both dimensions to the center before all visualizations
 * repaint.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.kmeansalgorithm.ClusterCenter;
import org.renrazo.visminerbase.VisMinerApplication;

public class ClusterCenterPointWidget extends AbstractClusterCenterWidget{

    public ClusterCenterPointWidget(Scene aScene, ScatterPlot2DSettings aScatterPlot2DSettings,
                                    ClusterCenter aClusterCenter) {
        super(aScene, aScatterPlot2DSettings, aClusterCenter);
    }

    @Override
    protected void initFromClusterCenter() {
        if (clusterCenter == null)
            return;

        // Both values must be non-null, because they are unboxed in the products below.
        xCoord = clusterCenter.getCoordinateForDimension(scatterPlot2DSettings.getXDimension());
        yCoord = clusterCenter.getCoordinateForDimension(scatterPlot2DSettings.getYDimension());

        double theXCoord = xCoord * scatterPlot2DSettings.getGraphWidth();
        double theYCoord = yCoord * scatterPlot2DSettings.getGraphHeight();

        // Rounded to the nearest pixel; for example, 0.333 on a 400-pixel graph gives 133.2 and so
        // x = 133.
        int pointX = (int) Math.round(theXCoord);
        int pointY = (int) Math.round(theYCoord);

        setPreferredLocation(new Point(pointX, pointY));

        setOpaque(true);

        // Uses the scene field that the superclass constructor already set; the black border set
        // next is replaced again when that constructor recolors after init.
        setColorAccordingToCenterState();

        Border theBorder = BorderFactory.createLineBorder(Color.BLACK, 1);
        setBorder(theBorder);
        setForeground(Color.BLACK);

    }

    private void setupLineWidget() {
        double theXCoord = 0, theYCoord = 0, theWidth = 0, theHeight = 0;
        if (xCoord != null) {
            //x was specified, paint vertical line
            theXCoord = xCoord * scatterPlot2DSettings.getGraphWidth();
            theYCoord = 0;
            theWidth = 8;
            theHeight = scatterPlot2DSettings.getGraphHeight();
        } else {
            //y was specified, paint horizontal line
            theYCoord = yCoord * scatterPlot2DSettings.getGraphHeight();
            theXCoord = 0;
            theHeight = 8;
            theWidth = scatterPlot2DSettings.getGraphWidth();
        }

        setPreferredLocation(new Point((int) theXCoord, (int) theYCoord));
        setPreferredSize(new Dimension((int) theWidth, (int) theHeight));
    }

    @Override
    public void movementFinished(Widget widget) {
        ApplicationLogger.logInfo(ClusterCenterPointWidget.class, "Updating cluster center coordinates!");


        //update x coordinate
        clusterCenter.setCoordinateForDimension(scatterPlot2DSettings.getXDimension(),
                getPreferredLocation().getX() / scatterPlot2DSettings.getGraphWidth());

        //update y coordinate
         clusterCenter.setCoordinateForDimension(scatterPlot2DSettings.getYDimension(),
                   getPreferredLocation().getY() / scatterPlot2DSettings.getGraphHeight());


        VisMinerApplication.getInstance().repaintAllVisualization();  //it would be nice to recalculate only the clusters affected

    }

    @Override
    public void setNewLocation(Widget widget, Point location) {
        // No constraint is applied: the widget follows the drag to any point.
        widget.setPreferredLocation(location);
    }
}
