/*
 * Resizes a widget by dragging one of its control points. A press asks the resolver which point is
 * under the mouse. It then records the widget's starting bounds and the scene press point. Each
 * drag and the release recompute the bounds from those recorded values plus the total drag
 * distance, and the strategy may adjust the result before it becomes the preferred bounds. The
 * provider is told when resizing starts and finishes. After the release, updateSelection() runs on
 * the area widget given to the constructor.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.netbeans.api.visual.action.ResizeControlPointResolver;
import org.netbeans.api.visual.action.ResizeProvider;
import org.netbeans.api.visual.action.ResizeStrategy;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;

/**
 * Resizes a selection area widget by the control point under a press. When the drag ends the
 * widget's updateSelection() gives the selection's area the new bounds.
 */
public final class SelectionRectangleWidgetResizeAction extends WidgetAction.LockedAdapter {

    private ResizeStrategy strategy;
    private ResizeControlPointResolver resolver;
    private ResizeProvider provider;
    private SelectionRectangleAreaWidget areaWidget;
    private Widget resizingWidget;
    private ResizeProvider.ControlPoint controlPoint;
    /**
     * Fixed at the press; every resize starts again from these bounds, so drag steps never
     * accumulate rounding.
     */
    private Rectangle originalBounds;
    /**
     * Scene point of the press that drag distances are measured from.
     */
    private Point dragSceneLocation;

    public SelectionRectangleWidgetResizeAction(ResizeStrategy aStrategy, ResizeControlPointResolver aResolver,
            ResizeProvider aProvider, SelectionRectangleAreaWidget anAreaWidget) {
        strategy = aStrategy;
        resolver = aResolver;
        provider = aProvider;
        areaWidget = anAreaWidget;
    }

    @Override
    protected boolean isLocked() {
        return resizingWidget != null;
    }

    @Override
    public State mousePressed(Widget widget, WidgetMouseEvent event) {
        if (event.getButton() == MouseEvent.BUTTON1 && event.getClickCount() == 1) {
            // A null control point means the press missed every resize handle, so the press is
            // rejected.
            controlPoint = resolver.resolveControlPoint(widget, event.getPoint());
            if (controlPoint != null) {
                resizingWidget = widget;
                // The preferred bounds are taken when set, because those are what resize()
                // replaces.
                originalBounds = widget.isPreferredBoundsSet() ? widget.getPreferredBounds() : widget.getBounds();
                dragSceneLocation = widget.convertLocalToScene(event.getPoint());
                provider.resizingStarted(widget);
                return State.createLocked(widget, this);
            }
        }
        return State.REJECTED;
    }

    @Override
    public State mouseDragged(Widget widget, WidgetMouseEvent event) {
        return resize(widget, event.getPoint()) ? State.createLocked(widget, this) : State.REJECTED;
    }

    @Override
    public State mouseReleased(Widget widget, WidgetMouseEvent event) {
        // The release applies its final position, then unlocks before notifying the provider and
        // refreshing the selection.
        if (resize(widget, event.getPoint())) {
            resizingWidget = null;
            provider.resizingFinished(widget);
            areaWidget.updateSelection();
            return State.CONSUMED;
        }
        return State.REJECTED;
    }

    /**
     * Moves the edges named by the control point by the drag distance, keeping the widget at least
     * as large as its border.
     */
    private boolean resize(Widget widget, Point aLocalPoint) {
        // This also fails when no resize is in progress, because resizingWidget is then null.
        if (resizingWidget != widget) {
            return false;
        }
        Point theScenePoint = widget.convertLocalToScene(aLocalPoint);
        int dx = theScenePoint.x - dragSceneLocation.x;
        int dy = theScenePoint.y - dragSceneLocation.y;
        Insets theInsets = widget.getBorder().getInsets();
        // The smallest allowed size is the border's insets, so the content area cannot go
        // negative.
        int theMinWidth = theInsets.left + theInsets.right;
        int theMinHeight = theInsets.top + theInsets.bottom;
        Rectangle theBounds = new Rectangle(originalBounds);
        // Corner names match both tests, such as TOP_LEFT. Side names such as TOP_CENTER or
        // CENTER_RIGHT move only one edge.
        String theName = controlPoint.name();
        if (theName.startsWith("TOP")) {
            // Example with height 50, a minimum of 4 and a drag of dy 60: dy is capped at 46, y
            // moves down 46 and the height becomes 4, so the top edge stops short of the bottom
            // edge.
            dy = Math.min(dy, theBounds.height - theMinHeight);
            theBounds.y += dy;
            theBounds.height -= dy;
        } else if (theName.startsWith("BOTTOM")) {
            // Example with height 50 and a drag of dy -60: max(-10, 4) keeps the height at 4.
            theBounds.height = Math.max(theBounds.height + dy, theMinHeight);
        }
        if (theName.endsWith("LEFT")) {
            dx = Math.min(dx, theBounds.width - theMinWidth);
            theBounds.x += dx;
            theBounds.width -= dx;
        } else if (theName.endsWith("RIGHT")) {
            theBounds.width = Math.max(theBounds.width + dx, theMinWidth);
        }
        // The strategy receives both the original and the suggested bounds and has the last word
        // on the result.
        widget.setPreferredBounds(strategy.boundsSuggested(widget, originalBounds, theBounds, controlPoint));
        return true;
    }
}
