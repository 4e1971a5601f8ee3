package org.renrazo.visminerbase.ui.visualizationlist.nodes;

import org.openide.nodes.AbstractNode;
import org.openide.util.NbBundle;
import org.renrazo.visminerbase.VisMinerObjectFactory;

/**
 * The AvailableVisualizationsNode class represents the list of visualizations 
 * that are presently available in this application.
 * 
 */
public class AvailableVisualizationsNode extends AbstractNode {

    /**
     * The constructor for the "Available Visualizations" node, which is created
     * with the AvailableVisualizationsNodeChildren.
     */
    public AvailableVisualizationsNode() {
        // The factory list is read once, when this node is built; factories added later appear
        // only in a newly built node.
        super(new AvailableVisualizationsNodeChildren(VisMinerObjectFactory.getAllVisualizationFactories()));
        setDisplayName(NbBundle.getMessage(AvailableVisualizationNode.class, "NODE_AvaiableVisualizationsNodeName"));
    }
}
