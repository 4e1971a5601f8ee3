package org.renrazo.visminerbase.ui.visualizationlist.nodes;

import java.util.Collection;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.renrazo.visminerapi.visualization.VisualizationFactory;

/**
 * The AvaialableVisualizationsNodeChildren class represents the children for
 * the "Aviailable Visualizations" node.
 * 
 */
public class AvailableVisualizationsNodeChildren extends Children.Keys<VisualizationFactory> {

    /**
     * Creates a AvailableVisualizationsChildrenNode with a list of 
     * VisualizationFactory objects.
     * 
     * @param aVisualizationFactoryList
     *            The list of given VisualizationFactory objects
     */
    public AvailableVisualizationsNodeChildren(Collection<? extends VisualizationFactory> aVisualizationFactoryList) {
        // Keys are set once; each factory in the collection becomes one child, in the collection's
        // iteration order.
        this.setKeys(aVisualizationFactoryList);
    }

    @Override
    protected Node[] createNodes(VisualizationFactory aVisualizationFactory) {
        // Exactly one leaf node per factory key.
        return new Node[]{new AvailableVisualizationNode(aVisualizationFactory)};
    }
}
