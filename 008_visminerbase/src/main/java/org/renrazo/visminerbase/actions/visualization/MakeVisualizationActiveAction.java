package org.renrazo.visminerbase.actions.visualization;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.visminerapi.visualization.Visualization;

/**
 * Action which takes a visualization as a parameter from the lookup mechanism and makes
 * it the active one.
 */
public class MakeVisualizationActiveAction extends AbstractAction implements LookupListener, ContextAwareAction {
    
    /** context originating the action: the context used to search for a visualization */
    private Lookup context;
    
    /** result used to search in the context */
    private Lookup.Result<Visualization> lkpInfo;
    
    /**
     * Default constructor.
     */
    public MakeVisualizationActiveAction() {
        // The global context follows the current selection, while createContextAwareInstance binds
        // an instance to a fixed context.
        this(Utilities.actionsGlobalContext());
    }
    
    /**
     * Constructs an action from a context passed to it. This is used as well when context is calculated
     * and present action is used to create an action for that context.
     *
     * @param aContext context to operate on
     */
    private MakeVisualizationActiveAction(Lookup aContext) {
        // No lookup happens here; the result is created lazily in init.
        putValue (Action.NAME, NbBundle.getMessage(MakeVisualizationActiveAction.class, "CTL_MakeVisualizationActiveAction"));
        context = aContext;
    }

   /**
     * This method searches for all visualizations within context and kicks
     * off actions works.
     * This method should only be called from AWT thread.
     */
    void init() {
        assert SwingUtilities.isEventDispatchThread() : "This shall be called just from AWT thread.";

        // This makes init idempotent, so repeated isEnabled or actionPerformed calls register the
        // listener only once.
        if (lkpInfo != null) {
            return;
        }

        //The thing we want to listen for the presence or absence of on the lookup
        Lookup.Template<Visualization> tpl = new Lookup.Template<Visualization>(Visualization.class);
        lkpInfo = context.lookup(tpl);
        lkpInfo.addLookupListener(this); // Listen for changes in Lookup
        // This sets the initial enabled state without waiting for a change. The event argument is
        // not used.
        resultChanged(null);
    }

    //Implements LookupListener
    /**
     * This method is called by the lookup representing the context of this action if any of the Visualization instances
     * changes.
     */
    @Override
    public void resultChanged(LookupEvent event) {
        // lkpInfo must already be set, so this must not run before init. Enabled means at least
        // one Visualization is in the context.
        setEnabled(lkpInfo.allItems().size() != 0);
    }

    /**
     * Factory method - must be present. Creates a new instance of this action
     * bound to the passed context.
     * @param actionContext context provider
     * @return new instance of this action holding passed actionContext.
     */
    public Action createContextAwareInstance(Lookup actionContext) {
        return new MakeVisualizationActiveAction(actionContext);
    }

    /**
     * Delegates its enabled state to the lookup contained inside it, which extracts a Visualization from
     * the context.
     *
     * @return true if and only if Visualization lookup instance inside is not empty.
     */
    @Override
    public boolean isEnabled() {
        // Initialising here means the lookup is queried only once the framework first asks for the
        // enabled state.
        init();
        return super.isEnabled();
    }

    @Override
    public void actionPerformed(ActionEvent anEvent) {
        ApplicationLogger.logInfo(MakeVisualizationActiveAction.class,"Action performed.", null);
        init();
        // When several visualizations are present, only the first in lookup order is activated.
        Collection<? extends Visualization> theVisualizations = lkpInfo.allInstances();
        if (theVisualizations.size() > 0) {
            Visualization theVisualization = theVisualizations.iterator().next();
            theVisualization.makeActive();
        }
        else {
            // This is reached when the context holds no Visualization at the moment of invocation.
            ApplicationLogger.logInfo(MakeVisualizationActiveAction.class,"No visualization found in context.", null);
        }
    }
}
