package org.renrazo.visminerbase.ui.visualizationlist.nodes;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.lookup.Lookups;
import org.renrazo.visminerapi.visualization.Visualization;
import org.renrazo.visminerbase.actions.visualization.CloseVisualizationAction;
import org.renrazo.visminerbase.actions.visualization.ExportVisualizationToFileAction;
import org.renrazo.visminerbase.actions.visualization.MakeVisualizationActiveAction;

/**
 * The CreatedVisualizationNode class represents one created Visualization in
 * the "Created Visualizations" node.
 * 
 */
public class CreatedVisualizationNode extends AbstractNode {

    Visualization visualization;

    /**
     * Creates the node, representing a Visualization, by using its name and
     * using this Visualization for the corresponding actions.
     * 
     * @param aVisualization
     *            The given Visualization to be represented and used in actions
     */
    public CreatedVisualizationNode(Visualization aVisualization) {
        // The visualization is placed in the node's lookup as well as in the field, so anything
        // holding the node can reach it through the lookup.
        super(Children.LEAF, Lookups.singleton(aVisualization));
        setDisplayName(aVisualization.getVisualizationName());
        visualization = aVisualization;
    }

    /**
     * Returns all available actions for this node which are the
     * MakeVisualizationActiveAction, CloseVisualizationAction,
     * ExportVisualizationToFileAction and all additional Actions that the
     * Visualization provides.
     * {@inheritDoc }
     */
    @Override
    public Action[] getActions(boolean context) {
        List<Action> theActionList = new ArrayList<>();
        // Unlike the next two actions, this one is given no visualization; the only link to it
        // here is the node's lookup.
        theActionList.add(new MakeVisualizationActiveAction());
        theActionList.add(new CloseVisualizationAction(visualization));
        theActionList.add(new ExportVisualizationToFileAction(visualization));
        // The visualization's own actions follow the three fixed ones; a null list from
        // getAdditionalAction would fail here.
        theActionList.addAll(visualization.getAdditionalAction());
        
        // The list is rebuilt on each call, so it reflects the visualization's current additional
        // actions.
        return theActionList.toArray(new Action[0]);
    }
    
}
