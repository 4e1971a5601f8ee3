package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;

import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataSet;

/**
 * Settings for Scatter Plot 2D visualization.
 */
public class ScatterPlot2DSettings {    
    
    // Constants    
    public static final int DEFAULT_GRAPH_SIZE = 400;
    /**
     * Points outside the data set are light gray. Points in the data set are opaque red, and
     * selected points opaque blue.
     */
    public static final Color DEFAULT_POINT_NOT_IN_DATASET_COLOR = Color.lightGray;
    public static final Color DEFAULT_POINT_IN_DATASET_COLOR = new Color(1.0f,0,0,1.0f);
    public static final Color DEFAULT_POINT_IN_SELECTION_COLOR = new Color(0,0,1.0f,1.0f);
    
    public static final int DEFAULT_POINT_SHAPE_WIDTH = 4;
    public static final int DEFAULT_POINT_SHAPE_HEIGHT = 4;
    /**
     * Centred on the point: with width and height 4 the square spans -2 to 2 on both axes. Integer
     * halving puts an odd size one unit off centre, e.g. 5 spans -2 to 3.
     */
    public static final Shape DEFAULT_POINT_SHAPE = new Rectangle(-DEFAULT_POINT_SHAPE_WIDTH /2, 
            -DEFAULT_POINT_SHAPE_HEIGHT /2, DEFAULT_POINT_SHAPE_WIDTH, 
            DEFAULT_POINT_SHAPE_HEIGHT);
        
    // Data Fields    
    
    /** Data Set used for visualization */
    private DataSet dataSet;
    /** Horizontal axis */
    private DataDimension<Double> xDimension;
    /** Vertical axis */
    private DataDimension<Double> yDimension;
    /** Scatter Plot that uses those settigns */
    private ScatterPlot2D scatterPlot2D;    
    /** graph size */
    private int graphWidth;
    /**
     * Graph size divides screen coordinates into 0..1 fractions for selections, so neither side
     * may be zero.
     */
    private int graphHeight;  
    
    /** display decision for points */
    private Color pointInDataSetColor = DEFAULT_POINT_IN_DATASET_COLOR;
    private Color pointNotInDataSetColor = DEFAULT_POINT_NOT_IN_DATASET_COLOR;
    private Color pointInSelectionColor = DEFAULT_POINT_IN_SELECTION_COLOR;
    /**
     * Settings that keep the default shape all share this single Rectangle instance.
     */
    private Shape pointShape = DEFAULT_POINT_SHAPE;
    
    // Constructor

    public ScatterPlot2DSettings() {
        // set default values
        graphWidth = DEFAULT_GRAPH_SIZE;
        // Both sides start at 400, so a new plot is square.
        graphHeight = DEFAULT_GRAPH_SIZE;   
    }
    
    // Public Methods
    
    /**
     * @return the dataSet
     */
    public DataSet getDataSet() {
        return dataSet;
    }

    /**
     * @param dataSet the dataSet to set
     */
    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * @param xDimension the xDimension to set
     */
    public void setXDimension(DataDimension<Double> xDimension) {
        this.xDimension = xDimension;
    }

    /**
     * @return the xDimension
     */
    public DataDimension<Double> getXDimension() {
        return xDimension;
    }

    /**
     * @param yDimension the yDimension to set
     */
    public void setYDimension(DataDimension<Double> yDimension) {
        this.yDimension = yDimension;
    }

    /**
     * @return the yDimension
     */
    public DataDimension<Double> getYDimension() {
        return yDimension;
    }

    /**
     * @param scatterPlot2D the scatterPlot2D to set
     */
    public void setScatterPlot2D(ScatterPlot2D scatterPlot2D) {
        // Back-link set by ScatterPlot2D.showVisualization. It stays null until then, and the
        // selection provider reads it when constructed.
        this.scatterPlot2D = scatterPlot2D;
    }

    /**
     * @return the scatterPlot2D
     */
    public ScatterPlot2D getScatterPlot2D() {
        return scatterPlot2D;
    }

    /**
     * @return the graphWidth
     */
    public int getGraphWidth() {
        return graphWidth;
    }

    /**
     * @param graphWidth the graphWidth to set
     */
    public void setGraphWidth(int graphWidth) {
        this.graphWidth = graphWidth;
    }

    /**
     * @return the graphHeight
     */
    public int getGraphHeight() {
        return graphHeight;
    }

    /**
     * @param graphHeight the graphHeight to set
     */
    public void setGraphHeight(int graphHeight) {
        this.graphHeight = graphHeight;
    }

    /**
     * @param pointInDataSetColor the pointInDataSetColor to set
     */
    public void setPointInDataSetColor(Color pointInDataSetColor) {
        this.pointInDataSetColor = pointInDataSetColor;
    }

    /**
     * @return the pointInDataSetColor
     */
    public Color getPointInDataSetColor() {
        return pointInDataSetColor;
    }

    /**
     * @param pointInSelectionColor the pointInSelectionColor to set
     */
    public void setPointInSelectionColor(Color pointInSelectionColor) {
        this.pointInSelectionColor = pointInSelectionColor;
    }

    /**
     * @return the pointInSelectionColor
     */
    public Color getPointInSelectionColor() {
        return pointInSelectionColor;
    }

    /**
     * @param pointNotInDataSetColor the pointNotInDataSetColor to set
     */
    public void setPointNotInDataSetColor(Color pointNotInDataSetColor) {
        this.pointNotInDataSetColor = pointNotInDataSetColor;
    }

    /**
     * @return the pointNotInDataSetColor
     */
    public Color getPointNotInDataSetColor() {
        return pointNotInDataSetColor;
    }

    /**
     * @return the pointShape
     */
    public Shape getPointShape() {
        return pointShape;
    }

    /**
     * @param pointShape the pointShape to set
     */
    public void setPointShape(Shape pointShape) {
        this.pointShape = pointShape;
    }
 

    
}
