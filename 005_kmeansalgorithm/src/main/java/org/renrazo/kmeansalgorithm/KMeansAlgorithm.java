package org.renrazo.kmeansalgorithm;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.swing.Action;

import org.jdom.Element;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;
import org.renrazo.visminerapi.algorithm.Algorithm;
import org.renrazo.visminerapi.algorithm.AlgorithmSettings;
import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.datastorage.data.DataValue;
import org.renrazo.visminerapi.datastorage.data.Filter;
import org.renrazo.visminerapi.datastorage.session.SessionObject;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;
import org.renrazo.visminerapi.exceptions.VisMinerRuntimeException;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.datastorage.session.AbstractSessionObject;

public class KMeansAlgorithm extends AbstractSessionObject implements Algorithm, Runnable {

    public static final String KMEANS_ALGORITHM_XML_NAME = "KMeansAlgorithm";
    public static final String CLUSTER_CENTER_XML_NAME = "ClusterCenter";
    public static final String SEPARATING_AXIS_XML_NAME = "SeparatingAxis";
    public static final String COMPUTED_CLUSTER_XML_NAME = "ComputedCluster";
    public static final String DIMENSION_COORDINATE_XML_NAME = "DimensionCoordinate";
    public static final String DIMENSION_NAME_ATTR = "Name";
    public static final String DIMENSION_COORDINATE_ATTR = "Value";
    public static final String XDIMENSION_NAME_ATTR_NAME = "xDimensionName";
    public static final String XDIMENSION_START_COORD_NAME = "xStartCoord";
    public static final String XDIMENSION_END_COORD_NAME = "xEndCoord";
    public static final String YDIMENSION_NAME_ATTR_NAME = "yDimensionName";
    public static final String YDIMENSION_START_COORD_NAME = "yStartCoord";
    public static final String YDIMENSION_END_COORD_NAME = "yEndCoord";
    public static final String ALGORITHM_STATE_ATTR_NAME = "AlgorithmState";
    public static final String PROPERTY_KMEANS_SETTINGS = "propertyKMmeansSettings";
    public static final String PROPERTY_SETTINGS_STATE = "propertySettingsState";
    public static final Color DEFAULT_POINT_NOT_IN_DATASET_COLOR = Color.lightGray;
    /**
     * Algorithm settings.
     */
    private KMeansSettings kMeansSettings;
    /**
     * States of the setting, depending on what user wants to do.
     */
    public enum SettingsState {ADDING_CENTERS, ADDING_LINES};
    /**
     * Current settings state.
     */
    private SettingsState settingsState;
    /**
     * Current state of algorithm.
     */
    private Algorithm.AlgorithmState algorithmState;
    /**
     * Information about dynamic process of computing kmeans algorith.
     */
    private boolean computing;
    /**
     * Map of current assignment of points (their indecies) into computed cluster.
     * Computd cluster is represented by its centroid.
     * This data is used for color maping of visualization items.
     */
    private Map<Integer, ClusterCenter> computedAssignmentToCenter;
    /**
     * Data about clusters created by kmeans algorithm.
     * Maps Cluster Center with Cluster results data.
     */
    private Map<ClusterCenter, ComputedCluster> computedClusters;
    /**
     * Deletes all the results if any and puts algorithm into CONFIFIGURING state.
     */
    public void resetToConfiguringState() {
	// Resetting an already configuring algorithm does nothing, so no delete runs and no repaint is
	// triggered.
	if(AlgorithmState.CONFIGURING.equals(getAlgorithmState())){
	    return;
	}
	// All children are checked before any is deleted, so a single child that refuses deletion
	// leaves every result in place and the state unchanged.
	for(SessionObject eachSessionObject : getChildren()) {
	    if(eachSessionObject.canPerformDelete() == false) {
		return;
	    }
	}
	// The loop walks a copy, so any change performDelete makes to getChildren() cannot disturb it.
	List<SessionObject> theChildren = new ArrayList<SessionObject>(getChildren());
	for(SessionObject eachSessionObject : theChildren) {
	    eachSessionObject.performDelete();
	}
	// With the assignment null, chooseDataRecordColor falls back to the parent's colors and the
	// next run's first round keeps the centers where the user placed them.
	computedAssignmentToCenter = null;
	computedClusters = null;
	clusterSizes.clear();
	setAlgorithmState(AlgorithmState.CONFIGURING);
	VisMinerApplication.getInstance().repaintAllVisualization();
    }

