/*
 * Exercises the project lifecycle of the singleton VisMinerApplication: creating a project in a
 * directory, importing a CSV into it, saving project.xml, closing, reopening and rebuilding the
 * session. It also covers the action and UI nodes that read that state. Each test gets a fresh
 * temporary "project" folder, and the project is closed after every test so no state leaks between
 * them. newProjectWithCsv is the common setup, and it must run init, import and physical-data
 * creation in that order. The rejection tests check the exact ProjectException and
 * SessionBuilderException messages, and check that no physical data set is left behind.
 */
package org.renrazo.visminerbase;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.nodes.Node;
import org.renrazo.visminerapi.dataimporter.FileDataImporter;
import org.renrazo.visminerapi.dataimporter.ImportResult;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.exceptions.ProjectException;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;
import org.renrazo.visminerbase.actions.project.CloseProjectAction;
import org.renrazo.visminerbase.ui.objectexplorer.nodes.DataSetSessionObjectNode;
import org.renrazo.visminerbase.ui.objectexplorer.nodes.ProjectNode;
import org.renrazo.visminerbase.ui.visualizationlist.VisualizationListTopComponent;

import static org.junit.Assert.*;

/**
 * The project and data jobs, run through VisMinerApplication with the modules found in the
 * default lookup as the application finds them.
 */
