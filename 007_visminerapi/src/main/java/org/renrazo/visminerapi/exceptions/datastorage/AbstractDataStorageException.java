package org.renrazo.visminerapi.exceptions.datastorage;

import org.renrazo.visminerapi.exceptions.AbstractVisMinerException;

/**
 * Extended from
 * 
 *         AbstractVisMinerException
 *         this is base class for all exceptions, that occur on data storage
 *         level of visualisation miner
 */
public class AbstractDataStorageException extends AbstractVisMinerException
{
  /**
   * Message and cause go unchanged to the base class, so the underlying storage error stays
   * reachable.
   */
  public AbstractDataStorageException(String aMessage, Exception aCause)
  {
    super(aMessage, aCause);
  }
}
