/*
 * Holds the single application-wide project state: the open project directory, its name and
 * description, the imported physical data set, visualizations, algorithms and the current
 * selection, and announces each change through property-change events. A project is opened by
 * validating a directory, then a data file is copied into it, handed to the first importer that
 * accepts it, and turned into a physical data set by the data storage. That data set marks the
 * project initialized and becomes the selected one. Selections made elsewhere in the UI arrive
 * through the global lookup and update the selected data set, filter and data selection, each
 * change repainting all visualizations. Saving writes project attributes, the data set element and
 * each visualization into project.xml inside the project directory.
 */
package org.renrazo.visminerbase;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.netbeans.api.visual.vmd.VMDNodeWidget;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.visminerapi.algorithm.Algorithm;
import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.dataimporter.FileDataImporter;
import org.renrazo.visminerapi.dataimporter.ImportResult;
import org.renrazo.visminerapi.dataimporter.settings.FileImportSettings;
import org.renrazo.visminerapi.datastorage.DataStorage;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.datastorage.data.Filter;
import org.renrazo.visminerapi.datastorage.session.DataSetSessionObject;
import org.renrazo.visminerapi.datastorage.session.SessionObject;
import org.renrazo.visminerapi.exceptions.ProjectException;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;
import org.renrazo.visminerapi.exceptions.VisMinerRuntimeException;
import org.renrazo.visminerapi.exceptions.dataimporter.DataImportException;
import org.renrazo.visminerapi.exceptions.dataimporter.ImportTerminatedByUserException;
import org.renrazo.visminerapi.exceptions.dataimporter.IncompatibleImportSettingsException;
import org.renrazo.visminerapi.exceptions.datastorage.AbstractDataStorageException;
import org.renrazo.visminerapi.selection.DataSelection;
import org.renrazo.visminerapi.selection.DataSelection.SelectionOperator;
import org.renrazo.visminerapi.visualization.Visualization;
import org.renrazo.visminerbase.datastorage.session.SessionGraphScene;
import org.renrazo.visminerbase.ui.VisMinerUI;
import org.renrazo.visminerbase.ui.algorithmlist.AlgorithmListTopComponent;
import org.renrazo.visminerbase.ui.objectexplorer.ObjectExplorerTopComponent;
import org.renrazo.visminerbase.ui.visualizationlist.VisualizationListTopComponent;

/**
 * Singleton reached through getInstance; it also listens to the global action context so that
 * nodes selected in explorer views drive the selected data set and filter.
 */
public class VisMinerApplication extends VisMinerObject implements LookupListener {
    
    /**
     * Property names passed to firePropertyChange; listeners registered through
     * addPropertyChangeListener tell events apart by these strings.
     */
    public static final String                          PROPERTY_INITIALIZED = "InitializedProperty";
    public static final String                          PROPERTY_PROJECT_DIRECTORY = "ProjectDirectoryProperty";
    public static final String                          PROPERTY_PROJECT_NAME = "projectName";
    public static final String                          PROPERTY_PROJECT_DESC = "projectDescription";
    public static final String                          PROPERTY_PHYSICAL_DATA = "physicalDataSet";
    public static final String                          PROPERTY_VISUALIZATION_LIST = "visualizationList";
    public static final String                          PROPERTY_ALGORITHM_LIST = "algorithmList";
    public static final String                          PROPERTY_CURRENT_SELECTION = "currentSelection";
    public static final String                          PROPERTY_CURRENT_SELECTION_OPERATOR = "currentSelectionOperator";
    public static final String                          PROPERTY_SELECTED_DATASET = "selectedDataSet";
    public static final String                          PROPERTY_SELECTED_FILTER = "selectedFilter";
    /**
     * Names used in project.xml: the root element, its two attributes, and the fixed file name
     * inside the project directory that getProjectFilePath builds on.
     */
    public static final String                          PROJECT_XML_ELEMENT_NAME = "VisMinerProject";
    public static final String                          PROJECT_NAME_ATTR_NAME = "ProjectName";
    public static final String                          PROJECT_DESC_ATTR_NAME = "ProjectDescription";
    public static final String                          PROJECT_FILE_NAME = "project.xml";
    
