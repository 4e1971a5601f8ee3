package org.renrazo.kmeansalgorithm;

import java.util.Map;

import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataSet;

/**
 * Base for k-means distance measures: subclasses define the distance, the setup and how centers
 * move, while the nearest-center search and separating-axis filtering are shared here.
 */
public abstract class AbstractKMeansMeasure extends VisMinerObject {
    
    private KMeansSettings kMeansSettings;
    private DataSet dataSet;
    
    public AbstractKMeansMeasure(KMeansSettings aKMeansSettings, DataSet aDataSet) {
        this.kMeansSettings = aKMeansSettings;
        this.dataSet = aDataSet;
    }
    
    /**
     * Called to prepare the measure from the current settings before distances are measured.
     */
    public abstract void initFromKMeansSettings();

    public DataSet getDataSet() {
        return dataSet;
    }

    public KMeansSettings getKMeansSettings() {
        return kMeansSettings;
    }
    
    
    /**
     * Measures distance from an record represented by dataRecordIndex to ClusterCenter.
     * @param dataRecordIndex record's index to be measured
     * @param aClusterCenter
     * @return 
     */
    public abstract double measureDistance(int dataRecordIndex, ClusterCenter aClusterCenter);

    /**
     * Finds nearest ClusterCenter for specified DataRecordIndex. It uses measureDistance() method to compute a distance.
     * @param dataRecordIndex record's index for which the nearest ClusterCenter will be searched
     * @return 
     */
    public ClusterCenter findNearestClusterCenter(int dataRecordIndex) {
        ClusterCenter theResult = null;
        double theNearestDistance = Double.MAX_VALUE;
        
        // Centers are tried in getClusterCenters() order; a strict less-than keeps the earlier
        // center on equal distances.
        for(ClusterCenter eachClusterCenter : getKMeansSettings().getClusterCenters()) {
            double eachDistance = measureDistance(dataRecordIndex, eachClusterCenter);
            if (eachDistance < theNearestDistance) {
                // A center rejected by a separating axis does not lower theNearestDistance, so a
                // farther permitted center can still win. The result stays null when there are no
                // centers or every center is rejected.
                if (checkAccordingToClusterCenter(dataRecordIndex, eachClusterCenter) == true) {
                    theNearestDistance = eachDistance;
                    theResult = eachClusterCenter;
                }
            }
        }
        
        return theResult;
    }
    
    /**
     * Checks whether data record specified dataRecordIndex belongs to the same cluster as the aClusterCenter to the aSeparatingAxis.
     * 
     * At first, if aClusterCenter does not have coordinates for dimensions that separationAxis is defined to these the data record
     * belongs.
     * If the data record's position to aSeparatingAxis is the same as the ClusterCenter's position to aSeparatingAxis, than the
     * data record belogns to the same cluster, in other case it belongs to another than ClustreCenter one.
     * 
     * @param aDataRecordIndex
     * @param aClusterCenter
     * @param aSeparatingAxis
     * @return 
     */
    public boolean checkAccordingToClusterCenterAndSeparatingAxis(int aDataRecordIndex, ClusterCenter aClusterCenter, SeparatingAxis aSeparatingAxis) {
        DataDimension theXDataDimension = aSeparatingAxis.getXDataDimension();
        DataDimension theYDataDimension = aSeparatingAxis.getYDataDimension();
        
        // Both coordinates are needed to place the center against the axis; if either is missing
        // the axis does not constrain this center.
        if (aClusterCenter.getCoordinateForDimension(theXDataDimension) != null &&
                aClusterCenter.getCoordinateForDimension(theYDataDimension) != null) {
        
            return aSeparatingAxis.arePointsOnTheSameSide(theXDataDimension.getNormalizedValue(aDataRecordIndex), 
                theYDataDimension.getNormalizedValue(aDataRecordIndex),
                aClusterCenter.getCoordinateForDimension(theXDataDimension),
                aClusterCenter.getCoordinateForDimension(theYDataDimension));
        }
        
        // SeparatingAxis does not have essential dimensions for a ClusterCenter
        return true;
    }
    
    public boolean checkAccordingToClusterCenter(int aDataRecordIndex, ClusterCenter aClusterCenter) {
        // The record must be on the center's side of every axis; with no axes every center is
        // accepted.
        for (SeparatingAxis eachSeparatingAxis : getKMeansSettings().getSeparatingAxises()) {
            if (checkAccordingToClusterCenterAndSeparatingAxis(aDataRecordIndex, aClusterCenter, eachSeparatingAxis) == false) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * computedClusters maps a record index to its assigned center, where null means unassigned.
     * clusterSizes maps a center to its record count.
     */
    public abstract void updateClusterCentersCoordinates(Map<Integer, ClusterCenter> computedClusters, Map<ClusterCenter, Integer> clusterSizes);
}
