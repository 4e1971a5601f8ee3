/*
 * Gives the rest of the application the data importers, file importers, data storages,
 * visualization factories and algorithm factories registered in the NetBeans default lookup. Each
 * category has a static Lookup.Result created when the class loads. Each getter returns that
 * result's allInstances, so callers such as the session builder can go through every registered
 * implementation. The singleton instance holds no state of its own, and the getters are static, so
 * they work without calling getInstance.
 */
package org.renrazo.visminerbase;

import java.util.Collection;

import org.openide.util.Lookup;
import org.renrazo.visminerapi.algorithm.AlgorithmFactory;
import org.renrazo.visminerapi.dataimporter.DataImporter;
import org.renrazo.visminerapi.dataimporter.FileDataImporter;
import org.renrazo.visminerapi.datastorage.DataStorage;
import org.renrazo.visminerapi.visualization.VisualizationFactory;

/**
 * Singleton factory class for creating {@link org.renrazo.visminerapi} objects.
 * 
 *
 */
public class VisMinerObjectFactory {

    private static VisMinerObjectFactory visMinerObjectFactory;
    /**
     * The results are queried once, and allInstances is read again on every getter call.
     */
    private static Lookup.Result<DataImporter> dataImporters = Lookup.getDefault().lookupResult(DataImporter.class);
    private static Lookup.Result<FileDataImporter> fileDataImporters = Lookup.getDefault().lookupResult(FileDataImporter.class);
    private static Lookup.Result<DataStorage> dataStorages = Lookup.getDefault().lookupResult(DataStorage.class);
    private static Lookup.Result<VisualizationFactory> visualizationFactories = Lookup.getDefault().lookupResult(VisualizationFactory.class);
    private static Lookup.Result<AlgorithmFactory> algorithmFactories = Lookup.getDefault().lookupResult(AlgorithmFactory.class);

    private VisMinerObjectFactory() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static VisMinerObjectFactory getInstance() {
        if (visMinerObjectFactory == null) {
            visMinerObjectFactory = new VisMinerObjectFactory();
        }
        return visMinerObjectFactory;

    }

    public static Collection<? extends DataImporter> getAllDataImporters() {
        return dataImporters.allInstances();
    }

	public static Collection<? extends FileDataImporter> getAllFileDataImporters() 
	{
		return fileDataImporters.allInstances();
	}
	
    public static Collection<? extends DataStorage> getAllDataStorages() {
        return dataStorages.allInstances();
    }

    public static Collection<? extends VisualizationFactory> getAllVisualizationFactories() {
        return visualizationFactories.allInstances();
    }

    public static Collection<? extends AlgorithmFactory> getAllAlgorithmFactories() {
        return algorithmFactories.allInstances();
    }
}
