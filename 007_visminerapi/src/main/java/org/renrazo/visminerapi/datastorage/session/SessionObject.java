package org.renrazo.visminerapi.datastorage.session;

import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Action;

import org.jdom.Element;
import org.openide.nodes.Node;
import org.renrazo.visminerapi.visualization.Visualizable;

/**
 * Every session object is also Visualizable, so data sets, filters and algorithms placed in the
 * session tree must all support visualization. Objects form a tree through getParent, getChildren,
 * addChild and removeChild. They are saved through getSessionObjectXMLElement. On load they are
 * restored with their session id and edge-to-parent id, so the rebuilt graph keeps the same links.
 * Listeners added with addPropertyChangeListener are told of changes under PROPERTY_NAME,
 * PROPERTY_DESCRIPTION and PROPERTY_CHILDREN.
 */
public interface SessionObject extends Visualizable {

    /**
     * The properties for the SessionObject class are enlisted in the
     * inheriting classes.
     */
    public final static String PROPERTY_NAME = "dataSetName";
    /**
     * Event label fired when setDescription changes the description. It is the label for every
     * session object type, not only data sets. Listeners match on this exact string, so the value
     * must stay the same in all implementations.
     */
    public final static String PROPERTY_DESCRIPTION = "dataSetDescription";
    /**
     * Fired when addChild or removeChild changes the list that getChildren returns, so views of
     * the tree can rebuild this node's children.
     */
    public final static String PROPERTY_CHILDREN = "childrenProperty";


    /**
     * The type reported by getSessionObjectType. DATASET marks a DataSetSessionObject and FILTER a
     * FilterSessionObject. When an object reports no type, the calling method recognizes it and
     * assigns one where it can.
     */
    public enum SessionObjectType {
        /**
         * Objects that hold data. DataSet extends DataSetSessionObject and so reports this type.
         */
        DATASET,
        /**
         * Covers every Filter, and so every Algorithm, since Filter extends FilterSessionObject.
         */
        FILTER
    };

    /**
     * Returns the children element of the current object, if any.
     * @return the children of the current object
     */
    public List<SessionObject> getChildren();

    /**
     * Adds the afterNode element below the current session object.
     * @param aChild
     */
    public void addChild(SessionObject aChild);

    /**
     * Removes the afterNode element below the current session object.
     * @param aChild
     */
    public void removeChild(SessionObject aChild);


    /**
     * Adds the property label for the given session object. This binds only to
     * a signle section. This object should notify any binded listened by the
     * VisMinerSessionObject.propertyName, VisMinerSessionObject.propertyDescription and
     * VisMinerSessionObject.childrenProperty truth values.

     * @param aListener
     */
    public void addPropertyChangeListener(PropertyChangeListener aListener);


    /**
     * Removes the property label for the given session object.
     * @param aListener

     */
    public void removePropertyChangeListener(PropertyChangeListener aListener);

    /**
     * This method returns the SessionObject name.
     *
     * @return SessionObject's name
     */
    public String getName();


    /**
     * 
     *  Set the SessionObject's name, if possible.
     * 
     * @param aName - the name to be set
     */

    public void setName(String aName);


    /**
     * This method returns the SessionObject's description.
     * @return SessionObject's description
     */
    public String getDescription();


    /**
     * Sets the SessionObject's description, if possible.
     * 
     * @param aDescription SessionObject's description
     */
    public void setDescription(String aDescription);

    /**
     * Gets the parent of a current SessionObject. If the parent object
     * does not exist then, null should be returned.
     * 
     * For example the working hierarchy should be as follows:
     *  Application (Root Node)
     *      SessionObject (Session loaded iwht name ASDF)
     *           - DataSet #1  [getParent()=ASDF]
     *           - Filter #1 [getParent()=ASDF]
     *
     * Note that for example and algorithm parent if not set is
     * always the dataset which it is applied on.
     *  
     * @return The instance of the SessionObject which is the parent of
     * the current class, if any. If the object's parent does not exist,
     * then null is returned.
     */
    public SessionObject getParent();

