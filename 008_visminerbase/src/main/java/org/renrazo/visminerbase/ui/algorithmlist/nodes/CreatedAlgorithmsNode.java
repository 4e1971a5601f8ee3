/*
 * Tree node for the created-algorithms group. It stays a leaf until the application fires its
 * initialized property change, then swaps in a children object that lists the application's
 * algorithms. The node registers itself as a listener on the application when it is built.
 */
package org.renrazo.visminerbase.ui.algorithmlist.nodes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.visminerbase.VisMinerApplication;

/**
 *
 * Created Algorithms node.
 */
public class CreatedAlgorithmsNode extends AbstractNode implements PropertyChangeListener {
    
    /**
     * Creates the node as a leaf; the children are set once the application is initialized.
     */
    public CreatedAlgorithmsNode() {
        // Starting as a leaf means the tree shows no expand handle before any children are set.
        super(Children.LEAF);     
        setDisplayName(NbBundle.getMessage(CreatedAlgorithmsNode.class, "NODE_CreatedVisualizationsNodeName"));
        setShortDescription(NbBundle.getMessage(CreatedAlgorithmsNode.class, "NODE_CreatedVisualizationsNodeDescription"));
        VisMinerApplication.getInstance().addPropertyChangeListener(this);
    }
    
    public void updateChildren(){
        ApplicationLogger.logInfo(CreatedAlgorithmNode.class, "Updating children.", null);
        // A new children object is made on each call, so its addNotify reads the current algorithm
        // list.
        setChildren(new CreatedAlgorithmsNodeChildren());
    }
    
    public void propertyChange(PropertyChangeEvent evt) {
        // Any change of the initialized property rebuilds the children, whether it became true or
        // false.
        if(VisMinerApplication.PROPERTY_INITIALIZED.equals(evt.getPropertyName())){
            updateChildren();
        }
    }
}
