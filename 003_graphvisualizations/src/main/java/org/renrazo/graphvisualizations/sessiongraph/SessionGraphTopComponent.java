package org.renrazo.graphvisualizations.sessiongraph;

import java.awt.BorderLayout;
import java.io.Serializable;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.datastorage.session.SessionGraphScene;

/**
 * Top component which displays the session graph scene.
 */
final class SessionGraphTopComponent extends TopComponent {

	/**
	 * Shared by getDefault and readResolve, so every path yields the same component.
	 */
	private static SessionGraphTopComponent instance;
	private static final String PREFERRED_ID = "SessionGraphTopComponent";
	// Scene of session graph
	private SessionGraphScene scene;
	// GUI
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;

	private SessionGraphTopComponent() {
		// Constructor
		initComponents();
		setName(NbBundle.getMessage(SessionGraphTopComponent.class,
				"CTL_SessionGraphTopComponent"));
		setToolTipText(NbBundle.getMessage(SessionGraphTopComponent.class,
				"HINT_SessionGraphTopComponent"));

	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		jScrollPane1 = new JScrollPane();
		jPanel1 = new JPanel();

		setLayout(new BorderLayout());

		jPanel1.setLayout(new BorderLayout());
		jScrollPane1.setViewportView(jPanel1);

		add(jScrollPane1, BorderLayout.CENTER);
	}

	/**
	 * Gets default instance. Do not use directly: reserved for *.settings files only,
	 * i.e. deserialization routines; otherwise you could get a non-deserialized instance.
	 * To obtain the singleton instance, use {@link #findInstance()}.
	 */
	public static synchronized SessionGraphTopComponent getDefault() {
		if (instance == null) {
			instance = new SessionGraphTopComponent();
		}
		return instance;
	}

	/**
	 * Obtain the SessionGraphTopComponent instance. Never call {@link #getDefault()}
	 * directly!
	 */
	public static synchronized SessionGraphTopComponent findInstance() {
		// The instance held by the window system comes first, so the docked and placed component
		// is reused.
		TopComponent win = WindowManager.getDefault().findTopComponent(
				PREFERRED_ID);
		if (win == null) {
			Logger.getLogger(SessionGraphTopComponent.class.getName()).warning(
					"Cannot find SessionGraphTopComponent component. "
							+ "It will not be located properly in the window system.");
			// If the window manager does not know the ID, a local singleton is used. It still
			// works, but without its registered placement.
			return getDefault();
		}
		if (win instanceof SessionGraphTopComponent) {
			return (SessionGraphTopComponent) win;
		}
		Logger.getLogger(SessionGraphTopComponent.class.getName()).warning(
				"There seem to be multiple components with the '" + PREFERRED_ID
						+ "' ID. That is a potential source of errors and unexpected behavior.");
		return getDefault();
	}

	@Override
	public int getPersistenceType() {
		// The component is never stored across restarts, so it starts empty and reloads its scene
		// on open.
		return TopComponent.PERSISTENCE_NEVER;
	}

	@Override
	public void componentOpened() {
		// Show session graph scene
		jPanel1.removeAll();
		scene = VisMinerApplication.getInstance().getSessionGraphScene();
		jPanel1.add(scene.getView());
	}

	@Override
	public void componentClosed() {
		// Not implemented
	}

	/** replaces this in object stream */
	@Override
	public Object writeReplace() {
		// Serialized streams carry only this helper, never the component's Swing state.
		return new ResolvableHelper();
	}

	@Override
	protected String preferredID() {
		return PREFERRED_ID;
	}

	final static class ResolvableHelper implements Serializable {

		private static final long serialVersionUID = 1L;

		public Object readResolve() {
			// Deserialization resolves to the singleton rather than a second component.
			return SessionGraphTopComponent.getDefault();
		}
	}
}
