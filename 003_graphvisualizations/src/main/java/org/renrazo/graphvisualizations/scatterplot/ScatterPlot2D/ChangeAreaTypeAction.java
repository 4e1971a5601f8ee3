/*
 * Popup menu action for one area of a rectangular data selection. Its label is built once at
 * construction from localized messages and names the operator a click will apply. The toggle reads
 * the area's current operator again when triggered, writes the other one, and repaints all
 * visualizations.
 */
package org.renrazo.graphvisualizations.scatterplot.ScatterPlot2D;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;
import org.renrazo.visminerapi.selection.DataSelection;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.selection.RectangularDataSelection;

/**
 * Action which toggles selection operator in a rectangular data selection.
 * If the selection operator is set to ADD_RECORDS, it switches it to
 * REMOVE_RECORDS and vice versa.
 *
 * @see org.renrazo.visminerbase.selection.RectangularDataSelection
 *
 */
public class ChangeAreaTypeAction extends AbstractAction {

    RectangularDataSelection rectangularDataSelection;
    int areaIndex;

    public ChangeAreaTypeAction(RectangularDataSelection aSelection, int anAreaIndex) {
        // The label names the opposite of the current operator: an ADD_RECORDS area shows
        // REMOVE_RECORDS, and any other operator, including null, shows ADD_RECORDS.
        String theOperatorString = DataSelection.SelectionOperator.ADD_RECORDS.toString();
        if (DataSelection.SelectionOperator.ADD_RECORDS.equals(aSelection.getSelectionOperatorForArea(anAreaIndex)))
            theOperatorString = DataSelection.SelectionOperator.REMOVE_RECORDS.toString();

        // The operator's toString is used as a bundle key, and its localized text fills the
        // argument of the CTL_ChangeAreaTypeAction message.
        putValue(Action.NAME, NbBundle.getMessage(ChangeAreaTypeAction.class, "CTL_ChangeAreaTypeAction",
                new Object[]{NbBundle.getMessage(ChangeAreaTypeAction.class, theOperatorString)}));

        rectangularDataSelection = aSelection;
        areaIndex = anAreaIndex;
    }

    public void actionPerformed(ActionEvent e) {
        // The operator is read at click time rather than at construction, so the toggle follows
        // the area's current operator even if the label no longer matches it.
        DataSelection.SelectionOperator theOperator = rectangularDataSelection.getSelectionOperatorForArea(areaIndex);

        if (DataSelection.SelectionOperator.ADD_RECORDS.equals(theOperator))
            rectangularDataSelection.setAreaOperator(areaIndex, DataSelection.SelectionOperator.REMOVE_RECORDS);
        else
            rectangularDataSelection.setAreaOperator(areaIndex, DataSelection.SelectionOperator.ADD_RECORDS);

        VisMinerApplication.getInstance().repaintAllVisualization();
    }
}