    private String                                      projectName;
    private String                                      projectDescription;
    private File                                        projectDirectory;
    private DataStorage                                 dataStorage;
    private DataSet                                     physicalDataSet;
    /**
     * Bare file name of the last data file imported successfully; it is set only after the
     * importer returns without an exception.
     */
    private String                                      physicalDataSetFileName;
    /**
     * Owned and mutated in place; getAlgorithmList hands out this same list, and it is cleared
     * when the project closes.
     */
    private List<Algorithm>                             algorithmList = new ArrayList<Algorithm>();
    private DataSelection                               currentDataSelection;
    /**
     * Starts as ADD_RECORDS and is not reset by closeProject.
     */
    private SelectionOperator                           currentSelectionOperator = SelectionOperator.ADD_RECORDS;
    private PropertyChangeSupport                       propertyChangeSupport;
    private VisualizationManager                        visualizationManager = VisualizationManager.getInstance();
    /**
     * Derived state: checkInitialized sets it true only while a directory exists and a physical
     * data set is present.
     */
    private boolean                                     initialized = false;
    /**
     * Held in final fields so the lookup results stay reachable for as long as this listener is
     * registered on them.
     */
    private final Lookup.Result<DataSet>                dataSetLookupResult;
    private final Lookup.Result<Filter>                 filterLookupResult;
    private DataSet                                     selectedDataSet;
    private Filter                                      selectedFilter;
    /**
     * Graph scene for the session; closeProject replaces it with a new empty scene and a new
     * project node.
     */
    private SessionGraphScene                           sessionGraphScene = new SessionGraphScene();
    private String                                      projectNodeId;
    private VMDNodeWidget                               vmdProjectNode;
    
    /**
     * Lazily created instance returned by getInstance.
     */
    private static VisMinerApplication visMinerApplication;
    
    /**
     * Runs once, on the first getInstance call; it picks a data storage, subscribes to DataSet and
     * Filter changes in the global context, and creates the placeholder project node.
     */
    private VisMinerApplication() {
        propertyChangeSupport = new PropertyChangeSupport(this);
        // When no storage is found an error is logged and shown, but construction goes on with a
        // null storage, so later calls that create data depend on one being installed.
        dataStorage = getDataStorage();
        if(dataStorage == null) {
            logError("VisMinerApplication() - No data storage found.");
            VisMinerUI.showNoDataStorageFoundMessage();
        }
        // Both results watch the global action context, so resultChanged fires whenever the
        // selected nodes in the focused window change their DataSet or Filter content.
        dataSetLookupResult = Utilities.actionsGlobalContext().lookup(new Lookup.Template(DataSet.class));
        dataSetLookupResult.addLookupListener(this);
        filterLookupResult = Utilities.actionsGlobalContext().lookup(new Lookup.Template(Filter.class));
        filterLookupResult.addLookupListener(this);
        
        // The project node is placed at 0,0 with the label "No project" until setProjectName
        // relabels it.
        projectNodeId = SessionGraphScene.getNextNodeId();
        vmdProjectNode = SessionGraphScene.createNode(sessionGraphScene, 0, 0, null, projectNodeId, "No project", null, null);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener aPropertyChangeListener) {
        propertyChangeSupport.addPropertyChangeListener(aPropertyChangeListener);
    }
    
    /**
     * Returns the application to its no-project state; the order matters because
     * setPhysicalDataSet and setProjectDirectory re-run checkInitialized, and the final events
     * tell list views to refresh.
     */
    public void closeProject() {
        logInfo("Closing project.");
        
        // Visualizations are closed before they are deleted from the manager.
        visualizationManager.closeAllVisualizations();
        visualizationManager.deleteAllVisualization();
        
        algorithmList.clear();
        
        // A new scene and project node replace the old ones, so any widgets created for the
        // previous session are no longer reachable through getSessionGraphScene.
        sessionGraphScene = new SessionGraphScene();
        projectNodeId = SessionGraphScene.getNextNodeId();
        vmdProjectNode = SessionGraphScene.createNode(sessionGraphScene, 0, 0, null, projectNodeId, "No project", null, null);
        
        // setPhysicalDataSet(null) below also selects a null data set, and setProjectName(null)
        // clears the new node's label.
        setInitialized(false);
        setPhysicalDataSet(null);
        setProjectDirectory(null);
        setProjectName(null);
        setCurrentDataSelection(null);
        setSelectedDataSet(null);
        setSelectedFilter(null);
        
        // The old value is null, so PropertyChangeSupport always delivers these events even when
        // the lists look unchanged.
        propertyChangeSupport.firePropertyChange(PROPERTY_VISUALIZATION_LIST, null, getVisualizationList());
        propertyChangeSupport.firePropertyChange(PROPERTY_ALGORITHM_LIST, null, getAlgorithmList());
    }

