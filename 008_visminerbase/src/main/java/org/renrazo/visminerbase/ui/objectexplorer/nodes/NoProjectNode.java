package org.renrazo.visminerbase.ui.objectexplorer.nodes;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.renrazo.visminerbase.actions.project.NewProjectAction;
import org.renrazo.visminerbase.actions.project.OpenExistingProjectAction;

/**
 * Implements Node for cases where no project exists.
 */
public class NoProjectNode extends AbstractNode {
    
    /**
     * The tree root while no project directory is set.
     */
    public NoProjectNode() {
        super(Children.LEAF);
        this.setDisplayName(NbBundle.getMessage(NoProjectNode.class, "NODE_NoProjectNodeName"));
        this.setShortDescription(NbBundle.getMessage(NoProjectNode.class, "NODE_NoProjectNodeDescription"));        
    }

    /**
     * @param context if the actions returned will be used in a context sensitive context
     */
    @Override
    public Action[] getActions(boolean context) {
        // The system action is a shared instance. The open action is created again on each call.
        return new Action[]{
            CallableSystemAction.get(NewProjectAction.class),
            new OpenExistingProjectAction()
        };
    }
}
