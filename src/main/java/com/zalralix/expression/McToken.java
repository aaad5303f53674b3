package com.zalralix.expression;

/**
 * One token of an expression as written, with the spacing before it.
 */
public final class McToken {

	private final String spacing;
	private final String text;

	public McToken(String spacing, String text) {
		this.spacing = spacing;
		this.text = text;
	}

	public String getSpacing() {
		return spacing;
	}

	public String getText() {
		return text;
	}

	public boolean isStringLiteral() {
		return text.startsWith("'") || text.startsWith("\"");
	}

	/**
	 * The text of a string literal, without its quotes and with doubled quotes made single.
	 */
	public String getLiteralValue() {
		String quote = text.substring(0, 1);
		return text.substring(1, text.length() - 1).replace(quote + quote, quote);
	}

}
