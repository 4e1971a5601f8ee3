/*
 * Tests selections, plots and logical data against the single shared application. Before each
 * test, importData writes a 20-record CSV into a temporary project and imports it, and the @After
 * method closes that project. plotSettings links a plot and its settings to the x and y columns.
 * The tests drive the selection action and provider with synthetic mouse events and scene
 * rectangles. They then check the application's current selection, its logical data sets, the area
 * widgets in a plot window, axis hovering, and saving to and rebuilding from project.xml. Because
 * the application is one instance, state left by one test would reach the next.
 */
package org.renrazo.graphvisualizations;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.model.ObjectScene;
import org.netbeans.api.visual.widget.LayerWidget;
import org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D.ArrowWidget;
import org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D.ScatterPlot2D;
import org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D.ScatterPlot2DFactory;
import org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D.ScatterPlot2DSettings;
import org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D.ScatterPlot2DTopComponent;
import org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D.SelectionRectangleAreaWidget;
import org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D.Scatterplot2DRectangularDataSelectionAction;
import org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D.Scatterplot2DRectangularSelectionProvider;
import org.renrazo.kmeansalgorithm.KMeansAlgorithm;
import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;
import org.renrazo.visminerapi.selection.DataSelection.SelectionOperator;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.VisMinerObjectFactory;
import org.renrazo.visminerbase.XMLSessionBuilderImpl;
import org.renrazo.visminerbase.actions.algorithm.ConfigureAlgorithmAction;
import org.renrazo.visminerbase.actions.data.CreateLogicalDataAction;
import org.renrazo.visminerbase.selection.RectangularDataSelection;

import static org.junit.Assert.*;

/**
 * Selections, logical data sets and scatter plots over imported data. The x column runs from 10
 * to 29, so an area up to normalized x 0.5 holds the ten records with x below 20; areas reach
 * below normalized y 1, as an area holds only points short of its far edges.
 */
