package org.renrazo.visminerbase.ui.algorithmlist.nodes;

import org.openide.nodes.AbstractNode;

/**
 *
 * The root node for the tree structure in the algorithm list view.
 * 
 */
public class AlgorithmListRootNode extends AbstractNode {
    
    /**
     * The constructor initializing the children.
     */
    public AlgorithmListRootNode() {
        // Always has exactly the two fixed category children, built from their keys.
        super(new AlgorithmListRootNodeChildren());
    }
}
