package org.renrazo.visminerapi.datastorage.session;

import java.util.List;

import org.jdom.Element;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;

/**
 * 
 * The interface XMLSessionBuilder must be implemented by any of the filters which create
 * recursive structure inside of them. For example the loading from the
 * XML file mechanism may use this method to reload the inner filters which may be created 
 * over the filter object in the higher level. For example the filter can create inside
 * it more levels of the filter which further on need to be created.
 *  
 * The methods on this interface will be invoked by the other managers which are in charge
 * of creating children of the current object (whether if it is dataset or filter, the
 * filter only - not dataset of course).
 * 
 * 
 *
 */
public interface XMLSessionBuilder  {

    /**
     * The method here should take the given element and should add the filter from the
     * given element as the children of the current object. 
     * 
     * The method here should be able to resolve the given type of object.
     * 
     * The method can add the object as the children of the currect object (filter) or
     * to create it as preceding node if the current object allows that. The direct
     * adding to the children should be made by the method immediatelly. 
     * 
     * If the method should have returned the null value, it must instead throw
     * the SessionBuilderException which indicates the expcetion occure.
     * 
     * The calling method must not assume that the new object has been created.
     * It would rather that the graph ids have been changed of the object, session
     * ids, and edgeToParent relationship ids. However the other way is actually applied
     * also. That is that the original object ID may be restored via getSessionObjectId if
     * need be.
     *
     * There should be a appropriate edges created in this interface. That means that If
     * the method returns the instance of the newly created object, the new SessionObject
     * is the relationship to the methods called instance.
     *
     *
     * @param aParentFO The session object to attach the new FilterObject to.
     * @param anElement The XML element from which to create the new FilterObject.
     */
    public void attachFilterObjectFromElement(SessionObject aParentFO, Element anElement) throws SessionBuilderException;


    /**
     * The method may be implemented if the current filter object can handle an array of
     * filter objects. This method must be run if there are several elements one after
     * another, with no other input in the middle. It should have the following structure.
     * <FilterObject Id="1">   
     *   ...
     * </FilterObject>
     * <FilterObject Id="2">
     *   ...
     * </FilterObject>
     * <FilterObject Id="2">
     *   ...
     * </FilterObject>
     *
     * If any element from the collection cannot be created, the SessionBuilderException
     * exception should be thrown, informing the calling method that there have been
     * some errors creating the object.
     *
     * @param aParentFO The session object to attach the new FilterObjects to.
     * @param anElementsCollection The XML elements from which to create the new FilterObjects.
     *
     */
    public void attachFilterObjectsFromElements(SessionObject aParentFO, List<Element> anElementsCollection) throws SessionBuilderException;

}
