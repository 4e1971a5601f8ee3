package org.renrazo.visminerapi.selection;

import org.renrazo.visminerapi.datastorage.data.DataValue;
import org.renrazo.visminerapi.datastorage.data.Filter;

/**
 * Interface implemented by all Data Selections used in the
 * application.
 */
public interface DataSelection extends Filter {

	/**
	 * Property key for the selected record count; any code matching on it depends on this exact
	 * string.
	 */
	public static final String PROPERTY_SELECTED_RECORD_COUNT = "selectedRecordCount";

	public boolean isDataValueInSelection(DataValue aDataValue);

	/**
	 * Counts records, the value named by PROPERTY_SELECTED_RECORD_COUNT.
	 */
	public int getSelectedRecordCount();

	/**
	 * Operator used for combining current data selection with newly
	 * selected data.
	 * <li>ADD_RECORDS - newly selected data should be added to current selection
	 * <li>REMOVE_RECORDS - newly selected data should be removed from current selection.
	 */
	public enum SelectionOperator {

		ADD_RECORDS, REMOVE_RECORDS;
	}

}
