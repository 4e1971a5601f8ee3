package org.renrazo.visminerapi.algorithm;

/**
 * Represents the settings of any algorithm. It is fully empty
 * class. This class may be used in any new implementations of
 * Algorithm in order for the Algorithm to store its specific settings.
 * 
 * The instance of AlgorithmSettings should be created as a by-product
 * of the AlgorithmFactory, which can be further retrieved thought the Algorithm
 * interface.
 * 
 */

public interface AlgorithmSettings  {
}
