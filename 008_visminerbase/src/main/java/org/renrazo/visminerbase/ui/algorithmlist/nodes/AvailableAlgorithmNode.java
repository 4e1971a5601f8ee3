package org.renrazo.visminerbase.ui.algorithmlist.nodes;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.renrazo.visminerapi.algorithm.AlgorithmFactory;
import org.renrazo.visminerbase.actions.algorithm.ConfigureAlgorithmAction;

/**
 * Creates a node for each available algorithm factory.
 * 
 * This allows the user to set the algorithm configuration and add 
 * a visualization to the created visualizarions list if
 * the algorithm configuration is correct.
 */

public class AvailableAlgorithmNode extends AbstractNode {

    /**
     * The associated algorithm factory.
     */
    private AlgorithmFactory algorithmFactory;
    
    /**
     * The constructor.
     * @param anAlgorithmFactory The algorithm factory for this node.
     */
    public AvailableAlgorithmNode(AlgorithmFactory anAlgorithmFactory) {
        // A leaf node. A null factory throws NullPointerException at the display-name call below.
        super(Children.LEAF);
        algorithmFactory = anAlgorithmFactory;
        setDisplayName(anAlgorithmFactory.getAlgorithmName());
        setShortDescription(anAlgorithmFactory.getAlgorithmDescription());
    }
    
    @Override
    public Action[] getActions(boolean context){ 
        // The context menu offers only configuring this factory's algorithm, and a new action is
        // built on each request.
        return new Action[]{ new ConfigureAlgorithmAction(algorithmFactory) }; 
    }

    

}
