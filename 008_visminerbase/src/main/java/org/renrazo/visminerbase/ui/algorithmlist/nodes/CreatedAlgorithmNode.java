package org.renrazo.visminerbase.ui.algorithmlist.nodes;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.lookup.Lookups;
import org.renrazo.visminerapi.algorithm.Algorithm;

/**
 *
 * Created algorithm node.
 */
public class CreatedAlgorithmNode extends AbstractNode {
    
    /**
     * The algorithm represented by this node.
     */
    Algorithm algorithm;

    /**
     *
     * @param anAlgorithm The algorithm represented by this node.
     */
    public CreatedAlgorithmNode(Algorithm anAlgorithm) {
        // Putting the algorithm in the lookup exposes it to context-aware actions once this node
        // is activated.
        super(Children.LEAF, Lookups.singleton(anAlgorithm));
        setDisplayName(anAlgorithm.getAlgorithmName());
        algorithm = anAlgorithm;
    }
          
    @Override
     public Action[] getActions(boolean context){ 
         // No actions are returned, so the node has no context menu entries.
         return new Action[]{  };
     }
}
