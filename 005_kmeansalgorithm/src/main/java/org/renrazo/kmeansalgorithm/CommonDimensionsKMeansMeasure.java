package org.renrazo.kmeansalgorithm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataSet;

/**
 * Euclidean distance over only the dimensions that the dataset and every cluster center share.
 */
public class CommonDimensionsKMeansMeasure extends AbstractKMeansMeasure {
    
    /** holds dimensions which exist in the dataset and also in all cluster centers */
    private List<DataDimension> commonDimensions;
    
    public CommonDimensionsKMeansMeasure(KMeansSettings aKMeansSettings, DataSet aDataSet) {
        super(aKMeansSettings, aDataSet);
    }

    @Override
    public double measureDistance(int dataRecordIndex, ClusterCenter aClusterCenter) {
        double theSqSum = 0.0;
        
        for (DataDimension eachDataDimension : commonDimensions) {
            Double theCoordDelta = eachDataDimension.getNormalizedValue(dataRecordIndex) - aClusterCenter.getCoordinateForDimension(eachDataDimension);
            
            theSqSum += theCoordDelta * theCoordDelta;
        }
        
        return Math.sqrt(theSqSum);
    }

    /**
     * Tries to found KMeansSetting's cluster centers' dimensions which are sourced by current dataset and
     * creates list of them. This list is stored into commonDimensions field which is
     * then used in method measureDistance(int, ClusterCenter) to find distance between corresponding
     * dataset row and a cluster center by using these common dimensions.
     */
    @Override
    public void initFromKMeansSettings() {
        // Builds the intersection of the dataset's dimensions and each center's coordinates. With
        // no centers, every dataset dimension is kept. The list order comes from a HashSet and is
        // arbitrary, but the same list indexes both loops in updateClusterCentersCoordinates.
        logInfo("initFromKMeansSettings()");
        
        Set<DataDimension> theCandidates = new HashSet<DataDimension>(getDataSet().getDimensions());
        for (DataDimension eachDimension : getDataSet().getDimensions()) {
            for (ClusterCenter eachClusterCenter : getKMeansSettings().getClusterCenters()) {
                if (eachClusterCenter.getCoordinateForDimension(eachDimension) == null) {
                    theCandidates.remove(eachDimension);
                }
            }
        }
        logInfo("initFromKMeansSettings() - number of common dimension: {0}", new Object[]{Integer.valueOf(theCandidates.size())});
        commonDimensions = new ArrayList<DataDimension>(theCandidates);
    }
    
    /**
     * Moves each center to the mean of its assigned records. Example: records at 0.2 and 0.4 with
     * a cluster size of 2 give 0.3. A center whose size is null or zero keeps its old coordinates.
     * The sizes must equal the counts of records in computedClusters.
     */
    public void updateClusterCentersCoordinates(Map<Integer, ClusterCenter> computedClusters, Map<ClusterCenter, Integer> clusterSizes) {
        int theDimCount = commonDimensions.size();
        List<ClusterCenter> clusterCenters = getKMeansSettings().getClusterCenters();
        int theCenterCount = clusterCenters.size();
        
        // Indexed as [dimension][center], following the commonDimensions and clusterCenters list
        // orders.
        double[][] newCoords = new double[theDimCount][theCenterCount];
 
        // sets for default values
        for (int x = 0; x < theDimCount; x++) {
            for (int y = 0; y < theCenterCount; y++) {
                newCoords[x][y] = 0.0;
            }
        }
        
        // summaries all values of individual datarecord's dimensions which belong to the clusters 
        for (Integer eachRecord : computedClusters.keySet()) {
            ClusterCenter theClusterCenter = computedClusters.get(eachRecord);
            
            // theClusterCenter can be null if the data record does not belong to any cluster
            if (theClusterCenter != null) {
                // Found by equals against the settings' center list, so the assigned center must
                // be one of those instances.
                int centIndex = clusterCenters.indexOf(theClusterCenter);

                for (int dimIndex = 0; dimIndex < theDimCount; dimIndex++) {
                    double theNormValue = commonDimensions.get(dimIndex).getNormalizedValue(eachRecord);

                    newCoords[dimIndex][centIndex] += theNormValue;
                }
            }
        }
        
        // compute averages
        for (int dimI = 0; dimI < theDimCount; dimI++) {
            DataDimension eachDimension = commonDimensions.get(dimI);
            
            for (int centI = 0; centI < theCenterCount; centI++) {
                ClusterCenter eachCenter = clusterCenters.get(centI);
                
                Integer eachClusterSize = clusterSizes.get(eachCenter);
                
                if ( (eachClusterSize == null) || (eachClusterSize == 0) ) {
                    // An empty cluster keeps its center where it is.
                }
                else {
                    newCoords[dimI][centI] /= eachClusterSize;
                    
                    // update new position
                    eachCenter.setCoordinateForDimension(eachDimension, newCoords[dimI][centI]);
                }
            }
        }
    }
}
