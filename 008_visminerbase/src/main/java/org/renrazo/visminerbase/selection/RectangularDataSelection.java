/*
 * Selects the records of a data set by a list of rectangles drawn in the normalized value space of
 * two dimensions, each rectangle paired with an add or remove operator, and serves as the filter
 * for that selection. Rectangles and operators sit in two parallel lists that are kept in step by
 * index. Each change to them calls recomputeData, which drops a per-record Boolean cache and the
 * cached selected count, and then fires property changes so listeners read a fresh count.
 * Membership is worked out lazily per physical record index and memoized. The object is built
 * either from two dimensions or from an XML element, and it writes itself back with the same
 * element and attribute names.
 */
package org.renrazo.visminerbase.selection;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

import org.jdom.Element;
import org.openide.util.NbBundle;
import org.renrazo.visminerapi.datastorage.data.DataDimension;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.datastorage.data.DataValue;
import org.renrazo.visminerapi.datastorage.data.Filter;
import org.renrazo.visminerapi.datastorage.session.DataSetSessionObject;
import org.renrazo.visminerapi.datastorage.session.SessionObject;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;
import org.renrazo.visminerapi.selection.DataSelection;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.XMLSessionBuilderImpl;
import org.renrazo.visminerbase.datastorage.session.AbstractSessionObject;

public class RectangularDataSelection extends AbstractSessionObject implements DataSelection
{

  /**
   * These names are shared by the save and load code, so changing one means sessions saved under
   * the old name can no longer be read.
   */
  public static String RECTANGULAR_SELECTION_XML_NAME = "RectangularDataSelection";
  public static String RECTANGLE_AREA_XML_NAME = "RectangleArea";
  public static String X_POS_ATTR_NAME = "xPosition";
  public static String Y_POS_ATTR_NAME = "yPosition";
  public static String WIDTH_ATTR_NAME = "Width";
  public static String HEIGHT_ATTR_NAME = "Height";
  public static String OPERATOR_ATTR_NAME = "AreaOperator";
  public static String X_DATA_DIMENSION_NAME_ATTR_NAME = "xDataDimension";
  public static String Y_DATA_DIMENSION_NAME_ATTR_NAME = "yDataDimension";
  /**
   * Opaque pure blue, returned for every selected record in place of the parent's color.
   */
  public static final Color DEFAULT_POINT_IN_SELECTION_COLOR = new Color(0.0f, 0.0f, 1f, 1.0f);
  public static final String PROPERTY_RECT_AREA_COUNT = "RectAreaCount";
  /**
   * Indexed by physical record index and sized to the x dimension's value count; a null entry
   * means that record has not been evaluated since the last clear.
   */
  private Boolean[] selectionCache;
  DataDimension xDataDimension;
  DataDimension yDataDimension;
  /**
   * Entry i of this list and entry i of selectionOperators describe the same area, so every add,
   * remove or set must touch both lists at the same index.
   */
  List<Rectangle2D.Double> areaRectangles = new ArrayList<Rectangle2D.Double>();
  List<SelectionOperator> selectionOperators = new ArrayList<SelectionOperator>();
  /**
   * Null means stale; getSelectedRecordCount recounts on demand.
   */
  Integer selectedRecordCount;


