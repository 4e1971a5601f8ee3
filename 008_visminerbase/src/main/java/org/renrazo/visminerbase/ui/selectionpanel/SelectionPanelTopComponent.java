/*
 * Swing window for the application's data selection: it shows how many records the current
 * selection holds, lets the user choose whether selecting adds or removes records, and cancels the
 * selection. Button clicks only write an operator or a null selection to the VisMinerApplication
 * singleton; the display changes only when propertyChange receives the resulting events. The panel
 * listens to the application for initialization, selection and operator changes, and to the
 * current DataSelection for record count changes, moving that second listener whenever the
 * selection is replaced. A single instance is kept, reached through findInstance, and
 * serialization resolves back to it.
 */
package org.renrazo.visminerbase.ui.selectionpanel;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renrazo.applicationframework.logging.ApplicationLogger;
import org.renrazo.visminerapi.selection.DataSelection;
import org.renrazo.visminerbase.VisMinerApplication;

final class SelectionPanelTopComponent extends TopComponent implements PropertyChangeListener
{

    /**
     * Application model that every button writes to and from which the current selection and
     * operator are read back.
     */
    private VisMinerApplication visMinerApplication = VisMinerApplication.getInstance();

    /**
     * The selection this panel is registered on, kept so its listener can be removed when another
     * selection replaces it. Null while there is no current selection.
     */
    private DataSelection dataSelection;


    /**
     * Created lazily by getDefault and shared by findInstance and deserialization.
     */
    private static SelectionPanelTopComponent instance;
    /**
     * Window system ID looked up by findInstance and returned by preferredID; both must use this
     * same value.
     */
    private static final String PREFERRED_ID = "SelectionPanelTopComponent";


    private JToggleButton addRecordsToggleButton;
    private JButton cancelSelectionButton;
    private JLabel jLabel1;
    private JLabel recordCountLabel;
    private JToggleButton removeRecordsToggleButton;
    private ButtonGroup selectionStateButtonGroup;


    private SelectionPanelTopComponent()
    {
        initComponents();
        setName(NbBundle.getMessage(SelectionPanelTopComponent.class, "CTL_SelectionPanelTopComponent"));
        setToolTipText(NbBundle.getMessage(SelectionPanelTopComponent.class, "HINT_SelectionPanelTopComponent"));
        // Registers for application events; no code in this class removes this registration for
        // good, and the initialization branch of propertyChange only removes and re-adds it.
        VisMinerApplication.getInstance().addPropertyChangeListener(this);
        // Starts with the placeholder count; the cancel button was already disabled in
        // initComponents.
        updateAccordingToNoSelection();
    } // (constructor)


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        selectionStateButtonGroup = new ButtonGroup();
        jLabel1 = new JLabel();
        recordCountLabel = new JLabel();
        addRecordsToggleButton = new JToggleButton();
        removeRecordsToggleButton = new JToggleButton();
        cancelSelectionButton = new JButton();

        Mnemonics.setLocalizedText(jLabel1, "Počet selektovaných dát:");

        recordCountLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        Mnemonics.setLocalizedText(recordCountLabel, "-");

