package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.jdom.Element;
import org.openide.util.NbBundle;
import org.renrazo.graphvisualizations.tools.SceneToPngExporter;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerbase.visualization.AbstractVisMinerVisualization;

/**
 * Visualization that plots one data dimension against another. Its settings hold a link back to
 * it, so code that only has the settings can reach the plot.
 */
public class ScatterPlot2D extends AbstractVisMinerVisualization{   

    public static final String  SCATTER_PLOT_2D_XML_NAME = "ScatterPlot";
    public static final String  X_DIM_NAME_ATTR_NAME = "xDimension";
    public static final String  Y_DIM_NAME_ATTR_NAME = "yDimension";

    private ScatterPlot2DSettings settings;
    private ScatterPlot2DTopComponent topComponent;

    /**
     * Create and open document window for Scatter Plot 2D visualization using
     * the settings already assigned to it.
     */
    public void showVisualization() {
        // Requires settings assigned first, for example by setSettings. The back-link is set
        // before the top component is built because code built from the settings, such as the
        // rectangular selection provider, reads the plot from them when constructed.
        settings.setScatterPlot2D(this);
        topComponent = new ScatterPlot2DTopComponent(settings);
        topComponent.open();
        topComponent.requestActive();
        registerVisualizationInProject();
    }

    /**
     * Create and open document window for Scatter Plot 2D visualization using
     * given settings.
     * @param aSettings settings for the visualization
     */
    public void showVisualization(ScatterPlot2DSettings aSettings) {        
        settings = aSettings;
        // Same order as the no-argument variant: link the plot to the settings before creating the
        // window.
        settings.setScatterPlot2D(this);

        logInfo("Displaying ScatterPlot2D using given settings.");
        topComponent = new ScatterPlot2DTopComponent(settings);
        topComponent.open();
        topComponent.requestActive();
        registerVisualizationInProject();
    }

    /**
     * Get data set used for this visualization.
     * @return data set that is visualized
     */
    public DataSet getDataSet() {
        return settings.getDataSet();
    }

    /**
     * Place this visualzation in front (show on top).
     */
    @Override
    public void makeActive() {
        // Does nothing until showVisualization has created the window.
        if (topComponent != null) {
            logInfo("Making top component active.");
            topComponent.requestActive();
        }
    }

    @Override
    public String getVisualizationName() {
        return NbBundle.getMessage(ScatterPlot2D.class, "ScatterPlot2D_NodeName",
                new Object[]{settings.getXDimension().getDimensionName(),
            settings.getYDimension().getDimensionName()});
    }

    @Override
    public void closeVisualization() {
        // Only valid after showVisualization, since topComponent is null before that.
        topComponent.close();
    }

    /**
     * @param settings the settings to set
     */
    public void setSettings(ScatterPlot2DSettings settings) {
        this.settings = settings;
    }

    /**
     * Repaint the scatter plot.
     */
    @Override
    public void repaint() {
        // Also needs the window from showVisualization.
        topComponent.repaintGraph();
    }

    /**
     * @return the settings
     */
    public ScatterPlot2DSettings getSettings() {
        return settings;
    }

    @Override
    public void saveToElement(Element anElement) {
        // Only the two dimension names are stored. The factory resolves them against the physical
        // data set, so colors, graph size and point shape are not persisted.
        Element theElement = new Element(SCATTER_PLOT_2D_XML_NAME);
        theElement.setAttribute(X_DIM_NAME_ATTR_NAME, getSettings().getXDimension().getDimensionName());
        theElement.setAttribute(Y_DIM_NAME_ATTR_NAME, getSettings().getYDimension().getDimensionName());
        anElement.addContent(theElement);
    }
    
    @Override
    public void exportToFile(){
        SceneToPngExporter.exportSceneToPng(topComponent.getScene());
    }

    @Override
    public List<Action> getAdditionalAction() {
        // No extra actions; a new empty list is returned on every call.
        return new ArrayList<Action>();
    }
    
    

}
