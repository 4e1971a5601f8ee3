/*
 * Saves the current project, asks the user for a data file, imports it, and rebuilds the session
 * around the imported data.
 */
package org.renrazo.visminerbase.actions.data;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;
import org.renrazo.visminerapi.dataimporter.ImportResult;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.ui.VisMinerUI;

/**
 * When executed the project is saved and the session is rebuilt with a newly
 * selected data file.
 * 
 * 
 */

public class ReloadWithPhysicalDataAction extends AbstractAction
{

    /**
     * Constructor.
     * 
     * 
     */
    public ReloadWithPhysicalDataAction()
    {
        putValue(NAME, NbBundle.getMessage(ReloadWithPhysicalDataAction.class, "CTL_ReloadWithPhysicalDataAction"));



    }

   

    /**
     * The action is always enabled.
     */
    @Override
    public boolean isEnabled()
    {
        // Enabled regardless of application state, unlike actions that check the current
        // selection.
        return true;
    }

    public void actionPerformed(ActionEvent evt)
    {
        
        // Saving happens before the file chooser opens, so the project file is written even if the
        // user then cancels.
        VisMinerApplication.getInstance().saveToProjectFile(false);
        File theFile = VisMinerUI.selectFileForDataImport();
        ImportResult theResult = VisMinerApplication.getInstance().importDataFile(theFile);
        // A null import result skips the rebuild and leaves the current session as it was.
        if (theResult != null) {
            VisMinerApplication.getInstance().rebuildSessionWithImportResult(theResult);
        }

    }
}
