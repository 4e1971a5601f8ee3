/*
 * Turns a rectangle dragged on the scatter plot into a selection area. The pixel rectangle is
 * divided by the graph width and height so the area is stored as fractions of the plot. If the
 * application's current selection is a rectangular one over the same X and Y dimensions, the area
 * is added to it; otherwise a new rectangular selection over this plot's axes is created. Either
 * way the result becomes the application's current data selection.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import org.netbeans.api.visual.action.RectangularSelectProvider;
import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.selection.DataSelection;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.selection.RectangularDataSelection;

public class Scatterplot2DRectangularSelectionProvider extends VisMinerObject implements RectangularSelectProvider {

    private ScatterPlot2DSettings scatterPlot2DSettings;
    
    private ScatterPlot2D scatterPlot2D;

    /**
     * Reads the plot from the settings once, so settings.setScatterPlot2D must already have run,
     * as showVisualization does before it builds the top component.
     */
    public Scatterplot2DRectangularSelectionProvider(ScatterPlot2DSettings aScatterPlot2DSettings) {
        scatterPlot2DSettings = aScatterPlot2DSettings;
        scatterPlot2D = scatterPlot2DSettings.getScatterPlot2D();
    }

    @Override
    public void performSelection(Rectangle aRectangle) {
        logInfo("Perform rectangular selection for rectangle: " + aRectangle);
        // calculate normalized rectangle
        Double theULX = new Double(aRectangle.getMinX() / scatterPlot2DSettings.getGraphWidth());
        Double theULY = new Double(aRectangle.getMinY() / scatterPlot2DSettings.getGraphHeight());
        Double theDRX = new Double(aRectangle.getMaxX() / scatterPlot2DSettings.getGraphWidth());
        Double theDRY = new Double(aRectangle.getMaxY() / scatterPlot2DSettings.getGraphHeight());
        // The swaps keep the upper-left corner at or below the lower-right one, so the normalized
        // width and height are never negative.
        if(theULX > theDRX){
            Double temp = theULX;
            theULX = theDRX;
            theDRX = temp;
        }
        if(theULY > theDRY){
            Double temp = theULY;
            theULY = theDRY;
            theDRY = temp;
        }
        Rectangle2D.Double theNormalizedRectangle = new Rectangle2D.Double(theULX,
                theULY, theDRX - theULX, theDRY - theULY);

        // get the current selection
        // first check if existing selection can be used. In order to use do 
        // we need to have existing RectangularSelection with the same data dimensions
        RectangularDataSelection theRectangularDataSelection = null;
        DataSelection theCurrentSelection = VisMinerApplication.getInstance().getCurrentDataSelection();
        // Reusing the selection lets repeated drags on the same axes build up one multi-area
        // selection instead of replacing it.
        if(theCurrentSelection != null && theCurrentSelection instanceof RectangularDataSelection){
            if(isSelectionCompatible((RectangularDataSelection) theCurrentSelection)){
                logInfo("Existing rectangular selection is compatible and will be used.");
                theRectangularDataSelection = (RectangularDataSelection) theCurrentSelection;
            }
        }

        // otherwise create new one
        if(theRectangularDataSelection == null){
            logInfo("New rectangularDataSelection will be created.");
            theRectangularDataSelection = new RectangularDataSelection(scatterPlot2DSettings.getXDimension(),
                                       scatterPlot2DSettings.getYDimension());
        }

        // The application's current operator decides whether this area adds records to or removes
        // them from the selection.
        theRectangularDataSelection.addRectangularAreaToSelection(theNormalizedRectangle,
                VisMinerApplication.getInstance().getCurrentSelectionOperator());            

        // update current data selection
        VisMinerApplication.getInstance().setCurrentDataSelection(theRectangularDataSelection);
    }
    
    /**
     * Compatible only when both the X and the Y dimension equal this plot's axes; swapped axes do
     * not match.
     */
    private boolean isSelectionCompatible(RectangularDataSelection aSelection){
        return aSelection.getXDataDimension().equals(scatterPlot2D.getSettings().getXDimension()) &&
                aSelection.getYDataDimension().equals(scatterPlot2D.getSettings().getYDimension());
    }
    
}