    /**
     * Closes and reopens the current project directory, then rebuilds the session from project.xml
     * using the data file of the given import result instead of the file named in the project.
     */
    public void rebuildSessionWithImportResult(ImportResult anImportResult) {
        try {
            ApplicationLogger.logInfo(VisMinerApplication.class, "Rebuilding session from project file");
            // The directory is read before closeProject, because closing sets it to null.
            File theProjectDirectory = getProjectDirectory();
            // After closing, initWithDirectory with the flag false requires project.xml to exist
            // in the directory; if it is missing a ProjectException is caught below and an error
            // message is shown.
            closeProject();
            initWithDirectory(theProjectDirectory, false);
            
            XMLSessionBuilderImpl theSessionBuilder = new XMLSessionBuilderImpl();
            theSessionBuilder.rebuildSessionFromProjectFileUsingDataSetFile(anImportResult.getDataFile());
        } catch (ProjectException ex) {
            Exceptions.printStackTrace(ex);
            ApplicationLogger.logWarning(VisMinerApplication.class, "Error in rebuilding session with import result.");
            VisMinerUI.showBuildingSessionErrorMessage();
        }
    }
    
    public void removePropertyChangeListener(PropertyChangeListener aPropertyChangeListener) {
        propertyChangeSupport.removePropertyChangeListener(aPropertyChangeListener);
    }    
    
    /**
     * Loads the physical data set while a session is rebuilt from XML; an explicit file argument
     * wins, otherwise the element's file attribute is resolved against the project directory.
     */
    public void rebuildPhysicalDataFromElement(Element anElement, File aDataSetFile)
                                                                throws SessionBuilderException{
        File theFileToImport = aDataSetFile;
        // For example, with a project directory /p and an attribute value data.csv, the file to
        // import becomes /p/data.csv.
        if(theFileToImport == null) {
            String theFileName = anElement.getAttributeValue(DataSetSessionObject.PHYSICAL_DATASET_FILE_ATTR_NAME);
            if(theFileName != null) {
                theFileToImport = new File(getProjectDirectory(), theFileName);
            }
        }
        // Either no file was passed and the element has no file attribute, or both are missing, so
        // there is nothing to import.
        if(theFileToImport == null) {
            throw new SessionBuilderException("No physical data file specified.");
        }
        
        if(!theFileToImport.exists()) {
            throw new SessionBuilderException("Physical data file was not found: " + theFileToImport);
        }

        // importDataFile returns null on copy failure, user cancel, import error or no matching
        // importer; all of those end here as one SessionBuilderException.
        ImportResult theImportResult = importDataFile(theFileToImport);
        if(theImportResult != null) {
            createPhysicalDataFromImportResult(theImportResult);
        } else {
            throw new SessionBuilderException("Error during physical data file import");
        }
    }    
    
    /**
     * Takes the first storage that the factory returns, or null when the collection is empty.
     */
    private DataStorage getDataStorage() {
        Collection<? extends DataStorage> theStorages = VisMinerObjectFactory.getAllDataStorages();
        if(theStorages.size() > 0) {
            return theStorages.iterator().next();
        }
        return null;
    }
    
    /**
     * Creates the instance on first use and returns the same one on every later call.
     */
    public static VisMinerApplication getInstance() {
        if(visMinerApplication == null) {
            visMinerApplication = new VisMinerApplication();
        }
        return visMinerApplication;
    }  
    
