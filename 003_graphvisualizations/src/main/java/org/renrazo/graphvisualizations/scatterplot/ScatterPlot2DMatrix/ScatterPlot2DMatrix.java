/*
 * Scatter-plot matrix visualization for a data set: it opens a window showing one small scatter
 * plot for each pair of the data set's double dimensions. From that window it opens a full
 * ScatterPlot2D for a chosen cell. setDataSet has to come before showVisualization, because the
 * window reads the dimensions in its constructor. The window stores the double-clicked row and
 * column and then calls displayScatterPlot, which reads those indices back through its getters.
 * Saving writes only an empty marker element, which ScatterPlot2DMatrixFactory recognizes when a
 * session is restored.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2DMatrix;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.jdom.Element;
import org.openide.util.NbBundle;
import org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D.ScatterPlot2D;
import org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D.ScatterPlot2DSettings;
import org.renrazo.graphvisualizations.tools.SceneToPngExporter;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerbase.visualization.AbstractVisMinerVisualization;

public class ScatterPlot2DMatrix extends AbstractVisMinerVisualization {

    public static final String SCATTER_PLOT_2D_MATRIX_XML_NAME = "ScatterPlotMatrix";
    private DataSet dataSet;
    /**
     * Created only by showVisualization; until then makeActive does nothing.
     */
    private ScatterPlot2DMatrixTopComponent topComponent;

    public ScatterPlot2DMatrix() {
    }

    @Override
    public void showVisualization() {
        topComponent = new ScatterPlot2DMatrixTopComponent(dataSet, this);
        topComponent.open();
        topComponent.requestActive();
        registerVisualizationInProject();
    }

    /**
     * Row and column indices of -1 mean that no cell has been chosen, and indices at or past the
     * number of double dimensions are ignored. The column picks the X dimension and the row picks
     * the Y dimension. For example, row 2 and column 0 plot dimension 0 across and dimension 2 up.
     * Each call opens a new ScatterPlot2D.
     */
    public void displayScatterPlot() {
        logInfo("Displaying scatter plot 2D matrix dialog.");

        if (topComponent.getSelectedColIndex() >= 0 && topComponent.getSelectedRowIndex() >= 0) {

            if (topComponent.getSelectedRowIndex() < dataSet.getDoubleDimensions().size() && topComponent.getSelectedColIndex() < dataSet.getDoubleDimensions().size()) {

                logInfo("Matrix dialog returns valid coordinates for displaying scatterplot graph.");
                ScatterPlot2DSettings theSettings = new ScatterPlot2DSettings();
                theSettings.setDataSet(dataSet);
                theSettings.setXDimension(dataSet.getDoubleDimensions().get(topComponent.getSelectedColIndex()));
                theSettings.setYDimension(dataSet.getDoubleDimensions().get(topComponent.getSelectedRowIndex()));

                ScatterPlot2D theScatterPlot2D = new ScatterPlot2D();
                theScatterPlot2D.showVisualization(theSettings);

            }
        }




    }

    public DataSet getDataSet() {
        return dataSet;
    }

    @Override
    public void makeActive() {
        if (topComponent != null) {
            logInfo("Making top component active.");
            topComponent.requestActive();
        }
    }

    @Override
    public String getVisualizationName() {
        return NbBundle.getMessage(ScatterPlot2DMatrix.class, "ScatterPlot2DMatrix_NodeName", null);
    }

    @Override
    public void closeVisualization() {
        topComponent.close();
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public void repaint() {
    }

    /**
     * The element holds no data set and no selection. The restoring factory binds the new matrix
     * to whatever physical data set the application holds at that time.
     */
    @Override
    public void saveToElement(Element anElement) {
        logInfo("Saving scatterplot matrix visualization to element");
        Element theElement = new Element(SCATTER_PLOT_2D_MATRIX_XML_NAME);

        anElement.addContent(theElement);
    }

    @Override
    public void exportToFile() {
        // Exports the matrix scene held by the window, so the visualization must have been shown
        // first.
        SceneToPngExporter.exportSceneToPng(topComponent.getScene());
    }

    @Override
    public List<Action> getAdditionalAction() {
        return new ArrayList<Action>();
    }
}
