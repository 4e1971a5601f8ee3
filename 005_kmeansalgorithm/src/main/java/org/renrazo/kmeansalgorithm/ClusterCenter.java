package org.renrazo.kmeansalgorithm;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Element;
import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerbase.VisMinerApplication;

/**
 * Holds information about a cluster's center.
 * 
 */
public class ClusterCenter extends VisMinerObject {
    
    /** query wheter this data dis-play is hovered by the mouse */
    public static final String PROPERTY_IS_HOVERED = "isHoveredPropery";
    /** query whether this data dis-play is selected */
    public static final String PROPERTY_IS_SELECTED = "isSelectedProperty";
    
    public static final String PROPERTY_COLOR_NAME = "clusterCenterColor";

    /**
     * Attribute names written by saveAttributesToElement and read back by
     * loadAttributesFromElement; changing them breaks previously saved elements.
     */
    public static final String CLUSTER_NAME_ATTR_NAME = "ClusterName";
    public static final String CLUSTER_RED_ATTR_NAME = "Red";
    public static final String CLUSTER_GREEN_ATTR_NAME = "Green";
    public static final String CLUSTER_BLUE_ATTR_NAME = "Blue";
    
    private KMeansSettings kMeansSettings;
    
    /**
     * coordinates of this cluster center for dimensions<br>
     * key is a DataDimension and value is Double and represents coordinate for the dimension.
     * This coordinates are normalized - the values are in the interval <0, 1>.
     */
    private Map<DataDimension, Double> coordinates = new HashMap<DataDimension, Double>();
    /** name of this cluster*/
    private String clusterName;
    /** property change mechanism support */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /** current color of this data dis-play ie. center point */
    private Color clusterCenterColor = Color.YELLOW;
    /** indicates, whether this data dis-play is hovered by the mouse */
    private boolean hovered = false;
    /** indicates, whether this data dis-play is selected */
    private boolean selected = false;
    
    public ClusterCenter(KMeansSettings aSettings) {
        this.kMeansSettings = aSettings;
    }
    
    /**
     * return coordinate for specified DataDimension.
     * @param aDataDimension dimension for which the coordinated is returned
     * @return the coordinate if it exists, in other case null
     */
    public Double getCoordinateForDimension(DataDimension aDataDimension) {
        return coordinates.get(aDataDimension);
    }
    
    /**
     * Values are expected to be normalized to the interval <0, 1>, matching
     * DataDimension.getNormalizedValue.
     */
    public void setCoordinateForDimension(DataDimension aDataDimension, Double aNormalizedValue) {
        logInfo("Setting coordinate: {0} for dimension name: {1}", new Object[]{aNormalizedValue, aDataDimension.getDimensionName()});
        coordinates.put(aDataDimension, aNormalizedValue);
    }
    
    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    /**
     * Returns the live map, so changes made through it change this center.
     */
    public Map<DataDimension, Double> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Map<DataDimension, Double> coordinates) {
        this.coordinates = coordinates;
    }
    
    /**
     * adds a PropertyChangeListener to the listener list
     * @param aPropertyChangeListener 
     */
    public void addPropertyChangeListener(PropertyChangeListener aPropertyChangeListener) {
        propertyChangeSupport.addPropertyChangeListener(aPropertyChangeListener);
    }

    /**
     * removes a PropertyChangeListener from the listener list
     * @param aPropertyChangeListener 
     */
    public void removePropertyChangeListener(PropertyChangeListener aPropertyChangeListener) {
        propertyChangeSupport.removePropertyChangeListener(aPropertyChangeListener);
    }
    
    /**
     * Set a flag indicating that this DataDiasplay should change its visual appearnance. As some visualization
     * support mouse move events, this mehtod allows to indicate the movement to visualizations.
     * It is responsibility of a visualization to resets the hover flag to false, when DataDisplay should change
     * back its appearance.
     * @param aHoveredFlag <code>true</code>, if DataDisplay should be hovered, other in case <code>false</code>.
     */
    public void setHovered(boolean aHoveredFlag) {
        // PropertyChangeSupport fires only when the old and new values differ, so setting the same
        // flag notifies no one.
        boolean theOldHovered = hovered;
        hovered = aHoveredFlag;
        
        propertyChangeSupport.firePropertyChange(PROPERTY_IS_HOVERED, theOldHovered, aHoveredFlag);
    }
    
    /**
     * Query whether this DataDisplay is hovered.
     * @return <code>true</code>, when this DataDisplay should change its visual appearance to reflect a mouse move,
     *  other wise returns <code>false</code>.
     */
    public boolean isHovered() {
        return this.hovered;
    }
    
    /**
     * Query whether this DataDisplay is selected.
     * @return <code>true</code>, when the DataDisplay is selected, other wise return <code>false</code>.
     */
    public boolean isSelected() {
        return selected;
    }
    
    public void setSelected(boolean aSelectedFlag) {
        this.selected = aSelectedFlag; 
        // The old value is passed as null, so listeners are notified on every call, even when the
        // flag is unchanged.
        propertyChangeSupport.firePropertyChange(PROPERTY_IS_SELECTED, null, selected);
    }

    /**
     * Returns KMeansSettings for which is this ClusterCenter instance.
     * @return 
     */
    public KMeansSettings getKMeansSettings() {
        return kMeansSettings;
    }
    
    public void setClusterCenterColor(Color clusterCenterColor) {
        this.clusterCenterColor = clusterCenterColor;
        
        // Any color change, including one made from a property sheet, repaints every
        // visualization, so VisMinerApplication must already exist.
        VisMinerApplication.getInstance().repaintAllVisualization();
    }

    public Color getClusterCenterColor() {
        return clusterCenterColor;
    }
        
    public void saveAttributesToElement(Element anElement) {
        // Without a name nothing is written, not even the color; the color is saved only together
        // with the name.
        if (getClusterName() != null) {
            
            anElement.setAttribute(CLUSTER_NAME_ATTR_NAME, getClusterName());

            if (getClusterCenterColor() != null) {
                anElement.setAttribute(CLUSTER_RED_ATTR_NAME, Integer.toString(getClusterCenterColor().getRed()));
                anElement.setAttribute(CLUSTER_GREEN_ATTR_NAME, Integer.toString(getClusterCenterColor().getGreen()));
                anElement.setAttribute(CLUSTER_BLUE_ATTR_NAME, Integer.toString(getClusterCenterColor().getBlue()));
            }
        }
    }
    /**
     * Loads cluster center related data from an anElement JDOM element.
     * @param anElement 
     */
    public void loadAttributesFromElement(Element anElement) {
        // The name is always overwritten; it becomes null if the attribute is absent.
        setClusterName(anElement.getAttributeValue(CLUSTER_NAME_ATTR_NAME));
        
        String theRedString = anElement.getAttributeValue(CLUSTER_RED_ATTR_NAME);
        String theGreenString = anElement.getAttributeValue(CLUSTER_GREEN_ATTR_NAME);
        String theBlueString = anElement.getAttributeValue(CLUSTER_BLUE_ATTR_NAME);
        
        // The color changes only when all three components are present.
        if ( (theRedString != null) && (theBlueString != null) && (theGreenString != null) ) {
            // A non-numeric component, or one outside 0-255 (rejected by Color), leaves the
            // previous color in place without reporting.
            try {
                int theRed = new Integer(theRedString);
                int theGreen = new Integer(theGreenString);
                int theBlue = new Integer(theBlueString);
                
                setClusterCenterColor(new Color(theRed, theGreen, theBlue));
            } catch (Exception ex) {
            }
        }
    }

}