    /**
     * Copies the chosen file into the project directory when it is not already there, then imports
     * it with the first importer whose isApplicableToFile accepts the copy; returns null for a
     * null file, a failed copy, no matching importer or a failed import.
     */
    public ImportResult importDataFile(File aFile) {
        if(aFile != null) {
            File theDataFile;
            try {
                // For example, a source /home/u/data.csv with project directory /p gives the
                // target /p/data.csv; only the source's name is kept.
                theDataFile = new File(getProjectDirectory() + File.separator + aFile.getName());
                // File.equals compares abstract paths, so a file chosen from inside the project
                // directory is not copied onto itself.
                if(!aFile.equals(theDataFile)) {
                    if(theDataFile.exists()) {
                        logWarning("Imported file already exists in project direcoty. Deleting it: {0}",
                                new Object[]{theDataFile});
                        // An older file of the same name is removed before copying, so the copy
                        // overwrites it.
                        theDataFile.delete();
                    }
                    copyFileToDir(aFile, theDataFile);
                }
                logInfo("File choosed for data import: " + theDataFile);
                if(theDataFile == null || !theDataFile.exists()) {
                    return null;
                }
            } catch (FileNotFoundException ex) {
                Exceptions.printStackTrace(ex);
                logError(ex.toString());
                VisMinerUI.showErrorMessageDialog(
                    NbBundle.getMessage(VisMinerApplication.class,
                        "DataFileImportErrorTitle"),
                    NbBundle.getMessage(VisMinerApplication.class,
                        "DataFileImportErrorText")
                );
                return null;
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
                logError(ex.toString());
                VisMinerUI.showErrorMessageDialog(
                    NbBundle.getMessage(VisMinerApplication.class,
                        "DataFileImportErrorTitle"),
                    NbBundle.getMessage(VisMinerApplication.class,
                        "DataFileImportErrorText")
                );
                return null;
            }
            // Importers are tried in the order the factory returns them; the first one that
            // accepts the file wins and the rest are not asked.
            Collection<? extends FileDataImporter> importers=
                    VisMinerObjectFactory.getAllFileDataImporters();
            logInfo("Found " + importers.size() + " file importers in lookup. Trying to find importer applicable to file.");
            for (FileDataImporter eachFileDataImporter : importers) {
                if(eachFileDataImporter.isApplicableToFile(theDataFile)) {
                    logInfo("---> " + eachFileDataImporter.getClass().getName() + " is compatible, using this importer.");
                    return importFileUsingImporter(theDataFile, eachFileDataImporter);
                } else {
                    logInfo("---> " + eachFileDataImporter.getClass().getName() + " is not compatible, looking for another one.");
                }
            }
            // Reached only when no importer accepted the file; the user is told and null is
            // returned.
            VisMinerUI.showNoFileImporterFoundMessage();
        }
        return null;
    }

    /**
     * Configures the importer with settings for the file and runs the import; a user cancel or a
     * data import error yields null, while incompatible settings turn into an unchecked
     * VisMinerRuntimeException.
     */
    private ImportResult importFileUsingImporter(File aFile, FileDataImporter anImporter) {
        ImportResult theResults;
        FileImportSettings theImportSettings = new FileImportSettings(aFile);
        try {
            anImporter.setImportSettings(theImportSettings);
            logInfo("Starting data file import.");
            theResults = anImporter.importData();
            logInfo("Data file import was succesfull.");
            // Only the name is stored, since the data file is expected to sit in the project
            // directory after importDataFile copied it.
            physicalDataSetFileName = aFile.getName();
            return theResults;
        } catch (ImportTerminatedByUserException anException) {
            logInfo("Data import was terminated by user.");
            return null;
        } catch (IncompatibleImportSettingsException anException) {
            logError("Incompatible import settings: " + anException);
            throw new VisMinerRuntimeException();
        } catch (DataImportException anException) {
            logWarning("Data import error: " + anException);
            VisMinerUI.showDataImportErrorMessage();
            return null;
        }
    }

