/*
 * Checks that the singleton Selection Panel still reacts to data selections after one project has
 * been closed and another opened. The panel is obtained before any project exists. The test then
 * creates, closes and recreates a small CSV-backed project, sets a rectangular selection on its
 * two numeric dimensions, and expects the panel's button to become enabled. The project is closed
 * after each test because the application state is shared.
 */
package org.renrazo.visminerbase.ui.selectionpanel;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.selection.RectangularDataSelection;

import static org.junit.Assert.*;

/**
 * The Selection Panel over projects that are opened, closed and opened again.
 */
public class SelectionPanelTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    VisMinerApplication application = VisMinerApplication.getInstance();

    @After
    public void closeProject() {
        application.closeProject();
    }

    /**
     * Each call uses a new folder, and the CSV is named after it, so the second project imports a
     * file whose name differs from the first. The file holds two rows over the numeric columns x
     * and y.
     */
    void newProjectWithCsv() throws Exception {
        File theDirectory = temporaryFolder.newFolder();
        application.initWithDirectory(theDirectory, true);
        File theCsv = new File(temporaryFolder.getRoot(), theDirectory.getName() + ".csv");
        Files.write(theCsv.toPath(), "x,y\n1,2\n3,4\n".getBytes("UTF-8"));
        application.createPhysicalDataFromImportResult(application.importDataFile(theCsv));
    }

    @Test
    public void panelFollowsSelectionsAfterAProjectIsClosedAndAnotherOpened() throws Exception {
        // Taking the panel first means it existed through the close, so this covers it following
        // the application state across the close.
        SelectionPanelTopComponent thePanel = SelectionPanelTopComponent.getDefault();
        newProjectWithCsv();
        application.closeProject();
        newProjectWithCsv();
        DataSet theDataSet = application.getPhysicalDataSet();

        // The selection spans both numeric dimensions, x and y, of the second project.
        application.setCurrentDataSelection(new RectangularDataSelection(theDataSet.getDoubleDimensions().get(0),
                theDataSet.getDoubleDimensions().get(1)));

        JButton theCancelButton = null;
        // Only the panel's direct children are scanned, and the last JButton found is the one
        // checked.
        for (Component eachComponent : thePanel.getComponents()) {
            if (eachComponent instanceof JButton) {
                theCancelButton = (JButton) eachComponent;
            }
        }
        assertTrue(theCancelButton.isEnabled());
    }
}
