package org.renrazo.visminerbase.ui.algorithmlist.nodes;

import java.util.Collection;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.renrazo.visminerapi.algorithm.AlgorithmFactory;

/**
 *
 * The children of the available algorithms node. 
 * 
 */
public class AvailableAlgorithmsNodeChildren extends Children.Keys<AlgorithmFactory>{
    
    /**
     *
     * @param anAlgorithmFactoryList a list of all available algorithm factories.
     */
    public AvailableAlgorithmsNodeChildren(Collection<? extends AlgorithmFactory> anAlgorithmFactoryList) {
        // Keys are fixed at construction; each factory becomes one leaf node, in collection order.
        setKeys(anAlgorithmFactoryList);
    }
    
    @Override
    protected Node[] createNodes(AlgorithmFactory anAlgorithmFactory) {
        return new Node[] { new AvailableAlgorithmNode(anAlgorithmFactory) };
    }
}