    /**
     * Validates the directory, requires project.xml for an existing project, then sets name,
     * description and directory in that order, firing one event for each.
     */
    public void initWithDirectory(File aProjectDirectory, boolean aNewProjectFlag)
                                                        throws ProjectException {
        if(aProjectDirectory == null || !aProjectDirectory.isDirectory() ||
                                        !aProjectDirectory.exists()) {
            throw new ProjectException("Invalid project directory.");
        }
        if(aNewProjectFlag) {
            if(aProjectDirectory.listFiles().length > 0) {
            }
        } else {
            // An existing project must already contain project.xml; a new project has no such
            // check.
            File theProjectFile = new File(aProjectDirectory,
                                                            PROJECT_FILE_NAME);
            if(!theProjectFile.exists()) {
                throw new ProjectException("Missing project file: " + theProjectFile.getPath());
            }
        }
        ApplicationLogger.logInfo(VisMinerApplication.class,
                "Initializing project from directory directory: " + aProjectDirectory.getName(),
                null);
        // The directory's last path segment becomes the project name, and its full path becomes
        // the description.
        setProjectName(aProjectDirectory.getName());
        setProjectDescription(aProjectDirectory.getPath());
        // This is set last. It re-runs checkInitialized, which still gives false here unless a
        // physical data set is already present, so a freshly opened project is not initialized
        // until its data is loaded.
        setProjectDirectory(aProjectDirectory);
    }
    
    public DataSet getPhysicalDataSet() {
        return physicalDataSet;
    }
    
    /**
     * Map passed in from outside and returned unchanged; nothing in this class reads it.
     */
    private Map<String, String>                   dataStorageSettings;
    public Map<String, String> getDataStorageSettings() {
        return dataStorageSettings;
    }
    
    public void setDataStorageSettings(Map<String, String> dataStorageSettings) {
        this.dataStorageSettings = dataStorageSettings;
    }    
    
    public String getProjectDescription() {
        return projectDescription;
    }
    
    public void setProjectDescription(String aProjectDescription) {
        String theOldDesc = projectDescription;
        projectDescription = aProjectDescription;
        propertyChangeSupport.firePropertyChange(PROPERTY_PROJECT_DESC,
                                theOldDesc, projectDescription);
    }
    
    public File getProjectDirectory() {
        return projectDirectory;
    }
    
    /**
     * checkInitialized runs before the directory event, so listeners of PROPERTY_PROJECT_DIRECTORY
     * already see the updated initialized flag.
     */
    public void setProjectDirectory(File aProjectDirectory) {
        File theOldDirectory = projectDirectory;
        projectDirectory = aProjectDirectory;
        checkInitialized();
        propertyChangeSupport.firePropertyChange(PROPERTY_PROJECT_DIRECTORY,
                                            theOldDirectory, aProjectDirectory);
    }
    
    public String getProjectName() {
        return projectName;
    }
    
    /**
     * Besides storing and announcing the name, the project node in the session graph is relabelled
     * with it.
     */
    public void setProjectName(String aProjectName) {
        String theOldName = projectName;
        projectName = aProjectName;
        vmdProjectNode.setNodeName(aProjectName);
        propertyChangeSupport.firePropertyChange(PROPERTY_PROJECT_NAME,
                                                theOldName, projectName);
    }
    
    /**
     * Storing the data set recomputes initialized, announces the change, then makes the same data
     * set the selected one, which also triggers a repaint.
     */
    public void setPhysicalDataSet(DataSet aPhysicalDataSet) {
        DataSet theOldData = physicalDataSet;
        physicalDataSet = aPhysicalDataSet;
        checkInitialized();
        propertyChangeSupport.firePropertyChange(PROPERTY_PHYSICAL_DATA,
                                                theOldData, aPhysicalDataSet);
        setSelectedDataSet(aPhysicalDataSet);
    }   
    /**
     * Asks the data storage to build the physical data set from an import result; a storage
     * exception is logged and shown, and the previous data set stays in place.
     */
    public void createPhysicalDataFromImportResult(ImportResult aImportResult) {
        try {
            setPhysicalDataSet(dataStorage.createPhysicalDataFromImport(aImportResult));
        } catch (AbstractDataStorageException ex) {
            logError("Error in creating physical data." + ex);
            VisMinerUI.showCreatingPhysicalDataErrorMessage();
        }
    }
    
    /**
     * Links the selection and parent both ways before the storage builds the logical data set from
     * them.
     */
    public DataSet createLogicalDataSet(DataSet aParentDataSet,
                                            DataSelection aDataSelection) {
        logInfo("createLogicalDataSet() Creating logical DataSet.");
        
        aDataSelection.setParent(aParentDataSet);
        aParentDataSet.addChild(aDataSelection);
        return getDataStorage().createLogicalData(aParentDataSet, aDataSelection);
    }
    