  /**
   * The logical data set is created with this object before any property is loaded, then gets its
   * name, description and filter children from the nested logical-data element.
   */
  public RectangularDataSelection(SessionObject aParentObject, Element anElement, XMLSessionBuilderImpl aSessionBuilder)
          throws SessionBuilderException
  {
    logInfo("Building rectangular selection from XML element.");
    DataSet logicalDataSet = VisMinerApplication.getInstance().createLogicalDataSet((DataSet) aParentObject, this);
    initPropertiesFromElement(anElement);
    // This must follow initPropertiesFromElement, because the cache size comes from the x
    // dimension resolved there.
    selectionCache = new Boolean[xDataDimension.getValues().size()];
    // Each area goes through addRectangularAreaToSelection, so every area read recomputes the data
    // and fires its own events.
    loadAreasFromElement(anElement);
    // This fires even when the element has no areas, giving listeners an initial count of 0 in
    // that case.
    propertyChangeSupport.firePropertyChange(PROPERTY_SELECTED_RECORD_COUNT, null, getSelectedRecordCount());

    Element theLogicalDataElement = anElement.getChild(DataSetSessionObject.LOGICAL_DATASET_XML_NAME);
    if (theLogicalDataElement == null)
    {
      throw new SessionBuilderException("No elemnt for logical data of rectangular selection found.");
    }
    if (logicalDataSet instanceof AbstractSessionObject)
    {
      ((AbstractSessionObject) logicalDataSet).loadNameFromElement(theLogicalDataElement);
      ((AbstractSessionObject) logicalDataSet).loadDescriptionFromElement(theLogicalDataElement);
    }
    logInfo("Attaching child session objects from child elements of logical data set.");
    aSessionBuilder.attachFilterObjectsFromElements(logicalDataSet, theLogicalDataElement.getChildren());
  }


  /**
   * Starts with no areas, so no record is selected until one is added.
   */
  public RectangularDataSelection(DataDimension aXDataDimension, DataDimension aYDataDimension)
  {
    this.xDataDimension = aXDataDimension;
    this.yDataDimension = aYDataDimension;
    selectionCache = new Boolean[xDataDimension.getValues().size()];
    setName(NbBundle.getMessage(RectangularDataSelection.class, "DefaultRectangularSelectionName"));
  }


  /**
   * Filter entry point; routes through the value's physical index so it shares the per-index
   * cache.
   */
  public boolean isDataValueInFilter(DataValue aDataValue)
  {
    return isDataValueInSelection(aDataValue);
  }


  private void initPropertiesFromElement(Element anElement)
          throws SessionBuilderException
  {
    loadNameFromElement(anElement);
    loadDescriptionFromElement(anElement);
    String xDataDimName = anElement.getAttributeValue(X_DATA_DIMENSION_NAME_ATTR_NAME);
    String yDataDimName = anElement.getAttributeValue(Y_DATA_DIMENSION_NAME_ATTR_NAME);

    // A blank or whitespace-only name counts as missing.
    if (xDataDimName == null || xDataDimName.trim().equals(""))
    {
      throw new SessionBuilderException("No x data dimension name specified for rectangular selection.");
    }
    if (yDataDimName == null || yDataDimName.trim().equals(""))
    {
      throw new SessionBuilderException("No y data dimension name specified for rectangular selection.");
    }
    // The first dimension match is not kept: when two dimensions share a name, the last one wins.
    // X and y may resolve to the same dimension if their names are equal.
    List<DataDimension<?>> theDimensions =
            VisMinerApplication.getInstance().getPhysicalDataSet().getDimensions();
    for (DataDimension<?> eachDimension : theDimensions)
    {
      if (xDataDimName.equals(eachDimension.getDimensionName()))
        this.xDataDimension = eachDimension;
      if (yDataDimName.equals(eachDimension.getDimensionName()))
        this.yDataDimension = eachDimension;
    }
    if (xDataDimension == null)
    {
      throw new SessionBuilderException("No x data dimension found for name:" + xDataDimName);
    }
    if (yDataDimension == null)
    {
      throw new SessionBuilderException("No y data dimension found for name:" + yDataDimName);
    }
  }


