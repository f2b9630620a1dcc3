/*
 * Common contract for input checks: doValidate returns whether value passes.
 */
package com.elrolio.common.avalidations;

public abstract class ValidationExecutor {
	
	public abstract boolean doValidate(String value);
}
