package org.renrazo.visminerbase.ui.algorithmlist;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.logging.Logger;

import javax.swing.JScrollPane;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.ui.algorithmlist.nodes.AlgorithmListRootNode;

/**
 * The top component that shows the list of all available or created algorithms.
 */
public final class AlgorithmListTopComponent extends TopComponent implements ExplorerManager.Provider, PropertyChangeListener {
    
    /** The single instance for this window */
    private static AlgorithmListTopComponent instance;
    
    /**
     * Must match the ID the window system registers this component under, or findInstance falls
     * back to the unregistered singleton.
     */
    private static final String PREFERRED_ID = "AlgorithmListTopComponent";
    /** The explorer manager for this component **/
    private final ExplorerManager explorerManager = new ExplorerManager();
    /** The tree view for this explorer manager **/
    private BeanTreeView beanTreeView = new BeanTreeView();
    
    private javax.swing.JScrollPane jScrollPane1;
    
    private AlgorithmListTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(AlgorithmListTopComponent.class, "CTL_AlgorithmListTopComponent"));
        setToolTipText(NbBundle.getMessage(AlgorithmListTopComponent.class, "HINT_AlgorithmListTopComponent"));
        // The listener is added before the root is set, so the rootContext change is delivered
        // too, but propertyChange ignores it.
        explorerManager.addPropertyChangeListener(this);
        explorerManager.setRootContext(getRootNode()); // explicitly set root node
        // The tree starts disabled and is enabled only once the application reports it is
        // initialized.
        beanTreeView.setRootVisible(false);
        beanTreeView.setEnabled(false);
        beanTreeView.expandAll();
        
        // Also listen to the application, so the tree follows its InitializedProperty changes.
        VisMinerApplication.getInstance().addPropertyChangeListener(this);
    }
    
    private void initComponents() {
        // BeanTreeView is itself a JScrollPane, so it serves as the scroll pane directly.
        jScrollPane1 = beanTreeView;
        
        setLayout(new BorderLayout());
        add(jScrollPane1, BorderLayout.CENTER);
    }
    
    /**
     * Gets default instance. Do not use directly: reserved for *.settings files only,
     * i.e. deserialization routines; otherwise you could get a non-deserialized instance.
     * To obtain the singleton instance, use {@link #findInstance}.
     *
     * @return Default instance.
     */
    public static synchronized AlgorithmListTopComponent getDefault() {
        if (instance == null) {
            instance = new AlgorithmListTopComponent();
        }
        return instance;
    }
    
    /**
     * Obtains the AlgorithmListTopComponent instance. Never call {@link #getDefault} directly!
     *
     *
     * @return AlgorithmListTopComponent instance.
     */
    public static synchronized AlgorithmListTopComponent findInstance() {
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(AlgorithmListTopComponent.class.getName()).warning(
                    "Cannot find AlgorithmListTopComponent component. It will not be located properly in the window system.");
            return getDefault();
        }
        if (win instanceof AlgorithmListTopComponent) {
            return (AlgorithmListTopComponent) win;
        }
        Logger.getLogger(AlgorithmListTopComponent.class.getName()).warning(
                "There seem to be multiple components with the '" + PREFERRED_ID
                + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }
    
    @Override
    public int getPersistenceType() {
        // The window is not stored between sessions, so the singleton is always built by the
        // constructor.
        return TopComponent.PERSISTENCE_NEVER;
    }
    
    @Override
    public void componentOpened() {
        //it is possible, that project was selected, but user opens or closes the window
        if (VisMinerApplication.getInstance().isInitialized()) {
            // Only enables the tree. Disabling happens solely in propertyChange.
            beanTreeView.setEnabled(true);
        }
    }
    
    @Override
    public void componentClosed() {
    }
    
    /**
     * Replaces this in the object stream.
     *
     * @return The resolvable helper.
     */
    public Object writeReplace() {
        // Serialization writes a helper whose readResolve returns the singleton, so deserializing
        // yields no second instance.
        return new ResolvableHelper();
    }
    
    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }
    
    final static class ResolvableHelper implements Serializable {
        private static final long serialVersionUID = 1L;
        
        public Object readResolve() {
            return AlgorithmListTopComponent.getDefault();
        }
    }
    
    @Override
    public ExplorerManager getExplorerManager() {
        return explorerManager;
    }
    
    /**
     * Creates the root node of the algorithm tree.
     * @return The root node.
     */
    private AbstractNode getRootNode() {
        return new AlgorithmListRootNode();
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() == explorerManager && ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
            // Forwarding the selection as activated nodes lets context actions see the selected
            // node's lookup.
            setActivatedNodes(explorerManager.getSelectedNodes());
        }
        
        if (evt.getSource() == VisMinerApplication.getInstance() && VisMinerApplication.PROPERTY_INITIALIZED.equals(evt.getPropertyName())) {
            // The source check ignores other emitters of the same property name. The tree is
            // enabled and expanded when initialization turns on, and disabled when it turns off.
            if (VisMinerApplication.getInstance().isInitialized()) {
                beanTreeView.setEnabled(true);
                beanTreeView.expandAll();
            } else {
                beanTreeView.setEnabled(false);
            }
        }
    }
    
    public BeanTreeView getBeanTreeView() {
        return beanTreeView;
    }
}
