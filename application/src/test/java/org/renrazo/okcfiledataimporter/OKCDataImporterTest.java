/*
 * Checks that the OKC file importer both loads a well-formed file and reports broken ones. The
 * well-formed case goes through the shared VisMinerApplication, so the project it opens is closed
 * after each test. The malformed cases call OKCDataImporter directly and expect a
 * DataImportException. EXAMPLE is the shared input, and the bad inputs are derived from it by
 * cutting or editing it.
 */
package org.renrazo.okcfiledataimporter;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.renrazo.visminerapi.dataimporter.settings.FileImportSettings;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.exceptions.dataimporter.DataImportException;
import org.renrazo.visminerbase.VisMinerApplication;

import static org.junit.Assert.*;

public class OKCDataImporterTest {

    /**
     * The header "3 4" goes with the three names and the four records the test asserts. Three
     * further lines, one per dimension, come before the records. The third record "7.0 3.2 2"
     * gives the 7.0 read back from dimension 0 at index 2.
     */
    static final String EXAMPLE = "3 4\nlength\nwidth\nclass\n4.3 7.9 10\n2.0 4.4 10\n1 3 3\n"
            + "5.1 3.5 1\n4.9 3.0 1\n7.0 3.2 2\n6.3 3.3 3\n";

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    VisMinerApplication application = VisMinerApplication.getInstance();

    /**
     * VisMinerApplication is a singleton, so the project opened by one test would otherwise stay
     * open into the next.
     */
    @After
    public void closeProject() {
        application.closeProject();
    }

    File write(String aName, String aContent) throws Exception {
        File theFile = new File(temporaryFolder.getRoot(), aName);
        Files.write(theFile.toPath(), aContent.getBytes("UTF-8"));
        return theFile;
    }

    @Test
    public void okcFileIsImportedIntoTheProject() throws Exception {
        application.initWithDirectory(temporaryFolder.newFolder("project"), true);

        // The written file's name becomes the data set name checked below.
        application.createPhysicalDataFromImportResult(application.importDataFile(write("iris.OKC", EXAMPLE)));

        DataSet theDataSet = application.getPhysicalDataSet();
        assertEquals("iris.OKC", theDataSet.getName());
        assertEquals(4, theDataSet.getPhysicalRecordsCount());
        assertEquals(3, theDataSet.getDoubleDimensions().size());
        assertEquals("width", theDataSet.getDimensions().get(1).getDimensionName());
        assertEquals(7.0, (Double) theDataSet.getDimensions().get(0).getValues().get(2).getValue(), 0.0);
    }

    /**
     * Any result other than a DataImportException fails with the offending content in the message,
     * and other exception types propagate out of the test.
     */
    void assertRejected(String aContent) throws Exception {
        OKCDataImporter theImporter = new OKCDataImporter();
        theImporter.setImportSettings(new FileImportSettings(write("bad.okc", aContent)));
        try {
            theImporter.importData();
            fail("Imported " + aContent);
        } catch (DataImportException expected) {
        }
    }

    @Test
    public void malformedFilesThrowDataImportException() throws Exception {
        // Dropping the last four characters cuts the final record to "6.3 3.".
        assertRejected(EXAMPLE.substring(0, EXAMPLE.length() - 4));
        assertRejected(EXAMPLE.replace("7.0", "seven"));
        // substring(4) skips "3 4\n", so only the count header is replaced with a non-numeric one.
        assertRejected("three 4\n" + EXAMPLE.substring(4));
        assertRejected("3\n");
        OKCDataImporter theImporter = new OKCDataImporter();
        // The file is never written, so the read itself fails, and the exception must keep that
        // failure as its cause.
        theImporter.setImportSettings(new FileImportSettings(new File(temporaryFolder.getRoot(), "missing.okc")));
        try {
            theImporter.importData();
            fail();
        } catch (DataImportException expected) {
            assertNotNull(expected.getCause());
        }
    }
}
