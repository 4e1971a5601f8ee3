package org.renrazo.visminerbase.actions.data;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.renrazo.visminerapi.datastorage.data.DataSet;
import org.renrazo.visminerapi.selection.DataSelection;
import org.renrazo.visminerbase.VisMinerApplication;

/**
 * 
 * Action for creating a logical data set from the current data selection on
 * the selected data set. The action is enabled only when both are present.
 *
 */
public class CreateLogicalDataAction extends AbstractAction implements
		PropertyChangeListener {

	private Lookup context;

	/**
	 * Constructor.
	 * 
	 * 
	 */
	public CreateLogicalDataAction() {
		this(Utilities.actionsGlobalContext());
	}

	/**
	 * Constructor.
	 * 
	 * @param aContext
	 */
	private CreateLogicalDataAction(Lookup aContext) {

		// Listening to the application lets the enabled state follow changes of the current
		// selection and selected data set.
		VisMinerApplication.getInstance().addPropertyChangeListener(this);

		putValue(NAME, NbBundle.getMessage(CreateLogicalDataAction.class,
				"CTL_CreateLogicalDataAction"));
		putValue(SMALL_ICON, new ImageIcon(CreateLogicalDataAction.class.getResource("estatadd_16.png")));
		context = aContext;
	}

	void init() {
		// Enabled only when both a current data selection and a selected data set are present.
		if (VisMinerApplication.getInstance().getCurrentDataSelection() == null
				|| VisMinerApplication.getInstance().getSelectedDataSet() == null) {
			setEnabled(false);
			return;
		}

		setEnabled(true);
	}

	/**
	 * Enabling just checks if the state of the application is correct, if so
	 * the button is enabled.
	 */
	@Override
	public boolean isEnabled() {
		// State is recomputed on every query rather than relying only on property events.
		init();
		return super.isEnabled();
	}

	/**
	 * When executed a logical data set is created from the selected
	 * {@link DataSet} and the current {@link DataSelection}, which is then
	 * cleared.
	 */
	public void actionPerformed(ActionEvent evt) {
		// Conditions are checked again at execution time; the action does nothing if either is
		// missing.
		init();
		
		if (isEnabled()) {
			// Both values are read into locals first, because the selection is cleared before
			// createLogicalDataSet is called.
			DataSet theDataSet = VisMinerApplication.getInstance()
					.getSelectedDataSet();
			DataSelection theDataSelection = VisMinerApplication.getInstance()
					.getCurrentDataSelection();
			VisMinerApplication.getInstance().setCurrentDataSelection(null);
			VisMinerApplication.getInstance().createLogicalDataSet(theDataSet,
					theDataSelection);

		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Only these two property names affect the enabled state; other events are ignored.
		if (VisMinerApplication.PROPERTY_CURRENT_SELECTION.equals(evt.getPropertyName()))
			init();
		else if (VisMinerApplication.PROPERTY_SELECTED_DATASET.equals(evt
				.getPropertyName()))
			init();

	}
}
