package com.zalralix.expression;

/**
 * Text that is not a well-formed expression.
 */
public class McParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public McParserException(String message) {
		super(message);
	}

}
