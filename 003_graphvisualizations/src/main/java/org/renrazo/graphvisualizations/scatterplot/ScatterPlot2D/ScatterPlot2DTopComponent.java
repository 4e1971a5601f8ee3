/*
 * Shows a two-dimensional scatter plot inside a NetBeans window. The values of two data dimensions
 * are normalized and scaled to pixel positions once, then drawn as shapes into an offscreen image
 * that becomes the icon of a single scene widget. Overlay widgets for rectangular selection areas,
 * k-means cluster centers and separating axes sit on a layer above that image. They are rebuilt
 * whenever the application's selection or filter changes, or when the listened-to selection or
 * algorithm reports a change. The mouse actions installed on the scene depend on the selected
 * filter and data set: rectangle selection when no filter is active, and center placing, axis
 * drawing and axis hovering while a k-means algorithm is being configured. Painting ends by
 * posting the component itself to the Swing event thread, whose run method installs the new image
 * and refreshes the actions and overlays.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.PopupMenuProvider;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.model.ObjectScene;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;
import org.netbeans.api.visual.widget.general.IconNodeWidget;
import org.openide.windows.TopComponent;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.kmeansalgorithm.ClusterCenter;
import org.renrazo.kmeansalgorithm.KMeansAlgorithm;
import org.renrazo.kmeansalgorithm.KMeansSettings;
import org.renrazo.kmeansalgorithm.SeparatingAxis;
import org.renrazo.visminerapi.algorithm.Algorithm;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.datastorage.data.Filter;
import org.renrazo.visminerapi.selection.DataSelection;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.actions.visualization.ExportVisualizationToFileAction;
import org.renrazo.visminerbase.selection.RectangularDataSelection;

/**
 * Acts in three roles: the Runnable posted after each paint, the listener for application,
 * selection and algorithm property changes, and the popup menu provider for the scene.
 */
