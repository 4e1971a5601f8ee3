package org.renrazo.visminerbase.ui.algorithmlist.nodes;

import org.openide.nodes.AbstractNode;
import org.renrazo.visminerbase.VisMinerObjectFactory;

/**
 *
 * Available algorithms node.
 */
public class AvailableAlgorithmsNode extends AbstractNode {
    
    /**
     * Creates the node with a child for each available algorithm factory.
     */
    public AvailableAlgorithmsNode() {
        // The factory list is read once here, so factories added later do not appear in this node.
        super(new AvailableAlgorithmsNodeChildren(VisMinerObjectFactory.getAllAlgorithmFactories()));
        setDisplayName("Dostupne algoritmy");
    }
}
