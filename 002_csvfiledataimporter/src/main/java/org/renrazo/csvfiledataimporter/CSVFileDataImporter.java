/*
 * Reads a CSV file named by the file import settings, either as a small preview table or as a full
 * import whose rows stay in memory. setImportSettings must be called first, because both the
 * preview and importData read the file from those settings. importData returns the importer itself
 * as the ImportResult, so the count, name, type and value queries all read the fields that
 * processReadedData fills. Those queries need a finished import, since the stored rows are null
 * until then.
 */
package org.renrazo.csvfiledataimporter;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.openide.util.NbBundle;
import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.dataimporter.FileDataImporter;
import org.renrazo.visminerapi.dataimporter.ImportResult;
import org.renrazo.visminerapi.dataimporter.settings.AbstractImportSettings;
import org.renrazo.visminerapi.dataimporter.settings.FileImportSettings;
import org.renrazo.visminerapi.exceptions.VisMinerRuntimeException;
import org.renrazo.visminerapi.exceptions.dataimporter.DataImportException;
import org.renrazo.visminerapi.exceptions.dataimporter.ImportTerminatedByUserException;
import org.renrazo.visminerapi.exceptions.dataimporter.IncompatibleImportSettingsException;

public class CSVFileDataImporter extends VisMinerObject implements FileDataImporter, ImportResult {

    /**
     * Caps the preview at eight data rows. When the first line is used as headers, it does not
     * count toward this limit.
     */
    public static final int PREVIEW_MAX_ROW_COUNT = 8;
    /**
     * The value and text separators are passed only to the preview reader. importData builds its
     * reader with CSVReader's default constructor.
     */
    private char valueSeparator = ',';
    private char textSeparator = '"';
    /**
     * Never changed in the shown code, so every import treats the first row as dimension names and
     * drops it from the records.
     */
    private boolean hasDimensionNames = true;
    private String[] dimensionNames;
    /**
     * Data rows without the header row. Set only by a non-empty import.
     */
    private List<String[]> readedData;
    private int recordsCount;
    private int dimensionCount;
    private FileImportSettings importSettings;

    public CSVFileDataImporter() {
    }

    /**
     * Returns a model with at most PREVIEW_MAX_ROW_COUNT rows. For a header line plus 20 data
     * lines and a true flag, the model gets that header and the first 8 data lines. With a false
     * flag, the header line becomes row one and 7 more lines follow.
     */
    public TableModel createPreviewTableModel(boolean aHeaderDescriptionFlag) throws FileNotFoundException, IOException {
        String[] theHeaders = new String[0];
        String[][] theValues = new String[0][];
        List<String[]> readedLines = new ArrayList<String[]>();
        CSVReader theCSVReader;
        String[] nextLine;
        int rowIndex = 0;

        theCSVReader = new CSVReader(new FileReader(getImportSettings().getFileToImport()), valueSeparator, textSeparator);
        try {
            nextLine = theCSVReader.readNext();
            // An empty file yields a model with no rows and no columns, and the finally block
            // still closes the reader.
            if (nextLine == null) {
                // Empty data - return table model with empty data and empty header
                return new DefaultTableModel(theValues, theHeaders);
            }

            if (aHeaderDescriptionFlag) {
                theHeaders = nextLine;
            } else {
                readedLines.add(nextLine);
                rowIndex++;
            }
            // readNext runs before the limit test, so once eight rows are stored one extra line is
            // read and dropped before the reader closes.
            while ((((nextLine = theCSVReader.readNext()) != null) && (rowIndex < PREVIEW_MAX_ROW_COUNT))) {
                readedLines.add(nextLine);
                rowIndex++;
            }
        } finally {
            theCSVReader.close();
        }
        // The rows are copied into a two-dimensional array because DefaultTableModel takes an
        // array, not a list.
        theValues = new String[readedLines.size()][];
        rowIndex = 0;
        for (String[] eachLine : readedLines) {
            theValues[rowIndex] = eachLine;
            rowIndex++;
        }

        return new DefaultTableModel(theValues, theHeaders);
    }

    private String removeTextSeparators(String aValue) {
        return aValue;
    }

    public String getImporterDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String getImporterName() {
        return NbBundle.getMessage(CSVFileDataImporter.class, "ImporterName");
    }

