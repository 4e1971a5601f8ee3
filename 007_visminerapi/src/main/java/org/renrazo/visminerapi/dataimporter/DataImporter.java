package org.renrazo.visminerapi.dataimporter;

import org.renrazo.visminerapi.dataimporter.settings.AbstractImportSettings;
import org.renrazo.visminerapi.exceptions.dataimporter.DataImportException;
import org.renrazo.visminerapi.exceptions.dataimporter.IncompatibleImportSettingsException;

/**
 * This interface represents the generic DataImporter class. It handles import mechanism
 * for all the importers. Instances of this class are further genrated by ImporterFactories,
 * one for each importer variant.
 *
 * Please note that once an up and running instance is generated, the setImportSettings and the
 * import method are sequentially run. If the call to getImportSettings returns null,
 * then only the import method is called. Otherwise a class to fill the settings is shown to the user.
 * This settings is filled and this instance is set to the DataImporter. The actual import is started after
 * that.
 *
 */

public interface DataImporter {

    /**
     * Used to gather the importers description.
     *
     * @return importers description as String
     */
    public String getImporterDescription();

    /**
     * Used to gather the importers name.
     *
     * @return importers name as String
     */
    public String getImporterName();


    /**
     * The massive fish here. It imports the data. If the import operation
     * wants to close early, it throws the appropriate exception. If the
     * exception is thrown, the exeption UI hooks are launced and the
     * message and title are read and refactored accordingly.
     * 
     * If the ImportSettings should be generated within the importer,
     * new instance should be created here
     * 
     * @return the ImportResult object which contains all the data.
     */
    public ImportResult importData() throws DataImportException;


    /**
     * Sets the import settings.
     *
     * @param aISettings - the AbstractImportSettings instance with all the import
     * configuration to import with.
     */
    public void setImportSettings(AbstractImportSettings aISettings) throws IncompatibleImportSettingsException;


    /**
     * Should return the instance of AbstractImportSettings with the configurations
     * specific to the importer
     *
     * @return AbstractImportSettings with the configuration of the importer
     */
    public AbstractImportSettings getImportSettings();

}