        // The group keeps the add and remove toggles mutually exclusive; add starts selected,
        // matching the ADD_RECORDS operator that propertyChange sets once the application is
        // initialized.
        selectionStateButtonGroup.add(addRecordsToggleButton);
        addRecordsToggleButton.setIcon(new ImageIcon(getClass().getResource("/org/renrazo/visminerbase/ui/icons/supportadd_24.png"))); // NOI18N
        addRecordsToggleButton.setSelected(true);
        addRecordsToggleButton.setToolTipText("Pridávanie záznamov do selekcie");
        // Clicking a toggle only changes the application's operator; the toggle state is confirmed
        // when the operator event comes back through propertyChange.
        addRecordsToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRecordsToggleButtonActionPerformed(evt);
            }
        });

        selectionStateButtonGroup.add(removeRecordsToggleButton);
        removeRecordsToggleButton.setIcon(new ImageIcon(getClass().getResource("/org/renrazo/visminerbase/ui/icons/supportdel_24.png"))); // NOI18N
        removeRecordsToggleButton.setToolTipText("Odoberanie záznamov zo selekcie");
        removeRecordsToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeRecordsToggleButtonActionPerformed(evt);
            }
        });

        cancelSelectionButton.setIcon(new ImageIcon(getClass().getResource("/org/renrazo/visminerbase/ui/icons/supportclose_24.png"))); // NOI18N
        cancelSelectionButton.setToolTipText("Zrušiť selekciu");
        // Stays disabled until propertyChange sees a non-null current selection, and is disabled
        // again when the selection becomes null.
        cancelSelectionButton.setEnabled(false);
        cancelSelectionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelSelectionButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Button row: both toggles and the cancel button are a fixed 38 pixels wide, and a gap of
        // at least 71 grows with the width so the cancel button stays at the right edge. Caption
        // row: the caption and the count are pushed apart by a growing gap of at least 64.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(addRecordsToggleButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(removeRecordsToggleButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 71, Short.MAX_VALUE)
                        .add(cancelSelectionButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED, 64, Short.MAX_VALUE)
                        .add(recordCountLabel)))
                .addContainerGap())
        );
        // Caption and count share a baseline at the top; a gap of at least 25 absorbs extra height
        // so the buttons stay at the bottom, aligned on their lower edges.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(recordCountLabel))
                .addPreferredGap(LayoutStyle.RELATED, 25, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(addRecordsToggleButton)
                    .add(removeRecordsToggleButton)
                    .add(cancelSelectionButton))
                .addContainerGap())
        );
    }

    private void addRecordsToggleButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_addRecordsToggleButtonActionPerformed
    {//GEN-HEADEREND:event_addRecordsToggleButtonActionPerformed
        visMinerApplication.setCurrentSelectionOperator(DataSelection.SelectionOperator.ADD_RECORDS);
    }//GEN-LAST:event_addRecordsToggleButtonActionPerformed

    private void removeRecordsToggleButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_removeRecordsToggleButtonActionPerformed
    {//GEN-HEADEREND:event_removeRecordsToggleButtonActionPerformed
        visMinerApplication.setCurrentSelectionOperator(DataSelection.SelectionOperator.REMOVE_RECORDS);
    }//GEN-LAST:event_removeRecordsToggleButtonActionPerformed

    private void cancelSelectionButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_cancelSelectionButtonActionPerformed
    {//GEN-HEADEREND:event_cancelSelectionButtonActionPerformed
        // Only clears the application's selection; the label reset, the listener removal and the
        // disabling of this button happen in the null branch of propertyChange.
        visMinerApplication.setCurrentDataSelection(null);
    }//GEN-LAST:event_cancelSelectionButtonActionPerformed

    /**
     * Gets default instance. Do not use directly: reserved for *.settings files only, i.e. deserialization routines;
     * otherwise you could get a non-deserialized instance. To obtain the singleton instance, use {@link #findInstance}.
     */
    public static synchronized SelectionPanelTopComponent getDefault()
    {
        // Creates the panel on the first call; synchronized so concurrent callers receive one
        // instance.
        if (instance == null) {
            instance = new SelectionPanelTopComponent();
        }
        return instance;
    } // (getDefault)


    /**
     * Obtain the SelectionPanelTopComponent instance. Never call {@link #getDefault} directly!
     */
    public static synchronized SelectionPanelTopComponent findInstance()
    {
        // Prefers the instance the window system holds under PREFERRED_ID, such as one restored
        // from saved settings, and falls back to the singleton with a warning if none is
        // registered.
        TopComponent win = WindowManager.getDefault().findTopComponent(PREFERRED_ID);
        if (win == null) {
            Logger.getLogger(SelectionPanelTopComponent.class.getName()).warning("Cannot find SelectionPanelTopComponent component. It will not be located properly in the window system.");
            return getDefault();
        }
        if (win instanceof SelectionPanelTopComponent) {
            return (SelectionPanelTopComponent) win;
        }
        // A component of another type holds this ID, so the singleton is returned instead.
        Logger.getLogger(SelectionPanelTopComponent.class.getName()).warning("There seems to be multiple components with the '" + PREFERRED_ID + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    } // (findInstance)


    @Override
    public int getPersistenceType()
    {
        // Tells the window system to save this window whether it is open or closed.
        return TopComponent.PERSISTENCE_ALWAYS;
    } // (getPersistenceType)


    /**
     * Nothing happens on open or close; the listeners registered in the constructor stay active
     * while the window is closed.
     */
    @Override
    public void componentOpened()
    {
    }


    @Override
    public void componentClosed()
    {
    }


    /**
     * Replaces this in object stream.
     */
    @Override
    public Object writeReplace()
    {
        // The serialized form is a ResolvableHelper with no state, so restoring the window yields
        // the singleton rather than a second panel.
        return new SelectionPanelTopComponent.ResolvableHelper();
    } // (writeReplace)


    @Override
    protected String preferredID()
    {
        return PREFERRED_ID;
    }


    /**
     * Object written in place of the panel; its readResolve turns it back into the instance
     * returned by getDefault.
     */
    final static class ResolvableHelper implements Serializable
    {

        private static final long serialVersionUID = 1L;


        public Object readResolve()
        {
            return SelectionPanelTopComponent.getDefault();
        }
    } // (ResolvableHelper)


    /**
     * Events from the application and from the registered DataSelection all arrive here and are
     * told apart only by property name; the four checks are independent, so every event is tested
     * against each of them.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {

        if (VisMinerApplication.PROPERTY_INITIALIZED.equals(evt.getPropertyName())) {
            // Once the application reports it is initialized, the listener is removed and added
            // again and the operator is reset to ADD_RECORDS, which returns as an operator event
            // that selects the add toggle.
            if (VisMinerApplication.getInstance().isInitialized()) {
                visMinerApplication.removePropertyChangeListener(this);
                visMinerApplication.addPropertyChangeListener(this);
                visMinerApplication.setCurrentSelectionOperator(DataSelection.SelectionOperator.ADD_RECORDS);
            }
        }

        if (VisMinerApplication.PROPERTY_CURRENT_SELECTION.equals(evt.getPropertyName())) {
            //if there is a selection, attach self as listener to it
            ApplicationLogger.logInfo(this.getClass(), "CurrentSelection property has changed!", null);
            // A non-null new value means a selection exists. The listener moves from the previous
            // selection to the current one, so after switching from selection A to selection B
            // only B's count changes update the label.
            if (evt.getNewValue() != null) {
                if (dataSelection != null) {
                    dataSelection.removePropertyChangeListener(this);
                }
                // The selection is read back from the application rather than taken from the event
                // value.
                dataSelection = visMinerApplication.getCurrentDataSelection();
                dataSelection.addPropertyChangeListener(this);
                updateAccordingToSelection(dataSelection);
                cancelSelectionButton.setEnabled(true);
            } else {
                // No selection: detach from the old one, show the placeholder and disable
                // cancelling.
                if (dataSelection != null) {
                    dataSelection.removePropertyChangeListener(this);
                    dataSelection = null;
                }
                updateAccordingToNoSelection();
                cancelSelectionButton.setEnabled(false);
            }

        }

        // Count changes from the registered selection refresh the label from dataSelection.
        if (DataSelection.PROPERTY_SELECTED_RECORD_COUNT.equals(evt.getPropertyName())) {
            ApplicationLogger.logInfo(this.getClass(), "Selected record count property has changed!", null);
            updateAccordingToSelection(dataSelection);
        }

        // Mirrors the application's operator into the toggles; an operator other than these two
        // leaves the buttons as they are.
        if (VisMinerApplication.PROPERTY_CURRENT_SELECTION_OPERATOR.equals(evt.getPropertyName())) {
                if (DataSelection.SelectionOperator.ADD_RECORDS.equals(visMinerApplication.getCurrentSelectionOperator())) {
                    addRecordsToggleButton.setSelected(true);
                }
                if (DataSelection.SelectionOperator.REMOVE_RECORDS.equals(visMinerApplication.getCurrentSelectionOperator())) {
                    removeRecordsToggleButton.setSelected(true);
                }


        }

    } // (propertyChange)


    /** Shows a placeholder record count when there is no selection in the model. */
    private void updateAccordingToNoSelection()
    {
        // Same dash placeholder that initComponents sets.
        recordCountLabel.setText("-");
        repaint();
    } // (updateAccordingToNoSelection)


    /** Shows the selected record count of the given selection. */
    private void updateAccordingToSelection(DataSelection aSelection)
    {
        // Requires a non-null selection; the count is shown as a plain decimal, so 42 selected
        // records display as "42".
        recordCountLabel.setText(Integer.toString(aSelection.getSelectedRecordCount()));
        repaint();
    }


} // (SelectionPanelTopComponent)