    /**
     * Registers the visualization with the manager, fires a list event carrying the new
     * visualization, and expands the visualization tree so it shows.
     */
    public void addVisualization(Visualization aVisualization) {
        logInfo("Adding visualization to project: " + aVisualization.getVisualizationName());
        visualizationManager.addVisualization(aVisualization);
        propertyChangeSupport.firePropertyChange(
                    PROPERTY_VISUALIZATION_LIST, null, aVisualization);
        expandAllVisualizationNodes();
    }
    
    /**
     * The list event fires only when the manager reports that the visualization was actually
     * removed.
     */
    public void removeVisualization(Visualization aVisualization) {
        logInfo("Removing visualization from project: " + aVisualization.getVisualizationName());
        if(visualizationManager.removeVisualization(aVisualization)) {
            propertyChangeSupport.firePropertyChange(
                        PROPERTY_VISUALIZATION_LIST, null, aVisualization);
        }
    }
    
    public List<Visualization> getVisualizationList() {
        return visualizationManager.getVisualizationList();
    }
    
    public void repaintAllVisualization() {
        logInfo("Repainting all visualizations.");
        visualizationManager.repaintAllVisualization();
    }
    
    /**
     * Every change of the current selection repaints all visualizations after listeners are told.
     */
    public void setCurrentDataSelection(DataSelection aCurrentDataSelection) {
        logInfo("Setting current data selection: " + aCurrentDataSelection);
        DataSelection theOldSelection = currentDataSelection;
        currentDataSelection = aCurrentDataSelection;
        propertyChangeSupport.firePropertyChange(PROPERTY_CURRENT_SELECTION,
                                    theOldSelection, currentDataSelection);
        repaintAllVisualization();
    }

    public DataSelection getCurrentDataSelection() {
        return currentDataSelection;
    }
    
    public SelectionOperator getCurrentSelectionOperator() {
        return currentSelectionOperator;
    }
    
    /**
     * Only stores and announces the operator; nothing is repainted here.
     */
    public void setCurrentSelectionOperator(SelectionOperator
                                                    aCurrentSelectionOperator) {
        logInfo("Setting selection operator to value: {0}", new Object[]{aCurrentSelectionOperator});
        SelectionOperator theOldOperator = getCurrentSelectionOperator();
        currentSelectionOperator = aCurrentSelectionOperator;
        propertyChangeSupport.firePropertyChange(PROPERTY_CURRENT_SELECTION_OPERATOR,
                                            theOldOperator, aCurrentSelectionOperator);
    }
    
    /**
     * Unlike isInitialized, this checks only that a project directory is set, not that it exists
     * or that data is loaded.
     */
    public boolean isProperlyInitialized() {
        if(projectDirectory != null) {
            return true;
        }
        return false;
    }

    /**
     * PropertyChangeSupport drops the event when old and new values are equal, so repeated calls
     * with the same flag notify no one.
     */
    public void setInitialized(boolean aInitializedFlag) {
        boolean theOldValue = initialized;
        initialized = aInitializedFlag;
        propertyChangeSupport.firePropertyChange(PROPERTY_INITIALIZED,
                theOldValue, initialized);
    }
    
    public boolean isInitialized() {
        return initialized;
    }
    
    /**
     * Initialized means all three hold: a directory is set, it exists on disk, and a physical data
     * set is loaded; any other combination sets false.
     */
    private void checkInitialized() {
        if((projectDirectory != null) && projectDirectory.exists()
                                        && (physicalDataSet != null)) {
            setInitialized(true);
        } else {
            setInitialized(false);
        }
    }
    
