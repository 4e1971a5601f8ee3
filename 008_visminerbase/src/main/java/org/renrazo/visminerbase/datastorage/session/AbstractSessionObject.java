/*
 * Base behaviour for entries in a session tree: each object holds its children, an optional
 * parent, a name and a description, and appears in the shared session graph scene as a node
 * (filter) or a pin (data set). Changes to name, description and children are announced through
 * the object's PropertyChangeSupport, and name changes are also copied onto the node or pin and
 * repaint the view. The graph widgets are created only when setParent runs, which copies an
 * earlier name onto them but not an earlier description. XML saving, recomputation, delete checks
 * and deletion all walk the child tree depth first.
 */
package org.renrazo.visminerbase.datastorage.session;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.jdom.Element;
import org.netbeans.api.visual.vmd.VMDNodeWidget;
import org.netbeans.api.visual.vmd.VMDPinWidget;
import org.openide.nodes.Node;
import org.renrazo.visminerapi.algorithm.Algorithm;
import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.datastorage.session.SessionObject;
import org.renrazo.visminerbase.VisMinerApplication;

public abstract class AbstractSessionObject extends VisMinerObject implements
		SessionObject {
	// ------------------------------------------------------------------------
	// Static fields for xml persistence
	// ------------------------------------------------------------------------
	public static String SESSION_OBJECT_XML_NAME = "AbtractSessionOjbect";
	public static String NAME_ATTR_NAME = "Name";
	public static String DESCRIPTION_ATTR_NAME = "Description";

	public static String PROPERTY_NAME_NAME = "name";
	public static String PROPERTY_DESCRIPTION_NAME = "description";

	public static String DESC_NODE_SUFFIX = "descNode";
	public static String DESC_PIN_SUFFIX = "descPin";

	public static final Color DEFAULT_RECORD_COLOR = Color.BLACK;

	/**
	 * getChildren hands out this same list, so callers who change it directly skip the
	 * PROPERTY_CHILDREN event.
	 */
	private List<SessionObject> children = new ArrayList<SessionObject>();
	private String name;
	private String description;
	private SessionObject parent;
	private String sessionObjectId;
	private String edgeToParentId;

	/**
	 * the node for this session object. May be null
	 */
	VMDNodeWidget vmdNode;

	/**
	 * the pin for this session object. May be null
	 */
	VMDPinWidget vmdPin;

	/**
	 * Both ids come from the scene's static counters, so every instance takes fresh strings; the
	 * session object id uses the edge counter, which createEdge also advances, and the
	 * edge-to-parent id uses the node counter.
	 */
	public AbstractSessionObject() {
		// generate a new session object id
		this.setSessionObjectId(VisMinerApplication.getInstance()
				.getSessionGraphScene().getNextEdgeId());
		this.setEdgeToParentId(VisMinerApplication.getInstance()
				.getSessionGraphScene().getNextNodeId());

	}

	/**
	 * Field initializers run before the constructor body whatever their place in the source, so
	 * this is never null once any method runs.
	 */
	public PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	public List<SessionObject> getChildren() {
		return children;
	}

	public void addChild(SessionObject aSessionObject) {
		// Duplicates are kept; the event's old value is null, so it is always delivered, with the
		// live list as the new value.
		logInfo("Adding child: {0}", aSessionObject);
		this.children.add(aSessionObject);
		this.propertyChangeSupport.firePropertyChange(SessionObject.PROPERTY_CHILDREN, null,
				children);
	}

	public void removeChild(SessionObject aSessionObject) {
		// An unknown child is ignored with no event; List.remove drops only the first match, so a
		// child added twice stays listed once.
		if (children.contains(aSessionObject)) {
			logInfo("Removing child: {0}", aSessionObject);
			this.children.remove(aSessionObject);
			this.propertyChangeSupport.firePropertyChange(SessionObject.PROPERTY_CHILDREN,
					null, this.children);
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener aListener) {
		this.propertyChangeSupport.addPropertyChangeListener(aListener);
	}

	public void removePropertyChangeListener(PropertyChangeListener aListener) {
		this.propertyChangeSupport.removePropertyChangeListener(aListener);
	}

	public String getName() {
		return name;
	}

	public void setName(String aName) {
		// Widgets exist only after setParent, so before that only the field and listeners see the
		// change; PropertyChangeSupport skips the event when old and new are equal and non-null.
		String theOldName = this.name;
		this.name = aName;

		if (this.vmdNode != null) {
			this.vmdNode.setNodeName(aName);
		}
		if (this.vmdPin != null) {
			this.vmdPin.setPinName(aName);
		}

		repaintGraph();

		this.propertyChangeSupport.firePropertyChange(SessionObject.PROPERTY_NAME, theOldName,
				this.name);
	}

	public String getDescription() {
		// Callers never see null, so an unset description reads as an empty string.
		if (description == null) {
			return "";
		}

		return description;
	}

	public void setDescription(String aDescription) {
		String theOldDesc = this.description;
		// Unlike setName, this updates the tooltips without repainting the view.
		this.description = aDescription;

		if (this.vmdNode != null) {
			this.vmdNode.setToolTipText(aDescription);
		}
		if (this.vmdPin != null) {
			this.vmdPin.setToolTipText(aDescription);
		}

		this.propertyChangeSupport.firePropertyChange(SessionObject.PROPERTY_DESCRIPTION,
				theOldDesc, this.description);
	}

	public SessionObject getParent() {
		return parent;
	}

	public void setParent(SessionObject aParent) {
		// aParent must be non-null for a filter or data set, since its id is read. A filter gets
		// its own node keyed by this id, plus an edge from the parent's id, used as a source pin,
		// to the node's default pin; a data set parent's pin carries exactly that id. A data set
		// instead becomes a pin on the parent's node.
		logInfo("Setting parent: {0}", aParent);
		this.parent = aParent;

		if (isFilter()) { // FILTER
			this.vmdNode = VisMinerApplication.getInstance()
					.getSessionGraphScene().createNode(VisMinerApplication
					.getInstance().getSessionGraphScene(), 0, 0, null,
					this.getSessionObjectId(), "", null, null);

			VisMinerApplication.getInstance().getSessionGraphScene()
					.createEdge(VisMinerApplication.getInstance()
					.getSessionGraphScene(), aParent.getSessionObjectId(),
					this.getSessionObjectId());
		}
		if (isDataSet()) { // DATASET
			this.vmdPin = VisMinerApplication.getInstance()
					.getSessionGraphScene().createPin(VisMinerApplication
					.getInstance().getSessionGraphScene(), aParent
					.getSessionObjectId(), this.getSessionObjectId(), null, "",
					"");
		}

		// The widgets were created with an empty name, so the current name is copied onto them
		// here.
		updatePinAndNodeProperties();
	}

	public void recomputeData() {
		logInfo("Recomputing data");
		// Each child recomputes its whole subtree in turn, after this object's log line.
		for (SessionObject eachSessionObject : getChildren()) {
			eachSessionObject.recomputeData();
		}
	}

	public Element getSessionObjectXMLElement() {
		// The tag name is always the fixed constant, and setContent replaces any content with the
		// children's elements, each built recursively the same way.
		Element theElement = new Element(
				AbstractSessionObject.SESSION_OBJECT_XML_NAME);
		if (this.getName() != null) {
			// This writes the lowercase attribute "name", while saveNameToElement writes
			// NAME_ATTR_NAME ("Name").
			theElement.setAttribute("name", this.getName());
		}
		theElement.setContent(getChildrenElements());

		return theElement;
	}

	protected List<Element> getChildrenElements() {
		List<Element> childrenElements = new ArrayList<Element>();

		for (SessionObject eachSessionObject : getChildren()) {
			childrenElements.add(eachSessionObject
					.getSessionObjectXMLElement());
		}

		return childrenElements;
	}

	public void saveNameToElement(Element anElement) {
		if (this.getName() != null) {
			anElement.setAttribute(
					AbstractSessionObject.NAME_ATTR_NAME,
					this.getName());
		}
	}

	public void saveDescriptionToElement(Element anElement) {
		// getDescription never returns null, so this always writes the attribute, as an empty
		// string when no description is set.
		if (this.getDescription() != null) {
			anElement.setAttribute(
					AbstractSessionObject.DESCRIPTION_ATTR_NAME,
					this.getDescription());
		}
	}

	public void loadNameFromElement(Element anElement) {
		// JDOM returns null for a missing attribute, which clears the name, updates any widgets
		// and fires an event if a name was set.
		this.setName(anElement
				.getAttributeValue(AbstractSessionObject.NAME_ATTR_NAME));
	}

	public void loadDescriptionFromElement(Element anElement) {
		this.setDescription(anElement
				.getAttributeValue(AbstractSessionObject.DESCRIPTION_ATTR_NAME));
	}

	public void saveAttributesToElement(Element anElement) {
		this.saveNameToElement(anElement);
		this.saveDescriptionToElement(anElement);
	}

	public void loadAttributesFromElement(Element anElement) {
		this.loadNameFromElement(anElement);
		this.loadDescriptionFromElement(anElement);
	}

	public String getSessionObjectId() {
		return sessionObjectId;
	}

	public void setSessionObjectId(String anId) {
		this.sessionObjectId = anId;
	}

	public void setEdgeToParentId(String anId) {
		this.edgeToParentId = anId;
	}

	public String getEdgeToParentId() {
		return edgeToParentId;
	}

	public boolean isDataSet() {
		// Both checks compare against the type the subclass reports; a type that is neither leaves
		// setParent creating no node and no pin.
		return SessionObjectType.DATASET.equals(this.getSessionObjectType());
	}

	public boolean isFilter() {
		return SessionObjectType.FILTER.equals(this.getSessionObjectType());
	}

	public void setVmdPin(VMDPinWidget vmdPin) {
		this.vmdPin = vmdPin;
	}

	public void setVmdNode(VMDNodeWidget vmdNode) {
		this.vmdNode = vmdNode;
	}

	public void updatePinAndNodeProperties() {
		// Either widget may be null: filters carry a node, data sets a pin.
		if (this.vmdNode != null) {
			this.vmdNode.setNodeName(this.getName());
		}
		if (this.vmdPin != null) {
			this.vmdPin.setPinName(this.getName());
		}
	}

	public List<Node.Property> getEditableProperties() {
		// A fresh empty list on each call, so callers may add to it.
		List<Node.Property> theProperties = new ArrayList<Node.Property>();

		return theProperties;
	}

	public boolean canPerformDelete() {
		// Refuses as soon as any descendant refuses; a leaf with no children can always be
		// deleted.
		for (SessionObject eachSessionObject : this.getChildren()) {
			if (eachSessionObject.canPerformDelete() == false) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Children call removeChild on this object while they are deleted. Iterating over a copy
	 * avoids a ConcurrentModificationException. Descendants are removed from the scene before this
	 * object, and an algorithm also leaves the application's algorithm list.
	 */
	public void performDelete() {
		List<SessionObject> theChildren = new ArrayList<SessionObject>(
				this.getChildren());
		for (SessionObject eachSessionObject : theChildren) {
			eachSessionObject.performDelete();
		}

		if (this.getParent() != null) {
			this.getParent().removeChild(this);
		}
		// This runs after the parent unlink, so the parent's children event fires before the
		// algorithm leaves the application's list.
		if (this instanceof Algorithm) {
			VisMinerApplication.getInstance().removeAlgorithm((Algorithm) this);
		}

		if (this.vmdNode != null) {
			// Removal is keyed by the session object id that setParent used to create the widget;
			// removing the node also drops its attached edges, including the one from the parent.
			VisMinerApplication.getInstance().getSessionGraphScene()
					.removeNodeWithEdges(this.getSessionObjectId());
		}
		if (this.vmdPin != null) {
			VisMinerApplication.getInstance().getSessionGraphScene()
					.removePin(this.getSessionObjectId());
		}
	}

	private void repaintGraph() {
		JComponent theView = VisMinerApplication.getInstance()
				.getSessionGraphScene().getView();
		// When no view exists, nothing is repainted.
		if (theView != null) {
			theView.repaint();
		}
	}

}
