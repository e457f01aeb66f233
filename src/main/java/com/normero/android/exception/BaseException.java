/*
 * Checked exception that ApiException extends; it carries only a message.
 */
package com.normero.android.exception;

public class BaseException extends Exception
{
	public BaseException(String message)
	{
		super(message);
	}
}