    /**
     * Stores sizes of all computed clusters.
     */
    private Map<ClusterCenter, Integer> clusterSizes = new HashMap<ClusterCenter, Integer>();

    /**
     * Constructor.
     * @param aKMeansSettings Settings for algorithm.
     */
    public KMeansAlgorithm(KMeansSettings aKMeansSettings) {
	kMeansSettings = aKMeansSettings;
	// The settings keep a back reference to this algorithm.
	kMeansSettings.setKMeansAlgorithm(this);
	settingsState = SettingsState.ADDING_CENTERS;
	algorithmState = AlgorithmState.CONFIGURING;
	computing = false;
    }

    /**
     * Returns settings for algorithm.
     * @return KMeansSettings object.
     */
    public AlgorithmSettings getAlgorithmSettings() {
	return kMeansSettings;
    }

    /**
     * Returns KMeans settings.
     * @return KMeans settings.
     */
    public KMeansSettings getKMeansSettings() {
	return kMeansSettings;
    }

    /**
     * Sets algorithm settings.
     * @param anAlgorithmSettings New settings.
     */
    public void setAlgorithmSettings(AlgorithmSettings anAlgorithmSettings) {
	if(anAlgorithmSettings instanceof KMeansSettings) {
	    kMeansSettings = (KMeansSettings) anAlgorithmSettings;
	} else {
	    logError("Unsuported settings type. KMeansSettings object is required");
	    throw new VisMinerRuntimeException("Unsuported settings type. KMeansSettings object is required");
	}
    }

    @Override
    public String getAlgorithmName() {
	return NbBundle.getMessage(KMeansAlgorithm.class, "KMeansAlgorithmName");
    }

    @Override
    public boolean isDataValueInFilter (DataValue aDataValue) {
	return isDataValueInFilter(aDataValue.getPhysicalDataIndex());
    }

    @Override
    public boolean isDataValueInFilter (int anIndex) {
	return true; //TODO: Filtering of values.
    }

    @Override
    public Filter getFilter() {
	return this;
    }

    /**
     * Reacts to click of a visualization point.
     * If a cluster center is selected, it either deselects it (when it already
     * has coordinates in both dimensions) or sets its coordinates in the two
     * dimensions. Otherwise it creates a new cluster center.
     * @param aXDimension X dimension in which the click occures.
     * @param aXCoord X coordinate of the clicked point.
     * @param aYDimension Y dimension in which the click occures.
     * @param aYCoord Y coordinate of the clicked point.
     */
    public void pointClicked(DataDimension aXDimension, double aXCoord, DataDimension aYDimension, double aYCoord) {
	// A selected center with coordinates in both clicked dimensions is only deselected. If it
	// lacks either one, the click fills in both for the selected center instead of creating a new
	// one.
	if(getKMeansSettings().getSelectedClusterCenter() != null) {
	    ClusterCenter theSelectedClusterCenter = getKMeansSettings().getSelectedClusterCenter();
	    if(theSelectedClusterCenter.getCoordinateForDimension(aXDimension) != null &&
		    theSelectedClusterCenter.getCoordinateForDimension(aYDimension) != null	) {
		//Do not want to update existing cluster center
		getKMeansSettings().selectClusterCenter(null);
	    } else {
		logInfo("Updating coordinates of selected cluster center.");
		theSelectedClusterCenter.setCoordinateForDimension(aXDimension, aXCoord);
		theSelectedClusterCenter.setCoordinateForDimension(aYDimension, aYCoord);
		propertyChangeSupport.firePropertyChange(PROPERTY_KMEANS_SETTINGS, null, getKMeansSettings());
	    }
	} else {
	    logInfo("Creating new cluster center.");
	    addClusterCenter(aXDimension, aXCoord, aYDimension, aYCoord);
	}
    }
    /**
     * Creates a new cluster center with given cooridantes in the two dimensions.
     * @param aXDim X axis dimension.
     * @param aXCoord X axis coordinate of the cluster center.
     * @param aYDim Y axis dimension.
     * @param aYCoord Y axis coordinate of the cluster center.
     */
    public void addClusterCenter(DataDimension aXDim, double aXCoord, DataDimension aYDim, double aYCoord) {
	ClusterCenter theClusterCenter = new ClusterCenter(kMeansSettings);
	theClusterCenter.setCoordinateForDimension(aXDim, aXCoord);
	theClusterCenter.setCoordinateForDimension(aYDim, aYCoord);
	// Names come from the count before this center is added, so the first center is named 1 and
	// with 2 centers already present the new one is named 3.
	theClusterCenter.setClusterName(String.valueOf(getKMeansSettings().getClusterCenters().size() + 1));
	getKMeansSettings().addClusterCenter(theClusterCenter);
	// The color is set before the event fires, so listeners already see it.
	theClusterCenter.setClusterCenterColor(pickRandomColor());
	propertyChangeSupport.firePropertyChange(PROPERTY_KMEANS_SETTINGS, null, getKMeansSettings());
    }

