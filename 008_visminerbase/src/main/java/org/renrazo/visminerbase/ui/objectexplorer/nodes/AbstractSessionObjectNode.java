/*
 * Base tree node for a session object. Its property sheet shows the object's name and description,
 * read and written by reflection through the object's getters and setters, plus any extra
 * properties the object lists as editable. Subclasses pass in their own children and lookup and
 * add display details.
 */
package org.renrazo.visminerbase.ui.objectexplorer.nodes;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.renrazo.visminerapi.datastorage.session.SessionObject;
import org.renrazo.visminerbase.datastorage.session.AbstractSessionObject;

/**
 * Node which represents a session object and exposes its properties.
 */
public class AbstractSessionObjectNode extends AbstractNode {

    /**
     * Set once in the constructor; createSheet reads it each time the sheet is built.
     */
    public SessionObject sessionObject;

    public AbstractSessionObjectNode(SessionObject anAbstractSessionObject, Children aChildren, Lookup aLookup) {
        super(aChildren, aLookup);
        this.sessionObject = anAbstractSessionObject;
    }

    @Override
    protected Sheet createSheet() {
        // Built on demand by the node framework. If a reflected accessor is missing, the stack
        // trace is printed and the sheet keeps only the properties added before the failure; for
        // example, it stays empty when the name accessor is missing.
        Sheet theSheet = Sheet.createDefault();
        Sheet.Set theSheetSet = Sheet.createPropertiesSet();
        try {
            /*------------  NAME PROPERTY  ----------------*/
            @SuppressWarnings("unchecked")
            Property<String> theNameProperty = (Property<String>) new PropertySupport.Reflection(sessionObject, String.class, AbstractSessionObject.PROPERTY_NAME_NAME);
            theNameProperty.setName(AbstractSessionObject.PROPERTY_NAME_NAME);
            theNameProperty.setDisplayName(NbBundle.getMessage(AbstractSessionObject.class, "PROPERTY_Name"));
            theSheetSet.put(theNameProperty);
            /*------------  DESCRIPTION PROPERTY  ----------------*/
            @SuppressWarnings("unchecked")
            Property<String> theDescriptionProperty = (Property<String>) new PropertySupport.Reflection(sessionObject, String.class, AbstractSessionObject.PROPERTY_DESCRIPTION_NAME);
            theDescriptionProperty.setName(AbstractSessionObject.PROPERTY_DESCRIPTION_NAME);
            theDescriptionProperty.setDisplayName(NbBundle.getMessage(AbstractSessionObject.class, "PROPERTY_Description"));
            theSheetSet.put(theDescriptionProperty);
            /*----------  ADDITIONAL PROPERTIES -------------------*/
            Property<?>[] theProperties = sessionObject.getEditableProperties().toArray(new Property<?>[sessionObject.getEditableProperties().size()]);
            if (theProperties != null && theProperties.length > 0) {
                theSheetSet.put(theProperties);
            }
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }
        theSheet.put(theSheetSet);
        return theSheet;
    }
}
