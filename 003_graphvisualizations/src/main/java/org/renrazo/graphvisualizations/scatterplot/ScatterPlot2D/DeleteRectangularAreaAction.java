/*
 * Popup menu action that removes one area, chosen by index, from a rectangular data selection and
 * then repaints all visualizations; its label is the localized CTL_DeleteRectangularAreaAction
 * message.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.selection.RectangularDataSelection;

public class DeleteRectangularAreaAction extends AbstractAction {

    RectangularDataSelection rectangularDataSelection;
    int areaIndex;

    public DeleteRectangularAreaAction(RectangularDataSelection aSelection, int anAreaIndex) {
        putValue(Action.NAME, NbBundle.getMessage(DeleteRectangularAreaAction.class, "CTL_DeleteRectangularAreaAction"));
        rectangularDataSelection = aSelection;
        areaIndex = anAreaIndex;
    }

    public void actionPerformed(ActionEvent e) {
        // The index is fixed when the menu is built, so it must still point at the same area when
        // the action runs.
        rectangularDataSelection.removeRectangularArea(areaIndex);
        VisMinerApplication.getInstance().repaintAllVisualization();
    }
}
