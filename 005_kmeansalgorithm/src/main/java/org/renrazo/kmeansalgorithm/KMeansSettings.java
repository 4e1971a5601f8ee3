package org.renrazo.kmeansalgorithm;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.renrazo.visminerapi.algorithm.AlgorithmSettings;
import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.datastorage.data.DataSet;

/**
 * Holds all the information for KMeans algorithm.
 */
public class KMeansSettings extends VisMinerObject implements AlgorithmSettings {

    /** Fired when a cluster center is added or removed */
    public static final String PROPERTY_CLUSTER_CENTERS = "clusterCenters";
    /** Fired when a separating axis is added or removed */
    public static final String PROPERTY_SEPARATING_AXISES = "separatingAxixes";
    /** Default maximal round count */
    public static final int DEFAULT_MAXIMAL_ROUND_COUNT = 10;
    /** Algorithm using these settings */
    private KMeansAlgorithm kMeansAlgorithm;
    /** Selected clusterCenter  in dataset */
    private ClusterCenter selectedClusterCenter;
    /** Selected dataset */
    private DataSet dataSet;
    /** List of cluster Centers */
    private List<ClusterCenter> clusterCenters = new ArrayList<ClusterCenter>();
    /** List of Serparating axises*/
    private List<SeparatingAxis> separatingAxises = new ArrayList<SeparatingAxis>();
    /** Maximal number of rounds for k-means algorithm*/
    private int maximalRoundCount;
    /** Function object for measuring distances in k-means algorithm*/
    private AbstractKMeansMeasure kMeansMeasure;
    /** Property change support for informing clients about changes in the settings*/
    private PropertyChangeSupport propertyChangeSupport =
            new PropertyChangeSupport(this);

    /** Constructor, initializes algorithm parameters*/
    public KMeansSettings() {
        // Defaults to 10 rounds. The setter does no range check, so zero or negative values are
        // kept as given.
        setMaximalRoundCount(DEFAULT_MAXIMAL_ROUND_COUNT);
    }

    public void addPropertyChangeListener(PropertyChangeListener aPropertyChangeListener) {
        propertyChangeSupport.addPropertyChangeListener(aPropertyChangeListener);
    }

    public void removePropertyChangeListener(PropertyChangeListener aPropertyChangeListener) {
        propertyChangeSupport.removePropertyChangeListener(aPropertyChangeListener);
    }

    /**
     * Adds a new cluster center.
     * @param aClusterCenter cluster center to be added.
     */
    public void addClusterCenter(ClusterCenter aClusterCenter) {
        clusterCenters.add(aClusterCenter);
        // A null old value makes PropertyChangeSupport fire every time, because it suppresses
        // events only when old and new are equal and non-null. Listeners receive the live list,
        // not a copy.
        propertyChangeSupport.firePropertyChange(PROPERTY_CLUSTER_CENTERS, null, clusterCenters);
    }

    /**
     * Removes a cluster center.
     * @param aClusterCenter cluster center to be removed.
     */
    public void removeClusterCenter(ClusterCenter aClusterCenter) {
        // Removes the first equal element only. The event fires even if nothing was removed. The
        // selection is not touched, so a removed center can stay selected.
        clusterCenters.remove(aClusterCenter);
        propertyChangeSupport.firePropertyChange(PROPERTY_CLUSTER_CENTERS, null, clusterCenters);
    }

    public void setKMeansAlgorithm(KMeansAlgorithm kMeansAlgorithm) {
        this.kMeansAlgorithm = kMeansAlgorithm;
    }

    public KMeansAlgorithm getKMeansAlgorithm() {
        return kMeansAlgorithm;
    }

    /** Returns list of all cluster centers.
     * @return list of all created cluster centers, never null.
     */
    public List<ClusterCenter> getClusterCenters() {
        // This is the live list. Adding or removing through it directly fires no
        // PROPERTY_CLUSTER_CENTERS event.
        return clusterCenters;
    }

    /** Returns selected cluster cernter, if any.
     * @return selected cluster center, or null if no cluster center is selected.
     */
    public ClusterCenter getSelectedClusterCenter() {
        return selectedClusterCenter;
    }

    /**
     * Internal logic for selecting a new cluster center.
     */
    private void setSelectedClusterCenter(ClusterCenter aSelectedClusterCenter) {
        // Changes only the reference. Callers must update the centers' selected flags themselves.
        selectedClusterCenter = aSelectedClusterCenter;
    }

    /**
     * Selects the new cluster center.
     * @param aClusterCenter cluster center to be selected.
     */
    public void selectClusterCenter(ClusterCenter aClusterCenter) {
        // Keeps at most one center flagged as selected. Passing null clears the flag and the
        // selection.
        if (selectedClusterCenter != null) {
            selectedClusterCenter.setSelected(false);
        }
        setSelectedClusterCenter(aClusterCenter);
        if (aClusterCenter != null) {
            aClusterCenter.setSelected(true);
        }
    }

    /** Sets the function object for measuring
     * distances between sample and cluster.
     * @param kMeansMeasure The object for measuring distance.
     */
    public void setKMeansMeasure(AbstractKMeansMeasure kMeansMeasure) {
        this.kMeansMeasure = kMeansMeasure;
    }

    public AbstractKMeansMeasure getKMeansMeasure() {
        return kMeansMeasure;
    }

    /**
     * Sets the maximal round count for algorithm
     * @param maximalRoundCount
     */
    public void setMaximalRoundCount(int maximalRoundCount) {
        this.maximalRoundCount = maximalRoundCount;
    }

    /**
     * Returns value of maximal round count.
     * @return maximal round count.
     */
    public int getMaximalRoundCount() {
        return maximalRoundCount;
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Returns a list of separating axises used in k-means clustering.
     * @return List of separting axis, never null.
     */
    public List<SeparatingAxis> getSeparatingAxises() {
        // This is the live list. Direct changes fire no PROPERTY_SEPARATING_AXISES event.
        return separatingAxises;
    }

     /**
     * Adds a new separatingAxis
     * @param aSeparatingAxis Separating axis to be added
     */
    public void addSeparatingAxis(SeparatingAxis aSeparatingAxis) {
        separatingAxises.add(aSeparatingAxis);
        // The old value is null, so the event always fires. Listeners must compare against the
        // constant, not a literal.
        propertyChangeSupport.firePropertyChange(PROPERTY_SEPARATING_AXISES, null, separatingAxises);
    }

    /**
     * Removes already existing Separating axis.
     * @param aSeparatingAxis to be removed.
     */
    public void removeSeparatingAxis(SeparatingAxis aSeparatingAxis) {
        // The event fires even when the axis was not in the list.
        separatingAxises.remove(aSeparatingAxis);
        propertyChangeSupport.firePropertyChange(PROPERTY_SEPARATING_AXISES, null, separatingAxises);
    }
}
