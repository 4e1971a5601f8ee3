/*
 * Draws a straight 2-pixel line between two scene points, with an optional small circle at the
 * start, in black or, when selected, in blue. The endpoints are stored in scene coordinates and
 * converted to widget-local ones at paint time. Setting the end point recomputes the widget's
 * location and bounds so that they enclose the line with a margin. A mouse action attached in the
 * constructor logs clicks and otherwise leaves events to the default handling.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.renrazo.applicationframework.logging.ApplicationLogger;

public class ArrowWidget extends Widget {

    public static Color STANDARD_COLOR = Color.BLACK;
    public static Color SELECTED_COLOR = Color.BLUE;

    public static int CONTROL_POINT_SIZE = 4;  //control point size in pixels
    public static int WIDGET_DELTA = 5; //delta around widget

    public static int POINT_CIRCLE_SIZE = 3;

    private Point fromPoint;
    private Point toPoint;
    private Point drawFromPoint;  //widget relative where to start drawing
    private Point drawToPoint;

    private boolean paintStartPoint, selected;

    public ArrowWidget(Scene aScene, boolean aPaintStartPointFlag) {
        super(aScene);
        paintStartPoint = aPaintStartPointFlag;

        getActions().addAction(new ArrowEditAction(this));
    }

    @Override
    protected void paintWidget() {
        super.paintWidget();

        // Nothing is drawn until both endpoints are set.
        if (fromPoint == null || toPoint == null)
            return;

        Graphics2D theGraphics = this.getGraphics();
        theGraphics.setStroke(new BasicStroke(2.0f));
        theGraphics.setPaint(getArrowColor());

        theGraphics.drawLine(convertSceneToLocal(fromPoint).x, convertSceneToLocal(fromPoint).y, convertSceneToLocal(toPoint).x, convertSceneToLocal(toPoint).y);

        if (paintStartPoint) {            //paint start point circle
            // The circle has radius POINT_CIRCLE_SIZE and is centered on the start point, so its
            // box starts that many pixels up and to the left.
            theGraphics.drawOval(convertSceneToLocal(fromPoint).x - POINT_CIRCLE_SIZE, convertSceneToLocal(fromPoint).y - POINT_CIRCLE_SIZE,
                    2 * POINT_CIRCLE_SIZE, 2 * POINT_CIRCLE_SIZE);
        }

        // Restores a 1-pixel stroke on the graphics after the 2-pixel line and circle.
        theGraphics.setStroke(new BasicStroke(1.0f));
    }

    /**
     * Does not recompute bounds; call this before setToPoint, because computeBounds reads
     * fromPoint.
     */
    public void setFromPoint(Point fromPoint) {
        this.fromPoint = fromPoint;
    }

    public void setToPoint(Point toPoint) {
        this.toPoint = toPoint;
        computeBounds();
    }

    public Point getFromPoint() {
        return fromPoint;
    }

    public Point getToPoint() {
        return toPoint;
    }

    /**
     * Places the widget at fromPoint, pushed WIDGET_DELTA away from toPoint, and sets bounds
     * relative to that location that stretch toward toPoint with the margin at both ends. Example:
     * from (50,30) to (10,10) gives w=-40 and h=-20, both modifiers -1, location (55,35), padded
     * w=-50 and h=-30, and bounds (-50,-30,50,30), which cover scene x 5..55 and y 5..35.
     */
    private void computeBounds() {
        setPreferredLocation(fromPoint);
        int w = toPoint.x - fromPoint.x;
        int h = toPoint.y - fromPoint.y;

        int theXModif = 1, theYModif = 1;
        if (w < 0) theXModif = -1;
        if (h < 0) theYModif = -1;

        setPreferredLocation(new Point(getPreferredLocation().x - theXModif * WIDGET_DELTA, getPreferredLocation().y - theYModif * WIDGET_DELTA));
        w += theXModif * 2 * WIDGET_DELTA;
        h += theYModif * 2 * WIDGET_DELTA;

        // A negative extent becomes a negative origin with a positive size, so the rectangle's
        // width and height are never negative.
        setPreferredBounds(new Rectangle(w >= 0 ? 0 : w, h >= 0 ? 0 : h, w >= 0 ? w : -w, h >= 0 ? h : -h));
    }

    private class ArrowEditAction extends WidgetAction.Adapter {

        ArrowWidget arrowWidget;

        public ArrowEditAction(ArrowWidget anArrowWidget) {
            arrowWidget = anArrowWidget;
        }

        public WidgetAction.State mouseMoved(Widget widget, WidgetAction.WidgetMouseEvent event) {
            return super.mouseMoved(widget, event);
        }

        public WidgetAction.State mouseClicked(Widget aWidget, WidgetAction.WidgetMouseEvent aMouseEvent) {
            // The log line uses the clicked widget's tooltip text; the event is then handed to the
            // adapter's default handling.
            ApplicationLogger.logInfo(ArrowEditAction.class, "Widget clicked: " + aWidget.getToolTipText(), null);
            return super.mouseClicked(aWidget, aMouseEvent);
        }
    }

    public void setSelected(boolean aSelected) {
        selected = aSelected;
        // Repaints so that the color from getArrowColor shows at once.
        repaint();
    }

    public boolean isSelected() {
        return selected;
    }

    public Color getArrowColor() {
        if (isSelected())
            return SELECTED_COLOR;
        else
            return STANDARD_COLOR;
    }


}
