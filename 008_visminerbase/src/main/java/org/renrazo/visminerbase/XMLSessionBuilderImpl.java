package org.renrazo.visminerbase;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.NbBundle;
import org.renrazo.visminerapi.algorithm.AlgorithmFactory;
import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.datastorage.session.DataSetSessionObject;
import org.renrazo.visminerapi.datastorage.session.SessionObject;
import org.renrazo.visminerapi.datastorage.session.XMLSessionBuilder;
import org.renrazo.visminerapi.exceptions.SessionBuilderException;
import org.renrazo.visminerapi.visualization.Visualization;
import org.renrazo.visminerapi.visualization.VisualizationFactory;
import org.renrazo.visminerbase.selection.RectangularDataSelection;

/**
 * Implementation of the XMLSessionBuilder interface.
 * 
 * 
 */
public class XMLSessionBuilderImpl extends VisMinerObject implements XMLSessionBuilder
{

    Document projectDocument;
    /**
     * A new handle is created for every rebuild, as a finished handle cannot be started again.
     */
    ProgressHandle progressHandle;

    public void rebuildSessionFromProjectFile() throws SessionBuilderException
    {
        // Null means no replacement data file; it is passed on to rebuildPhysicalDataFromElement.
        rebuildSessionFromProjectFileUsingDataSetFile(null);
    }

    public void rebuildSessionFromProjectFileUsingDataSetFile(File aDataSetFile) throws SessionBuilderException
    {
        // Zero delay shows progress at once; the finally block finishes the handle on every exit,
        // including thrown SessionBuilderExceptions.
        progressHandle = ProgressHandleFactory.createHandle(NbBundle.getMessage(XMLSessionBuilderImpl.class, "ProgressMessage"));
        progressHandle.setInitialDelay(0);
        progressHandle.start();
        try {
            projectDocument = buildProjectDocument();
            Element theProjectElement = projectDocument.getRootElement();

            logInfo("Rebuilding project from XML root element.");

            // The root must exist and be named VisMinerProject; anything else is rejected below.
            if (theProjectElement != null && VisMinerApplication.PROJECT_XML_ELEMENT_NAME.equals(theProjectElement.getName())) {

                VisMinerApplication.getInstance().rebuildProjectPropertiesFromElement(theProjectElement);
                logInfo("Rebuilding physical data set from XML element");
                // Here we create the physical data set.
                List thePhysicalDataSetElements = theProjectElement.getChildren(DataSetSessionObject.PHYSICAL_DATASET_XML_NAME);
                // Exactly one PhysicalDataSet child is required; zero or several are rejected.
                if (thePhysicalDataSetElements != null && thePhysicalDataSetElements.size() == 1) {
                    Element thePhysicalDataElement = (Element) thePhysicalDataSetElements.get(0);
                    // The physical data set must exist before filters are attached, because they
                    // are attached to getPhysicalDataSet().
                    VisMinerApplication.getInstance().rebuildPhysicalDataFromElement(thePhysicalDataElement, aDataSetFile);

                    // build the rest of the tree and attach it on the physical
                    // data set. Filters should be children or this element.
                    // Visualizations childrens of the root element.
                    List thePhysicalDataChildren = thePhysicalDataElement.getChildren();
                    // Every child of the physical data element is offered as a filter; elements no
                    // factory recognises are skipped without error.
                    for (Object eachElement : thePhysicalDataChildren) {
                        attachFilterObjectFromElement(VisMinerApplication.getInstance().getPhysicalDataSet(), (Element) eachElement);
                    }

                    // Add visualizations
                    List theProjectChildren = theProjectElement.getChildren();
                    // Every direct child of the root, including PhysicalDataSet, is offered to the
                    // visualization factories; only elements a factory accepts produce a
                    // visualization.
                    for (Object eachProjectChildElement : theProjectChildren) {

                        buildVisualizationFromElement(eachProjectChildElement);
                    }

                    // Layout the graph scene.
                    VisMinerApplication.getInstance().getSessionGraphScene().layoutScene();
                    // Runs only after all objects and visualizations are attached, so the layout
                    // covers the whole session.
                    VisMinerApplication.getInstance().expandAllSessionNodes();
                } else {
                    throw new SessionBuilderException("Number of physical data elements in project file is not valid.");
                }

            } else {
                throw new SessionBuilderException("Root element of project file is missing or incompatible.");
            }

        } catch (JDOMException ex) {
            // Parse and read errors are wrapped with their cause, so callers only handle
            // SessionBuilderException.
            throw new SessionBuilderException("Malformed project xml file", ex);
        } catch (IOException ex) {
            throw new SessionBuilderException("IO error", ex);
        } finally {
            progressHandle.finish();
        }
    }

    private Document buildProjectDocument() throws JDOMException, IOException
    {
        SAXBuilder parser = new SAXBuilder();
        // Do not resolve external entities or DTDs from the project file.
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return parser.build(getProjectFile());
    }

    /**
     * Every factory that accepts the element creates and shows a visualization, so one element can
     * yield several if more than one factory matches.
     */
    private void buildVisualizationFromElement(Object anElement) throws SessionBuilderException
    {

        for (VisualizationFactory eachFactory : VisMinerObjectFactory.getAllVisualizationFactories()) {
            if (eachFactory.canCreateVisualizationFromElement((Element) anElement)) {
                Visualization theVisualization = eachFactory.createVisualizationFromElement((Element) anElement, this);
                theVisualization.showVisualization();
            }
        }
    }

    private File getProjectFile()
    {
        return VisMinerApplication.getInstance().getProjectFile();
    }

    /**
     * Attaches the object from the element to the passed object as parent.
     * Finds the creating factory and calls the method to create it from the
     * element. Finaly it is attached to the given parrent.
     * 
     * @param aParent
     * @param anElement
     * @throws SessionBuilderException
     */
    public void attachFilterObjectFromElement(SessionObject aParent, Element anElement) throws SessionBuilderException
    {
        Collection<? extends AlgorithmFactory> theAlgFactories = VisMinerObjectFactory.getAllAlgorithmFactories();

        // If it is a data selection. Only one type of data selection for now.
        // The xml name is specified in the class
        if (RectangularDataSelection.RECTANGULAR_SELECTION_XML_NAME.equals(anElement.getName())) {
            // The constructor receives the parent and this builder; the new object is not kept
            // here.
            new RectangularDataSelection(aParent, anElement, this);
        } else {
            // Its an algorithm. Find the factory than can create it. Add it to
            // the parent.
            for (AlgorithmFactory eachFactory : theAlgFactories) {
                if (eachFactory.canCreateAlgorithmFromElement(anElement)) {
                    logInfo("Creating algorithm from element using factory for: {0}", new Object[]
                            {
                                        eachFactory.getAlgorithmName() });
                    eachFactory.createAlgorithmFromElement(aParent, anElement, this);
                    return;
                }
            }
        }

    }

    /**
     * Iterates the list of passed element and calls
     * attachFilterObjectFromElement method on each element. The parent is the
     * same for all objects - the one passed.
     * 
     * @param aParent
     * @param anElementList
     * @throws SessionBuilderException
     */
    public void attachFilterObjectsFromElements(SessionObject aParent, List<Element> anElementList) throws SessionBuilderException
    {
        // Elements are attached in list order, all to the same parent.
        for (Element eachElement : anElementList) {

            attachFilterObjectFromElement(aParent, eachElement);
        }
    }
}
