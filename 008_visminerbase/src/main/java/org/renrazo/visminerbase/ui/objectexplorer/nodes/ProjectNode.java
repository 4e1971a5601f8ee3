/*
 * Root tree node for an open project, showing the project name as its label, the directory name as
 * its first tooltip, and a fixed child list. It listens to the application: name and description
 * events update the label and the tooltip, and a physical data event swaps in a fresh child list
 * so the physical data entry is rebuilt. Its property sheet edits the project name and description
 * on the application by reflection, and its menu offers import, save and close.
 */
package org.renrazo.visminerbase.ui.objectexplorer.nodes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.renrazo.visminerbase.VisMinerApplication;
import org.renrazo.visminerbase.actions.file.ImportDataFileAction;
import org.renrazo.visminerbase.actions.project.CloseProjectAction;
import org.renrazo.visminerbase.actions.project.SaveProjectAction;

/**
 * Implements node of actual project.
 */
public class ProjectNode extends AbstractNode implements PropertyChangeListener{
    
    /**
     * Taken once at construction; propertyChange compares each event's source with it.
     */
    private VisMinerApplication visMinerApplication = VisMinerApplication.getInstance();

    public ProjectNode() {
        super(new ProjectNodeChildren()); //We actually always have children....
        visMinerApplication.addPropertyChangeListener(this);
        this.setDisplayName(visMinerApplication.getProjectName());
        // The explorer window builds this node only when a project directory is set; a later
        // description event replaces this tooltip with the description.
        this.setShortDescription(visMinerApplication.getProjectDirectory().getName());
        this.setIconBaseWithExtension("org/renrazo/visminerbase/ui/icons/book.png");
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Each branch checks both the source and the property name, so events from other sources
        // are ignored; the new value is cast to String.
        if(evt.getSource().equals(visMinerApplication) && VisMinerApplication.PROPERTY_PROJECT_NAME.equals(evt.getPropertyName())){
            this.setDisplayName((String) evt.getNewValue());
        }
        if(evt.getSource().equals(visMinerApplication) && VisMinerApplication.PROPERTY_PROJECT_DESC.equals(evt.getPropertyName())){
            this.setShortDescription((String) evt.getNewValue());
        }
        if(evt.getSource().equals(visMinerApplication) && VisMinerApplication.PROPERTY_PHYSICAL_DATA.equals(evt.getPropertyName())){
            // Replaces the whole child list instead of refreshing keys, because
            // ProjectNodeChildren fixes its keys at construction and chooses the physical data
            // node type only when it creates nodes.
            this.setChildren(new ProjectNodeChildren());
        }        
    }

    @Override
    public Action[] getActions(boolean context) {
        return new Action[]{
            CallableSystemAction.get(ImportDataFileAction.class),
            new SaveProjectAction(),
            new CloseProjectAction()
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Sheet createSheet() {
        Sheet theSheet = Sheet.createDefault();
        Sheet.Set theSheetSet = Sheet.createPropertiesSet();
        try {
            /*------------  NAME PROPERTY  ----------------*/
            Property<String> projectNameProperty 
                  = (Property<String>) new PropertySupport.Reflection(VisMinerApplication.getInstance(),
                                                                                         String.class,
                                                                                         "projectName");
            projectNameProperty.setName("projectName");
            projectNameProperty.setDisplayName(NbBundle.getMessage(ProjectNode.class, "PROPERTY_ProjectName"));
            theSheetSet.put(projectNameProperty);
            /*------------  DESCRIPTION PROPERTY  ----------------*/
            Property<String> projectDescriptionProperty = (Property<String>) new PropertySupport.Reflection(VisMinerApplication.getInstance(),
                                                                                         String.class,
                                                                                         "projectDescription");
            projectDescriptionProperty.setName("projectDescription");
            projectDescriptionProperty.setDisplayName(NbBundle.getMessage(ProjectNode.class, "PROPERTY_ProjectDesc"));
            theSheetSet.put(projectDescriptionProperty);
            
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }
        theSheet.put(theSheetSet);
        return theSheet;
    }
}
