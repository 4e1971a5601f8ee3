package org.renrazo.visminerbase.ui.visualizationlist.nodes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.visminerbase.VisMinerApplication;

/**
 * The CreatedVisualizationsNode class represents the list of visualizations 
 * that are presently in this project and represented in the 
 * "Workspace Explorer".
 * 
 */
public class CreatedVisualizationsNode extends AbstractNode implements PropertyChangeListener {

    /**
     * The constructor of this node representing the "Crated Visualizations"
     * Node. On Creation, the node will add a PropertyChangeListener onto the 
     * VisMiner singleton. When the application fires its "InitializedProperty"
     * change, the children of this node are recreated.
     */
    public CreatedVisualizationsNode() {
        // Starts as a leaf with no expand handle; children are attached only after the application
        // reports initialization.
        super(Children.LEAF);
        setDisplayName(NbBundle.getMessage(CreatedVisualizationsNode.class, "NODE_CreatedVisualizationsNodeName"));
        setShortDescription(NbBundle.getMessage(CreatedVisualizationsNode.class, "NODE_CreatedVisualizationsNodeDescription"));
        // Every property change of the application singleton reaches this node, but only
        // initialization is acted on.
        VisMinerApplication.getInstance().addPropertyChangeListener(this);
    }
    
    public void updateChildren(){
       ApplicationLogger.logInfo(CreatedVisualizationNode.class, "Updating children.", null);
       // Replaces any existing children with a new set, which reads the current list and registers
       // its own listener.
       setChildren(new CreatedVisualizationsNodeChildren()); 
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // All other property names are ignored.
        if (VisMinerApplication.PROPERTY_INITIALIZED.equals(evt.getPropertyName()))
            this.updateChildren();
    }
    
    
}
