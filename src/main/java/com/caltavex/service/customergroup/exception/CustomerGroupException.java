/*
 * Unchecked exception for customer-group operations that extends BaseRuntimeException and can
 * carry an error code along with the message and cause.
 */
package com.caltavex.service.customergroup.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

public class CustomerGroupException extends BaseRuntimeException {

  /**
   * Stays null for the two constructors that take no code.
   */
  private String errorCode = null;

  public CustomerGroupException(String errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public CustomerGroupException(String message) {
    super(message);
  }

  public CustomerGroupException(String message, Throwable e) {
    super(message, e);
  }

  public CustomerGroupException(String errorCode, String message, Throwable e) {
    super(message, e);
    this.errorCode = errorCode;
  }

}
