package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.action.PopupMenuProvider;
import org.netbeans.api.visual.action.ResizeControlPointResolver;
import org.netbeans.api.visual.action.ResizeProvider;
import org.netbeans.api.visual.model.ObjectState;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.visminerapi.selection.DataSelection;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.selection.RectangularDataSelection;

/**
 * Class to handle Widget-Model-View interface for widget that display rectangular
 * area in Scatter Plot 2D visualization.
 */
public class SelectionRectangleAreaWidget extends Widget implements ResizeControlPointResolver, MoveProvider, PopupMenuProvider{

    /**
     * Corner squares are 10 by 10. CONTROL_POINT_DIMENSION copies the size when the class loads,
     * so reassigning CONTROL_POINT_SIZE later leaves it unchanged.
     */
    public static int CONTROL_POINT_SIZE = 10;
    public static Dimension CONTROL_POINT_DIMENSION = new Dimension(CONTROL_POINT_SIZE, CONTROL_POINT_SIZE);
    public static Color CONTROL_POINT_COLOR = Color.BLUE;
        
    private Scene scene;
    /** Selection object for which the area is displayed */
    private RectangularDataSelection dataSelection;
    /** Index of area that is represented */
    private int areaIndex;
    /** settings and data for visualization */
    private ScatterPlot2DSettings settings;
    /** flag if control points should be shown */
    private boolean controlPointsVisibleFlag;    
    
    /**
     * Create new object that will represent area of given selection.
     * @param aScene Graph Scene in which this object will be displayed
     * @param aSelection selection that handle the area that is displayed
     * @param anAreaIndex Index of area that should be represented
     * @param aSettings setting used for display of Scatter Plot 2D
     */
    public SelectionRectangleAreaWidget(Scene aScene, RectangularDataSelection aSelection, 
            int anAreaIndex, ScatterPlot2DSettings aSettings){
        super(aScene);
        scene = aScene;
        dataSelection = aSelection;
        // The widget is bound to one area by index. That index must stay valid in the selection's
        // area list for as long as the widget lives.
        areaIndex = anAreaIndex;
        settings = aSettings;
 
        // set appearance
        setBackground(getBackgroundColor());
        setOpaque(true);
        Border theBorder = BorderFactory.createLineBorder(Color.BLUE, 1);
        setBorder(theBorder);
        setForeground(Color.RED);
 
        //adds the resize action, using this widget to resolve the corner
        //control points
        getActions().addAction(new SelectionRectangleWidgetResizeAction(
                ActionFactory.createFreeResizeStategy(), 
                this, 
                ActionFactory.createDefaultResizeProvider(), 
                this));
        //adds the hover action, which makes the widget opaque when the mouse 
        //hovers over the widget, so control points become visible
        getActions().addAction(scene.createWidgetHoverAction());
        //adds the action to move the widget using the MoveStrategy and 
        //MoveProvider
        getActions().addAction(ActionFactory.createMoveAction(null, this));
        // add popup menu
        getActions().addAction(ActionFactory.createPopupMenuAction(this));
 
        //get data and translate on screen
        Rectangle2D.Double theAreaRectangle = dataSelection.getAreaRectangles().get(anAreaIndex);
        // Normalized to screen: x 0.25 on a 400-wide graph gives 100. Each value is rounded to the
        // nearest integer.
        int recX = (int)Math.round(theAreaRectangle.getX() * settings.getGraphWidth());
        int recY = (int)Math.round(theAreaRectangle.getY() * settings.getGraphHeight());
        int recW = (int)Math.round(theAreaRectangle.getWidth() * settings.getGraphWidth());
        int recH = (int)Math.round(theAreaRectangle.getHeight() * settings.getGraphHeight());
        // theRect is only used for the log line.
        Rectangle theRect = new Rectangle(recX, recY,recW, recH );
        ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, "Rectangle for layer widget: " + theRect);
 
        // Location and size must be set before corner positions are used, because the corner
        // rectangles are derived from preferred size or bounds.
        setPreferredLocation(new Point(recX,recY));
        setPreferredSize(new Dimension(recW, recH));
 
 
        createControlPoints();
        updateControlPointsPosition();
 
