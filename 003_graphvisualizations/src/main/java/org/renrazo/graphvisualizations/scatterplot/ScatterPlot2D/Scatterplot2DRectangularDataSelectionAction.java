/*
 * Turns a single left-button press, drag and release into a rectangular selection. The press
 * creates the decorator's widget on the selection layer and records the scene start point. Each
 * drag and the release resize that widget through move(). The release then removes the widget and
 * passes the rectangle to the provider. A non-null selectionSceneRectangle marks a gesture in
 * progress, and isLocked() reports it. The rectangle passed to the provider keeps the signed width
 * and height of the drag, so its corner is always the press point.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.netbeans.api.visual.action.RectangularSelectDecorator;
import org.netbeans.api.visual.action.RectangularSelectProvider;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * Drag gesture that shows the decorator's selection widget on the layer while dragging. A release
 * hands the dragged rectangle, in scene coordinates, to the provider.
 */
public final class Scatterplot2DRectangularDataSelectionAction extends WidgetAction.LockedAdapter {

    private RectangularSelectDecorator decorator;
    private LayerWidget selectionLayerWidget;
    private RectangularSelectProvider provider;
    private Widget selectionWidget;
    /**
     * Starts at the press point; width and height follow the drag and may be negative.
     */
    private Rectangle selectionSceneRectangle;

    public Scatterplot2DRectangularDataSelectionAction(RectangularSelectDecorator aDecorator,
            LayerWidget aSelectionLayerWidget, RectangularSelectProvider aProvider) {
        decorator = aDecorator;
        selectionLayerWidget = aSelectionLayerWidget;
        provider = aProvider;
    }

    @Override
    protected boolean isLocked() {
        // True from an accepted press until the release clears the rectangle.
        return selectionSceneRectangle != null;
    }

    @Override
    public State mousePressed(Widget widget, WidgetMouseEvent event) {
        // Double clicks and other buttons are rejected and start nothing.
        if (event.getButton() == MouseEvent.BUTTON1 && event.getClickCount() == 1) {
            selectionWidget = decorator.createSelectionWidget();
            selectionLayerWidget.addChild(selectionWidget);
            // Rectangle(Point) starts with width and height 0 at the press point, converted to
            // scene coordinates.
            selectionSceneRectangle = new Rectangle(widget.convertLocalToScene(event.getPoint()));
            // Placing the widget right away shows a zero-sized rectangle at the press point before
            // any drag.
            move(widget, event.getPoint());
            return State.createLocked(widget, this);
        }
        return State.REJECTED;
    }

    @Override
    public State mouseDragged(Widget widget, WidgetMouseEvent event) {
        // A drag that arrives without an accepted press is rejected.
        if (selectionSceneRectangle != null) {
            move(widget, event.getPoint());
            return State.createLocked(widget, this);
        }
        return State.REJECTED;
    }

    @Override
    public State mouseReleased(Widget widget, WidgetMouseEvent event) {
        if (selectionSceneRectangle != null) {
            // The release point is applied first, so the rectangle handed over ends exactly where
            // the mouse was let go.
            move(widget, event.getPoint());
            selectionLayerWidget.removeChild(selectionWidget);
            // The fields are cleared before the provider runs, so isLocked() is already false
            // while performSelection works.
            Rectangle theRectangle = selectionSceneRectangle;
            selectionWidget = null;
            selectionSceneRectangle = null;
            provider.performSelection(theRectangle);
        }
        return State.REJECTED;
    }

    private void move(Widget widget, Point aLocalPoint) {
        Point theScenePoint = widget.convertLocalToScene(aLocalPoint);
        // Pressing at scene (200, 420) and dragging to (100, 100) gives width -100 and height
        // -320.
        selectionSceneRectangle.width = theScenePoint.x - selectionSceneRectangle.x;
        selectionSceneRectangle.height = theScenePoint.y - selectionSceneRectangle.y;
        // The widget shows the rectangle with its corners ordered, whatever the drag direction.
        Rectangle theShown = new Rectangle(selectionSceneRectangle.getLocation());
        // Adding (100, 100) to the empty rectangle at (200, 420) gives x 100, y 100, width 100 and
        // height 320.
        theShown.add(theScenePoint);
        // The preferred location is relative to the layer, so the scene corner is converted into
        // the layer's coordinates.
        selectionWidget.setPreferredLocation(selectionLayerWidget.convertSceneToLocal(theShown.getLocation()));
        selectionWidget.setPreferredBounds(new Rectangle(0, 0, theShown.width, theShown.height));
    }
}