public class ProjectJobsTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    VisMinerApplication application = VisMinerApplication.getInstance();
    File projectDirectory;

    @Before
    public void createProjectDirectory() throws IOException {
        projectDirectory = temporaryFolder.newFolder("project");
    }

    @After
    public void closeProject() {
        application.closeProject();
    }

    /** Writes a CSV file with a header row, three numeric columns and a text column. */
    static File writeCsv(File aDirectory, String aName, int aRecords) throws IOException {
        File theFile = new File(aDirectory, aName);
        try (FileWriter theWriter = new FileWriter(theFile)) {
            theWriter.write("x,y,z,label\n");
            for (int i = 0; i < aRecords; i++) {
                theWriter.write((10 + i) + "," + (i % 5) + "," + (i * 0.5) + ",r" + i + "\n");
            }
        }
        return theFile;
    }

    DataSet newProjectWithCsv(int aRecords) throws Exception {
        application.initWithDirectory(projectDirectory, true);
        // The CSV is written to a separate "source" folder, so its presence in the project
        // directory afterwards shows the import copied it.
        File theSource = writeCsv(temporaryFolder.newFolder("source"), "data.csv", aRecords);
        ImportResult theResult = application.importDataFile(theSource);
        application.createPhysicalDataFromImportResult(theResult);
        return application.getPhysicalDataSet();
    }

    /**
     * Only the first property set is searched, and the match is by display name; the method
     * returns null when no property has that name.
     */
    static Object propertyValue(Node aNode, String aDisplayName) throws Exception {
        for (Node.Property<?> eachProperty : aNode.getPropertySets()[0].getProperties()) {
            if (aDisplayName.equals(eachProperty.getDisplayName())) {
                return eachProperty.getValue();
            }
        }
        return null;
    }

    @Test
    public void newProjectIsNamedAfterItsDirectoryAndHasNoPhysicalData() throws Exception {
        application.initWithDirectory(projectDirectory, true);

        assertEquals(projectDirectory, application.getProjectDirectory());
        assertEquals("project", application.getProjectName());
        assertNull(application.getPhysicalDataSet());
        // A project without physical data is not yet counted as initialized.
        assertFalse(application.isInitialized());
    }

    @Test
    public void importedCsvIsCopiedIntoTheProjectAndBecomesThePhysicalDataSet() throws Exception {
        DataSet theDataSet = newProjectWithCsv(20);

        assertTrue(new File(projectDirectory, "data.csv").exists());
        assertEquals(20, theDataSet.getPhysicalRecordsCount());
        assertEquals(4, theDataSet.getDimensionsCount());
        assertEquals(3, theDataSet.getDoubleDimensions().size());
        assertEquals("x", theDataSet.getDimensions().get(0).getDimensionName());
        assertTrue(application.isInitialized());
    }

    @Test
    public void noImporterAcceptsATextFile() {
        List<String> theAccepting = new ArrayList<String>();
        for (FileDataImporter eachImporter : VisMinerObjectFactory.getAllFileDataImporters()) {
            if (eachImporter.isApplicableToFile(new File("notes.txt"))) {
                theAccepting.add(eachImporter.getClass().getName());
            }
        }
        // The count pins the set of importers in the default lookup at two, and the failure
        // message lists any importer that accepted the .txt file.
        assertEquals(2, VisMinerObjectFactory.getAllFileDataImporters().size());
        assertTrue(theAccepting.toString(), theAccepting.isEmpty());
    }

    @Test
    public void savedProjectIsRebuiltWhenOpenedAgain() throws Exception {
        newProjectWithCsv(20);
        // The false argument is passed through as in every save in this class.
        application.saveToProjectFile(false);
        String theXml = new String(Files.readAllBytes(new File(projectDirectory, "project.xml").toPath()), "UTF-8");
        assertTrue(theXml, theXml.contains("<PhysicalDataSet name=\"data.csv\" DataSetFile=\"data.csv\""));

        application.closeProject();
        assertNull(application.getProjectDirectory());
        assertNull(application.getPhysicalDataSet());

        // Passing false opens the existing project.xml rather than creating a new project, and the
        // session is then rebuilt from that file.
        application.initWithDirectory(projectDirectory, false);
        new XMLSessionBuilderImpl().rebuildSessionFromProjectFile();

        assertEquals("data.csv", application.getPhysicalDataSet().getName());
        assertEquals(20, application.getPhysicalDataSet().getPhysicalRecordsCount());
        assertTrue(application.isInitialized());
    }

    @Test
    public void closingTheProjectClearsItAndDisablesClose() throws Exception {
        newProjectWithCsv(5);
        CloseProjectAction theCloseAction = new CloseProjectAction();
        assertTrue(theCloseAction.isEnabled());

        // The action is invoked without an event, and afterwards it must report itself disabled
        // because no project is open.
        theCloseAction.actionPerformed(null);

        assertNull(application.getProjectDirectory());
        assertNull(application.getPhysicalDataSet());
        assertFalse(theCloseAction.isEnabled());
    }

    @Test
    public void reloadWithPhysicalDataRebuildsTheSessionOnTheNewFile() throws Exception {
        newProjectWithCsv(20);
        application.saveToProjectFile(false);
        File theOther = writeCsv(temporaryFolder.newFolder("other"), "other.csv", 7);

        // Replacing the data keeps the project directory but swaps the physical data set for the
        // 7-record file.
        application.rebuildSessionWithImportResult(application.importDataFile(theOther));

        assertEquals(projectDirectory, application.getProjectDirectory());
        assertEquals("other.csv", application.getPhysicalDataSet().getName());
        assertEquals(7, application.getPhysicalDataSet().getPhysicalRecordsCount());
    }

    @Test
    public void propertiesShowProjectNameAndDataSetInfo() throws Exception {
        newProjectWithCsv(20);

        // ProjectNode is built without arguments and takes the project name from the application.
        assertEquals("project", propertyValue(new ProjectNode(), "Name"));
        DataSetSessionObjectNode theDataSetNode = new DataSetSessionObjectNode(application.getPhysicalDataSet());
        assertEquals("data.csv", propertyValue(theDataSetNode, "Name"));
        String theInfo = (String) propertyValue(theDataSetNode, "Data set info");
        assertTrue(theInfo, theInfo.startsWith("Number of records: 20"));
    }

    @Test
    public void visualizationListCreatedInAnOpenProjectIsEnabled() throws Exception {
        newProjectWithCsv(5);
        // The no-argument constructor is not public, so reflection is used to build a fresh
        // component while a project is open.
        Constructor<VisualizationListTopComponent> theConstructor = VisualizationListTopComponent.class.getDeclaredConstructor();
        theConstructor.setAccessible(true);

        assertTrue(theConstructor.newInstance().getBeanTreeView().isEnabled());
    }

    @Test
    public void replacedDataSetNodesAreNotKeptByTheApplication() throws Exception {
        newProjectWithCsv(5);
        // The node is only weakly held here, so it becomes collectable only if the application
        // keeps no strong reference to it.
        WeakReference<Node> theNode = new WeakReference<Node>(new DataSetSessionObjectNode(application.getPhysicalDataSet()));
        // Garbage collection is requested up to ten times and stops early once the node is gone.
        for (int i = 0; i < 10 && theNode.get() != null; i++) {
            System.gc();
        }
        assertNull(theNode.get());
    }

    @Test
    public void invalidProjectDirectoriesAreRejected() throws Exception {
        // The three cases are a null directory, a path that does not exist, and an existing plain
        // file.
        for (File eachDirectory : new File[]{null, new File(projectDirectory, "missing"),
                                             temporaryFolder.newFile("plain.txt")}) {
            try {
                application.initWithDirectory(eachDirectory, true);
                fail("Accepted " + eachDirectory);
            } catch (ProjectException expected) {
                assertEquals("Invalid project directory.", expected.getMessage());
            }
        }
        // A rejected directory must not be left as the current project.
        assertNull(application.getProjectDirectory());
    }

    @Test(expected = ProjectException.class)
    public void openingADirectoryWithoutProjectFileFails() throws Exception {
        // Without project.xml in the directory, opening an existing project must throw
        // ProjectException.
        application.initWithDirectory(projectDirectory, false);
    }

    /**
     * Opening succeeds because project.xml exists; the error must come from rebuilding the
     * session. The message is matched by prefix, and the failed rebuild must leave no physical
     * data set.
     */
    void assertProjectFileRejected(String aContent, String aMessage) throws Exception {
        Files.write(new File(projectDirectory, "project.xml").toPath(), aContent.getBytes("UTF-8"));
        application.initWithDirectory(projectDirectory, false);
        try {
            new XMLSessionBuilderImpl().rebuildSessionFromProjectFile();
            fail("Accepted " + aContent);
        } catch (SessionBuilderException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith(aMessage));
        }
        assertNull(application.getPhysicalDataSet());
    }

    @Test
    public void brokenProjectFilesAreRejected() throws Exception {
        // The cases are, in order: unterminated XML, a wrong root element, zero PhysicalDataSet
        // elements, two of them, and a reference to a data file that does not exist.
        assertProjectFileRejected("<VisMinerProject><PhysicalDataSet", "Malformed project xml file");
        assertProjectFileRejected("<OtherProject/>", "Root element of project file is missing or incompatible.");
        assertProjectFileRejected("<VisMinerProject/>", "Number of physical data elements");
        assertProjectFileRejected("<VisMinerProject><PhysicalDataSet/><PhysicalDataSet/></VisMinerProject>",
                "Number of physical data elements");
        assertProjectFileRejected("<VisMinerProject><PhysicalDataSet DataSetFile=\"gone.csv\"/></VisMinerProject>",
                "Physical data file was not found");
    }
}
