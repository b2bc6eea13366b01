package com.kk.billing;

public final class IabException extends Exception {

	// The IAB result (this is the failure condition that caused the exception)
	// 失败原因
	IabResult result;
	
	/** Constructs an IabException with the given IAB result */
	private IabException(IabResult r) {
		this(r, null);
	}
	
	/** Constructs an IabException with the given response code and message. */
	public IabException(int response, String message) {
		// Wraps the code and message in an IabResult, with no cause.
		this(new IabResult(response, message));
	}
	
	/**
	 * All constructors end here. The exception message is the result's message, and the result is
	 * kept for getResult().
	 */
	private IabException(IabResult r, Exception cause) {
		super(r.message, cause);
		result = r;
	}
	
	/**
	 * Constructs an IabException with the given response code, message and
	 * underlying cause.
	 */
	public IabException(int response, String message, Exception cause) {
		this(new IabResult(response, message), cause);
	}
	
	/** Returns the IAB result (the failure condition that caused this exception). */
	public final IabResult getResult() { return result; }
}
