package org.renrazo.visminerbase.actions.session;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.NbBundle;
import org.renrazo.visminerapi.datastorage.session.SessionObject;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.ui.VisMinerUI;

/**
 * Action to delete session object.
 */
public class DeleteSessionObjectAction extends AbstractAction {
    
    /** Session object to delete */
    private SessionObject sessionObject;

    /**
     * Default constructor.
     * @param aSessionObject
     */
    public DeleteSessionObjectAction(SessionObject aSessionObject) {
        putValue (Action.NAME, NbBundle.getMessage(DeleteSessionObjectAction.class, "CTL_DeleteSessionObjectAction"));
        // This must not be null, because actionPerformed dereferences it after the dialog without
        // a check.
        sessionObject = aSessionObject;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The dialog comes first. canPerformDelete is checked only after confirmation, and a
        // refusal is silent.
        if(VisMinerUI.showDeleteSessionObjectConfirmDialog() && sessionObject.canPerformDelete()) {
           sessionObject.performDelete();
           // Make the physical data set the active one.
           VisMinerApplication.getInstance().setSelectedDataSet(VisMinerApplication.getInstance().getPhysicalDataSet());
           // This reset runs only when something was deleted, so a cancelled dialog keeps the
           // filter and data selection.
           VisMinerApplication.getInstance().setSelectedFilter(null);
           VisMinerApplication.getInstance().setCurrentDataSelection(null);
       }
    }
}
