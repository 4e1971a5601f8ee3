/*
 * Tests k-means runs over a small two-group data set on the single shared application. importData
 * imports ten two-dimensional records into a fresh temporary project, and the @After method closes
 * it. configure() creates the algorithm the way the configure action does. computeTwoClusters()
 * places two centers by clicks and runs the computation. The tests check the algorithm list,
 * cluster sizes and colors, separating axes, deleting results, saving and rebuilding, and the
 * rejection of malformed XML.
 */
package org.renrazo.kmeansalgorithm;

import java.awt.geom.Line2D;
import java.io.File;
import java.nio.file.Files;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.renrazo.visminerapi.algorithm.Algorithm.AlgorithmState;
import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.VisMinerObjectFactory;
import org.renrazo.visminerbase.XMLSessionBuilderImpl;
import org.renrazo.visminerbase.actions.algorithm.ConfigureAlgorithmAction;
import org.renrazo.visminerbase.ui.algorithmlist.nodes.CreatedAlgorithmsNodeChildren;

import static org.junit.Assert.*;

/**
 * K-means over six records near the origin and four near (10, 10): in normalized units the first
 * group lies below 0.05, the second above 0.97.
 */
public class KMeansJobsTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    VisMinerApplication application = VisMinerApplication.getInstance();
    File projectDirectory;
    DataSet dataSet;
    DataDimension<Double> x;
    DataDimension<Double> y;

    @Before
    @SuppressWarnings("unchecked")
    public void importData() throws Exception {
        projectDirectory = temporaryFolder.newFolder("project");
        application.initWithDirectory(projectDirectory, true);
        StringBuilder theContent = new StringBuilder("x,y\n");
        for (int i = 0; i < 6; i++) {
            // x and y both take 0, 0.1, ..., 0.5 for records 0 to 5.
            theContent.append(i * 0.1).append(',').append(i * 0.1).append('\n');
        }
        for (int i = 0; i < 4; i++) {
            // Records 6 to 9 hold 10, 10.1, 10.2 and 10.3, so each column spans 0 to 10.3.
            theContent.append(10 + i * 0.1).append(',').append(10 + i * 0.1).append('\n');
        }
        File theCsv = new File(temporaryFolder.getRoot(), "groups.csv");
        Files.write(theCsv.toPath(), theContent.toString().getBytes("UTF-8"));
        application.createPhysicalDataFromImportResult(application.importDataFile(theCsv));
        dataSet = application.getPhysicalDataSet();
        x = dataSet.getDoubleDimensions().get(0);
        y = dataSet.getDoubleDimensions().get(1);
    }

    @After
    public void closeProject() {
        application.closeProject();
    }

    /** Configures k-means on the selected data set as the Algorithm List's action does. */
    KMeansAlgorithm configure() {
        // Runs every registered factory's action; the selected filter afterwards is cast to
        // k-means.
        for (org.renrazo.visminerapi.algorithm.AlgorithmFactory eachFactory : VisMinerObjectFactory.getAllAlgorithmFactories()) {
            new ConfigureAlgorithmAction(eachFactory).actionPerformed(null);
        }
        return (KMeansAlgorithm) application.getSelectedFilter();
    }

    KMeansAlgorithm computeTwoClusters() {
        KMeansAlgorithm theAlgorithm = configure();
        // Each click adds a center. The first click becomes cluster "1" and the second becomes
        // cluster "2".
        theAlgorithm.pointClicked(x, 0.1, y, 0.1);
        theAlgorithm.pointClicked(x, 0.9, y, 0.9);
        theAlgorithm.computeAlgorithm(false);
        return theAlgorithm;
    }

    @Test
    public void configuredAlgorithmIsListedUntilDeleted() {
        // The node children exist before the algorithm does, so the later counts show they follow
        // the algorithm list.
        CreatedAlgorithmsNodeChildren theCreatedAlgorithms = new CreatedAlgorithmsNodeChildren();
        assertEquals(0, theCreatedAlgorithms.getNodesCount());

        KMeansAlgorithm theAlgorithm = configure();
        assertEquals(1, theCreatedAlgorithms.getNodesCount());
        assertSame(dataSet, theAlgorithm.getParent());

        // Deleting removes the algorithm both from the application's list and from the data set's
        // children.
        theAlgorithm.performDelete();
        assertEquals(0, theCreatedAlgorithms.getNodesCount());
        assertTrue(application.getAlgorithmList().isEmpty());
        assertTrue(dataSet.getChildren().isEmpty());
    }

    @Test
    public void twoCentersSplitTheRecordsIntoComputedClusters() {
        KMeansAlgorithm theAlgorithm = computeTwoClusters();

        assertEquals(AlgorithmState.FINISHED, theAlgorithm.getAlgorithmState());
        assertEquals(2, theAlgorithm.getChildren().size());
        ComputedCluster theFirst = theAlgorithm.getComputedClusterForClusterName("1");
        assertEquals(6, theFirst.getLogicalRecordsCount());
        assertEquals(4, theAlgorithm.getComputedClusterForClusterName("2").getLogicalRecordsCount());
        // The mean of 0, 0.1, ..., 0.5 is 0.25, printed with four decimals for each dimension in
        // turn.
        assertEquals("x: 0.2500\ny: 0.2500\n", theFirst.getMiddleRecordString());
        // Record 0 is drawn in the color of its cluster's center.
        assertEquals(theFirst.getClusterCenter().getClusterCenterColor(), theAlgorithm.chooseDataRecordColor(0));
    }

    @Test
    public void separatingAxisKeepsEachRecordOnItsCentersSide() {
        KMeansAlgorithm theAlgorithm = configure();
        // The centers sit at the normalized corners 0 and 1.
        theAlgorithm.pointClicked(x, 0.0, y, 0.0);
        theAlgorithm.pointClicked(x, 1.0, y, 1.0);
        // a vertical axis at normalized x 0.03 puts the records with x 0.4 and 0.5 on the far side
        theAlgorithm.addSeparatingAxis(x, y, new Line2D.Double(0.03, -1, 0.03, 2));

        // 0.3 / 10.3 ≈ 0.029 stays left of the axis, but 0.4 / 10.3 ≈ 0.039 and 0.5 / 10.3 ≈ 0.049
        // cross it. So records 4 and 5 join the second center, which leaves four in cluster "1".
        theAlgorithm.computeAlgorithm(false);

        assertEquals(4, theAlgorithm.getComputedClusterForClusterName("1").getLogicalRecordsCount());
        ClusterCenter theSecond = theAlgorithm.getComputedClusterForClusterName("2").getClusterCenter();
        assertSame(theSecond, theAlgorithm.getDataRecordClusterCenter(4));
        assertSame(theSecond, theAlgorithm.getDataRecordClusterCenter(5));
    }

    @Test
    public void deletingResultsReturnsToConfiguring() {
        KMeansAlgorithm theAlgorithm = computeTwoClusters();

        // Deleting results drops the computed clusters but keeps the two configured centers.
        new DeleteAlgorithmResultsAction(theAlgorithm).actionPerformed(null);

        assertEquals(AlgorithmState.CONFIGURING, theAlgorithm.getAlgorithmState());
        assertTrue(theAlgorithm.getChildren().isEmpty());
        assertNull(theAlgorithm.getComputedClusters());
        assertEquals(2, theAlgorithm.getKMeansSettings().getClusterCenters().size());
        // Without results, records take the data set's own color again.
        assertEquals(dataSet.chooseDataRecordColor(0), theAlgorithm.chooseDataRecordColor(0));
    }

    @Test
    public void finishedAlgorithmIsRebuiltAndRecomputed() throws Exception {
        computeTwoClusters();
        application.saveToProjectFile(false);
        application.closeProject();

        application.initWithDirectory(projectDirectory, false);
        // The rebuild runs a finished algorithm again, so its clusters come back with the same
        // sizes.
        new XMLSessionBuilderImpl().rebuildSessionFromProjectFile();

        KMeansAlgorithm theAlgorithm = (KMeansAlgorithm) application.getAlgorithmList().get(0);
        assertSame(application.getPhysicalDataSet(), theAlgorithm.getParent());
        assertEquals(AlgorithmState.FINISHED, theAlgorithm.getAlgorithmState());
        assertEquals(6, theAlgorithm.getComputedClusterForClusterName("1").getLogicalRecordsCount());
        assertEquals(4, theAlgorithm.getComputedClusterForClusterName("2").getLogicalRecordsCount());
    }

    @Test
    public void centersPlacedBeforeARunAreSavedAndRebuilt() throws Exception {
        KMeansAlgorithm theAlgorithm = configure();
        theAlgorithm.pointClicked(x, 0.1, y, 0.1);
        // These centers are saved without ever being computed.
        theAlgorithm.pointClicked(x, 0.9, y, 0.9);
        application.saveToProjectFile(false);
        application.closeProject();

        application.initWithDirectory(projectDirectory, false);
        new XMLSessionBuilderImpl().rebuildSessionFromProjectFile();

        KMeansAlgorithm theRebuilt = (KMeansAlgorithm) application.getAlgorithmList().get(0);
        assertEquals(AlgorithmState.CONFIGURING, theRebuilt.getAlgorithmState());
        assertEquals(2, theRebuilt.getKMeansSettings().getClusterCenters().size());
        // The coordinate is looked up by the rebuilt data set's first dimension, not by the field
        // x from before the reload.
        assertEquals(0.9, theRebuilt.getKMeansSettings().getClusterCenters().get(1).getCoordinateForDimension(
                application.getPhysicalDataSet().getDoubleDimensions().get(0)), 1e-9);
    }

    @Test
    public void malformedAlgorithmElementsAreRejected() throws Exception {
        KMeansFactory theFactory = new KMeansFactory();
        // The element comes from a finished run, so it holds computed clusters.
        Element theElement = computeTwoClusters().getSessionObjectXMLElement();
        try {
            // A freshly created algorithm is passed as the parent, and it is not a data set.
            theFactory.createAlgorithmFromElement(theFactory.createAlgorithm(), theElement, new XMLSessionBuilderImpl());
            fail("Accepted a parent that is no data set");
        } catch (SessionBuilderException expected) {
            assertEquals("Parent session object for KMeansAlgorithm is not DataSet type.", expected.getMessage());
        }
        ((Element) theElement.getChildren("ClusterCenter").get(0)).removeChild("ComputedCluster");
        try {
            // With a proper parent, the first center now lacks its ComputedCluster child.
            theFactory.createAlgorithmFromElement(dataSet, theElement, new XMLSessionBuilderImpl());
            fail("Accepted a cluster center without its computed cluster");
        } catch (SessionBuilderException expected) {
            assertEquals("Element for computed cluster not found.", expected.getMessage());
        }
    }
}
