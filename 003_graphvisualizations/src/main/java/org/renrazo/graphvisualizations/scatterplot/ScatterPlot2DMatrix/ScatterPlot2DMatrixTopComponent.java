/*
 * Window that lays out an N by N grid of cell frames, one for each pair of the data set's N double
 * dimensions, and then fills them with small scatter-plot images. The frames are built
 * synchronously in the constructor. A background thread then queues one image per cell on the
 * event thread, so the grid appears before its plots do. Hovering over an image recolors its
 * frame's border. A double click stores the cell's row and column and calls back the owning
 * ScatterPlot2DMatrix, which reads the indices through the getters. Closing the window unregisters
 * the visualization and interrupts the filler thread.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2DMatrix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.model.ObjectScene;
import org.netbeans.api.visual.model.ObjectState;
import org.netbeans.api.visual.widget.ImageWidget;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.windows.TopComponent;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataSet;

public class ScatterPlot2DMatrixTopComponent extends TopComponent implements Runnable {

    /**
     * Width and height in pixels of each cell image; each frame is 2 pixels larger, which leaves
     * room for its one-pixel line border.
     */
    private static int SCATTERPLOT_SIZE = 50;
    private static int CELL_SPACING = 3;
    private static Color CELL_BORDER_COLOR = Color.BLUE;
    private static Color SELECTED_CELL_BORDER_COLOR = Color.GREEN;
    private DataSet dataSet;
    private ObjectScene scene = new ObjectScene();
    private JComponent sceneView = scene.createView();
    private JScrollPane scenePanel = new JScrollPane(sceneView);
    /**
     * Indexed [row][column]; each entry is an empty frame until the filler thread adds that cell's
     * image to it.
     */
    private Widget[][] widgetMatrix;
    private List<DataDimension<Double>> doubleDimensions;
    /**
     * Both selected indices start at -1, meaning no cell has been chosen. A double click
     * overwrites them, and they are never reset.
     */
    private int selectedColIndex = -1;
    private int selectedRowIndex = -1;
    private boolean shouldShowScatterPlot = false;
    private ScatterPlot2DMatrix scatterPlot2DMatrix;
    private Thread fillerThread;

    public ScatterPlot2DMatrixTopComponent(DataSet aDataSet, ScatterPlot2DMatrix aScatterPlot2DMatrix) {
        super();

        scatterPlot2DMatrix = aScatterPlot2DMatrix;
        dataSet = aDataSet;
        doubleDimensions = aDataSet.getDoubleDimensions();

        // initScene has to build the whole widgetMatrix before the filler thread starts, because
        // each queued cell adds its image to an existing frame.
        initScene();
        scene.validate();

        fillerThread = new Thread(this);
        fillerThread.start();

        setLayout(new BorderLayout());
        add(scenePanel, BorderLayout.CENTER);

        setName(aScatterPlot2DMatrix.getVisualizationName());
    }

    @Override
    public void run() {
        // Cells are filled row by row, including the diagonal, with a 100 ms pause after each.
        // With 10 dimensions that is 100 images and at least 10 seconds. The widgets are not
        // thread safe, so each cell is added on the event thread.
        int dimCount = doubleDimensions.size();
        for (int row = 0; row < dimCount; row++) {
            for (int col = 0; col < dimCount; col++) {
                final int theRow = row, theCol = col;
                try {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            addCellForPosition(theRow, theCol);
                        }
                    });
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    // The interrupt from componentClosed ends up here during a sleep. Cells
                    // already queued on the event thread are still added, but the final validate
                    // is skipped.
                    return;
                }
            }
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                scene.validate();
            }
        });
    }

    private void initScene() {
        ApplicationLogger.logInfo(ScatterPlot2DMatrixTopComponent.class, "Initializing scene for scatterplot matrix.", null);
        scene.getActions().addAction(ActionFactory.createZoomAction());
        scene.getActions().addAction(ActionFactory.createPanAction());

        // Add layer holding the matrix cells
        LayerWidget theLayer = new LayerWidget(scene);
        int dimCount = doubleDimensions.size();
        widgetMatrix = new Widget[dimCount][dimCount];
        for (int row = 0; row < dimCount; row++) {
            for (int col = 0; col < dimCount; col++) {
                widgetMatrix[row][col] = new LayerWidget(scene);
                widgetMatrix[row][col].setBorder(BorderFactory.createLineBorder(CELL_BORDER_COLOR));
                widgetMatrix[row][col].setPreferredSize(new Dimension(SCATTERPLOT_SIZE + 2, SCATTERPLOT_SIZE + 2));
                // Each step along a row or column is the frame size plus the spacing: 52 + 3 = 55
                // pixels. With a 3-pixel margin, column 2 starts at x = 3 + 2 * 55 = 113.
                widgetMatrix[row][col].setPreferredLocation(new Point(CELL_SPACING + col * (SCATTERPLOT_SIZE + 2 + CELL_SPACING), CELL_SPACING + row * (SCATTERPLOT_SIZE + 2 + CELL_SPACING)));
                theLayer.addChild(widgetMatrix[row][col]);
            }
        }
        scene.addChild(theLayer);

        scene.validate();
    }

    /**
     * Runs on the event thread. The image is placed at the frame's origin, and the frame is then
     * revalidated and repainted so the new plot appears without further input.
     */
    private void addCellForPosition(int aRowIndex, int aColIndex) {

        ScatterPlotImageWidget theWidget = new ScatterPlotImageWidget(scene, createScatterPlotImage(aColIndex, aRowIndex), aRowIndex, aColIndex);
        // The tooltip names the row's Y dimension first and the column's X dimension second.
        theWidget.setToolTipText(doubleDimensions.get(aRowIndex).getDimensionName() + " - " + doubleDimensions.get(aColIndex).getDimensionName());
        theWidget.getActions().addAction(scene.createWidgetHoverAction());
        // Both the hover action and the double-click handler are attached only to image widgets,
        // so empty frames do not react until they are filled.
        theWidget.getActions().addAction(new WidgetActionAdapter());

        theWidget.setPreferredLocation(new Point(0, 0));
        widgetMatrix[aRowIndex][aColIndex].addChild(theWidget);

        widgetMatrix[aRowIndex][aColIndex].revalidate();

        scene.validate();
        widgetMatrix[aRowIndex][aColIndex].repaint();

    }

    /**
     * Creates image for the cell
     * @param aColIndex
     * @param aRowIndex
     * @return the scatter plot image of the cell
     */
    private Image createScatterPlotImage(int aColIndex, int aRowIndex) {

        ApplicationLogger.logInfo(ScatterPlot2DMatrixTopComponent.class, "Creating image fo widget at row:{0} an col:{1}", new Object[]{aRowIndex, aColIndex});
        BufferedImage theImage = new BufferedImage(SCATTERPLOT_SIZE, SCATTERPLOT_SIZE, BufferedImage.TYPE_INT_RGB);

        Graphics theGraphics = theImage.getGraphics();
        theGraphics.setColor(Color.WHITE);
        theGraphics.fillRect(0, 0, SCATTERPLOT_SIZE, SCATTERPLOT_SIZE);
        theGraphics.setColor(Color.BLACK);




        DataDimension<Double> xDimension = doubleDimensions.get(aColIndex);
        DataDimension<Double> yDimension = doubleDimensions.get(aRowIndex);

        // The record count is taken from the X dimension, so the Y dimension needs at least as
        // many values.
        int recCount = xDimension.getValues().size();

        for (int anIndex = 0; anIndex < recCount; anIndex++) {
            Double dXCoord = xDimension.getNormalizedValue(anIndex);
            Double dYCoord = yDimension.getNormalizedValue(anIndex);

            // A record is skipped if either of its normalized values is null, so records with
            // missing values leave no mark.
            if (dXCoord != null && dYCoord != null) {
                // Normalized values are scaled to the last pixel, SCATTERPLOT_SIZE - 1, so 0.5 maps
                // to pixel 25 and 1.0 to 49. Y grows downward, so larger Y values are drawn lower
                // in the cell.
                Point thePoint = new Point(Math.round((SCATTERPLOT_SIZE - 1) * dXCoord.floatValue()), Math.round((SCATTERPLOT_SIZE - 1) * dYCoord.floatValue()));
                // A line with equal start and end points paints a single pixel for each record.
                theGraphics.drawLine(thePoint.x, thePoint.y, thePoint.x, thePoint.y);
            }
        }
        ApplicationLogger.logInfo(ScatterPlot2DMatrixTopComponent.class, "Image created.", null);

        return Toolkit.getDefaultToolkit().createImage(theImage.getSource());
    }

    private class ScatterPlotImageWidget extends ImageWidget {

        private int rowIndex;
        private int colIndex;

        public ScatterPlotImageWidget(Scene aScene, Image aImage, int aRowIndex, int aColIndex) {
            super(aScene, aImage);
            rowIndex = aRowIndex;
            colIndex = aColIndex;
        }

        @Override
        public void notifyStateChanged(ObjectState anOldState, ObjectState aNewState) {
            super.notifyStateChanged(anOldState, aNewState);

            if (aNewState.isHovered()) {
                widgetMatrix[rowIndex][colIndex].setBorder(BorderFactory.createLineBorder(SELECTED_CELL_BORDER_COLOR));
                revalidate();
                repaint();
                updateSelectedScatterPlotInfo(colIndex, rowIndex);
            } else {
                widgetMatrix[rowIndex][colIndex].setBorder(BorderFactory.createLineBorder(CELL_BORDER_COLOR));
                revalidate();
                repaint();
                updateSelectedScatterPlotInfo(-1, -1);
            }
        }
    }

    private void updateSelectedScatterPlotInfo(int aColIndex, int aRowIndex) {
    }

    private class WidgetActionAdapter extends WidgetAction.Adapter {

        @Override
        public State mouseClicked(Widget aWidget, WidgetMouseEvent aMouseEvent) {
            ApplicationLogger.logInfo(WidgetActionAdapter.class, "Widget clicked: " + aWidget.getToolTipText(), null);
            // A single click only logs the event. A click count above one stores the cell and
            // opens the full plot. The casts hold because this adapter is attached only to
            // ScatterPlotImageWidget instances, in addCellForPosition.
            if (aMouseEvent.getClickCount() > 1) {
                ApplicationLogger.logInfo(WidgetActionAdapter.class, "Widget double clicked: " + aWidget.getToolTipText(), null);
                setSelectedColIndex(((ScatterPlotImageWidget) aWidget).colIndex);
                setSelectedRowIndex(((ScatterPlotImageWidget) aWidget).rowIndex);
                scatterPlot2DMatrix.displayScatterPlot();


            }
            return super.mouseClicked(aWidget, aMouseEvent);
        }
    }

    public void setSelectedColIndex(int selectedColIndex) {
        this.selectedColIndex = selectedColIndex;
    }

    public void setSelectedRowIndex(int selectedRowIndex) {
        this.selectedRowIndex = selectedRowIndex;
    }

    public int getSelectedColIndex() {
        return selectedColIndex;
    }

    public int getSelectedRowIndex() {
        return selectedRowIndex;
    }

    @Override
    protected void componentClosed() {
        // Closing the window also removes the visualization from the project and stops filling
        // the cells, as a closed matrix window is never reopened.
        scatterPlot2DMatrix.unregisterVisualizationInProject();
        fillerThread.interrupt();
        super.componentClosed();
    }

    /**
     * The matrix window is never reopened after a restart.
     */
    @Override
    public int getPersistenceType() {
        return PERSISTENCE_NEVER;
    }

    /**
     * Returns the matrix scene, which ScatterPlot2DMatrix.exportToFile writes out as an image.
     */
    public ObjectScene getScene() {
        return scene;
    }
}