    public Boolean isApplicableToFile(File aFile) {
        if (aFile == null) {
            return false;
        }
        // Matches ".csv" anywhere in the lowercased name. "Report.CSV" and "data.csv.gz" both
        // pass, while a null file is rejected above.
        if (aFile.getName().toLowerCase().contains(".csv")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the settings, then the dialog, reads the whole file, closes it in finally, and hands
     * the rows to processReadedData. File errors are rewrapped as DataImportException.
     */
    public ImportResult importData() throws DataImportException {
        CSVReader theCSVReader;
        List<String[]> theReadedData;
        try {
            if (importSettings == null) {
                throw new DataImportException("No import settings are set.", null);
            }
            if (!displayCSVFileImportSettingsDialog()) {
                throw new ImportTerminatedByUserException("Data import was terminated by user.", null);
            }
            logInfo("Creating CSV reader for data file.");
            theCSVReader = new CSVReader(new FileReader(getImportSettings().getFileToImport()));
            logInfo("Loading data from CSV file.");
            try {
                theReadedData = theCSVReader.readAll();
            } finally {
                theCSVReader.close();
            }
            logInfo("Number of readed rows: " + theReadedData.size());
            processReadedData(theReadedData);
            // The importer is its own result, so a later importData replaces whatever an earlier
            // result exposed.
            return this;
        } catch (FileNotFoundException ex) {
            throw new DataImportException("File not found.", ex);
        } catch (IOException ex) {
            throw new DataImportException("IO exception", ex);
        }
    }

    /** Process imported data and stores it  in internal strucure.
     * Process:
     * - investigates data to find data dimensions and records count
     * - extracts dimension names if are present
     * - removes header row from imported data
     * @param aReadedData
     */
    private void processReadedData(List<String[]> aReadedData) {
        String[] theFirstRow;
        // With no rows, both counts become zero, and readedData and dimensionNames keep their
        // previous values.
        if (aReadedData.size() == 0) {
            recordsCount = 0;
            dimensionCount = 0;
            return;
        }
        theFirstRow = aReadedData.get(0);
        // The dimension count comes from the first row only. Later rows of a different width are
        // still stored.
        dimensionCount = theFirstRow.length;
        if (hasDimensionNames) {
            logInfo("processReadedData() - Imported data contains dimension names. Extracting name and removing first row of imported data.");
            dimensionNames = theFirstRow;
            // The header row is removed before the rows are stored. For an 11-row file,
            // recordsCount is 10 and the names come from row one.
            aReadedData.remove(0);
        }
        readedData = aReadedData;
        recordsCount = readedData.size();
    }

    private boolean displayCSVFileImportSettingsDialog() {
        // No settings dialog is displayed; the import always proceeds
        return true;
    }

    @Override
    public FileImportSettings getImportSettings() {
        return importSettings;
    }

    public void setImportSettings(AbstractImportSettings aSettings) throws IncompatibleImportSettingsException {
        if (aSettings == null) {
            throw new IncompatibleImportSettingsException("Settings object is null.", null);
        }
        if (!(aSettings instanceof FileImportSettings)) {
            throw new IncompatibleImportSettingsException("Settings object is not instance of FileImpoerSettings.", null);
        }
        importSettings = (FileImportSettings) aSettings;
    }

    public int importedRecordsCount() {
        return recordsCount;
    }

    public int importedDimensionsCount() {
        return dimensionCount;
    }

    @SuppressWarnings("empty-statement")
    public Class importedDimensionClass(int aDimIndex) {
        String[] sampleRecord;
        String sampleValue;

        // The type is guessed from the first data record alone, so every other record is assumed
        // to match it.
        if (readedData.size() == 0) {
            logError("importedDimensionClass() - Cannot obtain data dimension type. No data readed.");
            throw new VisMinerRuntimeException("Cannot obtain data dimension type. No data readed.");
        }
        sampleRecord = readedData.get(0);
        if (aDimIndex > (sampleRecord.length - 1)) {
            logError("importedDimensionClass() - Dimension index out of bounds!");
            throw new VisMinerRuntimeException("Dimension index out of bounds.");
        }
        sampleValue = sampleRecord[aDimIndex];
        logInfo("Guessing data type for dimension with index: " + aDimIndex + " sample value: " + sampleValue);
        try {
            // Any text that Double.parseDouble accepts, such as "3.5" or "1e3", gives Double. Text
            // such as "abc" or an empty string throws, and the method falls through to String.
            Double.parseDouble(sampleValue);
            logInfo("Guessed Double.class type.");
            return Double.class;
        } catch (Exception ex) {
            // Not a number - fall back to String
        }
        logInfo("Guessed String.class type.");
        return String.class;
    }

    public boolean hasImportedDimensionNames() {
        return hasDimensionNames;
    }

    public String importedDimensionName(int aDimIndex) {
        // An index past the names, or a missing names array, gives null instead of an exception.
        if ((dimensionNames != null) && (aDimIndex < dimensionNames.length)) {
            return dimensionNames[aDimIndex];
        } else {
            return null;
        }
    }

    public String getImportSourceDescription() {
        return getImportSettings().getFileToImport().getName();
    }

    @SuppressWarnings("unchecked")
    public <T extends Object> T getImportedRecordValue(Class<T> aClass, int aDimIndex, int aRecIndex) {
        String theValue;
        if (aRecIndex >= readedData.size()) {
            logError("getImportedRecordValue() - Record index out of bounds!");
            throw new VisMinerRuntimeException("Record index out of bounds.");
        }
        String[] record = readedData.get(aRecIndex);
        if (aDimIndex >= record.length) {
            logError("importedDimensionClass() - Dimension index out of bounds!");
            throw new VisMinerRuntimeException("Dimension index out of bounds.");
        }
        theValue = record[aDimIndex];
        Object result = null;
        // Null or whitespace-only cells return null whatever class is asked for.
        if ((theValue == null) || (theValue.trim().length() == 0)) {
            return null;
        }
        if (Double.class.equals(aClass)) {
            // Non-numeric text makes the Double constructor throw NumberFormatException. Any class
            // other than Double or String leaves result null.
            result = new Double(theValue);
        }
        if (String.class.equals(aClass)) {
            result = theValue;
        }
        // The cast is unchecked. It matches only because result was built for the same Double or
        // String class that the caller passed.
        return (T) result;
    }

    public File getDataFile() {
        return this.getImportSettings().getFileToImport();
    }
}
