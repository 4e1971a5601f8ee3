/*
 * Tree node for a filter session object that highlights itself while its filter is the one the
 * application has selected. The filter is put in the node's lookup, so selecting the node exposes
 * it to context-aware code. Children come from the filter session object's own children, so
 * filters can nest. On each filter selection event from the application the node switches between
 * a plain and a hot icon and between a plain and a bold HTML name. Its menu is built from a run
 * action when the object is an algorithm, a delete action, and the filter's own actions.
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
import org.renrazo.visminerapi.algorithm.Algorithm;
import org.renrazo.visminerapi.datastorage.data.Filter;
import org.renrazo.visminerapi.datastorage.session.FilterSessionObject;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.actions.algorithm.RunAlgorithmAction;
import org.renrazo.visminerbase.actions.session.DeleteSessionObjectAction;

/**
 * Implements node which represents filter session object. The node is actually
 * a composition of {@link AbstractSessionObjectNode} and
 * {@link Children.Keys<SessionObject>}.
 */
public class FilterSessionObjectNode extends AbstractSessionObjectNode implements PropertyChangeListener {

    private FilterSessionObject filterSessionObject;

    /**
     * Starts false and is set only on a filter selection event, so a new node shows as unselected
     * until the next such event.
     */
    private boolean filterSelected;

    private Filter filter;

    private Action[] actions;

    public FilterSessionObjectNode(FilterSessionObject aFilterSessionObject) {
        super(aFilterSessionObject, new FilterSessionObjectNodeChildren(aFilterSessionObject), Lookups.singleton(aFilterSessionObject.getFilter()));
        this.filterSessionObject = aFilterSessionObject;
        this.filter = aFilterSessionObject.getFilter();
        this.setDisplayName(filterSessionObject.getName());
        this.setShortDescription(filterSessionObject.getDescription());
        this.setIconBaseWithExtension("org/renrazo/visminerbase/ui/icons/level_16.png");
        // Every filter node registers with the application and compares its own filter on each
        // selection event. The listener is weak, so a replaced node does not stay registered.
        VisMinerApplication.getInstance().addPropertyChangeListener(
                WeakListeners.propertyChange(this, VisMinerApplication.getInstance()));
    }

    @Override
    public String getHtmlDisplayName() {
        if (this.isFilterSelected()) {
            return "<b>" + this.getDisplayName() + "</b>";
        } else {
            return this.getDisplayName();
        }
    }

    @Override
    public Action[] getActions(boolean context) {
        List<Action> theActions = new ArrayList<Action>();
        // A filter session object that is also an algorithm gets a run action first; delete is
        // offered for every filter, followed by the filter's additional actions.
        if (filterSessionObject instanceof Algorithm) {
            theActions.add(new RunAlgorithmAction((Algorithm) (filterSessionObject)));
        }
        theActions.add(new DeleteSessionObjectAction(filterSessionObject));
        theActions.addAll(filter.getAdditionalAction());
        return theActions.toArray(new Action[0]);
    }

    public boolean isFilterSelected() {
        return filterSelected;
    }

    public void setFilterSelected(boolean filterSelected) {
        this.filterSelected = filterSelected;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Only filter selection events matter here; data set selection events from the same
        // application are ignored.
        if (VisMinerApplication.PROPERTY_SELECTED_FILTER.equals(evt.getPropertyName())) {
            ApplicationLogger.logInfo(FilterSessionObjectNode.class, "Filter selection property change caught!");
            // Compares with equals against the newly selected filter, so exactly the nodes whose
            // filter equals the selection turn bold and hot, and all others reset.
            if (filter.equals(VisMinerApplication.getInstance().getSelectedFilter())) {
                this.setFilterSelected(true);
                this.setIconBaseWithExtension("org/renrazo/visminerbase/ui/icons/level_16_hot.png");
            } else {
                this.setFilterSelected(false);
                this.setIconBaseWithExtension("org/renrazo/visminerbase/ui/icons/level_16.png");
            }
            // The old name is passed as null so the tree repaints the changed HTML name even
            // though the plain display name stays the same.
            fireDisplayNameChange(null, getDisplayName());
        }
    }
}
