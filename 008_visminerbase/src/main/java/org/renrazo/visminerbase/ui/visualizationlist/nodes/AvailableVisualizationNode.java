package org.renrazo.visminerbase.ui.visualizationlist.nodes;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.renrazo.visminerapi.visualization.VisualizationFactory;
import org.renrazo.visminerbase.actions.visualization.ShowVisualizationAction;

/**
 * The visualization node class represents one available visualization factory.
 * 
 */
public class AvailableVisualizationNode extends AbstractNode {

    private VisualizationFactory visualizationFactory;

    /**
     * Creates a new visualization node with a specified VisualizationFactory.
     * 
     * @param aVisualizationFactory
     *            The VisualizationFactory represented by this node
     */
    public AvailableVisualizationNode(VisualizationFactory aVisualizationFactory) {
        // Leaf node: a factory has no children in the tree.
        super(Children.LEAF);
        visualizationFactory = aVisualizationFactory;
        // Name and description are read only here, so later changes to the factory are not shown,
        // and a null factory fails at this line.
        setDisplayName(aVisualizationFactory.getVisualizationName());
        setShortDescription(aVisualizationFactory.getVisualizationDescription());
    }

    /**
     * Returns the ShowVisualizationAction as the only available action.
     * {@inheritDoc }
     */
    @Override
    public Action[] getActions(boolean context) {
        // A new action is built on every call, bound to this node's factory.
        return new Action[]{new ShowVisualizationAction(visualizationFactory)};
    }
}
