/*
 * Builds scatter plot visualizations in two ways: interactively, where the user picks an X and a Y
 * dimension from the application's numeric dimensions in a dialog, or from a saved session element
 * whose dimension names are looked up in the physical data set. Both paths end in
 * createScatterPlot2D, which wraps the data set and the two dimensions in a fresh settings object.
 * The returned ScatterPlot2D has no window yet; its showVisualization opens one and links the
 * settings back to the plot. The element name and attributes read here are the ones
 * ScatterPlot2D.saveToElement writes.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.jdom.Element;
import org.openide.util.NbBundle;
import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.datastorage.session.XMLSessionBuilder;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;
import org.renrazo.visminerapi.visualization.Visualization;
import org.renrazo.visminerapi.visualization.VisualizationFactory;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.ui.VisMinerUI;

/**
 * Creates scatter plots, from the dimensions the user picks or from a saved session element.
 */
public class ScatterPlot2DFactory extends VisMinerObject implements VisualizationFactory{

    /**
     * Replaced on every creation, so it only refers to the settings of the most recently built
     * plot.
     */
    private ScatterPlot2DSettings settings;
    
    @Override
    public String getVisualizationName() {
        return NbBundle.getMessage(ScatterPlot2D.class, "ScatterPlot2D_Name");
    }

    @Override
    public String getVisualizationDescription() {
        return NbBundle.getMessage(ScatterPlot2D.class, "ScatterPlot2D_Description");
    }   

    @Override
    @SuppressWarnings("unchecked")
    public Visualization createVisualization() {
        // Without an initialized project there is no physical data set to plot, so the user is
        // told and nothing is created.
        if(!VisMinerApplication.getInstance().isInitialized()){
            VisMinerUI.showInitProjectMessage();
            return null;
        }
        // The user picks the X and the Y dimension among the numeric ones; cancelling creates
        // nothing.
        DataSet thePhysicalDataSet = VisMinerApplication.getInstance().getPhysicalDataSet();
        Object[] theDimensions = thePhysicalDataSet.getDoubleDimensions().toArray();
        JComboBox theXChoice = new JComboBox(theDimensions);
        JComboBox theYChoice = new JComboBox(theDimensions);
        // Preselects a different Y than X when possible: with three dimensions Y starts at index
        // 1; with one dimension, min(1, 0) gives index 0, so both axes show the same dimension.
        theYChoice.setSelectedIndex(Math.min(1, theDimensions.length - 1));
        Object[] theMessage = new Object[]{
            NbBundle.getMessage(ScatterPlot2D.class, "ScatterPlot2D_XDimension"), theXChoice,
            NbBundle.getMessage(ScatterPlot2D.class, "ScatterPlot2D_YDimension"), theYChoice};
        // Cancel, closing the dialog or any other answer than OK returns null and creates nothing.
        if(JOptionPane.showConfirmDialog(null, theMessage, getVisualizationName(),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return null;
        }
        // The combo boxes hold plain Objects taken from getDoubleDimensions, so the selected items
        // are cast back to Double dimensions.
        return createScatterPlot2D(thePhysicalDataSet, (DataDimension<Double>) theXChoice.getSelectedItem(),
                (DataDimension<Double>) theYChoice.getSelectedItem());
    }

    @Override
    public Visualization createVisualizationFromElement(Element anElement, XMLSessionBuilder aSessionBuilder) throws SessionBuilderException {
        // read physical data set
        DataSet thePhysicalDataSet = VisMinerApplication.getInstance().getPhysicalDataSet();
        // read scatter plot xml settings
        String theXDimName = anElement.getAttributeValue(ScatterPlot2D.X_DIM_NAME_ATTR_NAME);
        String theYDimName = anElement.getAttributeValue(ScatterPlot2D.Y_DIM_NAME_ATTR_NAME);

        // Either attribute missing means the element cannot describe a plot, so loading the
        // session fails with an exception.
        if(theXDimName == null || theYDimName == null)
            throw new SessionBuilderException("Missing X or Y data dimension name for ScatterPlot 2D visualization.");

        // find corresponding data dimension
        DataDimension<Double> theXDataDimension = thePhysicalDataSet.getDimensionForName(theXDimName);
        DataDimension<Double> theYDataDimension = thePhysicalDataSet.getDimensionForName(theYDimName);

        // A saved name that no longer exists in the current physical data set also aborts loading.
        if(theXDataDimension == null || theYDataDimension == null)
            throw new SessionBuilderException("X or Y data dimension not found for ScatterPlot 2D visualization.");

        // now create scatter plot visualization
        return createScatterPlot2D(thePhysicalDataSet, theXDataDimension, theYDataDimension);
    }

    /**
     * Always builds new settings starting from the settings defaults (400 by 400 graph, default
     * colors and point shape); only the data set and the two axes are filled in here.
     */
    private ScatterPlot2D createScatterPlot2D(DataSet thePhysicalDataSet,
            DataDimension<Double> theXDataDimension, DataDimension<Double> theYDataDimension) {
        settings = new ScatterPlot2DSettings();
        settings.setDataSet(thePhysicalDataSet);
        settings.setXDimension(theXDataDimension);
        settings.setYDimension(theYDataDimension);
        ScatterPlot2D theScatterPlot2D = new ScatterPlot2D();
        theScatterPlot2D.setSettings(settings);
        return theScatterPlot2D;
    }

    @Override
    public boolean canCreateVisualizationFromElement(Element anElement) {
        // Only elements named like the ones ScatterPlot2D.saveToElement writes are accepted by
        // this factory.
        return ScatterPlot2D.SCATTER_PLOT_2D_XML_NAME.equals(anElement.getName());
    }

}
