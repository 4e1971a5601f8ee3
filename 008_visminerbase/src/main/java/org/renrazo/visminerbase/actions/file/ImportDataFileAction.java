/*
 * Imports a data file into the current project. When no project directory is set, it shows a
 * message and stops. Otherwise it asks the user for a file and imports it. When the import gives a
 * result, it builds the physical data set from that result.
 */
package org.renrazo.visminerbase.actions.file;

import java.io.File;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.renrazo.visminerapi.dataimporter.ImportResult;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.ui.VisMinerUI;

/**
 * Import data file action.
 */
public final class ImportDataFileAction extends CallableSystemAction {

    /**
     * @see CallableSystemAction.performAction
     */
    @Override
    public void performAction() {
        VisMinerApplication theApplication = VisMinerApplication.getInstance();
        // The file is copied into the project directory, so one must be set first.
        if(theApplication.getProjectDirectory() == null) {
            VisMinerUI.showInitProjectMessage();
            return;
        }
        File theFile = VisMinerUI.selectFileForDataImport();
        // A null result skips building any data.
        ImportResult theResult = theApplication.importDataFile(theFile);
        if(theResult != null) {
            theApplication.createPhysicalDataFromImportResult(theResult);
        }
    }

    /**
     * @see CallableSystemAction.getName
     */
    @Override
    public String getName() {
        // The display name comes from the bundle key next to this class.
        return NbBundle.getMessage(ImportDataFileAction.class, "CTL_ImportDataFileAction");
    }

    /**
     * @see CallableSystemAction.getHelpCtx
     */
    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * @see CallableSystemAction.asynchronous
     */
    @Override
    protected boolean asynchronous() {
        // Returning false makes the platform run performAction synchronously, not on a background
        // thread.
        return false;
    }
}
