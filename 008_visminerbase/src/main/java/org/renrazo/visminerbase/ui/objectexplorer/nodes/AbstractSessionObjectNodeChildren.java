/*
 * Child list for a session object node, keyed by the session object's own children. Each key
 * becomes a data set node, a filter node or a bare leaf. The list is reset whenever the parent
 * reports a change to its children.
 */
package org.renrazo.visminerbase.ui.objectexplorer.nodes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.WeakListeners;
import org.renrazo.visminerapi.datastorage.session.DataSetSessionObject;
import org.renrazo.visminerapi.datastorage.session.FilterSessionObject;
import org.renrazo.visminerapi.datastorage.session.SessionObject;

/**
 * Abstract class implementation for children of SessionObjectNode.
 */
public abstract class AbstractSessionObjectNodeChildren extends Children.Keys<SessionObject> implements PropertyChangeListener {

    protected SessionObject parentSessionObject;

    /**
     * The parent gets this as a weak listener, so children of a replaced node, and that node, do
     * not stay reachable from the session object.
     */
    public AbstractSessionObjectNodeChildren(SessionObject aParentSessionObject) {
        this.parentSessionObject = aParentSessionObject;
        this.parentSessionObject.addPropertyChangeListener(
                WeakListeners.propertyChange(this, parentSessionObject));
    }

    @Override
    protected void addNotify() {
        // Keys are first set only when the node is expanded, taken from the parent's current
        // children.
        setKeys(parentSessionObject.getChildren());
    }

    @Override
    protected Node[] createNodes(SessionObject aKey) {
        // Dispatches on the key's type. The data set check comes first, so a key of both kinds
        // shows as a data set node; any other type gets an empty placeholder leaf.
        if (aKey instanceof DataSetSessionObject) {
            return new Node[]{new DataSetSessionObjectNode((DataSetSessionObject) aKey)};
        }
        if (aKey instanceof FilterSessionObject) {
            return new Node[]{new FilterSessionObjectNode((FilterSessionObject) aKey)};
        }
        return new Node[]{new AbstractNode(Children.LEAF)};
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Resets the keys from the full current children list; Children.Keys keeps the nodes of
        // keys that are still present and creates nodes for new keys.
        if (evt.getSource().equals(parentSessionObject) && SessionObject.PROPERTY_CHILDREN.equals(evt.getPropertyName())) {
            setKeys(parentSessionObject.getChildren());
        }
    }
}
