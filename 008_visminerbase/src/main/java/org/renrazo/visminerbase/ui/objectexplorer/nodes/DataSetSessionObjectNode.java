/*
 * Tree node for a data set session object that highlights itself while its data set is the one the
 * application has selected. The data set is put in the node's lookup, so selecting the node
 * exposes the data set to context-aware code. On each selection event from the application the
 * node switches between a plain and a hot icon and between a plain and a bold HTML name. Its menu
 * is built from the data set's own actions, with a reload action placed first only for the
 * physical data set.
 */
package org.renrazo.visminerbase.ui.objectexplorer.nodes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.datastorage.session.DataSetSessionObject;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.actions.data.ReloadWithPhysicalDataAction;

/**
 * Implements node which represents data set session object. The node is 
 * actually a composition of {@link AbstractSessionObjectNode} and
 * {@link Children.Keys<SessionObject>}.
 */
public class DataSetSessionObjectNode extends AbstractSessionObjectNode implements PropertyChangeListener {

    private DataSetSessionObject dataSetSessionObject;

    private DataSet dataSet;

    /**
     * Starts false and changes only on a selection event, so a node created after a selection
     * stays unhighlighted until the next selection event.
     */
    private boolean dataSetSelected;


    public DataSetSessionObjectNode(DataSetSessionObject aDataSetSessionObject) {
        super(aDataSetSessionObject, new DataSetSessionObjectNodeChildren(aDataSetSessionObject), Lookups.singleton(aDataSetSessionObject.getDataSet()));
        this.dataSetSessionObject = aDataSetSessionObject;
        this.dataSet = dataSetSessionObject.getDataSet();
        this.setIconBaseWithExtension("org/renrazo/visminerbase/ui/icons/estat_16.png");
        this.setDisplayName(aDataSetSessionObject.getName());
        this.setShortDescription(aDataSetSessionObject.getDescription());
        // Every data set node registers with the application, so each one updates its own
        // selection state. The listener is weak, so a replaced node does not stay registered.
        VisMinerApplication.getInstance().addPropertyChangeListener(
                WeakListeners.propertyChange(this, VisMinerApplication.getInstance()));
    }

    @Override
    public String getHtmlDisplayName() {
        if (this.isDataSetSelected()) {
            return "<b>" + this.getDisplayName() + "</b>";
        } else {
            return this.getDisplayName();
        }
    }

    @Override
    public Action[] getActions(boolean context) {
        List<Action> theActions = new ArrayList<Action>();
        // The reload action is offered only when this node shows the application's physical data
        // set; the data set's additional actions follow it in every case.
        if (VisMinerApplication.getInstance().getPhysicalDataSet().equals(dataSet)) {
            theActions.add(new ReloadWithPhysicalDataAction());
        }
        theActions.addAll(dataSet.getAdditionalAction());
        return theActions.toArray(new Action[0]);
    }

    /**
     * Every selection event re-checks this node with equals against the newly selected data set.
     * For example, selecting set B turns node A off and node B on.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (VisMinerApplication.PROPERTY_SELECTED_DATASET.equals(evt.getPropertyName())) {
            ApplicationLogger.logInfo(DataSetSessionObjectNode.class, "DataSet selection property change caught!");
            if (dataSet.equals(VisMinerApplication.getInstance().getSelectedDataSet())) {
                this.setDataSetSelected(true);
                this.setIconBaseWithExtension("org/renrazo/visminerbase/ui/icons/estat_16_hot.png");
            } else {
                this.setDataSetSelected(false);
                this.setIconBaseWithExtension("org/renrazo/visminerbase/ui/icons/estat_16.png");
            }
            // The old name is passed as null so listeners see a change and repaint the bold or
            // plain HTML name, even though the plain display name is unchanged.
            fireDisplayNameChange(null, getDisplayName());
        }
    }

    public boolean isDataSetSelected() {
        return dataSetSelected;
    }

    public void setDataSetSelected(boolean dataSetSelected) {
        this.dataSetSelected = dataSetSelected;
    }
}
