/*
 * Builds k-means algorithm objects, either fresh for the application's selected data set or
 * restored from a saved session XML element. Both paths create settings with a
 * CommonDimensionsKMeansMeasure over the physical data set, bind the algorithm to a parent DataSet
 * and add it as that data set's child. The restore path then loads attributes, cluster centers and
 * separating axes from the element. If the saved state is FINISHED, it recomputes the clusters and
 * reattaches the saved filter objects under each computed cluster.
 */
package org.renrazo.kmeansalgorithm;

import java.util.List;

import org.jdom.Element;
import org.openide.util.NbBundle;
import org.renrazo.visminerapi.algorithm.Algorithm;
import org.renrazo.visminerapi.algorithm.AlgorithmFactory;
import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.datastorage.session.SessionObject;
import org.renrazo.visminerapi.datastorage.session.XMLSessionBuilder;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;
import org.renrazo.visminerbase.VisMinerApplication;

public class KMeansFactory extends VisMinerObject implements AlgorithmFactory {

    @Override
    public String getAlgorithmName() {
        return NbBundle.getMessage(KMeansFactory.class, "KMeansFactoryName");
    }

    @Override
    public String getAlgorithmDescription() {
        return NbBundle.getMessage(KMeansFactory.class, "KMeansFactoryDescription");
    }

    @Override
    public Algorithm createAlgorithm() {
        // The new algorithm is attached under the currently selected data set, so one must be
        // selected before this is called, since addChild is invoked on it.
        DataSet theCurrentDataSet = VisMinerApplication.getInstance().getSelectedDataSet();

        KMeansSettings theKMeansSettings = new KMeansSettings();
        theKMeansSettings.setKMeansMeasure(new CommonDimensionsKMeansMeasure(theKMeansSettings,
                VisMinerApplication.getInstance().getPhysicalDataSet()));
        theKMeansSettings.setDataSet(theCurrentDataSet);
        KMeansAlgorithm theKMeansAlgorithm = new KMeansAlgorithm(theKMeansSettings);
        theKMeansAlgorithm.setParent(theCurrentDataSet);
        // The display name defaults to the algorithm name here; the restore path does not set it
        // this way.
        theKMeansAlgorithm.setName(theKMeansAlgorithm.getAlgorithmName());

        theCurrentDataSet.addChild(theKMeansAlgorithm);

        return theKMeansAlgorithm;
    }

    @Override
    public Algorithm createAlgorithmFromElement(SessionObject aParent, Element anElement,
            XMLSessionBuilder aSessionBuilder) throws SessionBuilderException {
        logInfo("createAlgorithmFromElement()");

        // Only a DataSet parent is accepted; any other parent type aborts the load with
        // SessionBuilderException.
        if (aParent instanceof DataSet) {
            DataSet theParentDataSet = (DataSet) aParent;
            //create algorithm
            KMeansSettings theKMeansSettings = new KMeansSettings();
            theKMeansSettings.setKMeansMeasure(new CommonDimensionsKMeansMeasure(theKMeansSettings,
                    VisMinerApplication.getInstance().getPhysicalDataSet()));
            theKMeansSettings.setDataSet(theParentDataSet);
            KMeansAlgorithm theKMeansAlgorithm = new KMeansAlgorithm(theKMeansSettings);
            theKMeansAlgorithm.setParent(theParentDataSet);
            theParentDataSet.addChild(theKMeansAlgorithm);

            //load algorithm
            theKMeansAlgorithm.loadAttributesFromElement(anElement);

            //load clusterCenters
            logInfo("loadingKMeansCenters from element");
            // Cluster centers are read from the same child elements that the finished-state loop
            // below walks again to match computed clusters by name.
            theKMeansAlgorithm.initClusterCentersFromElements(anElement.getChildren(KMeansAlgorithm.CLUSTER_CENTER_XML_NAME));

            //load separatingAxises
            theKMeansAlgorithm.initSeparatingAxisesFromElements(anElement.getChildren(KMeansAlgorithm.SEPARATING_AXIS_XML_NAME));

            //if algorithm finished and was serialized, init computed clusters and their child session objects
            if (Algorithm.AlgorithmState.FINISHED.equals(theKMeansAlgorithm.getAlgorithmState())) {
                // Computed clusters are not read from XML; they are rebuilt by rerunning the
                // algorithm, and only their attached filter objects come from the element.
                logInfo("Computing clusters for loaded algorithm");
                //compute algorithm
                theKMeansAlgorithm.computeAlgorithm(false);
                //load files for filer objects for computed clusters
                List<Element> clusterCenterElements =
                        anElement.getChildren(KMeansAlgorithm.CLUSTER_CENTER_XML_NAME);
                for (Element eachCenterElement : clusterCenterElements) {
                    String theClusterName = eachCenterElement.getAttributeValue(ClusterCenter.CLUSTER_NAME_ATTR_NAME);
                    Element theComputedClusterElement = eachCenterElement.getChild(KMeansAlgorithm.COMPUTED_CLUSTER_XML_NAME);
                    // Every center element of a finished algorithm must carry a computed-cluster
                    // child; one missing child fails the whole load.
                    if (theComputedClusterElement == null) {
                        throw new SessionBuilderException("Element for computed cluster not found.");
                    }
                    ComputedCluster theComputedCluster =
                            theKMeansAlgorithm.getComputedClusterForClusterName(theClusterName);
                    // A saved cluster name with no recomputed cluster of that name also fails the
                    // load, so a recompute producing different names cannot be restored.
                    if (theComputedCluster != null) {
                        logInfo("Ataching child session objects for computed cluster");
                        // All children of the computed-cluster element are handed to the session
                        // builder, which attaches them as filter objects of that cluster.
                        aSessionBuilder.attachFilterObjectsFromElements(theComputedCluster, theComputedClusterElement.getChildren());

                    } else {
                        throw new SessionBuilderException("No computed cluster for cluster name: " + theClusterName);
                    }
                }

            }

            // Registration with the application happens only on this restore path; createAlgorithm
            // does not call addAlgorithm.
            VisMinerApplication.getInstance().addAlgorithm(theKMeansAlgorithm);
            return theKMeansAlgorithm;



        } else {
            throw new SessionBuilderException("Parent session object for KMeansAlgorithm"
                    + " is not DataSet type.");
        }


    }

    @Override
    public boolean canCreateAlgorithmFromElement(Element anElement) {
        // Selection is by element name alone; attributes and children are not checked until
        // createAlgorithmFromElement runs.
        return KMeansAlgorithm.KMEANS_ALGORITHM_XML_NAME.equals(anElement.getName());
    }
}