    /**
     * Receives change events from both global lookup results and maps the first item of whichever
     * one changed onto the selection state; an empty result changes nothing.
     */
    public void resultChanged (LookupEvent evt) {
        // Choosing a data set node resets the filter and current selection, so a selection from an
        // earlier data set is not carried over.
        if(dataSetLookupResult.equals(evt.getSource())) {
            if(dataSetLookupResult.allItems().size() > 0) {
                setSelectedDataSet(dataSetLookupResult.allItems().iterator().next().
                                                                getInstance());
                setSelectedFilter(null);
                setCurrentDataSelection(null);
            }
        }
        // Choosing a filter makes it the selected filter, makes it the current selection if it is
        // a DataSelection, and selects its parent when that parent is a DataSet.
        if(filterLookupResult.equals(evt.getSource())) {
            if(filterLookupResult.allItems().size() > 0) {
                Filter theFilter = filterLookupResult.allItems().iterator().next().
                                                                getInstance();
                SessionObject theParentSessionObject = theFilter.getParent();
                setSelectedFilter(theFilter);
                if(theFilter instanceof DataSelection) {
                    setCurrentDataSelection((DataSelection)theFilter);
                }
                if((theParentSessionObject != null) &&
                        (theParentSessionObject instanceof DataSet)) {
                    setSelectedDataSet((DataSet)theParentSessionObject);
                }
            }
        }
    }

    /**
     * Stores and announces the selected data set, then repaints all visualizations.
     */
    public void setSelectedDataSet(DataSet aSelectedDataSet) {
        DataSet theOldSelectedDataSet = selectedDataSet;
        selectedDataSet = aSelectedDataSet;
        propertyChangeSupport.firePropertyChange(PROPERTY_SELECTED_DATASET, 
                                theOldSelectedDataSet, aSelectedDataSet);
        repaintAllVisualization();
    }

    public DataSet getSelectedDataSet() {
        return selectedDataSet;
    }

    /**
     * Stores and announces the selected filter, then repaints all visualizations.
     */
    public void setSelectedFilter(Filter aSelectedFilter) {
        Filter theOldSelectedFilter = selectedFilter;
        selectedFilter = aSelectedFilter;
        propertyChangeSupport.firePropertyChange(PROPERTY_SELECTED_FILTER, 
                                theOldSelectedFilter, aSelectedFilter);
        repaintAllVisualization();
    }

    public Filter getSelectedFilter() {
        return selectedFilter;
    }

    public List<Algorithm> getAlgorithmList() {
        return algorithmList;
    }

    /**
     * The event carries the whole list as its new value, with a null old value, and the algorithm
     * tree is expanded afterwards.
     */
    public void addAlgorithm(Algorithm anAlgorithm) {
        logInfo("Adding algorithm to project: " + anAlgorithm.getAlgorithmName());
        algorithmList.add(anAlgorithm);
        propertyChangeSupport.firePropertyChange(
                    PROPERTY_ALGORITHM_LIST, null, algorithmList);
        expandAllAlgorithmNodes();
    }
    
    /**
     * The event fires only when the list actually contained the algorithm.
     */
    public void removeAlgorithm(Algorithm anAlgorithm) {
        logInfo("Removing algorithm from project: " + anAlgorithm.getAlgorithmName());
        if(algorithmList.remove(anAlgorithm)) {
            propertyChangeSupport.firePropertyChange(
                        PROPERTY_ALGORITHM_LIST, null, algorithmList);
        }
    }

    /**
     * Builds a new XML document and writes it over project.xml; the physical data set is expected
     * to be loaded, since its element is added without a check.
     */
    public void saveToProjectFile(boolean aShouldShowInfoMessage) {
        logInfo("saveToProjectFile()");

        try {
            Element theRootElement = new Element(PROJECT_XML_ELEMENT_NAME);
            Document theXMLDocument = new Document (theRootElement);
            
            // Name and description become attributes of the root element, skipped when null;
            // rebuildProjectPropertiesFromElement reads them back.
            saveProjectPropertiesToElement(theRootElement);
            
            theRootElement.addContent(getPhysicalDataSet().getSessionObjectXMLElement());            
            
            // Each visualization appends its own content under the root, in the manager's list
            // order.
            for (Visualization eachVisualization : getVisualizationList()) {
                logInfo("Saving visualisation: " + eachVisualization.getVisualizationName());
                eachVisualization.saveToElement(theRootElement);
            }
            
            XMLOutputter theXMLOutputter = new XMLOutputter();
            theXMLOutputter.setFormat(Format.getPrettyFormat());

            String theOutputFilePath = getProjectFilePath();
            FileOutputStream theFileOutputStream = new FileOutputStream(theOutputFilePath);
            logInfo("Saving to file: " + theOutputFilePath);

            // The stream is closed even when output fails; an error while closing is ignored so
            // the original outcome decides the message.
            try {
                theXMLOutputter.output(theXMLDocument, theFileOutputStream);
            } finally {
                try {
                    theFileOutputStream.close();
                } catch (IOException ex) {}
            }
            // The success message is optional so callers can save without interrupting the user; a
            // failure is always reported.
            if(aShouldShowInfoMessage) {
                VisMinerUI.showSaveSuccessfulMessage();
            }
        } catch (IOException ex) {
            logError(ex.toString());
            Exceptions.printStackTrace(ex);
            VisMinerUI.showSaveFailedMessage();
        }
    }

