/*
 * Shows a cluster center as a strip across the whole plot rather than as a point. A center with an
 * X coordinate becomes a vertical strip 18 pixels wide and as tall as the graph; otherwise it
 * becomes a horizontal strip 18 pixels high and as wide as the graph. A drag is locked to the axis
 * the strip spans. When the drag ends, the strip's position is turned back into a coordinate
 * fraction and written to the center, and then all visualizations repaint.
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

public class ClusterCenterLineWidget extends AbstractClusterCenterWidget{

    /**
     * Set inside initFromClusterCenter, which runs from the superclass constructor; the field has
     * no initializer, so the value written there survives subclass construction, and adding "=
     * false" would wipe it afterwards.
     */
    private boolean horizontal;

    public ClusterCenterLineWidget(Scene aScene, ScatterPlot2DSettings aScatterPlot2DSettings,
                                   ClusterCenter aClusterCenter) {
        super(aScene, aScatterPlot2DSettings, aClusterCenter);
    }

    @Override
    protected void initFromClusterCenter() {
        ApplicationLogger.logInfo(ClusterCenterPointWidget.class, "Initializing ClusterCenterWidget");

        if (clusterCenter == null)
            return;

        xCoord = clusterCenter.getCoordinateForDimension(scatterPlot2DSettings.getXDimension());
        yCoord = clusterCenter.getCoordinateForDimension(scatterPlot2DSettings.getYDimension());

        double theXCoord = 0, theYCoord = 0, theWidth = 0, theHeight = 0;

        setOpaque(true);
        // A nearly opaque white; the superclass constructor later replaces the background and
        // border with its hover and selection look.
        setBackground(new Color(1f, 1f, 1f, 0.9f));

        Border theBorder = BorderFactory.createLineBorder(Color.BLACK, 1);
        setBorder(theBorder);
        setForeground(Color.BLACK);

        if (xCoord != null) {
            //x was specified, paint vertical line
            theXCoord = xCoord * scatterPlot2DSettings.getGraphWidth();
            theYCoord = 0;
            theWidth = 18;
            theHeight = scatterPlot2DSettings.getGraphHeight();

            setPreferredSize(new Dimension((int) theWidth, (int) theHeight));

            horizontal = false;
        } else {
            //y was specified, paint horizontal line
            theYCoord = yCoord * scatterPlot2DSettings.getGraphHeight();
            theXCoord = 0;
            theHeight = 18;
            theWidth = scatterPlot2DSettings.getGraphWidth();

            setPreferredSize(new Dimension((int) theWidth, (int) theHeight));

            horizontal = true;
        }

        // Pixel values are truncated by the int casts, not rounded.
        setPreferredLocation(new Point((int) theXCoord, (int) theYCoord));

    }

    @Override
    public void movementFinished(Widget widget) {
        ApplicationLogger.logInfo(ClusterCenterPointWidget.class, "Updating cluster center coordinates!");


        // The strip's top-left corner is divided by the graph size to get the fraction back, so x
        // 100 on width 400 stores 0.25; the other dimension is left untouched.
        if (!horizontal) {
            //update x coordinate
            clusterCenter.setCoordinateForDimension(scatterPlot2DSettings.getXDimension(),
                    getPreferredLocation().getX() / scatterPlot2DSettings.getGraphWidth());
        } else {
            //update y
            clusterCenter.setCoordinateForDimension(scatterPlot2DSettings.getYDimension(),
                    getPreferredLocation().getY() / scatterPlot2DSettings.getGraphHeight());
        }

        VisMinerApplication.getInstance().repaintAllVisualization();  //it would be nice to recalculate only the clusters affected

    }

    @Override
    public void setNewLocation(Widget widget, Point location) {

        // Pins the strip to the plot edge along the direction it spans, so a drag only moves it
        // across that direction.
        if (horizontal)
            widget.setPreferredLocation(new Point(0, (int) location.getY()));
        else
            widget.setPreferredLocation(new Point((int) location.getX(), 0));
    }

    public boolean isHorizontal() {
        return horizontal;
    }
}