  /**
   * Combines the results of all areas: an area that does not touch the record is ignored,
   * the remaining ones are combined with a logical AND.
   */
  private synchronized boolean isRecordWithIndexInSelection(int anIndex)
  {
    // With no areas, nothing is selected.
    if (areaRectangles.size() == 0)
    {
      return false;
    }
    // Rectangles are tested against normalized values, so they must be given in the same
    // normalized coordinates, not in raw data units.
    Double theXNormalizedValue = xDataDimension.getNormalizedValue(anIndex);
    Double theYNormalizedValue = yDataDimension.getNormalizedValue(anIndex);
    // Null means no area has given a verdict yet. Example: a point inside an ADD area and a REMOVE
    // area gives true && false, so false; a point inside two ADD areas gives true.
    Boolean theResult = null;
    for (int theRectIndex = 0; theRectIndex < areaRectangles.size(); theRectIndex++)
    {
      Boolean theModifier = getResultModifierForRectangle(theRectIndex, theXNormalizedValue, theYNormalizedValue);
      if (theModifier != null)
      {
        if (theResult == null)
        {
          theResult = theModifier;
        }
        else
        {
          theResult = (theResult && theModifier);
        }
      }
    }
    // A record outside every area is unselected.
    if (theResult == null)
    {
      return false;
    }
    return theResult;
  }


  /**
   * Returns true for an ADD hit, false for a REMOVE hit and null on a miss. Rectangle2D.contains
   * includes the left and top edges but not the right and bottom ones, so a rectangle of width 0
   * contains nothing.
   */
  private Boolean getResultModifierForRectangle(int aRectIndex, Double aXRecordValue, Double aYRecordValue)
  {
    boolean theInRectFlag = areaRectangles.get(aRectIndex).contains(aXRecordValue.doubleValue(), aYRecordValue.doubleValue());
    DataSelection.SelectionOperator theSelectionOperator = selectionOperators.get(aRectIndex);
    if (DataSelection.SelectionOperator.ADD_RECORDS.equals(theSelectionOperator))
    {
      if (theInRectFlag)
        return new Boolean(true);
      else
        return null;
    }
    else
      if (DataSelection.SelectionOperator.REMOVE_RECORDS.equals(theSelectionOperator))
    {
      if (theInRectFlag)
        return new Boolean(false);
      else
        return null;
    }
    // Any other operator value is treated like a miss.
    return null;
  }


  /**
   * A fresh array of nulls forces every record to be re-evaluated on its next lookup.
   */
  private void clearCache()
  {
    selectionCache = new Boolean[xDataDimension.getValues().size()];
    selectedRecordCount = null;
  }


  /**
   * The asserts only run when assertions are enabled. The lists are extended before recomputeData,
   * so the recount fired next already includes the new area.
   */
  public synchronized void addRectangularAreaToSelection(Rectangle2D.Double aRectangle,
          DataSelection.SelectionOperator aOperator)
  {
    assert (aRectangle != null);
    assert (aOperator != null);
    logInfo("Adding rectangle {0} to selection with operaotr {1}", new Object[]{aRectangle, aOperator});
    areaRectangles.add(aRectangle);
    selectionOperators.add(aOperator);
    recomputeData();
    propertyChangeSupport.firePropertyChange(PROPERTY_SELECTED_RECORD_COUNT, null, getSelectedRecordCount());
    propertyChangeSupport.firePropertyChange(PROPERTY_RECT_AREA_COUNT, null, areaRectangles.size());
  }


  /**
   * An out-of-range index makes List.remove throw before either list or the cache changes.
   */
  public void removeRectangularArea(int anIndex)
  {
    areaRectangles.remove(anIndex);
    selectionOperators.remove(anIndex);
    recomputeData();
    propertyChangeSupport.firePropertyChange(PROPERTY_SELECTED_RECORD_COUNT, null, getSelectedRecordCount());
    propertyChangeSupport.firePropertyChange(PROPERTY_RECT_AREA_COUNT, null, areaRectangles.size());
  }


  /**
   * This is the live list. Changes made through it bypass recomputeData, so cached membership
   * stays as it was until something clears it.
   */
  public List<Rectangle2D.Double> getAreaRectangles()
  {
    return areaRectangles;
  }


  public DataDimension getXDataDimension()
  {
    return xDataDimension;
  }


  public DataDimension getYDataDimension()
  {
    return yDataDimension;
  }


