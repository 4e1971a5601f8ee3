package org.renrazo.visminerbase.ui.visualizationlist.nodes;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * The VisualizationListRootNodeChildren class represents the children for
 * the "Visualization List" root node and includes the two children nodes,
 * "Available Visualizations" and "created Visualizations".
 * 
 */
public class VisualizationListRootNodeChildren extends Children.Keys<String> {

    public final static String KEY_AVAI_VISUALIZATIONS = "avaiVis";
    public final static String KEY_CREATED_VISUALIZATIONS = "createdVis";
    /**
     * Array order sets display order: Available Visualizations first, then Created Visualizations.
     */
    public final static String[] KEYS = {KEY_AVAI_VISUALIZATIONS, KEY_CREATED_VISUALIZATIONS};

    /**
     * The constructor sets the two Keys KEY_AVAI_VISUALIZATIONS and 
     * KEY_CREATED_VISUALIZATIONS.
     */
    public VisualizationListRootNodeChildren() {
        setKeys(KEYS);
    }

    /**
     * Creates nodes for the created keys which are the AvaiableVisualizationsNode
     * and CreatedVisualizationsNode.
     * {@inheritDoc }
     */
    @Override
    protected Node[] createNodes(String aKey) {
        // Keys are compared with equals, so only these two exact strings give real nodes.
        if (KEY_AVAI_VISUALIZATIONS.equals(aKey)) {
            return new Node[]{new AvailableVisualizationsNode()};
        } else if (KEY_CREATED_VISUALIZATIONS.equals(aKey)) {
            return new Node[]{new CreatedVisualizationsNode()};
        }
        else{
            // Any other key yields an empty, unnamed leaf instead of failing.
            return new Node[]{new AbstractNode(Children.LEAF)};
    }
}
}
