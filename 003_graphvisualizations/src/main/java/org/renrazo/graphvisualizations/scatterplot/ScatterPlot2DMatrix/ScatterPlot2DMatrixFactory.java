/*
 * Creates ScatterPlot2DMatrix instances bound to the application's physical data set. They are
 * created either on user request or from a saved session element.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2DMatrix;

import org.jdom.Element;
import org.openide.util.NbBundle;
import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.datastorage.session.XMLSessionBuilder;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;
import org.renrazo.visminerapi.visualization.Visualization;
import org.renrazo.visminerapi.visualization.VisualizationFactory;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.ui.VisMinerUI;

public class ScatterPlot2DMatrixFactory extends VisMinerObject implements VisualizationFactory {

    @Override
    public String getVisualizationName() {
        return NbBundle.getMessage(ScatterPlot2DMatrix.class, "ScatterPlot2DMatrix_Name");
    }

    @Override
    public String getVisualizationDescription() {
        return NbBundle.getMessage(ScatterPlot2DMatrixFactory.class, "ScatterPlot2DMatrix_Description");
    }

    /**
     * Returns null after showing the init-project message when no project is initialized. Callers
     * have to handle a null visualization.
     */
    @Override
    public Visualization createVisualization() {

        if (!VisMinerApplication.getInstance().isInitialized()) {
            VisMinerUI.showInitProjectMessage();
            return null;
        } else {
            ScatterPlot2DMatrix theScatterPlot2DMatrix = new ScatterPlot2DMatrix();
            theScatterPlot2DMatrix.setDataSet(VisMinerApplication.getInstance().getPhysicalDataSet());
            return theScatterPlot2DMatrix;
        }
    }

    /**
     * The element carries no state of its own, so its content is not read. The matrix is rebuilt
     * from the current physical data set without the initialization check made by
     * createVisualization.
     */
    @Override
    public Visualization createVisualizationFromElement(Element anElement, XMLSessionBuilder aSessionBuilder) throws SessionBuilderException {
        ScatterPlot2DMatrix theScatterPlot2DMatrix = new ScatterPlot2DMatrix();
        theScatterPlot2DMatrix.setDataSet(VisMinerApplication.getInstance().getPhysicalDataSet());
        return theScatterPlot2DMatrix;
    }

    /**
     * Matches the element name written by ScatterPlot2DMatrix.saveToElement, which pairs saved
     * matrices with this factory.
     */
    public boolean canCreateVisualizationFromElement(Element anElement) {
        return ScatterPlot2DMatrix.SCATTER_PLOT_2D_MATRIX_XML_NAME.equals(anElement.getName());
    }
}
