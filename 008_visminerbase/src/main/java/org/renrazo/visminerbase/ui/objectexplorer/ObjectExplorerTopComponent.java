/*
 * Window that shows the project tree in a bean tree view and keeps it in step with the
 * application. One shared instance is created lazily. It is found through the window manager by
 * its preferred ID, and after deserialization a helper resolves back to that same instance. The
 * instance listens to the application and replaces the root node when the project directory
 * changes. It also listens to its own explorer manager and copies the selected nodes into the
 * window's activated nodes, so the platform sees the tree selection.
 */
package org.renrazo.visminerbase.ui.objectexplorer;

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
import org.renrazo.visminerbase.ui.objectexplorer.nodes.NoProjectNode;
import org.renrazo.visminerbase.ui.objectexplorer.nodes.ProjectNode;

/**
 * Top component which displays the object explorer tree of the current project.
 */
public final class ObjectExplorerTopComponent extends TopComponent
        implements ExplorerManager.Provider, PropertyChangeListener {

    /**
     * Lazily created shared instance; getDefault fills it and the serialization helper hands it
     * back, so restoring the window does not make a second one.
     */
    private static ObjectExplorerTopComponent instance;

    private static final String PREFERRED_ID = "ObjectExplorerTopComponent";

    /**
     * Holds the root context and the selection that the bean tree view displays; the view reaches
     * it through ExplorerManager.Provider.
     */
    private final ExplorerManager explorerManager = new ExplorerManager();

    private BeanTreeView beanTreeView = new BeanTreeView();

    private JScrollPane jScrollPane1;

    private ObjectExplorerTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(ObjectExplorerTopComponent.class, "CTL_ObjectExplorerTopComponent"));
        setToolTipText(NbBundle.getMessage(ObjectExplorerTopComponent.class, "HINT_ObjectExplorerTopComponent"));
        // Both listeners are registered before the first root is set. The root-context event that
        // setRootContext fires is ignored, because propertyChange reacts only to project directory
        // and selected-node events.
        VisMinerApplication.getInstance().addPropertyChangeListener(this);
        explorerManager.addPropertyChangeListener(this);
        explorerManager.setRootContext(getRootNode());
    }

    /**
     * Picks the root from the project state: with no project directory, a leaf that offers new and
     * open project actions; otherwise a project node built from the application's current state.
     */
    private AbstractNode getRootNode() {
        if (VisMinerApplication.getInstance().getProjectDirectory() == null) {
            return new NoProjectNode();
        } else {
            return new ProjectNode();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // The bean tree view is itself a scroll pane, so it goes into the layout directly without
        // wrapping.
        jScrollPane1 = beanTreeView;

        setLayout(new BorderLayout());

        add(jScrollPane1, BorderLayout.CENTER);
    }

    /**
     * Gets default instance. Reserved for deserialization routines.
     * To obtain the singleton instance, use {@link #findInstance}.
     */
    public static synchronized ObjectExplorerTopComponent getDefault() {
        if (instance == null) {
            instance = new ObjectExplorerTopComponent();
        }
        return instance;
    }

    /**
     * Obtain the ObjectExplorerTopComponent instance. Never call {@link #getDefault} directly!
     */
    public static synchronized ObjectExplorerTopComponent findInstance() {
        // Prefers the instance the window system knows by PREFERRED_ID. The getDefault fallback
        // still returns a working window, only one the window system did not place.
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(ObjectExplorerTopComponent.class.getName()).warning(
                    "Cannot find ObjectExplorerTopComponent component. It will not be located properly in the window system.");
            return getDefault();
        }
        // A component with this ID but of another type means two components share the ID; the
        // shared instance is returned instead of casting.
        if (win instanceof ObjectExplorerTopComponent) {
            return (ObjectExplorerTopComponent) win;
        }
        Logger.getLogger(ObjectExplorerTopComponent.class.getName()).warning(
                "There seem to be multiple components with the 'ObjectExplorerTopComponent' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        // Always persisted, so the window system saves it through writeReplace and restores it
        // through ResolvableHelper.
        return TopComponent.PERSISTENCE_ALWAYS;
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    /** replaces this in object stream */
    @Override
    public Object writeReplace() {
        // Writes a stateless helper instead of the component; its readResolve maps back to the
        // shared instance.
        return new ResolvableHelper();
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    final static class ResolvableHelper implements Serializable {

        private static final long serialVersionUID = 1L;

        public Object readResolve() {
            return ObjectExplorerTopComponent.getDefault();
        }
    }

    public ExplorerManager getExplorerManager() {
        return explorerManager;
    }

    /**
     * One listener serves two sources, told apart by identity. From the application, only a
     * project directory change rebuilds the root. From the explorer manager, only selection
     * changes are acted on.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() == VisMinerApplication.getInstance()) {
            if (VisMinerApplication.PROPERTY_PROJECT_DIRECTORY.equals(evt.getPropertyName())) {
                explorerManager.setRootContext(getRootNode());
            }
        }
        if (evt.getSource() == explorerManager) {
            if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
                // Copies the tree selection into the activated nodes, so context-sensitive code
                // can reach the lookup contents of the selected nodes.
                setActivatedNodes(explorerManager.getSelectedNodes());
            }
        }
    }

    public BeanTreeView getBeanTreeView() {
        return beanTreeView;
    }
}
