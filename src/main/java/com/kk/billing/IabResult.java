/*
 * Wraps the store's numeric response code and message for one billing call; success depends only
 * on the code being zero, and toString joins both for logging.
 */
package com.kk.billing;

/**
 * Result of an in-app billing operation: the store's response code (0 is success, 3 is billing
 * unavailable) and a message.
 */
public class IabResult {
	int response;
	String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public int getResponse() { return response; }
	public String getMessage() { return message; }
	public boolean isSuccess() { return response == 0; }
	public boolean isFailure() { return !isSuccess(); }
	public String toString() { return "IabResult: " + getMessage() + " (response: " + response + ")"; }
}