  /**
   * The count is filled lazily and survives until clearCache resets it.
   */
  public int getSelectedRecordCount()
  {
    if (selectedRecordCount == null)
    {
      selectedRecordCount = countSelectedRecords();
    }
    return selectedRecordCount;
  }


  /**
   * Iterates the x dimension's values, so the count covers exactly the records that the cache is
   * sized for.
   */
  private Integer countSelectedRecords()
  {
    int theResult = 0;
    for (Iterator<DataValue> theIt = xDataDimension.getValues().iterator(); theIt.hasNext();)
    {
      if (isDataValueInFilter(theIt.next()))
      {
        theResult++;
      }
    }
    return new Integer(theResult);
  }


  /**
   * Only the rectangle is replaced and its operator is kept. No area-count event fires because the
   * number of areas does not change.
   */
  public void updateRectangularArea(int anAreaIndex, Rectangle2D.Double aRect)
  {
    getAreaRectangles().set(anAreaIndex, aRect);
    recomputeData();
    propertyChangeSupport.firePropertyChange(PROPERTY_SELECTED_RECORD_COUNT, null, getSelectedRecordCount());
  }


  public boolean isDataValueInSelection(DataValue aDataValue)
  {
    return isDataValueInFilter(aDataValue.getPhysicalDataIndex());
  }


  /**
   * Precondition: anIndex is below the cache length, which is the x dimension's value count at the
   * last clear.
   */
  public boolean isDataValueInFilter(int anIndex)
  {
    if (selectionCache[anIndex] == null)
    {
      if (isRecordWithIndexInSelection(anIndex))
      {
        selectionCache[anIndex] = new Boolean(true);
      }
      else
      {
        selectionCache[anIndex] = new Boolean(false);
      }
    }
    return selectionCache[anIndex];
  }


  public Filter getFilter()
  {
    return this;
  }


  /**
   * The local cache is dropped before the base class's step runs.
   */
  @Override
  public void recomputeData()
  {
    clearCache();
    super.recomputeData();
  }


  /**
   * Unselected records fall back to the parent's color choice, so coloring from further up the
   * chain still shows outside the selection.
   */
  public Color chooseDataRecordColor(int aDataRecordIndex)
  {
    if (isDataValueInFilter(aDataRecordIndex))
    {
      return DEFAULT_POINT_IN_SELECTION_COLOR;
    }
    else
    {
      return getParent().chooseDataRecordColor(aDataRecordIndex);
    }
  }


  /**
   * Area elements are written before the child elements, mirroring what the element constructor
   * reads.
   */
  @Override
  public Element getSessionObjectXMLElement()
  {
    Element theResult = new Element(RECTANGULAR_SELECTION_XML_NAME);
    saveNameToElement(theResult);
    saveDescriptionToElement(theResult);
    theResult.setAttribute(X_DATA_DIMENSION_NAME_ATTR_NAME, xDataDimension.getDimensionName());
    theResult.setAttribute(Y_DATA_DIMENSION_NAME_ATTR_NAME, yDataDimension.getDimensionName());
    theResult.addContent(getRectangularAreaElements());
    theResult.addContent(getChildrenElements());
    return theResult;
  }


  private List<Element> getRectangularAreaElements()
  {
    List<Element> theAreaElements = new ArrayList<Element>();
    Iterator<Rectangle2D.Double> theIterator = areaRectangles.iterator();
    // This counter keeps each operator aligned with the rectangle read from the iterator.
    int theAreaIndex = 0;
    while (theIterator.hasNext())
    {
      Rectangle2D.Double theArea = theIterator.next();
      DataSelection.SelectionOperator theOperator = selectionOperators.get(theAreaIndex++);
      Element theAreaElement = new Element(RECTANGLE_AREA_XML_NAME);
      theAreaElement.setAttribute(X_POS_ATTR_NAME, Double.toString(theArea.x));
      theAreaElement.setAttribute(Y_POS_ATTR_NAME, Double.toString(theArea.y));
      theAreaElement.setAttribute(WIDTH_ATTR_NAME, Double.toString(theArea.width));
      theAreaElement.setAttribute(HEIGHT_ATTR_NAME, Double.toString(theArea.height));
      // Loading parses this text with SelectionOperator.valueOf, so it must match a constant's
      // name.
      theAreaElement.setAttribute(OPERATOR_ATTR_NAME, theOperator.toString());
      theAreaElements.add(theAreaElement);
    }
    return theAreaElements;
  }


