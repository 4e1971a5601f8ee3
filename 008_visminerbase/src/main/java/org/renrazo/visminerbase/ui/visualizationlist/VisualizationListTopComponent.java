/*
 * Window that shows the application's visualizations as a tree of nodes under a hidden
 * VisualizationListRootNode, inside a BeanTreeView driven by its own ExplorerManager. The
 * component listens to the manager and passes its selected nodes on as the window's activated
 * nodes. It also listens to the application, so the tree is enabled and expanded only while the
 * application is initialized. One instance is kept, reached through findInstance, and
 * serialization resolves back to it.
 */
package org.renrazo.visminerbase.ui.visualizationlist;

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
import org.renrazo.visminerbase.ui.visualizationlist.nodes.VisualizationListRootNode;

public final class VisualizationListTopComponent extends TopComponent implements ExplorerManager.Provider,
        PropertyChangeListener {

    private static VisualizationListTopComponent instance;
    private static final String PREFERRED_ID = "VisualizationListTopComponent";
    /**
     * Supplied to the BeanTreeView through ExplorerManager.Provider; the view finds it among its
     * parent components and shows its root context.
     */
    private final ExplorerManager explorerManager = new ExplorerManager();
    private BeanTreeView beanTreeView;
    private JScrollPane jScrollPane1;


    private VisualizationListTopComponent() {
        // Created before initComponents, which adds it to the layout; adding it while still null
        // would throw a NullPointerException.
        beanTreeView = new BeanTreeView();
        initComponents();
        setName(NbBundle.getMessage(VisualizationListTopComponent.class, "CTL_VisualizationListTopComponent"));
        setToolTipText(NbBundle.getMessage(VisualizationListTopComponent.class, "HINT_VisualizationListTopComponent"));
        // The listener is attached before the root is set, so selection changes are seen from the
        // start.
        explorerManager.addPropertyChangeListener(this);
        explorerManager.setRootContext(getRootNode());
        // Root hidden and tree enabled only while the application is initialized.
        beanTreeView.setRootVisible(false);
        // Enabled state is taken from the application at construction, which covers initialization
        // that finished before this listener was registered.
        beanTreeView.setEnabled(VisMinerApplication.getInstance().isInitialized());
        beanTreeView.expandAll();
        // Listen to application properties changes
        VisMinerApplication.getInstance().addPropertyChangeListener(this);
    }


    /**
     * Builds a new root node; called only from the constructor.
     */
    private AbstractNode getRootNode() {
        return new VisualizationListRootNode();
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // BeanTreeView is itself a JScrollPane, so it fills the center directly without a separate
        // scroll pane.
        jScrollPane1 = beanTreeView;

        setLayout(new BorderLayout());
        add(jScrollPane1, BorderLayout.CENTER);
    }

    /**
     * Gets default instance. Do not use directly: reserved for *.settings files only, i.e. deserialization routines;
     * otherwise you could get a non-deserialized instance. To obtain the singleton instance, use {@link #findInstance}.
     */
    public static synchronized VisualizationListTopComponent getDefault() {
        // Creates the single panel lazily; synchronized like findInstance.
        if (instance == null) {
            instance = new VisualizationListTopComponent();
        }
        return instance;
    } // (getDefault)


    /**
     * Obtain the VisualizationListTopComponent instance. Never call {@link #getDefault} directly!
     */
    public static synchronized VisualizationListTopComponent findInstance() {
        // Uses the window system's registered instance when present, otherwise the singleton,
        // logging a warning when the ID is missing or held by another type.
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(VisualizationListTopComponent.class.getName()).warning("Cannot find VisualizationListTopComponent component. It will not be located properly in the window system.");
            return getDefault();
        }
        if (win instanceof VisualizationListTopComponent) {
            return (VisualizationListTopComponent) win;
        }
        Logger.getLogger(VisualizationListTopComponent.class.getName()).warning("There seem to be multiple components with the '" + PREFERRED_ID + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    } // (findInstance)


    @Override
    public int getPersistenceType() {
        // Saved by the window system whether open or closed.
        return TopComponent.PERSISTENCE_ALWAYS;
    } // (getPersistenceType)


    @Override
    public void componentOpened() {
    }


    @Override
    public void componentClosed() {
    }


    /**
     * Replaces this in object stream.
     */
    @Override
    public Object writeReplace() {
        // Writes a stateless helper whose readResolve returns the singleton.
        return new VisualizationListTopComponent.ResolvableHelper();
    } // (writeReplace)


    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }


    final static class ResolvableHelper implements Serializable {

        private static final long serialVersionUID = 1L;


        public Object readResolve() {
            return VisualizationListTopComponent.getDefault();
        }
    } // (ResolvableHelper)


    public ExplorerManager getExplorerManager() {
        return explorerManager;
    }


    public void propertyChange(PropertyChangeEvent evt) {

        // Both the explorer manager and the application deliver events here, so the source is
        // checked before the property name. Selected tree nodes become the activated nodes, which
        // is how the window system sees the tree's selection.
        if (evt.getSource() == explorerManager && ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
            setActivatedNodes(explorerManager.getSelectedNodes());
        }

        if (evt.getSource() == VisMinerApplication.getInstance() && VisMinerApplication.PROPERTY_INITIALIZED.equals(evt.getPropertyName())) {
            // The tree is expanded again whenever it is enabled, and is only disabled, not
            // cleared, when the application is no longer initialized.
            if (VisMinerApplication.getInstance().isInitialized()) {
                beanTreeView.setEnabled(true);
                beanTreeView.expandAll();
            } else {
                beanTreeView.setEnabled(false);
            }
        }


    } // (propertyChange)


    /**
     * Exposes the same tree view that fills this window's layout.
     */
    public BeanTreeView getBeanTreeView() {
        return this.beanTreeView;
    }


} // (VisualizationListTopComponent)
