/*
 * Parses an OKC text file into memory and answers the ImportResult queries from the parsed values.
 * A FileImportSettings must be supplied through setImportSettings before importData runs.
 * importData tokenizes the file, reads the header counts, names and per-dimension statistics,
 * fills a record-by-dimension array and returns this same object. The result accessors then read
 * the stored names, records and settings, so they rely on a completed import.
 */
package org.renrazo.okcfiledataimporter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;

import org.openide.util.NbBundle;
import org.renrazo.visminerapi.common.VisMinerObject;
import org.renrazo.visminerapi.dataimporter.FileDataImporter;
import org.renrazo.visminerapi.dataimporter.ImportResult;
import org.renrazo.visminerapi.dataimporter.settings.AbstractImportSettings;
import org.renrazo.visminerapi.dataimporter.settings.FileImportSettings;
import org.renrazo.visminerapi.exceptions.dataimporter.DataImportException;
import org.renrazo.visminerapi.exceptions.dataimporter.IncompatibleImportSettingsException;

/**
 * Serves as both the importer and its own ImportResult, so the object returned by an import can be
 * queried for records, dimensions and names directly.
 *
 * An OKC file holds white-space separated tokens: the number of dimensions n and of records m,
 * n dimension names, n lines of minimum, maximum and cardinality, then m records of n numbers.
 */
public class OKCDataImporter extends VisMinerObject implements FileDataImporter, ImportResult {

    /**
     * Set by setImportSettings; importData refuses to run while it is null.
     */
    private FileImportSettings importSettings;
    /**
     * Names from the last successful import; its length is the dimension count.
     */
    private String[] dimensionNames;
    /**
     * The values by record index, then dimension index.
     */
    private double[][] records;


    @Override
    public String getImporterDescription() {
        return NbBundle.getMessage(OKCDataImporter.class, "OKC_ImporterDescription");
    }

    @Override
    public String getImporterName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ImportResult importData() throws DataImportException {
        if (importSettings == null) {
            throw new DataImportException("No import settings are set.", null);
        }
        logInfo("Loading data from OKC file.");
        try (FileReader theReader = new FileReader(importSettings.getFileToImport())) {
            StreamTokenizer theTokenizer = new StreamTokenizer(theReader);
            // Every printable character is part of a word, so names and numbers come back as text.
            theTokenizer.resetSyntax();
            theTokenizer.wordChars('!', '~');
            // Codes 0 through space separate tokens, so tabs and line breaks split values just as
            // spaces do.
            theTokenizer.whitespaceChars(0, ' ');
            int theDimensionCount = Integer.parseInt(nextToken(theTokenizer));
            int theRecordCount = Integer.parseInt(nextToken(theTokenizer));
            // Checked before any array is built, since a negative size would throw
            // NegativeArraySizeException; zero counts pass and give empty arrays.
            if (theDimensionCount < 0 || theRecordCount < 0) {
                throw new DataImportException("Negative count in the header.", null);
            }
            String[] theNames = new String[theDimensionCount];
            for (int i = 0; i < theDimensionCount; i++) {
                theNames[i] = nextToken(theTokenizer);
            }
            // The minimum, maximum and cardinality of each dimension are read past.
            for (int i = 0; i < 3 * theDimensionCount; i++) {
                // Each skipped value must still parse as a number, so with 3 dimensions 9 numeric
                // tokens are consumed here.
                nextNumber(theTokenizer);
            }
            // A header of "2 3" gives a 3 by 2 array, filled record by record, so six numbers
            // follow in record order.
            double[][] theRecords = new double[theRecordCount][theDimensionCount];
            for (double[] eachRecord : theRecords) {
                for (int i = 0; i < theDimensionCount; i++) {
                    eachRecord[i] = nextNumber(theTokenizer);
                }
            }
            // Logs the header count, which equals the rows filled because every row was read in
            // full.
            logInfo("Number of readed records: " + theRecordCount);
            // The fields change only after every value has parsed, so a failed import leaves the
            // previous result in place.
            dimensionNames = theNames;
            records = theRecords;
            // The importer itself is the result, so a later import changes what an earlier
            // returned object reports.
            return this;
        } catch (FileNotFoundException ex) {
            throw new DataImportException("File not found.", ex);
        } catch (IOException ex) {
            throw new DataImportException("IO exception", ex);
        } catch (NumberFormatException ex) {
            throw new DataImportException("Value is not a number.", ex);
        }
    }

    private String nextToken(StreamTokenizer aTokenizer) throws IOException, DataImportException {
        // End of input, or a character outside the word range such as non-ASCII text, gives a
        // non-word token and is reported as too few values.
        if (aTokenizer.nextToken() != StreamTokenizer.TT_WORD) {
            throw new DataImportException("Too few values in file.", null);
        }
        return aTokenizer.sval;
    }

    private double nextNumber(StreamTokenizer aTokenizer) throws IOException, DataImportException {
        // Double.parseDouble also accepts forms such as "1e3" and "NaN".
        return Double.parseDouble(nextToken(aTokenizer));
    }

    @Override
    public void setImportSettings(AbstractImportSettings aSettings) throws IncompatibleImportSettingsException {
        if (!(aSettings instanceof FileImportSettings)) {
            throw new IncompatibleImportSettingsException("Settings object is not instance of FileImportSettings.", null);
        }
        importSettings = (FileImportSettings) aSettings;
    }

    @Override
    public FileImportSettings getImportSettings() {
        return importSettings;
    }

    @Override
    public Boolean isApplicableToFile(File aFile) {
        // The extension check ignores case, and a null file gives false.
        return aFile != null && aFile.getName().toLowerCase().endsWith(".okc");
    }

    @Override
    public int importedRecordsCount() {
        return records.length;
    }

    @Override
    public int importedDimensionsCount() {
        return dimensionNames.length;
    }

    @Override
    public Class importedDimensionClass(int aDimIndex) {
        // Every dimension is reported as Double, whatever the index.
        return Double.class;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getImportedRecordValue(Class<T> aClass, int aDimIndex, int aRecIndex) {
        // The requested class is not consulted; the boxed Double is cast unchecked, so callers
        // must ask for Double or a supertype.
        return (T) Double.valueOf(records[aRecIndex][aDimIndex]);
    }

    @Override
    public boolean hasImportedDimensionNames() {
        // Names always come from the file header.
        return true;
    }

    @Override
    public String importedDimensionName(int aDimIndex) {
        return dimensionNames[aDimIndex];
    }

    @Override
    public String getImportSourceDescription() {
        // Only the file name is given, without its directory.
        return getDataFile().getName();
    }

    @Override
    public File getDataFile() {
        return importSettings.getFileToImport();
    }

}
