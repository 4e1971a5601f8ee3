package org.renrazo.visminerbase.ui.objectexplorer.nodes;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.renrazo.visminerbase.actions.file.ImportDataFileAction;

/**
 * Implements Node for cases where no physical data exists.
 */
public class NoPhysicalDataNode extends AbstractNode {

    /**
     * A leaf placeholder that ProjectNodeChildren uses when the application has no physical data
     * set.
     */
    public NoPhysicalDataNode() {
        super(Children.LEAF);
        this.setDisplayName(NbBundle.getMessage(NoPhysicalDataNode.class, "NODE_NoPhysicalDataNodeName"));
        this.setShortDescription(NbBundle.getMessage(NoPhysicalDataNode.class, "NODE_NoPhysicalDataNodeDescription"));
    }

    /**
     * @param context if the actions returned will be used in a context sensitive context
     */
    @Override
    public Action[] getActions(boolean context) {
        // The only action offered here is importing a data file.
        return new Action[]{
            CallableSystemAction.get(ImportDataFileAction.class)
        };
    }
}
