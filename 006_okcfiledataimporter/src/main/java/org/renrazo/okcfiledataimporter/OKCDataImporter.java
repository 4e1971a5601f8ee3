package org.renrazo.okcfiledataimporter;

import java.io.File;

import org.openide.util.NbBundle;
import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.dataimporter.FileDataImporter;
import org.renrazo.visminerapi.dataimporter.ImportResult;
import org.renrazo.visminerapi.dataimporter.settings.AbstractImportSettings;
import org.renrazo.visminerapi.exceptions.dataimporter.DataImportException;
import org.renrazo.visminerapi.exceptions.dataimporter.IncompatibleImportSettingsException;

/**
 * Serves as both the importer and its own ImportResult, so the object returned by an import can be
 * queried for records, dimensions and names directly.
 */
public class OKCDataImporter extends VisMinerObject implements FileDataImporter, ImportResult {


    @Override
    public String getImporterDescription() {
        // The text is looked up under this key in the resource bundle of this class's package;
        // NbBundle throws MissingResourceException if the key is absent.
        return NbBundle.getMessage(OKCDataImporter.class, "OKC_ImporterDescription");
    }

    @Override
    public String getImporterName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ImportResult importData() throws DataImportException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setImportSettings(AbstractImportSettings aSettings) throws IncompatibleImportSettingsException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public AbstractImportSettings getImportSettings() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Boolean isApplicableToFile(File aFile) {
        return false;
    }

    @Override
    public int importedRecordsCount() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int importedDimensionsCount() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Class importedDimensionClass(int aDimIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> T getImportedRecordValue(Class<T> aClass, int aDimIndex, int aRecIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean hasImportedDimensionNames() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String importedDimensionName(int aDimIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getImportSourceDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public File getDataFile() {
        return null;
    }

}
