package org.renrazo.kmeansalgorithm;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.datastorage.data.DataValue;
import org.renrazo.visminerapi.datastorage.session.SessionObject;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.datastorage.session.AbstractSessionObject;

/**
 * This class represents virtual data set which contents are values which belongs to a cluster according the KMeansAlgorithm result.
 * 
 * Each instance of the class is associated with a particular cluster center from a set of cluster centers of
 * the corresponding KMeansAlgorithm which operates on the parentDataSet.
 * <br>
 * The class is mostly read-only. It uses informations about result of KMeansAlgorithm and records from the
 * parentDataSet in order to allow to use ComputedCluster as a DataSet for a visualization.
 */
public class ComputedCluster extends AbstractSessionObject implements DataSet {
    
     /** kMeans cluster algorithm from which information related to clusters and cluster centers can be retrieved*/
    private KMeansAlgorithm kMeansAlgorithm;
    /** cluster center for which is this instance representing cluster of belonging dataset rows */
    private ClusterCenter clusterCenter;
    /** dataset from which are taken all nessesary information */
    private DataSet parentDataSet;
    
    /** default color which is used for a datarecord (taken from a parent dataset) which does not belong to this ComputedCluster */
    public static final Color DEFAULT_POINT_NOT_IN_DATASET_COLOR = Color.lightGray;
    /**
     * Opaque red, given as float RGBA components.
     */
    public static final Color DEFAULT_POINT_IN_DATASET_COLOR = new Color(1.0f, 0.0f, 0.0f, 1.0f);
    
    /**
     * Caches means per dimension; after the first computation they are never recomputed.
     */
    private Map<DataDimension, Double> dimensionMiddleValueMap = new HashMap<DataDimension, Double>();
    private Double dispersion;

    /**
     * Creates new ComputedCluster data set. ComputedCluster provides rows on based of clusters of the KMeansAlogirthm.
     * @param aKMeansAlgorithm 
     * @param aClusterCenter
     * @param aParentDataSet 
     */
    public ComputedCluster(KMeansAlgorithm aKMeansAlgorithm, ClusterCenter aClusterCenter, DataSet aParentDataSet) {
        // The name is copied once from the center; renaming the center later does not rename this
        // dataset.
        this.kMeansAlgorithm = aKMeansAlgorithm;
        this.clusterCenter = aClusterCenter;
        this.parentDataSet = aParentDataSet;
        
        // sets the instance's name to be the same as is its cluster center's name 
        setName(aClusterCenter.getClusterName());
    }
    