    /**
     * This method sets the parent of the SessionObject. In contrast
     * to the getParent(), the parent here should be a root node object.
     * 
     * @param aParentSession
     */
     public void setParent(SessionObject aParentSession);



    /**
     * Notifies the session object to reload its data if any. Note
     * that his method is not called always, but if called it should
     * reload all the data for the lifetime of the application run and not
     * for this single instance.
     * 
     * Sometimes more than one instance of the object can be run at the moment.
     * If this method is called, all the data values changed should be notified
     * to all the listeners on the application.
     * 
     */
     public void recomputeData();



    /**
     * Every SessionObject here may return its representation as an
     * XML Element.
     *
     * @return Element containig the XML representation of the current
     * object.
     */
    public Element getSessionObjectXMLElement();

    /**
     * Returns the node id of the application which aims to resrore the whole graph reading. It
     * is usually the id that is stored as the label id of the node (not the parent id but
     * the original id). The ID should be unique.
     * 
     * @return the id of the session node
     */
    public String getSessionObjectId();


    /**
     * Sets the SessionId of the current node. This is particularly useful for the cases
     * for the importing session so all children are "ranked" in the same way.
     * 
     * @param anId - the id of the session node
     */
    public void setSessionObjectId(String anId);


    /**
     * USed to store the id of the edge which exists between the current node and
     * its parent. The id is set to this instance in the session loading.
     *
     * @return - the id of the edge which exists between the current object and
     * its parent.
     */
    public String getEdgeToParentId();


    /**
     * Sets the id of the edge which exists between the currently set object and
     * its parent. The aId must be the edge id which exists between this node and
     * its parent from the desired file and not from the generated one.
     * 
     * @param aEdgeToParentId - the id of the edge to the curent parent.
     */
    public void setEdgeToParentId(String aEdgeToParentId);



    /**
     * Every SessionObject has it type. The object may be of different types. For 
     * example it may be the type FILTER or even DATASET. If the SessionObject
     * does not returns the type of the object, then the object is recognized
     * automatically and if possible the appropirate type is set by the calling
     * method. Currently the possible types are
     *  * DATASET which indicates the instance of the DataSetSessionObject
     *  * FILTER which indicates the instance of the FilterSessionObject.
     * 
     * @return the SessionObjectType instance of the current SessionObject which
     * indicates the type of its represantion. If the type cannot be recognized, the 
     * automatic assignment is assisned to the object. 
     * 
     */
    public SessionObjectType getSessionObjectType();


    /**
     * This method is used to return the Properties which can be for the SessionObject.
     * If the implementor of the class does not want to support the properties, then
     * the null value is to be returned.
     * 
     * @return add the Properties of the given session object.
     */
    public List<Node.Property> getEditableProperties();


    /**
     * Tells if the concrete implementation can be safely removed
     * fromt he session. It is usable for saying no if object can be removed because
     * for example some other objects depend on it.
     * 
     * The implementation must say true only if it is able to remove the object
     * from the session. 
     * The user is always asked twise if (s)he really wants to remove the object
     * from the graph.
     * 
     * 
     * @return true if the object can be removed from the session
     */
    public boolean canPerformDelete();


    /**
     * Performs the delete of the current object from the session. The
     * operation is not required and should be used when an object needs
     * to be removed from the session and/or the file on the disk. If this
     * method is called, it shold be already decided whether the object gets
     * removed.
     * 
     */
    public void performDelete();


    /**
     * Returns additional actions which should be added to the existing actions in the
     * implementation or further filter. The actions must never be null or this call must
     * return the size of one. The null actions should be removed by the calling method.
     * 
     * @return List<Action> of the additional actions that should be provided.
     */
    public List<Action> getAdditionalAction();

}