public class ScatterPlot2DTopComponent extends TopComponent implements Runnable, 
                                                                       PropertyChangeListener,
                                                                       PopupMenuProvider {
    /**
     * Largest distance, in normalized plot units, between the mouse and an axis segment for that
     * axis to count as hovered; on a 400 by 200 pixel graph this is 4 pixels horizontally and 2
     * vertically.
     */
    public static final double AXIS_MIN_DIST = 0.01;
    private ObjectScene scene = new ObjectScene();
    private JComponent sceneView = scene.createView();
    /**
     * The scene's view is wrapped in a scroll pane, so a graph larger than the window can be
     * scrolled.
     */
    private JScrollPane scenePanel = new JScrollPane(sceneView);
    private ScatterPlot2DSettings settings;
    private IconNodeWidget graphWidget;
    private RectangularDataSelection rectangularDataSelection;
    private KMeansAlgorithm kMeansAlgorithm;
    /**
     * Each list holds the overlay widgets added to sceneLayerWidget by the last rebuild, so the
     * next rebuild can remove exactly those widgets.
     */
    private List<Widget> selectionAreaWidgets = new ArrayList();
    private List<Widget> clusterCenterWidgets = new ArrayList();
    private List<Widget> separatingAxisWidgets = new ArrayList();
    /**
     * Receives the widgets of the separating axis drawing action, while selectionLayer below
     * receives the rubber band of the rectangle selection action.
     */
    private LayerWidget selectionLayerWidget;
    private LayerWidget selectionLayer;
    private LayerWidget sceneLayerWidget;
    /**
     * Latest rendered plot, written by paintSceneToGraphWidget and read on the event thread by
     * run.
     */
    private Image graphImage;
    /**
     * This field and the next two are snapshots taken at the start of each paint, consulted by
     * determinePointColor for every record.
     */
    private DataSelection dataSelection;
    private DataSet dataSet; 
    private Filter filter;  
    private AffineTransform affineTransform;    
    /**
     * Pixel position of each record, indexed by record number; an entry stays null when either
     * dimension has no normalized value for that record, and such records are not drawn.
     */
    private Integer[] xDatavalueCoordCache;
    private Integer[] yDatavalueCoordCache;
    /**
     * Axis currently highlighted by hovering, or null when none is.
     */
    private SeparatingAxis selectedAxis;
    /**
     * Links each separating axis drawn on this plot to its arrow widget so hovering can toggle the
     * highlight; it is refilled on every overlay rebuild.
     */
    private Map<SeparatingAxis, ArrowWidget> axisArrowMap
            = new HashMap();
    /**
     * The four mode actions below are swapped in and out of the scene by updateSceneActions.
     */
    Scatterplot2DRectangularDataSelectionAction selectionAction;
    KMeansClusterCenterSelectionAction pointClickAction;
    SeperatingAxisSelectionAction seperatingAxisSelectionAction;
    ArrowSelectAction arrowSelectAction;
    
    
    /**
     * The application listener is registered only after initScene has built the scene, so
     * application events never reach a half-built plot; componentClosed removes it.
     */
    public ScatterPlot2DTopComponent(ScatterPlot2DSettings aSettings) {
        settings = aSettings;
        setLayout(new BorderLayout());
        add(scenePanel, BorderLayout.CENTER);
        setName(settings.getScatterPlot2D().getVisualizationName());
        initScene();
        VisMinerApplication.getInstance().addPropertyChangeListener(this);
    }

    @Override
    public int getPersistenceType() {
        // A plot is never restored from a saved window layout.
        return TopComponent.PERSISTENCE_NEVER;
    }
    
    /**
     * The coordinate cache must be filled before the first paint reads it. Children are painted in
     * the order they are added, so overlay widgets appended later to sceneLayerWidget lie above
     * the plot image.
     */
    private void initScene() {       
        precomputeCoordinates();
        sceneLayerWidget = new LayerWidget(scene);
        selectionLayer = new LayerWidget(scene);
        selectionLayerWidget = new LayerWidget(scene);
        sceneLayerWidget.addChild(selectionLayer);
        sceneLayerWidget.addChild(selectionLayerWidget);
        selectionAction = new Scatterplot2DRectangularDataSelectionAction(ActionFactory
                .createDefaultRectangularSelectDecorator(scene), selectionLayer, 
                new Scatterplot2DRectangularSelectionProvider(settings));
        pointClickAction = new KMeansClusterCenterSelectionAction();         
        seperatingAxisSelectionAction = 
                new SeperatingAxisSelectionAction(settings, scene, selectionLayerWidget);
        // The popup menu action is added once and is never among the actions that
        // updateSceneActions removes.
        scene.getActions().addAction(ActionFactory.createPopupMenuAction(this));
        // This first call runs before any session objects exist; the call after
        // initSessionObjects, and the one in run after painting, apply the mode again.
        updateSceneActions();        
        graphWidget = new IconNodeWidget(scene);
        paintSceneToGraphWidget();
        sceneLayerWidget.addChild(graphWidget);
        scene.addChild(sceneLayerWidget);
        // Starts listening to whatever rectangular selection or k-means algorithm is already
        // current when the window opens.
        initSessionObjects();        
        updateSceneActions();
        // The position readout is added outside updateSceneActions, so it stays installed in every
        // mode.
        scene.getActions().addAction(new PositionInfoAction());
        
    }
    
    /**
     * Removes all four mode actions, then adds back only those that fit the current filter and
     * data set, so repeated calls never stack duplicates. A k-means algorithm in CONFIGURING state
     * yields center clicking, axis drawing and arrow hovering. No filter plus a selected data set
     * yields rectangle selection only. Any other filter yields no mode action.
     */
    private synchronized void updateSceneActions() {
        scene.getActions().removeAction(selectionAction);
        scene.getActions().removeAction(pointClickAction);    
        scene.getActions().removeAction(seperatingAxisSelectionAction);
        scene.getActions().removeAction(arrowSelectAction);
        Filter theSelectedFilter = VisMinerApplication.getInstance().getSelectedFilter();
        DataSet theSelectedDataSet = VisMinerApplication.getInstance().getSelectedDataSet();
        
        ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, 
                "updateSceneActions() - Selected Filter: " + theSelectedFilter);
        ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, 
                "updateSceneActions() - Selected DataSet: " + theSelectedDataSet);
        if (theSelectedFilter != null && theSelectedFilter instanceof KMeansAlgorithm) {
            KMeansAlgorithm theKMeansAlgorithm = (KMeansAlgorithm) theSelectedFilter;
            if (Algorithm.AlgorithmState.CONFIGURING.equals(theKMeansAlgorithm.getAlgorithmState())) {
                ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, 
                        "Adding point selection action and separating axis selection action.");                
                pointClickAction.setKMeansAlgorithm(theKMeansAlgorithm);
                scene.getActions().addAction(pointClickAction);      
                seperatingAxisSelectionAction.setKMeansAlgorithm(theKMeansAlgorithm);
                scene.getActions().addAction(seperatingAxisSelectionAction);       
                
                // A fresh hover action is built for each call and keeps the algorithm's axis list
                // as returned here, iterating it on every mouse move.
                arrowSelectAction = new ArrowSelectAction(theKMeansAlgorithm 
                        .getKMeansSettings().getSeparatingAxises(), settings);                  
                scene.getActions().addAction(arrowSelectAction);
            }
        }
        if (theSelectedFilter == null && theSelectedDataSet != null) {
            ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, 
                    "Adding selection action to scene.");
            scene.getActions().addAction(selectionAction);
        }
    }
    
    
    /**
     * Shifts the graphics origin to the record's cached pixel position, fills and outlines the
     * point shape there, then shifts back so the next record starts from the same origin. For
     * example, a cached position of (120, 45) gives translate(120, 45), the drawing, then
     * translate(-120, -45).
     */
    private synchronized void paintPoint(int anIndex, Graphics2D aGraphics) {
        if (xDatavalueCoordCache[anIndex] != null && yDatavalueCoordCache[anIndex] != null) {
            aGraphics.translate(xDatavalueCoordCache[anIndex].floatValue(), yDatavalueCoordCache[anIndex].floatValue());
            aGraphics.setPaint(determinePointColor(anIndex));            
            aGraphics.fill(settings.getPointShape());
            aGraphics.draw(settings.getPointShape());            
            aGraphics.translate(-xDatavalueCoordCache[anIndex].floatValue(),
                    -yDatavalueCoordCache[anIndex].floatValue());                            
        }
    }
    
    /**
     * An active filter decides every color. Without one, a record inside the current selection and
     * inside the selected data set gets the selection color, and other records get the data set's
     * color. Black remains when neither a filter nor a data set is present.
     */
    private synchronized Color determinePointColor(int anIndex) {
        Color theResult = Color.BLACK;
        if (filter != null) {
            theResult = filter.chooseDataRecordColor(anIndex);
        } else {
            // For example, with no filter, record 7 inside the selection and the data set is drawn
            // in the point-in-selection color, while record 8 outside the selection gets
            // dataSet.chooseDataRecordColor(8).
            if (dataSelection != null && dataSelection.isDataValueInFilter(anIndex)) {
                if (dataSet != null && dataSet.isDataValueInDataSet(anIndex)) {
                    theResult = settings.getPointInSelectionColor();
                } else {
                    if (dataSet != null) {
                        theResult = dataSet.chooseDataRecordColor(anIndex);
                    }
                }
                
            } else {
                if (dataSet != null) {                    
                    theResult = dataSet.chooseDataRecordColor(anIndex);
                }
            }    
        }
        return theResult;
    }
    
    @Override
    protected void componentClosed() {  
        // Tells the plot's visualization that this window is gone before dropping every listener
        // this component registered.
        settings.getScatterPlot2D().unregisterVisualizationInProject();
        // A closed window is never reopened, so it stops listening for good.
        VisMinerApplication.getInstance().removePropertyChangeListener(this);
        if (kMeansAlgorithm != null) {
            kMeansAlgorithm.removePropertyChangeListener(this);
        }
        if (rectangularDataSelection != null) {
            rectangularDataSelection.removePropertyChangeListener(this);
        }
        super.componentClosed();
    }
        
    /**
     * Re-renders from the existing coordinate cache; precomputeCoordinates has to run first if the
     * dimensions or the graph size changed.
     */
    public void repaintGraph() {
        ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, 
            "repaintGraph() - Repainting graph ScaterPlot2D visualization.");
        paintSceneToGraphWidget();
    }
    
    /**
     * The record count comes from the X dimension's value list, and Y is read at the same indexes.
     * Each normalized value is scaled by graph width or height and rounded: width 400 and
     * normalized 0.25 give pixel 100. Y is not flipped, so a normalized value of 0 lands on the
     * top edge of the image.
     */
    public synchronized void precomputeCoordinates() {
        ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, 
                "Precomputing record coordinates.");
        int recCount = settings.getXDimension()
                .getValues().size(); 
        xDatavalueCoordCache = new Integer[recCount];
        yDatavalueCoordCache = new Integer[recCount];
        for (int index = 0; index < recCount; index++) {    
            Double dXCoord = settings.getXDimension()
                .getNormalizedValue(index);
            Double dYCoord = settings.getYDimension()
                    .getNormalizedValue(index);
            if (dXCoord != null && dYCoord != null) { 
                xDatavalueCoordCache[index] = Math.round(settings.getGraphWidth() *  dXCoord.floatValue());                    
                yDatavalueCoordCache[index] = Math.round(settings.getGraphHeight() *  dYCoord.floatValue());                    
            }
        }
    }
    
    /**
     * Refreshes the selection, data set and filter snapshots, then draws every record into a new
     * ARGB image. The image is 10 pixels larger than the graph in each direction, so a record at
     * normalized 1.0 still has 10 pixels of room for its shape. The widget itself is not touched
     * here; only run, on the event thread, applies graphImage.
     */
    public synchronized void paintSceneToGraphWidget() {
        ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, "Repainting graph widget!");       
        dataSelection = VisMinerApplication.getInstance().getCurrentDataSelection();
        dataSet = VisMinerApplication.getInstance().getSelectedDataSet();
        filter = VisMinerApplication.getInstance().getSelectedFilter();        
        int recCount = settings.getXDimension()
                .getValues().size();        
        ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, 
                "paintSceneToGraphWidget() - Painting graph scene with {0} records.", 
                new Object[]{new Integer(recCount)});       
        BufferedImage theSceneBuffImg = new BufferedImage(
                settings.getGraphWidth() + 10, settings.getGraphHeight() + 10, 
                BufferedImage.TYPE_INT_ARGB);        
        Graphics2D theGraphics =  theSceneBuffImg.createGraphics();
        affineTransform = theGraphics.getTransform();       
        for (int index = 0; index < recCount; index++) {      
            paintPoint(index, theGraphics);
        }
        theGraphics.dispose();
        // A toolkit Image is created from the buffered image's producer and stored for run to pick
        // up.
        graphImage = Toolkit.getDefaultToolkit().createImage(theSceneBuffImg.getSource());    
        // Returns at once; the work continues in run on the event dispatch thread.
        SwingUtilities.invokeLater(this);
    }
    
    @Override
    public void run() {
        updateGraphWidget(graphImage);
        updateSceneActions();
        updateSceneAccordingToDataSelectionAndFilter();
    }
    
    public synchronized void updateGraphWidget(Image anImage) {
        graphWidget.setImage(anImage);        
        repaint();
    }
    
    /**
     * Registers on the current rectangular selection and the selected k-means algorithm, when
     * present, so their change events reach propertyChange, which keeps these registrations
     * current afterwards. No dimension check is made here; the overlay rebuild applies it instead.
     */
    public void initSessionObjects() {
        if (VisMinerApplication.getInstance().getCurrentDataSelection() instanceof RectangularDataSelection) {
            rectangularDataSelection = (RectangularDataSelection) 
                VisMinerApplication.getInstance().getCurrentDataSelection();
            rectangularDataSelection.addPropertyChangeListener(this);
        }
        if (VisMinerApplication.getInstance().getSelectedFilter() instanceof KMeansAlgorithm) {   
            ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, "Adding KMeansAlgorithmWIdgets to graph widget");           
            kMeansAlgorithm = (KMeansAlgorithm) VisMinerApplication.getInstance().getSelectedFilter();
            kMeansAlgorithm.addPropertyChangeListener(this);            
        }        
    }

    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (VisMinerApplication.PROPERTY_CURRENT_SELECTION.equals(evt.getPropertyName())) {
            if (rectangularDataSelection != null) {
                // Detaching before replacing keeps this component registered on at most one
                // selection at a time.
                rectangularDataSelection.removePropertyChangeListener(this);
                rectangularDataSelection = null;
            }
            if (VisMinerApplication.getInstance().getCurrentDataSelection() instanceof RectangularDataSelection) {
                rectangularDataSelection = (RectangularDataSelection) 
                    VisMinerApplication.getInstance().getCurrentDataSelection();                
                rectangularDataSelection.addPropertyChangeListener(this);
            }            
            updateSceneAccordingToDataSelectionAndFilter();
        }
        else if (VisMinerApplication.PROPERTY_SELECTED_FILTER.equals(evt.getPropertyName())) {
            if (rectangularDataSelection != null) {
                rectangularDataSelection.removePropertyChangeListener(this);
                rectangularDataSelection = null;
            }
            if (kMeansAlgorithm != null) {
                kMeansAlgorithm.removePropertyChangeListener(this);
                kMeansAlgorithm = null;
            }
            // When the filter was cleared both references stay null, and the rebuild then removes
            // every overlay.
            if (evt.getNewValue() != null) {
                // A selection over other dimensions is ignored, so no listener is attached for it.
                if (evt.getNewValue() instanceof RectangularDataSelection && 
                    isSelectionCompatible((RectangularDataSelection) evt.getNewValue())) {
                    ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, 
                            "Compatible selection found. Painting selection areas.");
                    rectangularDataSelection = (RectangularDataSelection) evt.getNewValue();
                    rectangularDataSelection.addPropertyChangeListener(this);
                }
                if (evt.getNewValue() instanceof KMeansAlgorithm) {   
                    ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, 
                            "Adding KMeansAlgorithmWIdgets to graph widget");           
                    kMeansAlgorithm = (KMeansAlgorithm) evt.getNewValue();
                    kMeansAlgorithm.addPropertyChangeListener(this);            
                }        
            }            
            updateSceneAccordingToDataSelectionAndFilter();            
        } else if (RectangularDataSelection.PROPERTY_RECT_AREA_COUNT.equals(evt.getPropertyName()) 
                 || KMeansAlgorithm.PROPERTY_KMEANS_SETTINGS.equals(evt.getPropertyName())) {                    
                updateSceneAccordingToDataSelectionAndFilter();            
        }
    }
    
    /**
     * True only when the selection was made over the same X and Y dimensions as this plot,
     * compared with equals.
     */
    private boolean isSelectionCompatible(RectangularDataSelection aSelection) {
        return (aSelection.getXDataDimension()).equals(settings.getXDimension()) && 
               (aSelection.getYDataDimension()).equals(settings.getYDimension());
    }
    
    /**
     * Removes every overlay the previous call added, then adds one rectangle widget per area of a
     * matching selection. It also adds one arrow per separating axis over this plot's dimensions,
     * and one widget per cluster center that has a coordinate on at least one plotted dimension.
     */
    private synchronized void updateSceneAccordingToDataSelectionAndFilter() {
        ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, 
                "updateSceneAccordingToDataSelectionAndFilter()");        
        for (Widget eachWidget : selectionAreaWidgets) {
            sceneLayerWidget.removeChild(eachWidget);
        }
        selectionAreaWidgets.clear();        
        for (Widget eachClusterCenterWidget : clusterCenterWidgets) {
            sceneLayerWidget.removeChild(eachClusterCenterWidget);
        }
        clusterCenterWidgets.clear();
        for (Widget eachSeparatingAxisWidget : separatingAxisWidgets) {
            sceneLayerWidget.removeChild(eachSeparatingAxisWidget);
        }
        separatingAxisWidgets.clear();        
        if (rectangularDataSelection != null && 
            (rectangularDataSelection.getXDataDimension()).equals(settings.getXDimension()) && 
            (rectangularDataSelection.getYDataDimension()).equals(settings.getYDimension())) {
            for (int anIndex = 0; anIndex < rectangularDataSelection.getAreaRectangles().size(); anIndex++) {
                SelectionRectangleAreaWidget theWidget = new SelectionRectangleAreaWidget(scene, 
                        rectangularDataSelection, anIndex, settings);                
                ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, 
                        "Adding widget: " + theWidget);                
                sceneLayerWidget.addChild(theWidget);
                selectionAreaWidgets.add(theWidget);
            }
        }       
        if (kMeansAlgorithm != null) {           
            ApplicationLogger.logInfo(ScatterPlot2DTopComponent.class, 
                    "updateSceneAccordingToDataSelectionAndFilter() - Some" +
                    " KMeansAlgorithm is selected");            
            KMeansSettings theKMeansSettings = kMeansAlgorithm.getKMeansSettings();                        
            // The map is emptied so hover lookups only find arrows currently in the scene;
            // selectedAxis itself is not reset here.
            axisArrowMap.clear();
            for (SeparatingAxis eachSeparatingAxis : theKMeansSettings.getSeparatingAxises()) {                
                if ((eachSeparatingAxis.getXDataDimension()).equals(settings.getXDimension()) &&
                   (eachSeparatingAxis.getYDataDimension()).equals(settings.getYDimension())) {
                    ArrowWidget theWidget = createSeparatingAxisWidget(eachSeparatingAxis);
                    sceneLayerWidget.addChild(theWidget);                    
                    separatingAxisWidgets.add(theWidget);
                    axisArrowMap.put(eachSeparatingAxis, theWidget);
                } 
            }                    
            for (ClusterCenter eachClusterCenter : theKMeansSettings.getClusterCenters()) {
                Widget theWidget = createClusterCenterWidget(eachClusterCenter);
                if (theWidget != null) {
                    sceneLayerWidget.addChild(theWidget);
                    clusterCenterWidgets.add(theWidget);
                } 
            }
        }      
        // Validation lays out the added and removed widgets before the scene and the window
        // repaint.
        scene.validate();
        scene.repaint();
        repaint();        
    }
  
    /**
     * A center with coordinates on both plotted dimensions becomes a point widget, and one with a
     * coordinate on just one of them becomes a line widget. With neither, null is returned and the
     * caller skips the center.
     */
    private Widget createClusterCenterWidget(ClusterCenter aClusterCenter) {
        if (aClusterCenter.getCoordinateForDimension(settings.getXDimension()) != null &&
            aClusterCenter.getCoordinateForDimension(settings.getYDimension()) != null)
        {            
            return new ClusterCenterPointWidget(scene, settings, aClusterCenter);       
        } else if (aClusterCenter.getCoordinateForDimension(settings.getXDimension()) != null) {            
            return new ClusterCenterLineWidget(scene, settings, aClusterCenter);
        } else if (aClusterCenter.getCoordinateForDimension(settings.getYDimension()) != null) {            
            return new ClusterCenterLineWidget(scene, settings, aClusterCenter);
        } else { // no coords in settings do not create this center
            return null;
        } 
    }

    /**
     * Scales the axis' normalized endpoints by graph size and truncates toward zero: (0.5, 0.25)
     * to (1.0, 0.75) on a 400 by 200 graph becomes (200, 50) to (400, 150).
     */
    private ArrowWidget createSeparatingAxisWidget(SeparatingAxis aSeparatingAxis) {                   
        ArrowWidget theArrowWidget = new ArrowWidget(scene, false);
        Line2D.Double theNormalizedLine = aSeparatingAxis.getNormalizedLine();
        theArrowWidget.setFromPoint(new Point((int) (theNormalizedLine.getX1() * settings.getGraphWidth()), 
               (int) (theNormalizedLine.getY1() * settings.getGraphHeight())));
        theArrowWidget.setToPoint(new Point((int) (theNormalizedLine.getX2() * settings.getGraphWidth()), 
                (int) (theNormalizedLine.getY2() * settings.getGraphHeight())));       
        return theArrowWidget;                
    }
    
    /**
     * A single left click is turned into normalized coordinates by dividing the pixel position by
     * graph width and height, then passed to the algorithm together with both dimensions. For
     * example, a click at (100, 50) on a 400 by 200 graph sends 0.25 and 0.25.
     */
    private class KMeansClusterCenterSelectionAction extends WidgetAction.Adapter {
        private KMeansAlgorithm kMeansAlgorithm;

        public void setKMeansAlgorithm(KMeansAlgorithm kMeansAlgorithm) {
            this.kMeansAlgorithm = kMeansAlgorithm;
        }
        
        @Override
        public WidgetAction.State mouseClicked(Widget aWidget, WidgetAction.WidgetMouseEvent aMouseEvent) {
            if (aMouseEvent.getClickCount() == 1 && aMouseEvent.getButton() == MouseEvent.BUTTON1) {
                ApplicationLogger.logInfo(KMeansClusterCenterSelectionAction.class,
                        "Scene clicked at point [{0},{1}]", 
                        new Object[]{aMouseEvent.getPoint().getX(), aMouseEvent.getPoint().getY()});
                // updateSceneActions sets the algorithm before adding this action, and the field
                // is dereferenced on every qualifying click.
                kMeansAlgorithm.pointClicked(settings.getXDimension(), aMouseEvent.getPoint().getX() / settings.getGraphWidth(), 
                        settings.getYDimension(), aMouseEvent.getPoint().getY() / settings.getGraphHeight());
            }
            // The adapter's default state is returned, so the click is not consumed and other
            // scene actions still receive it.
            return super.mouseClicked(aWidget, aMouseEvent);
        }        
    }

    public ObjectScene getScene() {
        return scene;
    }
    
    /**
     * Shared by all plots for the position readout, formatting to two decimals, e.g. 3.14159
     * becomes 3.14.
     */
    public static  NumberFormat coordFormatter = new DecimalFormat("0.00");
    
    /**
     * Inverts the coordinate scaling: the pixel divided by the width gives a fraction, which is
     * mapped linearly between the dimension's minimum and maximum. With width 400, minimum 10 and
     * maximum 50, pixel 100 gives 0.25, then 10 + 0.25 * 40 = 20.00. Pixels outside 0 to width
     * return a single space.
     */
    public String getXValueForPosition(int anXCoord) {
        double normalizedValue = ((double) anXCoord) / settings.getGraphWidth();
        if (normalizedValue < 0.0 || normalizedValue > 1.0) {
            return " ";
        } else {
            return coordFormatter.format(
                settings.getXDimension().getMinimalValue().doubleValue() + 
                normalizedValue * (settings.getXDimension().getMaximalValue().doubleValue() - 
                                   settings.getXDimension().getMinimalValue().doubleValue()));
        }        
    }
    
    /**
     * Same mapping for Y; pixel 0 is the top edge and maps to the dimension's minimum, matching
     * the unflipped coordinate cache.
     */
    public String getYValueForPosition(int anYCoord) {
        double normalizedValue = ((double) anYCoord) / settings.getGraphHeight();
        if (normalizedValue < 0.0 || normalizedValue > 1.0) {
            return " ";
        } else {
           return coordFormatter.format(
                settings.getYDimension().getMinimalValue().doubleValue() + 
                normalizedValue * (settings.getYDimension().getMaximalValue().doubleValue() - 
                                   settings.getYDimension().getMinimalValue().doubleValue()));
        }
        
    }
    
    
    /**
     * On every mouse move the window name is rewritten to the visualization name followed by the
     * values under the pointer, such as the name then [20.00 : 3.50].
     */
    private class PositionInfoAction extends WidgetAction.Adapter {
        @Override
        public WidgetAction.State mouseMoved(Widget aWidget, WidgetAction.WidgetMouseEvent anEvent) {
            StringBuffer theName = new StringBuffer();
            theName.append(settings.getScatterPlot2D().getVisualizationName());
            theName.append("[");
            theName.append(getXValueForPosition(anEvent.getPoint().x));
            theName.append(" : ");
            theName.append(getYValueForPosition(anEvent.getPoint().y));
            theName.append("]");
            setName(theName.toString());
            return super.mouseMoved(aWidget, anEvent);
        }
    }
    
    /**
     * Keeps its own settings reference, which shadows the outer field within this class.
     */
    private class ArrowSelectAction extends WidgetAction.Adapter {
        List<SeparatingAxis> axisList;
        ScatterPlot2DSettings settings;
        
        public ArrowSelectAction(List<SeparatingAxis> anAxisList, ScatterPlot2DSettings aSettings) {
            axisList = anAxisList;
            this.settings = aSettings;            
        }

        @Override
        public WidgetAction.State mouseMoved(Widget aWidget, WidgetAction.WidgetMouseEvent anEvent) {
            // The mouse position is normalized so it can be compared with the axes' normalized
            // line segments directly.
            Point theMousePoint = anEvent.getPoint();
            Point2D.Double theNorPoint = new Point2D.Double(
                    theMousePoint.getX() / settings.getGraphWidth(), 
                    theMousePoint.getY() / settings.getGraphHeight());            
            double theNearestDist = Double.MAX_VALUE;
            SeparatingAxis theNearestAxis = null;
            // ptSegDist measures the distance to the segment, not to the infinite line, so a point
            // past an axis' end is compared with the nearest endpoint.
            for (SeparatingAxis eachAxis : axisList) {                
                Double theDistance = eachAxis.getNormalizedLine().ptSegDist(theNorPoint);
                // Only axes drawn over this plot's X and Y dimensions can be hovered.
                if (theDistance < theNearestDist && eachAxis.getXDataDimension().equals(settings.getXDimension())
                        && eachAxis.getYDataDimension().equals(settings.getYDimension())) {
                    theNearestDist = theDistance;
                    theNearestAxis = eachAxis;
                }
            }            
            // With no matching axis, theNearestDist stays at Double.MAX_VALUE and the highlight is
            // cleared. With width 400, a pointer 3 pixels from an axis gives 0.0075, which is
            // within the limit.
            if (theNearestDist <= AXIS_MIN_DIST) {
                setSelectedAxis(theNearestAxis);                
            } else {
                setSelectedAxis(null);
            }
            return super.mouseMoved(aWidget, anEvent);
        }
        
        /**
         * Clicks pass straight to the adapter; this action only reacts to movement.
         */
        @Override
        public WidgetAction.State mouseClicked(Widget aWidget, WidgetAction.WidgetMouseEvent aMouseEvent) {
            return super.mouseClicked(aWidget, aMouseEvent);
        }
    }

    /**
     * Unhighlights the previous arrow, if it is still in axisArrowMap, and highlights the new one.
     * Passing null clears the highlight, because looking up null in the map finds no arrow.
     */
    public void setSelectedAxis(SeparatingAxis aSelectedAxis) {
        if (selectedAxis != null && selectedAxis.equals(aSelectedAxis)) { // the same selected                        
            return;
        }
        if (selectedAxis != null) {
            ArrowWidget theSelectedArrowWidget = axisArrowMap.get(selectedAxis);
            if (theSelectedArrowWidget != null) {
                theSelectedArrowWidget.setSelected(false); // deselect the previous arrow
            }           
        }
        selectedAxis = aSelectedAxis;
        ArrowWidget theSelectedArrowWidget = axisArrowMap.get(selectedAxis);
        if (theSelectedArrowWidget != null) {
            theSelectedArrowWidget.setSelected(true);
        }
    }

    public SeparatingAxis getSelectedAxis() {
        return selectedAxis;
    }
    
    @Override
    public JPopupMenu getPopupMenu(Widget aWidget, Point aPoint) {
        JPopupMenu theMenu = new JPopupMenu();
        if (getSelectedAxis() != null) {
            theMenu.add(new DeleteSeparatingAxisAction(selectedAxis));
        } else {
            theMenu.add(new ExportVisualizationToFileAction(settings.getScatterPlot2D()));
        }
        return theMenu;
    }
    
}