    /**
     * Membership is decided by equals against the algorithm's assignment; an unassigned record,
     * for which the assignment is null, is in no cluster.
     */
    private boolean isDataRecordInCluster(int aDataRecordIndex) {
        if (clusterCenter.equals(kMeansAlgorithm.getDataRecordClusterCenter(new Integer(aDataRecordIndex)))) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Implementation of default PointShapePresentable colors provider. ComputedCluster representing datapoints by using clusterCenter's color.
     * Points, which are not in current dataset (ComputedCluster representing clusterCenter) are drawn by a light gray color. 
     * @return 
     */
    public Color chooseDataRecordColor(int aDataRecordIndex) {
        if (isDataRecordInCluster(aDataRecordIndex)) {
            return clusterCenter.getClusterCenterColor();
        }
        else {
            return DEFAULT_POINT_NOT_IN_DATASET_COLOR;
        }
    }
      
    /**
     * Physical indexes span the whole parent dataset; logical count is only this cluster's
     * records.
     */
    public int getPhysicalRecordsCount() {
        return parentDataSet.getPhysicalRecordsCount();
    }

    public int getLogicalRecordsCount() {
        // A cluster the algorithm has no size for is reported as empty.
        Integer theSize = kMeansAlgorithm.getClusterSize(this);
        if (theSize != null) {
            return theSize;
        }
        else {
            return 0;
        }
    }

    public int getDimensionsCount() {
        return parentDataSet.getDimensionsCount();
    }

    public List<DataDimension<?>> getDimensions() {
        return parentDataSet.getDimensions();
    }

    public List<DataDimension<Double>> getDoubleDimensions() {
        return parentDataSet.getDoubleDimensions();
    }

    public List<DataValue> getDataValuesForDimension(DataDimension aDimension) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean isDataValueInDataSet(DataValue aDataValue) {
        return isDataValueInDataSet(aDataValue.getPhysicalDataIndex());
    }

    public boolean isDataValueInDataSet(int anIndex) {
        return isDataRecordInCluster(anIndex);
    }

    public DataSet getDataSet() {
        return this;
    }

    public DataDimension getDimensionForName(String aDimensionName) {
        return parentDataSet.getDimensionForName(aDimensionName);
    }

    public SessionObject.SessionObjectType getSessionObjectType() {
         return SessionObject.SessionObjectType.DATASET;
    }
    
    @Override
    public List<Node.Property> getEditableProperties() {
        List<Node.Property> theResult = super.getEditableProperties();
        
        try {
            // Reflection binds to getClusterCenterColor/setClusterCenterColor on the center, so
            // edits trigger its repaint. If that binding throws, the remaining cluster properties
            // are not added.
            Node.Property<Color> theClusterColorProperty = new PropertySupport.Reflection(clusterCenter, Color.class, "clusterCenterColor");
            theClusterColorProperty.setName("clusterCenterColor");
            theClusterColorProperty.setDisplayName(NbBundle.getMessage(ClusterCenter.class, "PROPERTY_Color"));
            theResult.add(theClusterColorProperty);

            theResult.add(new PropertySupport.ReadOnly<Integer>("ClusterSize", Integer.class, 
                    NbBundle.getMessage(ComputedCluster.class, "PROPERTY_ClusterSize"),
                    NbBundle.getMessage(ComputedCluster.class, "PROPERTY_ClusterSizeDesc")) {
                @Override
                public Integer getValue() throws IllegalAccessException, InvocationTargetException {
                    return new Integer(getLogicalRecordsCount());
                }
            });

            theResult.add(new PropertySupport.ReadOnly<String>("MIddleValue", String.class, 
                    NbBundle.getMessage(ComputedCluster.class, "PROPERTY_MiddleValue"),
                    NbBundle.getMessage(ComputedCluster.class, "PROPERTY_MiddleValueDesc")) {
                @Override
                public String getValue() throws IllegalAccessException, InvocationTargetException {
                    return getMiddleRecordString();
                }
            });

            theResult.add(new PropertySupport.ReadOnly<String>("Dispersion", String.class, 
                    NbBundle.getMessage(ComputedCluster.class, "PROPERTY_Dispersion"),
                    NbBundle.getMessage(ComputedCluster.class, "PROPERTY_DispersionDesc")) {
                @Override
                public String getValue() throws IllegalAccessException, InvocationTargetException {
                    return getDispersionString();
                }
            });
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }
        
        return theResult;
    }

    public ClusterCenter getClusterCenter() {
        return clusterCenter;
    }

    public List<Action> getAdditionalAction() {
        return new ArrayList<Action>();
    }
    
    public String getMiddleRecordString() {
        StringBuffer theResultBuff = new StringBuffer();
        
        for (DataDimension eachDimension : VisMinerApplication.getInstance().getPhysicalDataSet().getDoubleDimensions()) {
            theResultBuff.append(eachDimension.getDimensionName());
            theResultBuff.append(": ");
            
            NumberFormat formatter = new DecimalFormat("0.0000");
            Double theMiddleValue = getMiddleValueForDimension(eachDimension);
            // Converts the normalized mean back to the dimension's range. Example: min 10, max 30
            // and a mean of 0.25 give 10 + 0.25 * 20 = 15.
            double theValue = eachDimension.getMinimalValue() + theMiddleValue * (eachDimension.getMaximalValue() - eachDimension.getMinimalValue());
            theResultBuff.append(formatter.format(theValue));
            
            theResultBuff.append("\n");
        }
        
        return theResultBuff.toString();
    }

    /**
     * Mean of the normalized values of this cluster's records, computed as the sum of value *
     * count / size. Example: 0.2 twice and 0.5 once with a size of 3 give 0.2*2/3 + 0.5/3 = 0.3.
     */
    public double getMiddleValueForDimension(DataDimension aDimension) {
        Double theResult = dimensionMiddleValueMap.get(aDimension);
        
        if (theResult == null) {
            Map<Double, Integer> valueCountMap = new HashMap<Double, Integer>();
            int countedValues = 0;
            // 1. count number of values for each value
            // 2. count all values
            for(int anIndex = 0; anIndex < getPhysicalRecordsCount(); anIndex++) {
                if (isDataRecordInCluster(anIndex)) {
                    Double theValue = aDimension.getNormalizedValue(anIndex);
                    
                    Integer theCount = valueCountMap.get(theValue);
                    if (theCount == null) {
                        theCount = new Integer(1);
                    }
                    else {
                        theCount = new Integer(theCount.intValue() + 1);
                    }
                    valueCountMap.put(theValue, theCount);
                    
                    countedValues++;
                }
            }
            
            // compute middle value
            double theMiddleValue = 0.0;
            // Divides by the algorithm's cluster size rather than countedValues, so the two must
            // match for a true mean.
            double theRecCount = getLogicalRecordsCount();
            for (Double eachValue : valueCountMap.keySet()) {
                theMiddleValue += eachValue * (valueCountMap.get(eachValue) / theRecCount);
            }
            
            theResult = new Double(theMiddleValue);
            dimensionMiddleValueMap.put(aDimension, theResult);
        }
        
        return theResult;
    }
    
    public String getDispersionString() {
        NumberFormat formatter = new DecimalFormat("0.00000000");
        
        return formatter.format(getDispersion().doubleValue());
    }

    /**
     * Mean squared Euclidean distance of member records from the cluster's mean record, cached
     * after the first call.
     */
    public Double getDispersion() {
        if (dispersion == null) {
            double theSum = 0.0;

            for(int anIndex = 0; anIndex < getPhysicalRecordsCount(); anIndex++) {
                if (isDataRecordInCluster(anIndex)) {
                    double theDist = getDistanceFromMiddleValue(anIndex);

                    theSum += theDist * theDist;
                }
            }
            // A cluster with no records has no dispersion.
            if (getLogicalRecordsCount() > 0) {
                theSum /= getLogicalRecordsCount();
            }
            
            dispersion = new Double(theSum);
        }
        
        return dispersion;
    }

    /**
     * Normalized Euclidean distance over the physical dataset's double dimensions, which are the
     * same dimensions used by getMiddleRecordString.
     */
    public double getDistanceFromMiddleValue(int anRecordIndex) {
        double theDist = 0;
        
        for (DataDimension eachDimension : VisMinerApplication.getInstance().getPhysicalDataSet().getDoubleDimensions()) {
            theDist += (eachDimension.getNormalizedValue(anRecordIndex)
                        - getMiddleValueForDimension(eachDimension)
                    ) * (eachDimension.getNormalizedValue(anRecordIndex)
                        - getMiddleValueForDimension(eachDimension));
        }
        
        theDist = Math.sqrt(theDist);
        
        return theDist;
    }
}