    /**
     * Creates new separating axis for the KMeans algorithm.
     * @param aXDataDimension X dimension.
     * @param aYDataDimension Y dimension.
     * @param aNormalizeLine Normalized line represention.
     */
    public void addSeparatingAxis(DataDimension aXDataDimension, DataDimension aYDataDimension, Line2D.Double aNormalizeLine) {
	SeparatingAxis theSeparatingAxis = new SeparatingAxis(kMeansSettings, aXDataDimension, aYDataDimension, aNormalizeLine);
	getKMeansSettings().addSeparatingAxis(theSeparatingAxis);
	propertyChangeSupport.firePropertyChange(PROPERTY_KMEANS_SETTINGS, null, getKMeansSettings());
    }

    /**
     * Returns randomly picked color.
     * @return Color object.
     */
    public static Color pickRandomColor() {
	Random rand = new Random();
	// Each channel is drawn from 0 to 255 inclusive.
	return new Color(rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
    }

    /**
	 * Sets the state of the settings.
	 * @param aSettingsState New state of the settings.
	 */
	public void setSettingsState(SettingsState aSettingsState) {
		SettingsState theOldSettingsState = settingsState;
		settingsState = aSettingsState;
		propertyChangeSupport.firePropertyChange(PROPERTY_SETTINGS_STATE, theOldSettingsState, aSettingsState);
	}

	/**
	 * Returns the current state of the settings.
	 * @return Current settings state.
	 */
	public SettingsState getSettingsState() {
		return settingsState;
	}

	/**
	 * Gets the state of the algorithm.
	 * @return State of the algorithm.
	 */
	public AlgorithmState getAlgorithmState() {
	    return algorithmState;
	}

	  /**
     * Sets the state of the algorithm.
     */
	public void setAlgorithmState(AlgorithmState anAlgorithmState) {
	    AlgorithmState theOldAlgorithmState = algorithmState;
	    algorithmState = anAlgorithmState;
	    propertyChangeSupport.firePropertyChange(PROPERTY_ALGORITHM_STATE, theOldAlgorithmState, anAlgorithmState);
	}

	 /**
     * Starts algorithm execution in a separate thread.
     */
	public void runAlgorithm() {
	    logInfo("Running KMeans algorithm in separate thread");
	    // With no centers, no thread starts and the state stays unchanged.
	    if(getKMeansSettings().getClusterCenters().size() == 0) {
		logInfo("No CLuster Centers specified.");
		return;
	    }
	    // The flag and the state are set here on the calling thread, so they already read as
	    // running before the worker thread starts.
	    setComputing(true);
	    setAlgorithmState(AlgorithmState.RUNNING);
	    Thread theThread = new Thread(this);
	    theThread.start();
	}

	 /**
     * Runs algorithm, after algorith thread is started. Computes results without knowing that this is
     * recompute operation.
     */
	public void run(){
	    computeAlgorithm(false);
	}

	 /**
     * Runs K means algortihm and computes its results.
     * @param aRecomputingFlag Set to true if this computation is re-computation of previous results.
     */
	public void computeAlgorithm(boolean aRecomputingFlag){
	   logInfo("computeAlgorithm()");
	    // The selection is cleared before centers move, so a click during or after the run creates
	    // a new center instead of editing a moving one.
	    getKMeansSettings().selectClusterCenter(null);
	    // The measure is initialised from the current settings before any round, so centers or
	    // dimensions changed since the last run are used.
	    getKMeansSettings().getKMeansMeasure().initFromKMeansSettings();
	    // Each round first moves the centers from the previous assignment and then reassigns every
	    // record, so the final assignment matches the final center positions. On a fresh run the
	    // first update is skipped because no assignment exists yet. On a recompute it starts from
	    // the previous results. With a round count of 0 nothing is assigned.
	    for(int roundIndex = 0; roundIndex < getKMeansSettings().getMaximalRoundCount(); roundIndex++) {
		updateClusterCenters();
		computeNextKMeansRound(roundIndex);
	    }
	    // A recompute keeps the existing ComputedCluster children and only refreshes the
	    // assignment and sizes.
	    if(!aRecomputingFlag){
	    	createComputedClusters();
	    }
	    setComputing(false);
	    setAlgorithmState(AlgorithmState.FINISHED);
	    VisMinerApplication.getInstance().repaintAllVisualization();
	    logInfo("KMeans algorithm thread finished");
	}

	 /**
     * Creates computed clusters session objects.
     */
	private void createComputedClusters() {
	    // Every center gets a ComputedCluster, even one that received no records in the last
	    // round.
	    computedClusters = new HashMap<ClusterCenter, ComputedCluster>();
	    for(ClusterCenter eachClusterCenter : getKMeansSettings().getClusterCenters()) {
	    	logInfo("createComputedClusters() - creating ComputedCluster for ClusterCenter with name {0}", eachClusterCenter.getClusterName());
	    	ComputedCluster theComputedCluster = new ComputedCluster(this, eachClusterCenter, getKMeansSettings().getDataSet());
	    	theComputedCluster.setParent(this);
	    	addChild(theComputedCluster);
	    	computedClusters.put(eachClusterCenter, theComputedCluster);
	    }
	}

	  /**
     * Returns information about algorithms state if it is being computed.
     * @return True if algorithm is currently being computed.
     */
	 public synchronized boolean isComputing() {
	        return computing;
	    }

	 /**
     * Sets information about algorithm's computation.
     * @param computing True if algorithm is currently being computed.
     */
	    public synchronized void setComputing(boolean computing) {
	        this.computing = computing;
	    }

	    /**
     * Randomly picks one of the cluster center from the list of current cluster center collection.
     * @return Randomly picked cluster center.
     */
	    private ClusterCenter pickRandomClusterCenter() {
		int clusterIndex = (int) Math.round((getKMeansSettings().getClusterCenters().size() - 1) * Math.random());
		return getKMeansSettings().getClusterCenters().get(clusterIndex);
	    }

	    /**
     * Executes one round (step) of KMeans algorithm.
     * @param aRoundIndex Index of this round.
     */
	    private void computeNextKMeansRound(int aRoundIndex) {
		logInfo("computeNextKMeansRound()");
		DataSet theDataSet = getKMeansSettings().getDataSet();
		Map<Integer, ClusterCenter> theNewClusters = new HashMap<Integer, ClusterCenter>();
		// A new map is built each round rather than cleared. A center that receives no records has
		// no entry, so getClusterSize returns null for it.
		Map<ClusterCenter, Integer> theNewClusterSizes = new HashMap<ClusterCenter, Integer>();
		for(int recordIndex = 0; recordIndex < theDataSet.getPhysicalRecordsCount(); recordIndex++) {
		    //TODO: Check if recordIndex is in filter.
		    if(theDataSet.isDataValueInDataSet(recordIndex)) {
		    	ClusterCenter theNearestCluster = getKMeansSettings().getKMeansMeasure().findNearestClusterCenter(recordIndex);
		    	theNewClusters.put(new Integer(recordIndex), theNearestCluster);
		    	int currentCount = 0;
		    	if(theNewClusterSizes.get(theNearestCluster) != null) {
		    	    currentCount = theNewClusterSizes.get(theNearestCluster).intValue();
		    	}
		    	theNewClusterSizes.put(theNearestCluster, new Integer(currentCount + 1));
		    }
		}
		// The new assignment and sizes replace the old ones in single reference stores, so readers
		// see either the whole previous map or the whole new one.
		computedAssignmentToCenter = theNewClusters;
		clusterSizes = theNewClusterSizes;
		logInfo("computeNextKMeansRound() - finished");
	    }

	    /**
     * Recomputes Cluster Centers.
     */
	    private void updateClusterCenters() {
		logInfo("updateClusterCenters()");
		// A null assignment marks the first round of a fresh run, so the centers are used where
		// they were placed.
		if(clusterSizes == null || computedAssignmentToCenter == null) {
		    //This is the first round of KMeans algorithm
		    //So cluster centroids should have already been set.
		    logInfo("updateClusterCenters() - clusterSise or computedClusters is null");
		} else {
		    getKMeansSettings().getKMeansMeasure().updateClusterCentersCoordinates(computedAssignmentToCenter, clusterSizes);
		}
		logInfo("updateClusterCenters() - finished");
	    }

	    /**
     * Chooses color for specified data record index, based on KMeans algorithm's computation,
     * If algorithm has not finished computation, returns color defined by parent element.
     * @param aDataRecordIndex Index of data record in data collection for which color is returned.
     * @return Color for a specified data record index.
     */
	    public Color chooseDataRecordColor(int aDataRecordIndex) {
	    	// The assignment stays null until the first round finishes, so earlier calls use the
	    	// parent's colors.
	    	if(computedAssignmentToCenter == null) {
	    		//Algorithm has not executed yet.
	    		return getParent().chooseDataRecordColor(aDataRecordIndex);
	    	} else {
	    		ClusterCenter recordCluster = computedAssignmentToCenter.get(new Integer(aDataRecordIndex));
	    		if(recordCluster != null) {
			    	return recordCluster.getClusterCenterColor();
	    		} else {
	    			return DEFAULT_POINT_NOT_IN_DATASET_COLOR;
	    		}
	    	}
	    }

	    /**
     * Returns Cluster Center object for a given data item.
     */
	    public ClusterCenter getDataRecordClusterCenter(Integer aDataRecordIndex) {
	    	// This throws NullPointerException before the first round, because the assignment is
	    	// still null. A record outside the data set returns null.
	    	return computedAssignmentToCenter.get(aDataRecordIndex);
	    }

	 @Override
	 public Element getSessionObjectXMLElement() {
		 Element theElement = new Element(KMEANS_ALGORITHM_XML_NAME);
		 saveAttributesToElement(theElement);
		 //Save cluster centers, with their computed clusters once a non-recompute run made them
		 for(ClusterCenter eachCenter : getKMeansSettings().getClusterCenters()) {
			 ComputedCluster eachComputedCluster = computedClusters == null ? null : computedClusters.get(eachCenter);
			 theElement.addContent(createClusterCenterElement(eachCenter, eachComputedCluster));
		 }
		 //Save separating axises.
		 if(getKMeansSettings().getSeparatingAxises() != null) {
		 	for(SeparatingAxis eachAxis : getKMeansSettings().getSeparatingAxises()) {
		 		theElement.addContent(createSeparatingAxisElement(eachAxis));
		 	}
		 }
		 return theElement;
	 }

	 private Element createSeparatingAxisElement(SeparatingAxis aSeparatingAxis) {
	     Element theElement = new Element(SEPARATING_AXIS_XML_NAME);
	     theElement.setAttribute(XDIMENSION_NAME_ATTR_NAME, aSeparatingAxis.getXDataDimension().getDimensionName());
	     theElement.setAttribute(XDIMENSION_START_COORD_NAME, Double.toString(aSeparatingAxis.getNormalizedLine().getX1()));
	     theElement.setAttribute(XDIMENSION_END_COORD_NAME, Double.toString(aSeparatingAxis.getNormalizedLine().getX2()));
	     theElement.setAttribute(YDIMENSION_NAME_ATTR_NAME, aSeparatingAxis.getYDataDimension().getDimensionName());
	     theElement.setAttribute(YDIMENSION_START_COORD_NAME, Double.toString(aSeparatingAxis.getNormalizedLine().getY1()));
	     theElement.setAttribute(YDIMENSION_END_COORD_NAME, Double.toString(aSeparatingAxis.getNormalizedLine().getY2()));
	     return theElement;
	 }

	 @Override
	 public void saveAttributesToElement(Element anElement) {
		 super.saveAttributesToElement(anElement);
		 // The state is stored by its enum name so that loadAttributesFromElement can read it back
		 // with valueOf.
		 anElement.setAttribute(ALGORITHM_STATE_ATTR_NAME, getAlgorithmState().toString());
	 }

	 @Override
	 public void loadAttributesFromElement(Element anElement) {
		 super.loadAttributesFromElement(anElement);
		 String theAlgorithmStateString = anElement.getAttributeValue(ALGORITHM_STATE_ATTR_NAME);
		 // Enum.valueOf throws NullPointerException when the attribute is missing and
		 // IllegalArgumentException for an unknown name.
		 setAlgorithmState(Algorithm.AlgorithmState.valueOf(theAlgorithmStateString));
	 }

	 private Element createClusterCenterElement(ClusterCenter aClusterCenter, ComputedCluster aComputedCluster) {
		 Element theClusterCenterElement = new Element(CLUSTER_CENTER_XML_NAME);
		 aClusterCenter.saveAttributesToElement(theClusterCenterElement);
		 for(DataDimension eachDataDimension : aClusterCenter.getCoordinates().keySet()) {
			 Double eachCoordinate = aClusterCenter.getCoordinateForDimension(eachDataDimension);
			 Element theDimensionElement = new Element(DIMENSION_COORDINATE_XML_NAME);
			 theDimensionElement.setAttribute(DIMENSION_NAME_ATTR, eachDataDimension.getDimensionName());
			 theDimensionElement.setAttribute(DIMENSION_COORDINATE_ATTR, eachCoordinate.toString());
			 theClusterCenterElement.addContent(theDimensionElement);
		 }
		 if(aComputedCluster != null) {
			 Element theComputedClusterElement = aComputedCluster.getSessionObjectXMLElement();
			 // The computed cluster's element is renamed, so it nests inside its center as
			 // ComputedCluster whatever name it saved itself under.
			 theComputedClusterElement.setName(COMPUTED_CLUSTER_XML_NAME);
			 theClusterCenterElement.addContent(theComputedClusterElement);
		 }
		 return theClusterCenterElement;
	 }

	 /**
     * Create cluster center objects from list of provided elements.
     * @param anElementList List of elements describing cluster center objects.
     * @throws SessionBuilderException if a cluster center cannot be loaded from its element.
     */
	 public void initClusterCentersFromElements(List<Element> anElementList) throws SessionBuilderException {
		 logInfo("Creating cluster centers from elements.");
		 for(Element eachElement : anElementList) {
			 ClusterCenter theClusterCenter = createClusterCenterFromElement(eachElement, getKMeansSettings());
			 getKMeansSettings().addClusterCenter(theClusterCenter);
		 }
		 propertyChangeSupport.firePropertyChange(PROPERTY_KMEANS_SETTINGS, null, getKMeansSettings());
	 }

	 /**
     * Create separating axis objects from list of provided elements.
     * @param anElementList List of elements describing separating axis objects.
     */
	 public void initSeparatingAxisesFromElements(List<Element> anElementList) throws SessionBuilderException {
		 logInfo("Creating separating axises from elements #{0}", anElementList.size());
		 for(Element eachElement : anElementList) {
			 SeparatingAxis theSeparatingAxis = createSeparatingAxisFromElement(eachElement, getKMeansSettings());
			 getKMeansSettings().addSeparatingAxis(theSeparatingAxis);
		 }
		 propertyChangeSupport.firePropertyChange(PROPERTY_KMEANS_SETTINGS, null, getKMeansSettings());
	 }

	 private SeparatingAxis createSeparatingAxisFromElement(Element anElement, KMeansSettings kMeansSettings) {
		 String xDimName = anElement.getAttributeValue(XDIMENSION_NAME_ATTR_NAME);
		 String yDimName = anElement.getAttributeValue(YDIMENSION_NAME_ATTR_NAME);
		 DataDimension theXDataDim = kMeansSettings.getDataSet().getDimensionForName(xDimName);
		 DataDimension theYDataDim = kMeansSettings.getDataSet().getDimensionForName(yDimName);
		 String theXStartCoordString = anElement.getAttributeValue(XDIMENSION_START_COORD_NAME);
		 String theXEndCoordString = anElement.getAttributeValue(XDIMENSION_END_COORD_NAME);
		 String theYStartCoordString = anElement.getAttributeValue(YDIMENSION_START_COORD_NAME);
		 String theYEndCoordString = anElement.getAttributeValue(YDIMENSION_END_COORD_NAME);
		 // A missing attribute makes the Double constructor throw NullPointerException, and an
		 // unparsable one NumberFormatException. Neither is wrapped in SessionBuilderException.
		 Double theXStartCoord = new Double(theXStartCoordString);
		 Double theXEndCoord = new Double(theXEndCoordString);
		 Double theYStartCoord = new Double(theYStartCoordString);
		 Double theYEndCoord = new Double(theYEndCoordString);
		 // The start and end values stored per dimension are regrouped into points: (xStart,
		 // yStart) to (xEnd, yEnd), matching getX1, getY1, getX2 and getY2 on save.
		 Line2D.Double theLine = new Line2D.Double(theXStartCoord.doubleValue(), theYStartCoord.doubleValue(), theXEndCoord.doubleValue(), theYEndCoord.doubleValue());
		 return new SeparatingAxis(kMeansSettings, theXDataDim, theYDataDim, theLine);
	 }

	 private ClusterCenter createClusterCenterFromElement(Element anElement, KMeansSettings aKMeansSettings) throws SessionBuilderException {
		 ClusterCenter theClusterCenter = new ClusterCenter(aKMeansSettings);
		 theClusterCenter.loadAttributesFromElement(anElement);
		 // A center element with no DimensionCoordinate children loads with no coordinates.
		 List<Element> theDimCoordElements = anElement.getChildren(DIMENSION_COORDINATE_XML_NAME);
		 for(Element eachElement : theDimCoordElements) {
			 String theDimName = eachElement.getAttributeValue(DIMENSION_NAME_ATTR);
			 String theCoordString = eachElement.getAttributeValue(DIMENSION_COORDINATE_ATTR);
			 if(theDimName != null && theCoordString != null) {
				 Double theCoord = null;
				 try {
					 theCoord = new Double(theCoordString);
				 } catch (Exception ex) {
					 throw new SessionBuilderException("Unable to lood dimension coordinate for a cluster center.");
				 }

				 // Coordinate dimensions are resolved by name against the application's physical
				 // data set, while separating axes use the settings' data set.
				 theClusterCenter.setCoordinateForDimension(VisMinerApplication.getInstance().getPhysicalDataSet().getDimensionForName(theDimName), theCoord);
			 } else {
				 // A coordinate element missing either attribute aborts loading of the whole
				 // center.
				 throw new SessionBuilderException("Missing dimension name or coordinate for a cluster center.");
			 }
		 }
		 return theClusterCenter;
	 }

	 /**
     * Returns computed clusters data.
     */
	 public Map<ClusterCenter, ComputedCluster> getComputedClusters() {
		 return computedClusters;
	 }

	 /**
     * Returns ComputedCluster object created with name specified in parameter.
     * @param clusterName Name of the cluster center.
     * @return Computed cluster for the given name, or null if there is none.
     */
	 public ComputedCluster getComputedClusterForClusterName(String clusterName) {
		 // This requires a finished run, because getComputedClusters() returns null before one.
		 // The first center with a matching name wins.
		 for(ClusterCenter eachClusterCenter : getComputedClusters().keySet()) {
			 if(clusterName.equals(eachClusterCenter.getClusterName())) {
				 return getComputedClusters().get(eachClusterCenter);
			 }
		 }
		 return null;
	 }

	@Override
	public SessionObjectType getSessionObjectType() {
		return SessionObjectType.FILTER;
	}

	/**
	 * Return number of items in a given cluster.
	 * @param aClusterCenter Cluster center for a cluster we want the size of.
	 * @return Number of items in a computed cluster.
	 */
	public Integer getClusterSize(ClusterCenter aClusterCenter) {
		// Returns null before any round and for a center that received no records in the last
		// round.
		return clusterSizes.get(aClusterCenter);
	}

	/**
	 * Returns number of items in a computed cluster.
	 * @param aComputedCluster COmputed cluster of which we want the size of.
	 * @return Number of items in a computed cluster.
	 */
	public Integer getClusterSize(ComputedCluster aComputedCluster) {
		return getClusterSize(aComputedCluster.getClusterCenter());
	}

	@Override
    public List<Action> getAdditionalAction () {
	    List<Action> theActions = new ArrayList<Action>();
	    // Deleting results is offered only when a finished run exists.
	    if(AlgorithmState.FINISHED.equals(getAlgorithmState())) {
		theActions.add(new DeleteAlgorithmResultsAction(this));
	    }
	    return theActions;
	}

	@Override
	public void recomputeData () {
	    // The recompute runs synchronously on the caller's thread and keeps existing
	    // ComputedCluster children. The superclass recompute runs whether or not the algorithm is
	    // finished.
	    if(AlgorithmState.FINISHED.equals(getAlgorithmState())) {
		computeAlgorithm(true);
	    }
	    super.recomputeData();
	}

	@Override
	public List<Node.Property> getEditableProperties() {
	    List<Node.Property> theResult = super.getEditableProperties();
	    theResult.add(new PropertySupport.ReadOnly<String>("DataSetInfo", String.class, NbBundle
		.getMessage(KMeansAlgorithm.class, "PROPERTY_DimensionList"), NbBundle.getMessage(KMeansAlgorithm.class,
		"PROPERTY_DimensionListDesc")) {

		@Override
		public String getValue() throws IllegalAccessException,
			InvocationTargetException {
		    return getDimensionListInfo();
		}
	    });
	    return theResult;
	}

	   public String getDimensionListInfo() {
			StringBuffer theResultBuff = new StringBuffer();
	    	// Every name is followed by a newline, including the last. The result is empty when no
	    	// dimension is common.
	    	for(DataDimension eachDimension : getClusterCentersCommonDimensionList()) {
	    		theResultBuff.append(eachDimension.getDimensionName());
	    		theResultBuff.append("\n");
	    	}
			return theResultBuff.toString();
		}

	   /**
	    * A dimension is kept only if every center has a coordinate in it. With no centers, every
	    * dimension of the data set is returned. The order follows HashSet iteration, not the data
	    * set's order.
	    */
	   public List<DataDimension> getClusterCentersCommonDimensionList() {
		   Set<DataDimension> theCandidates = new HashSet<DataDimension>(getKMeansSettings().getDataSet().getDimensions());
		   for(DataDimension eachDimension : getKMeansSettings().getDataSet().getDimensions()) {
			   for(ClusterCenter eachClusterCenter : getKMeansSettings().getClusterCenters()) {
				   if(eachClusterCenter.getCoordinateForDimension(eachDimension) == null) {
					   theCandidates.remove(eachDimension);
				   }
			   }
		   }
	       logInfo("initFromKMeansSettings() - number of common dimension: {0}", theCandidates.size());
		   return new ArrayList<DataDimension>(theCandidates);
	   }


}
