package org.renrazo.visminerbase.ui.visualizationlist.nodes;

import org.openide.nodes.AbstractNode;

/**
 * The Visualization list root node is a node that is initially added to the explorer 
 * view and only holds the two children "Available Visualizations" and "Created
 * Visualizations".
 * 
 */
public class VisualizationListRootNode extends AbstractNode {

    /**
     * The root shows only its two fixed children.
     */
    public VisualizationListRootNode() {
        super(new VisualizationListRootNodeChildren());
    }
}