        //changes opaque and control points visibility depending on the
        //widget state. If the widget is on hover, the control points are
        //set to visible and the widget is set as opaque. Otherwise the
        //widgets are set as not visible.
        if(getState().isHovered()){
            // Matching the current hover state means a widget created under the cursor shows its
            // corners at once.
            updateControlPointsVisibility(true);
            setOpaque(true);
        } else {
            updateControlPointsVisibility(false);
            setOpaque(false);
        }
   }
    
    /**
     * @return the color to be used as background of this widget depending on the
     * type of underlying selection
     */
     private Color getBackgroundColor(){
         // Areas that add records get translucent blue (alpha 50 of 255). Any other operator,
         // including null, gets translucent red.
         if(DataSelection.SelectionOperator.ADD_RECORDS.equals(dataSelection.getSelectionOperatorForArea(areaIndex))){
            // blue color -> additional operation
            return new Color(0,0,255,50);
         } else {
            // red color -> subtract operation
            return new Color(255,0,0,50);
         }
    }
 
    private void createControlPoints() {
    }
 
    /**
     * Creates a widget with size and color from the static 
     * CONTROL_POINT_COLOR
     * @return a simple Widget with size and color from the static 
     * CONTROL_POINT_COLOR
     */
    private Widget createControlPointWidget(){
        Widget theWidget = new Widget(scene);
        theWidget.setOpaque(true);
        theWidget.setPreferredSize(new Dimension(
                CONTROL_POINT_SIZE, CONTROL_POINT_SIZE));
        theWidget.setBorder(BorderFactory.createLineBorder(
                CONTROL_POINT_COLOR, 1));
        theWidget.setBackground(CONTROL_POINT_COLOR);
        return theWidget;
    }

    public void updateControlPointsPosition(){
    }
 
    /**
     * Changes the opaque of this widget and the visibility of the control 
     * points widgets depending on the state of this widget
     * @param anOldState Old state of this widget
     * @param aNewState New State of this widget
     */
    @Override
    protected void notifyStateChanged(ObjectState anOldState, 
            ObjectState aNewState) {
        super.notifyStateChanged(anOldState, aNewState); 
        // Only entering or leaving hover changes anything. Other state changes keep the current
        // opacity and corners.
        if(!anOldState.isHovered() && aNewState.isHovered()){
            updateControlPointsVisibility(true);
            setOpaque(true);
        }
        if(anOldState.isHovered() && !aNewState.isHovered()){
            updateControlPointsVisibility(false);
            setOpaque(false);
        }
    }
 
    /**
     * Sets whether the four control points of this widget are painted
     * @param aVisibility the new visibility value
     */
    private void updateControlPointsVisibility(boolean aVisibility) {
        // Only stores the flag; paintWidget reads it on the next repaint.
        controlPointsVisibleFlag = aVisibility;
    }
 
    /**
     * Method from ResizeControlPointResolver interface, that returns the
     * control point position where the Rectangle contains the point, null if
     * the point is outside all control points
     * @param aWidget Widget invoking the method
     * @param aPoint Point from the event where the widget wants to know
     * if it is inside the control point area
     * @return The control point if the Rectangle contains the provided point
     * null otherwise
     */
    public ResizeProvider.ControlPoint resolveControlPoint(Widget aWidget, Point aPoint) {
        ApplicationLogger.logInfo(SelectionRectangleAreaWidget.class, "Resolve control point: " + aPoint);
        
        // Corners are tested in this order. On a widget 20 units wide or less the squares overlap
        // and top-left wins. A null result means the point starts no resize.
        if(generateTopLeftControlPointRect().contains(aPoint)){
            return ResizeProvider.ControlPoint.TOP_LEFT;
        }else if(generateTopRightControlPointRect().contains(aPoint)){
            return ResizeProvider.ControlPoint.TOP_RIGHT;
        }else if(generateBottomLeftControlPointRect().contains(aPoint)){
            return ResizeProvider.ControlPoint.BOTTOM_LEFT;
        }else if(generateBottomRightControlPointRect().contains(aPoint)){
            return ResizeProvider.ControlPoint.BOTTOM_RIGHT;
        }
        return null;
    }
 
    /**
     * Overriden widget method to paint additional objects, in this case, 
     * four filled rectangles, one in each corner, to indicate the resize 
     * direction of the Widget
     */
    @Override
    protected void paintWidget(){
        super.paintWidget();
        // Corners are painted only while the hover flag is set.
        if(controlPointsVisibleFlag){
            Graphics2D theGraphics = getGraphics();
            theGraphics.setPaint(CONTROL_POINT_COLOR);
            theGraphics.setBackground(CONTROL_POINT_COLOR);
            theGraphics.fill(generateTopLeftControlPointRect());
            theGraphics.fill(generateBottomLeftControlPointRect());
            theGraphics.fill(generateTopRightControlPointRect());
            theGraphics.fill(generateBottomRightControlPointRect());
        }
    }
 
    /**
     * Generates a Rectangle that represents the TOP LEFT control point
     * @return a Rectangle that represents the TOP LEFT control point
     */
    private Rectangle generateTopLeftControlPointRect(){
        // Without preferred bounds, corners are measured from 0,0 and the preferred size. With
        // bounds, they are measured from the bounds location.
        if(!isPreferredBoundsSet()){
            return new Rectangle(new Point(0,0), CONTROL_POINT_DIMENSION);
        }else{
            return new Rectangle(
                    getPreferredBounds().getLocation(), 
                    CONTROL_POINT_DIMENSION);
        }
    }
    /**
     * Generates a Rectangle that represents the BOTTOM LEFT control point
     * @return a Rectangle that represents the BOTTOM LEFT control point
     */
    private Rectangle generateBottomLeftControlPointRect(){
        if(!isPreferredBoundsSet()){
            // The far-edge offset is 2 without bounds and 1 with bounds. For height 100 at y 0,
            // the bottom square starts at 88 without bounds and at 89 with them.
            return new Rectangle(
                new Point(
                    0, 
                    getPreferredSize().height - CONTROL_POINT_SIZE - 2), 
                CONTROL_POINT_DIMENSION);
        }else{
            return new Rectangle(
                new Point(
                    getPreferredBounds().getLocation().x,
                    getPreferredBounds().getLocation().y +
                            getPreferredBounds().height - CONTROL_POINT_SIZE - 1), 
                CONTROL_POINT_DIMENSION);
        }
    }
    /**
     * Generates a Rectangle that represents the TOP RIGHT control point
     * @return a Rectangle that represents the TOP RIGHT control point
     */
    private Rectangle generateTopRightControlPointRect(){
        if(!isPreferredBoundsSet()){
            return new Rectangle(
                new Point(
                    getPreferredSize().width - CONTROL_POINT_SIZE - 2, 
                    0), 
                CONTROL_POINT_DIMENSION);
        }else{
            return new Rectangle(
                new Point(
                    getPreferredBounds().getLocation().x + 
                            getPreferredBounds().width - CONTROL_POINT_SIZE - 1, 
                    getPreferredBounds().getLocation().y), 
                CONTROL_POINT_DIMENSION);
        }
    }
    /**
     * Generates a Rectangle that represents the BOTTOM RIGHT control point
     * @return a Rectangle that represents the BOTTOM RIGHT control point
     */
    private Rectangle generateBottomRightControlPointRect(){
        if(!isPreferredBoundsSet()){
            return new Rectangle(
                new Point(
                    getPreferredSize().width - CONTROL_POINT_SIZE - 2, 
                    getPreferredSize().height - CONTROL_POINT_SIZE - 2), 
                CONTROL_POINT_DIMENSION);
        }else{
            return new Rectangle(
                new Point(
                    getPreferredBounds().getLocation().x + 
                            getPreferredBounds().width - CONTROL_POINT_SIZE - 1, 
                    getPreferredBounds().getLocation().y + 
                            getPreferredBounds().height - CONTROL_POINT_SIZE - 1), 
                CONTROL_POINT_DIMENSION);
        }
    }
 
    /**
     * Stores the current bounds of this widget, normalized to the graph size,
     * as the area of the data selection and repaints all visualizations
     */
    public void updateSelection(){
        Rectangle theRect;
        //get current rect
        if(isPreferredBoundsSet()){
            // Bounds are in local coordinates, so they are converted to scene coordinates before
            // normalizing. The else branch uses the preferred location and size directly.
            theRect = getPreferredBounds();
            theRect = convertLocalToScene(theRect);
        }else{
           theRect = new Rectangle(getPreferredLocation(),
                                   getPreferredSize());
        }
        ApplicationLogger.logInfo(SelectionRectangleAreaWidget.class, "updateSelection() new rectangle: " + theRect);

        // convert to double rect
        Rectangle2D.Double theDoubleRect = new Rectangle2D.Double(theRect.getX() / settings.getGraphWidth(), 
                theRect.getY() / settings.getGraphHeight(), 
                theRect.getWidth() / settings.getGraphWidth(), 
                theRect.getHeight() / settings.getGraphHeight() );
        
        // first set the new rect in the data selection
        dataSelection.updateRectangularArea(areaIndex, theDoubleRect);

        // now repain all visualizations
        VisMinerApplication.getInstance().repaintAllVisualization();
    }
 
 
    ///////////////////////////////////////////////////////////////////////////
    //
    //
    // MOVE PROVIDER INTERFACE METHODS
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    
    public void movementStarted(Widget widget) {
    }

    public void movementFinished(Widget widget) {
        // The selection is written only when a move ends. During the drag only the widget moves.
        updateSelection();
    }

    public Point getOriginalLocation(Widget widget) {
        return widget.getPreferredLocation();
    }

    public void setNewLocation(Widget widget, Point location) {
        widget.setPreferredLocation(location);
    }
    
    public JPopupMenu getPopupMenu(Widget aWidget, Point aPoint) {
        JPopupMenu theMenu = new JPopupMenu();
        // Both menu actions receive this selection and index, so they act on this area only.
        theMenu.add(new ChangeAreaTypeAction(dataSelection, areaIndex));
        theMenu.add(new DeleteRectangularAreaAction(dataSelection, areaIndex));
        // The menu is placed at the clicked point.
        theMenu.setLocation(aPoint);
        return theMenu;
    }
    
}
