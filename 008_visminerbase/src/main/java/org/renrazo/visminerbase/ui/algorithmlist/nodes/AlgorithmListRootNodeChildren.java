package org.renrazo.visminerbase.ui.algorithmlist.nodes;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * 
 * The root node children encapsulates only to second level of the children hierarchy,
 * the two nodes:
 * * Available visualizations node
 * * Created visualizations node
 * 
 */
public class AlgorithmListRootNodeChildren extends Children.Keys<String> {

    /** The key for the node that has children representing   
     * the available algorithms.
     */
    public final static String KEY_AVAI_ALGORITHMS = "avaiAlgs";

    /** The key for the node that has children representing   
     * the created algorithms.
     */
    public final static String KEY_CREATED_ALGORITHMS = "createdAlgs";

    /** The array of keys for the parameter of the createNodes method.
     */
    public final static String[] KEYS = { KEY_AVAI_ALGORITHMS, KEY_CREATED_ALGORITHMS };

     /**
     * The default constructor that sets the keys.
     */
    public AlgorithmListRootNodeChildren() {
        // Key order fixes child order: available algorithms first, then created ones.
        setKeys(KEYS);
    }

    
    @Override
    protected Node[] createNodes(String aKey) {
        if (KEY_AVAI_ALGORITHMS.equals(aKey)) {
           return new Node[] { new AvailableAlgorithmsNode() };
        } else if (KEY_CREATED_ALGORITHMS.equals(aKey)) {
            return new Node[] { new CreatedAlgorithmsNode() };
        } else {
            // Fallback for an unrecognized key is an empty leaf node. It is never reached while
            // only KEYS are set.
            return new Node[] { new AbstractNode(Children.LEAF) };
        }
    }
}
