package org.renrazo.visminerapi.algorithm;

import java.beans.PropertyChangeListener;

import org.renrazo.visminerapi.datastorage.data.Filter;

/**
 * This algorithm represents the algorithm to be implemented by
 * each algortihm. 
 * 
 * The algorithm is a class which stores its logical representations, using
 * AlgorithmSettings and also filters the data which are not needed using
 * Filter inteface.
 * 
 * The algorithm must implement the logic of its algorithm in the runAlgorithm
 * method which is called outside of the class.
 * 
 * It also has it own state, which is observed by listeners on specific label
 * PROPERTY_ALGORITHM_STATE.
 * 
 * The usual state of any algortihm should be:
 *  * CONFIGURING while the algorithm is being configured by user in GUI
 *  * RUNNING while the algorithm is running and
 *  * FINISHED while the algorithm has finished its job.
 * 
 * After that it may transform to CONFIGURING again.
 * 
 */

public interface Algorithm extends Filter {


    /**
     * 
     * This label must not be changed since it is used in all
     * Algortihm. The label is used to notify if the algorithm 
     * state has been changed with appropriate events.
     * 
     */
    public final static String PROPERTY_ALGORITHM_STATE = "propertyAlgoprithmState";

    /**
     * This enum represents all the states possible for an algorithm.
     * 
     * CONFIGURING state should be set while the algorithm is being 
     * configured by the GUI user.
     * 
     * RUNNING should be set while the operation of the algorithm is being
     * executed. The algorithm here can be set as something like rotating
     * or computing the heavy logic on the data.
     * 
     * FINISHED should be set while the algorithm finished its job. 
     * For example to indicate to the client that the algorithm has
     * computed the data.
     * 
     */

    public enum AlgorithmState {
        /**
         * Expected while the user configures the settings in the GUI. An algorithm may return here
         * after FINISHED to be set up and run again. Every move between these states reaches the
         * listeners added through addPropertyChangeListener under PROPERTY_ALGORITHM_STATE, so
         * adding or renaming a constant changes what they must handle.
         */
        CONFIGURING,
        /**
         * Expected for the whole span of the work in runAlgorithm. A listener that reads
         * getAlgorithmState uses this value to decide to wait for the end rather than start
         * another run. It should therefore be set before the heavy work begins, not only
         * afterwards.
         */
        RUNNING,
        /**
         * Set once the job is done and the data are computed. Clients waiting on the state change
         * take this as the signal to read the results. It is not final, because a new
         * configuration moves the algorithm back to CONFIGURING.
         */
        FINISHED
    };


    /**
     * Should return the AlgorithmSettings objects which stores the 
     * user generated settings of the algorithm. If the object doesn't exist
     * it should not generate it since it's the work of the AlgorithmFactory 
     * to execute the method and set it to the algorithm via setAlgorithmSettings.
     * 
     * @return - the stored AlgorithmSettings object
     */
    public AlgorithmSettings getAlgorithmSettings();

    /**
     * This method is called by the Algorithm after it is created to assign a trully 
     * created AlgorithmSettings object. Notice that this method can run multiple times 
     * on each Algorithm so this will not be set in the consturctor of the Algortihm
     * class, rather then that it can be set here
     * 
     * @param aSettings - the AlgorithmSettings object to be assigned to the Algorithm
     */
    public void setAlgorithmSettings(AlgorithmSettings aSettings);

    /**
     * Returns the name of the algorithm.
     * 
     * @return the algorithm name
     */
    public String getAlgorithmName();

    /**
     * It should return the current algorithm state. This state must
     * indicate at any moment the algorihm's state in which for example
     * a listener could decide what to do next (like run/wait until it ends)
     *  
     * @return - the name of the current state of algorithm. Returns one of the
     * predefined states.
     */
    public AlgorithmState getAlgorithmState();


    /**
     * Should be called by the implementation of the Algorithm to
     * fire a change on its state (by for example setting the AlgorithmState
     * from CONFIGURING to RUNNING by predefined state).
     * 
     * @param aState - the state which indicates the current state.
     */
    public void setAlgorithmState(AlgorithmState aState);

    /**
     * The method which handles the logci of the algorithm and runs it.
     */
    public void runAlgorithm();

    /**
     * The method to add a specific listener to be listening to the state of the 
     * algortihm. 
     * 
     * @param aListener - the listener instance. There should be a check here to not allow
     * the same listeners to be added twise. The listening is handleded on the 
     * PROPERTY_ALGORITHM_STATE label.
     */
    public void addPropertyChangeListener(PropertyChangeListener aListener);


    /**
     * The listener to remove the property.
     * @param aListener - the listener instance. The listening is handleded on the 
     * PROPERTY_ALGORITHM_STATE label.
     */
    public void removePropertyChangeListener(PropertyChangeListener aListener);


}
