/*
 * Unchecked exception used for malformed cells, invalid XPaths and unreadable resources,
 * optionally keeping the cause.
 */
package com.zalralix.util.errorhandling;

/**
 * An unchecked error.
 */
public class McError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public McError(String message) {
		super(message);
	}

	public McError(String message, Throwable cause) {
		super(message, cause);
	}

}
