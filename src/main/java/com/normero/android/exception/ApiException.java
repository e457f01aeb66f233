/*
 * Checked exception for API failures, carrying only a message.
 */
package com.normero.android.exception;

public class ApiException extends BaseException
{
	public ApiException(String message)
	{
		super(message);
	}
}