    /**
     * Applies only the attributes present on the element, so a missing name or description leaves
     * the current value and fires no event.
     */
    public void rebuildProjectPropertiesFromElement(Element anElement) {
        if(anElement.getAttributeValue(PROJECT_NAME_ATTR_NAME) != null) {
            setProjectName(anElement.getAttributeValue(PROJECT_NAME_ATTR_NAME));
        }
        if(anElement.getAttributeValue(PROJECT_DESC_ATTR_NAME) != null) {
            setProjectDescription(anElement.getAttributeValue(PROJECT_DESC_ATTR_NAME));
        }
    }

    private void saveProjectPropertiesToElement(Element anElement) {
        if(getProjectName() != null) {
            anElement.setAttribute(PROJECT_NAME_ATTR_NAME, getProjectName());
        }
        if(getProjectDescription() != null) {
            anElement.setAttribute(PROJECT_DESC_ATTR_NAME, getProjectDescription());
        }
    }
    public String getPhysicalDataSetFileName() {
        return physicalDataSetFileName;
    }
    
    /**
     * Copies the whole source into the destination file, creating or truncating it;
     * try-with-resources closes both channels, also on failure.
     */
    public static void copyFileToDir(File aSourceFile, File aDestFile)
                                                    throws FileNotFoundException,
                                                           IOException {
        try (FileChannel srcChannel = new FileInputStream(aSourceFile).getChannel();
             FileChannel dstChannel = new FileOutputStream(aDestFile).getChannel()) {
            // Transfers from position 0 for the source's full size in one call.
            dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
        }
    }

    public File getProjectFile() {
        return new File(getProjectFilePath());
    }
    
    /**
     * Joins the project directory and project.xml with the platform separator, for example /p and
     * project.xml give /p/project.xml.
     */
    public String getProjectFilePath() {
        return (getProjectDirectory() + File.separator + PROJECT_FILE_NAME);
    }


    public SessionGraphScene getSessionGraphScene() {
        return sessionGraphScene;
    }

    public VMDNodeWidget getVmdProjectNode() {
        return vmdProjectNode;
    }

    public String getProjectNodeId() {
        return projectNodeId;
    }

    /**
     * Expands a node in the object explorer window's tree view, found through that window's
     * findInstance.
     */
    public void expandSessionNode(Node aNode) {
        BeanTreeView theBeanTreeView = ObjectExplorerTopComponent.findInstance().
                                            getBeanTreeView();
        theBeanTreeView.expandNode(aNode);
    }
    
    /**
     * Expands every node in the object explorer tree.
     */
    public void expandAllSessionNodes() {
        BeanTreeView theBeanTreeView = ObjectExplorerTopComponent.findInstance().
                                            getBeanTreeView();
        theBeanTreeView.expandAll();
    }
    
    /**
     * Called after a visualization is added so the new entry is visible in the visualization list
     * window.
     */
    public void expandAllVisualizationNodes() {
        BeanTreeView theBeanTreeView = 
                VisualizationListTopComponent.findInstance().getBeanTreeView();
        theBeanTreeView.expandAll();
    }               

    /**
     * Called after an algorithm is added so the new entry is visible in the algorithm list window.
     */
    public void expandAllAlgorithmNodes() {
        BeanTreeView theBeanTreeView =
                AlgorithmListTopComponent.findInstance().getBeanTreeView();
        theBeanTreeView.expandAll();
    }
    
}
