/*
 * Lets the user drag an arrow across a 2D scatter plot and turns the finished arrow into a
 * separating axis for the k-means algorithm. A single left-button press creates an ArrowWidget in
 * the selection layer and anchors it at the press point. Each drag moves the arrow's tip, and
 * release moves it once more. If a drag happened, the release divides both end points by the graph
 * size and passes the line, with the plot's X and Y dimensions, to KMeansAlgorithm. The arrow is
 * then removed. setKMeansAlgorithm has to be called before the first completed drag, because the
 * axis is handed straight to that field.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;

import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.model.ObjectScene;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.kmeansalgorithm.KMeansAlgorithm;

public final class SeperatingAxisSelectionAction extends WidgetAction.LockedAdapter {

    /**
     * Minimum length, in normalized graph units where 1.0 is the full graph width or height, that
     * a dragged line needs before it is turned into an axis.
     */
    public static double MIN_LINE_LENGTH = 0.02;
    private ObjectScene objectScene;
    private LayerWidget selectionLayerWidget;
    private ArrowWidget separatingAxisWidget;
    private KMeansAlgorithm kMeansAlgorithm;
    private ScatterPlot2DSettings scatterPlot2DSettings;
    /**
     * Set only by mouseDragged and cleared on each press, so a click without movement adds no
     * axis.
     */
    private boolean wasDragged;

    public SeperatingAxisSelectionAction(ScatterPlot2DSettings aScatterplotSettings, ObjectScene aScene, LayerWidget aSelectionLayerWidget) {
        objectScene = aScene;
        selectionLayerWidget = aSelectionLayerWidget;
        scatterPlot2DSettings = aScatterplotSettings;

    }


    /**
     * While an arrow is being drawn, the action stays locked and keeps getting the mouse events
     * that follow; mouseReleased clears the arrow, which ends the lock.
     */
    @Override
    protected boolean isLocked() {
        return separatingAxisWidget != null;
    }


    public State mousePressed(Widget widget, WidgetMouseEvent event) {

            // Only a single left click starts an arrow; other buttons and double clicks are
            // rejected so other actions can handle them.
            if (event.getButton() == MouseEvent.BUTTON1 && event.getClickCount() == 1) {
                separatingAxisWidget = new ArrowWidget(objectScene, true);
                assert separatingAxisWidget != null;

                selectionLayerWidget.addChild(separatingAxisWidget);
                
                separatingAxisWidget.setFromPoint(widget.convertLocalToScene(event.getPoint()));
                // Sets the tip to the press point as well, so the arrow starts with zero length
                // instead of an unset end point.
                move(widget, event.getPoint());
                wasDragged = false;

                return State.createLocked(widget, this);

            }
            return State.REJECTED;
    }

    /**
     * Always returns REJECTED; by then the arrow field is null, so isLocked is false and the lock
     * is released.
     */
    public State mouseReleased(Widget widget, WidgetMouseEvent event) {

            if (separatingAxisWidget != null) {

                // Takes the release position as the final tip, so movement between the last drag
                // event and the release is not lost.
                move(widget, event.getPoint());

                if (wasDragged) {

                    addSeparatingAxisFromWidget();
                }

                separatingAxisWidget.getParentWidget().removeChild(separatingAxisWidget);
                separatingAxisWidget = null;



            }
        return State.REJECTED;       
    }

    public State mouseDragged(Widget widget, WidgetMouseEvent event) {

            if (separatingAxisWidget != null) {
                move(widget, event.getPoint());
                wasDragged = true;
                // Returning a locked state keeps later drag and release events routed to this
                // action.
                return State.createLocked(widget, this);

            }
        return State.REJECTED;    
    }



   /**
    * Both end points are in scene coordinates and are divided by the graph width and height, so
    * the axis is given as fractions of the graph. For example, in a 400 by 300 graph, a line from
    * (40,30) to (44,33) becomes (0.1,0.1) to (0.11,0.11). Its length of about 0.014 is below
    * MIN_LINE_LENGTH, so it is discarded.
    */
   private void addSeparatingAxisFromWidget() {

        ApplicationLogger.logInfo(SeperatingAxisSelectionAction.class, "addSeparatingAxisFromWidget() - Creating axis from point {0} to  point {1}",
                new Object[]{separatingAxisWidget.getFromPoint(), separatingAxisWidget.getToPoint()});
        
        //Create normalized line
        Line2D.Double theNormalizedAxisLine = new Line2D.Double(
                (double) separatingAxisWidget.getFromPoint().x / scatterPlot2DSettings.getGraphWidth(),
                (double) separatingAxisWidget.getFromPoint().y / scatterPlot2DSettings.getGraphHeight(),
                (double) separatingAxisWidget.getToPoint().x / scatterPlot2DSettings.getGraphWidth(),
                (double) separatingAxisWidget.getToPoint().y / scatterPlot2DSettings.getGraphHeight());


        if (theNormalizedAxisLine.getP1().distance(theNormalizedAxisLine.getP2()) < MIN_LINE_LENGTH) {
            ApplicationLogger.logInfo(SeperatingAxisSelectionAction.class, "Line is to short!");
            return;
        }
        ApplicationLogger.logInfo(SeperatingAxisSelectionAction.class, "addSeparatingAxisFromWidget() - Creating separating axis from 2D line: [{0},{1}] [{2},{3}]",
                new Object[]{theNormalizedAxisLine.getX1(), theNormalizedAxisLine.getY1(), theNormalizedAxisLine.getX2(), theNormalizedAxisLine.getY2()});

        kMeansAlgorithm.addSeparatingAxis(scatterPlot2DSettings.getXDimension(), scatterPlot2DSettings.getYDimension(), theNormalizedAxisLine);

    }

         /**
          * Converts to scene coordinates, as mousePressed does for the start point, so both ends
          * of the arrow are in the same space.
          */
         private void move(Widget widget, Point newLocation) {
                 Point sceneLocation = widget.convertLocalToScene(newLocation);
                 separatingAxisWidget.setToPoint(sceneLocation);
             }





        public void setKMeansAlgorithm(KMeansAlgorithm kMeansAlgorithm) {
            this.kMeansAlgorithm = kMeansAlgorithm;
        }

        public KMeansAlgorithm getKMeansAlgorithm() {
            return kMeansAlgorithm;
        }


}