  /**
   * Areas are re-added in document order, which restores their indices; the AND combination itself
   * does not depend on order.
   */
  private void loadAreasFromElement(Element anElement)
          throws SessionBuilderException
  {
    List theAreaElements = anElement.getChildren(RECTANGLE_AREA_XML_NAME);
    for (Object eachAreaElement : theAreaElements)
    {
      rebuildAreaFromElement((Element) eachAreaElement);
    }
  }


  /**
   * A missing or non-numeric coordinate makes the Double constructor throw, and an unknown
   * operator name makes valueOf throw. The catch wraps every such failure, including the explicit
   * ones thrown inside it, in one SessionBuilderException.
   */
  private void rebuildAreaFromElement(Element anElement)
          throws SessionBuilderException
  {
    try
    {
      String theXPosString = anElement.getAttributeValue(X_POS_ATTR_NAME);
      Double theXCoord = new Double(theXPosString);
      String theYPosString = anElement.getAttributeValue(Y_POS_ATTR_NAME);
      Double theYCoord = new Double(theYPosString);
      String theWidthString = anElement.getAttributeValue(WIDTH_ATTR_NAME);
      Double theWidth = new Double(theWidthString);
      String theHeightString = anElement.getAttributeValue(HEIGHT_ATTR_NAME);
      Double theHeight = new Double(theHeightString);
      if (theXCoord == null || theYCoord == null ||
              theWidth == null || theHeight == null)
      {
        throw new SessionBuilderException("Missing some coordinate for rectangular area.");
      }
      String theSelectionOperatorString = anElement.getAttributeValue(OPERATOR_ATTR_NAME);
      if (theSelectionOperatorString == null)
      {
        throw new SessionBuilderException("No selection operator specified for rectangular area.");
      }
      SelectionOperator theOperator = SelectionOperator.valueOf(theSelectionOperatorString);
      if (theOperator == null)
      {
        throw new SessionBuilderException("No selection operator found for string: " +
                theSelectionOperatorString);
      }
      addRectangularAreaToSelection(new Rectangle2D.Double(theXCoord.doubleValue(), theYCoord.doubleValue(),
              theWidth.doubleValue(), theHeight.doubleValue()), theOperator);
    }
    catch (Exception ex)
    {
      throw new SessionBuilderException("Error during creating of reactangular are in selection", ex);
    }
  }


  /**
   * Reports this object to the session as a filter.
   */
  @Override
  public SessionObjectType getSessionObjectType()
  {
    return SessionObject.SessionObjectType.FILTER;
  }


  /**
   * Returns a new empty list on each call, so callers may modify it.
   */
  public List<Action> getAdditionalAction()
  {
    return new ArrayList<Action>();
  }


  /**
   * Uses the same index as getAreaRectangles.
   */
  public SelectionOperator getSelectionOperatorForArea(int anAreaIndex)
  {
    return selectionOperators.get(anAreaIndex);
  }


  /**
   * The rectangle stays the same; only its verdict flips. For example, switching ADD to REMOVE
   * turns true hits into false, which removes those records from the count fired below.
   */
  public void setAreaOperator(int anAreaIndex, SelectionOperator aOperator)
  {
    selectionOperators.set(anAreaIndex, aOperator);
    recomputeData();
    propertyChangeSupport.firePropertyChange(PROPERTY_SELECTED_RECORD_COUNT, null, getSelectedRecordCount());
    propertyChangeSupport.firePropertyChange(PROPERTY_RECT_AREA_COUNT, null, areaRectangles.size());
  }
}