public class GraphJobsTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    /**
     * One instance shared by every test, so each test must leave it reset.
     */
    VisMinerApplication application = VisMinerApplication.getInstance();
    File projectDirectory;
    DataSet dataSet;
    DataDimension<Double> x;
    DataDimension<Double> y;

    @Before
    @SuppressWarnings("unchecked")
    public void importData() throws Exception {
        projectDirectory = temporaryFolder.newFolder("project");
        application.initWithDirectory(projectDirectory, true);
        File theCsv = new File(temporaryFolder.getRoot(), "data.csv");
        StringBuilder theContent = new StringBuilder("x,y,c,label\n");
        for (int i = 0; i < 20; i++) {
            // Record i holds x = 10 + i, y = i % 5, c = 7 and label r followed by i. So x runs
            // from 10 to 29 and y from 0 to 4.
            theContent.append(10 + i).append(',').append(i % 5).append(",7,r").append(i).append('\n');
        }
        Files.write(theCsv.toPath(), theContent.toString().getBytes("UTF-8"));
        // Import and data creation are the same two steps the import action runs.
        application.createPhysicalDataFromImportResult(application.importDataFile(theCsv));
        dataSet = application.getPhysicalDataSet();
        x = dataSet.getDoubleDimensions().get(0);
        y = dataSet.getDoubleDimensions().get(1);
    }

    @After
    public void closeProject() {
        application.closeProject();
    }

    ScatterPlot2DSettings plotSettings() {
        ScatterPlot2DSettings theSettings = new ScatterPlot2DSettings();
        theSettings.setDataSet(dataSet);
        theSettings.setXDimension(x);
        theSettings.setYDimension(y);
        ScatterPlot2D thePlot = new ScatterPlot2D();
        thePlot.setSettings(theSettings);
        // The settings and the plot refer to each other in both directions.
        theSettings.setScatterPlot2D(thePlot);
        return theSettings;
    }

    static WidgetAction.WidgetMouseEvent mouse(int anId, int aX, int aY) {
        // The event uses click count 1 and BUTTON1, so the selection action's press test accepts
        // it.
        return new WidgetAction.WidgetMouseEvent(1, new MouseEvent(new JPanel(), anId, 0, 0, aX, aY, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void normalizedValuesRunFromMinimumToMaximum() {
        assertEquals(0.0, x.getNormalizedValue(0), 1e-9);
        // Normalizing gives (value - minimum) / (maximum - minimum). Index 10 holds 20, so (20 -
        // 10) / 19 = 10/19.
        assertEquals(10.0 / 19, x.getNormalizedValue(10), 1e-9);
        assertEquals(1.0, x.getNormalizedValue(19), 1e-9);
        // c holds 7 in every record
        assertEquals(0.0, dataSet.getDoubleDimensions().get(2).getNormalizedValue(3), 1e-9);
    }

    @Test
    public void arrowKeepsItsScenePointsWhenItsStartMoves() {
        ObjectScene theScene = new ObjectScene();
        LayerWidget theLayer = new LayerWidget(theScene);
        theScene.addChild(theLayer);
        // A packed frame makes the view displayable, so validate lays the widgets out.
        JFrame theFrame = new JFrame();
        theFrame.add(theScene.createView());
        theFrame.pack();
        ArrowWidget theArrow = new ArrowWidget(theScene, true);
        theLayer.addChild(theArrow);
        theArrow.setFromPoint(new Point(10, 10));
        theArrow.setToPoint(new Point(40, 20));
        theScene.validate();

        // The arrow first gets a layout, then its start is moved to a new point.
        Point theStart = new Point(30, 30);
        theArrow.setFromPoint(theStart);
        theFrame.dispose();

        // The point passed in must come back unchanged and must be the very instance the arrow
        // returns.
        assertEquals(new Point(30, 30), theStart);
        assertSame(theStart, theArrow.getFromPoint());
    }

    /**
     * Counts area widgets among the children of the scene's first layer.
     */
    static long areaWidgets(ScatterPlot2DTopComponent aWindow) {
        return aWindow.getScene().getChildren().get(0).getChildren().stream()
                .filter(eachWidget -> eachWidget instanceof SelectionRectangleAreaWidget).count();
    }

    @Test
    public void plotWindowFollowsItsSelectionUntilClosed() {
        ScatterPlot2DSettings theSettings = plotSettings();
        // The anonymous subclass exposes the protected componentClosed() to the test.
        var theWindow = new ScatterPlot2DTopComponent(theSettings) {
            void closeWindow() {
                componentClosed();
            }
        };
        Scatterplot2DRectangularSelectionProvider theProvider = new Scatterplot2DRectangularSelectionProvider(theSettings);
        // Each provider call adds an area to the current selection, and the window shows one
        // widget per area.
        theProvider.performSelection(new Rectangle(0, 0, 100, 100));
        theProvider.performSelection(new Rectangle(200, 200, 100, 100));
        assertEquals(2, areaWidgets(theWindow));

        ((RectangularDataSelection) application.getCurrentDataSelection()).removeRectangularArea(0);
        assertEquals(1, areaWidgets(theWindow));

        // After the window closes, clearing the current selection leaves its widgets as they were,
        // so the window no longer follows the selection.
        theWindow.closeWindow();
        application.setCurrentDataSelection(null);
        assertEquals(1, areaWidgets(theWindow));
    }

    @Test
    public void onlyAxesOverThePlottedDimensionsCanBeHovered() {
        // Configures every registered algorithm factory; the test then expects the selected filter
        // to be k-means.
        for (org.renrazo.visminerapi.algorithm.AlgorithmFactory eachFactory : VisMinerObjectFactory.getAllAlgorithmFactories()) {
            new ConfigureAlgorithmAction(eachFactory).actionPerformed(null);
        }
        KMeansAlgorithm theAlgorithm = (KMeansAlgorithm) application.getSelectedFilter();
        // This axis spans x and c, not the plotted x and y pair.
        theAlgorithm.addSeparatingAxis(x, dataSet.getDoubleDimensions().get(2), new Line2D.Double(0, 0, 1, 1));
        ScatterPlot2DTopComponent theWindow = new ScatterPlot2DTopComponent(plotSettings());

        // (200, 200) is (0.5, 0.5) in normalized units, on the axis
        theWindow.getScene().getActions().mouseMoved(theWindow.getScene(), mouse(MouseEvent.MOUSE_MOVED, 200, 200));
        // Hovering over an axis of other dimensions selects nothing.
        assertNull(theWindow.getSelectedAxis());

        // The second axis, at index 1, spans the plotted pair and is the one expected under the
        // mouse.
        theAlgorithm.addSeparatingAxis(x, y, new Line2D.Double(0, 0, 1, 1));
        theWindow.getScene().getActions().mouseMoved(theWindow.getScene(), mouse(MouseEvent.MOUSE_MOVED, 200, 200));
        assertSame(theAlgorithm.getKMeansSettings().getSeparatingAxises().get(1), theWindow.getSelectedAxis());
    }

    @Test
    public void draggingOverThePlotSelectsTheRecordsInside() {
        ObjectScene theScene = new ObjectScene();
        LayerWidget theLayer = new LayerWidget(theScene);
        theScene.addChild(theLayer);
        Scatterplot2DRectangularDataSelectionAction theAction = new Scatterplot2DRectangularDataSelectionAction(
                ActionFactory.createDefaultRectangularSelectDecorator(theScene), theLayer,
                new Scatterplot2DRectangularSelectionProvider(plotSettings()));

        // The drag goes up and left from (200, 420) to (0, 0), so the provider receives a
        // rectangle with negative width and height.
        theAction.mousePressed(theScene, mouse(MouseEvent.MOUSE_PRESSED, 200, 420));
        theAction.mouseDragged(theScene, mouse(MouseEvent.MOUSE_DRAGGED, 100, 100));
        assertEquals(1, theLayer.getChildren().size());
        theAction.mouseReleased(theScene, mouse(MouseEvent.MOUSE_RELEASED, 0, 0));

        assertTrue(theLayer.getChildren().isEmpty());
        RectangularDataSelection theSelection = (RectangularDataSelection) application.getCurrentDataSelection();
        // At 400 scene units per normalized unit, 200 maps to 0.5 and 420 maps to 1.05, and the
        // area comes out with its corners ordered.
        assertEquals(new Rectangle2D.Double(0, 0, 0.5, 1.05), theSelection.getAreaRectangles().get(0));
        // x 19 normalizes to 9/19 ≈ 0.47, inside the area. x 20 normalizes to 10/19 ≈ 0.53,
        // outside it.
        assertEquals(10, theSelection.getSelectedRecordCount());
    }

    @Test
    public void areasAreCombinedByTheirOperatorsAndRemovedByIndex() {
        Scatterplot2DRectangularSelectionProvider theProvider = new Scatterplot2DRectangularSelectionProvider(plotSettings());
        // The first area reaches normalized x 0.5 and adds ten records. The second reaches 100 /
        // 400 = 0.25 and uses REMOVE_RECORDS.
        theProvider.performSelection(new Rectangle(0, 0, 200, 420));
        application.setCurrentSelectionOperator(SelectionOperator.REMOVE_RECORDS);
        theProvider.performSelection(new Rectangle(0, 0, 100, 420));
        RectangularDataSelection theSelection = (RectangularDataSelection) application.getCurrentDataSelection();
        // x 10 to 14 fall in the removing area
        assertEquals(5, theSelection.getSelectedRecordCount());

        // With both areas set to add, the union is just the larger area's ten records.
        theSelection.setAreaOperator(1, SelectionOperator.ADD_RECORDS);
        assertEquals(10, theSelection.getSelectedRecordCount());

        // Only the small area is left, and it now adds its five records.
        theSelection.removeRectangularArea(0);
        assertEquals(1, theSelection.getAreaRectangles().size());
        assertEquals(5, theSelection.getSelectedRecordCount());
        // Restores the shared operator so later tests start from adding.
        application.setCurrentSelectionOperator(SelectionOperator.ADD_RECORDS);
    }

    @Test
    public void logicalDataSetIsCreatedFromTheCurrentSelection() {
        new Scatterplot2DRectangularSelectionProvider(plotSettings()).performSelection(new Rectangle(0, 0, 200, 420));
        RectangularDataSelection theSelection = (RectangularDataSelection) application.getCurrentDataSelection();
        CreateLogicalDataAction theAction = new CreateLogicalDataAction();
        assertTrue(theAction.isEnabled());

        // The action uses up the current selection. The selection stays a child of the data set
        // and gains the logical data set as its child.
        theAction.actionPerformed(null);

        assertNull(application.getCurrentDataSelection());
        assertSame(dataSet, theSelection.getParent());
        DataSet theLogicalDataSet = (DataSet) theSelection.getChildren().get(0);
        assertEquals(10, theLogicalDataSet.getLogicalRecordsCount());
        // Record indices 0 to 9 hold x 10 to 19, so index 9 is included and index 10 is not.
        assertTrue(theLogicalDataSet.isDataValueInDataSet(9));
        assertFalse(theLogicalDataSet.isDataValueInDataSet(10));
    }

    @Test
    public void savedSelectionLogicalDataSetAndPlotAreRebuilt() throws Exception {
        new Scatterplot2DRectangularSelectionProvider(plotSettings()).performSelection(new Rectangle(0, 0, 200, 420));
        new CreateLogicalDataAction().actionPerformed(null);
        ScatterPlot2D thePlot = new ScatterPlot2D();
        thePlot.setSettings(plotSettings());
        // Registering the plot makes the save include a ScatterPlot element; it is unregistered
        // right after the save.
        thePlot.registerVisualizationInProject();
        application.saveToProjectFile(false);
        thePlot.unregisterVisualizationInProject();
        File theProjectFile = new File(projectDirectory, "project.xml");
        Element theRoot = new SAXBuilder().build(theProjectFile).getRootElement();
        // The clone is kept detached so the factory can rebuild the plot from it after the file
        // changes.
        Element thePlotElement = (Element) theRoot.getChild("ScatterPlot").clone();
        // The plot is rebuilt below through its factory; shown here it would open a window.
        theRoot.removeChild("ScatterPlot");
        // Writes the project file back without the plot element.
        Files.write(theProjectFile.toPath(), new org.jdom.output.XMLOutputter().outputString(theRoot.getDocument()).getBytes("UTF-8"));
        application.closeProject();

        application.initWithDirectory(projectDirectory, false);
        XMLSessionBuilderImpl theBuilder = new XMLSessionBuilderImpl();
        // Rebuilds the data set, the selection and its logical data set from the edited file.
        theBuilder.rebuildSessionFromProjectFile();

        // The rebuilt selection is the first child of the rebuilt physical data set.
        RectangularDataSelection theSelection = (RectangularDataSelection) application.getPhysicalDataSet().getChildren().get(0);
        assertEquals(10, theSelection.getSelectedRecordCount());
        assertEquals("x", theSelection.getXDataDimension().getDimensionName());
        assertEquals(10, ((DataSet) theSelection.getChildren().get(0)).getLogicalRecordsCount());
        // The same builder that rebuilt the session lets the plot resolve its data set and
        // dimensions.
        ScatterPlot2D theRebuiltPlot = (ScatterPlot2D) new ScatterPlot2DFactory().createVisualizationFromElement(thePlotElement, theBuilder);
        assertEquals("y", theRebuiltPlot.getSettings().getYDimension().getDimensionName());
        // The plot must point at the rebuilt data set, not the one from before the reload.
        assertSame(application.getPhysicalDataSet(), theRebuiltPlot.getSettings().getDataSet());
    }

    /**
     * Writes a project file that holds only the physical data set and the given selection XML. It
     * then reopens the project and expects the rebuild to fail with exactly the given message.
     */
    void assertSelectionElementRejected(String aSelectionXml, String aMessage) throws Exception {
        Files.write(new File(projectDirectory, "project.xml").toPath(), ("<VisMinerProject><PhysicalDataSet DataSetFile=\"data.csv\">"
                + aSelectionXml + "</PhysicalDataSet></VisMinerProject>").getBytes("UTF-8"));
        application.closeProject();
        application.initWithDirectory(projectDirectory, false);
        try {
            new XMLSessionBuilderImpl().rebuildSessionFromProjectFile();
            fail(aSelectionXml);
        } catch (SessionBuilderException expected) {
            assertEquals(aMessage, expected.getMessage());
        }
    }

    @Test
    public void brokenSelectionElementsAreRejected() throws Exception {
        // The selection has no xDataDimension attribute.
        assertSelectionElementRejected("<RectangularDataSelection><LogicalDataSet/></RectangularDataSelection>",
                "No x data dimension name specified for rectangular selection.");
        // The rectangle area has no Height attribute.
        assertSelectionElementRejected("<RectangularDataSelection xDataDimension=\"x\" yDataDimension=\"y\">"
                + "<RectangleArea xPosition=\"0\" yPosition=\"0\" Width=\"1\" AreaOperator=\"ADD_RECORDS\"/>"
                + "<LogicalDataSet/></RectangularDataSelection>",
                "Error during creating of reactangular are in selection");
    }
}
