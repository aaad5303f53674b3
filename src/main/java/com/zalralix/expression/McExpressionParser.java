/*
 * Checks expression text in two passes. tokenize first splits the whole text into tokens, each
 * keeping the spacing before it, and closes the list with one empty token. Then operand and unary
 * walk that list through the shared index current, one precedence level per recursion. On success,
 * parse wraps the tokens in an expression; nothing is evaluated. Each instance holds the tokens
 * and position for one text, and parser creates a fresh instance for every text.
 */
package com.zalralix.expression;

import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks an expression by recursive descent and keeps its tokens. From the loosest binding:
 * or, and, the comparisons, + -, * /, then unary not and -, and the operands: numbers, string
 * literals in single or double quotes (the quote doubled inside), names, function calls and
 * parenthesized expressions.
 */
public final class McExpressionParser {

	/**
	 * Index 0 binds loosest. operand(level) recurses into level + 1 before it looks for an
	 * operator, so in a + b * c the '*' pair is consumed one level deeper than '+'.
	 */
	private static final List<List<String>> BINARY_OPERATORS = Arrays.asList(
			Arrays.asList("or"),
			Arrays.asList("and"),
			Arrays.asList("=", "<>", "<", "<=", ">", ">="),
			Arrays.asList("+", "-"),
			Arrays.asList("*", "/"));

	/**
	 * The spacing, then a string literal, name, number, operator or the end of the text.
	 */
	private static final Pattern TOKEN = Pattern.compile(
			"(\\s*)('(?:[^']|'')*'|\"(?:[^\"]|\"\")*\"|[\\p{L}_][\\p{L}\\p{N}_.]*|\\d+(?:\\.\\d+)?|<>|<=|>=|[=<>+\\-*/(),]|\\z)");

	/**
	 * unary refuses these names as operands, so "a and or b" fails where 'or' stands.
	 */
	private static final List<String> KEYWORDS = Arrays.asList("or", "and", "not");

	private final String text;
	private final List<McToken> tokens = new ArrayList<>();
	/**
	 * Index into tokens of the next token to read. Only operand, unary and accept advance it.
	 */
	private int current;

	private McExpressionParser(String text) {
		this.text = text;
	}

	public static McExpressionParser parser(String text) {
		return new McExpressionParser(text);
	}

	public <T> MiExpression<T> parse() throws McParserException {
		tokenize();
		operand(0);
		// The closing empty token lets expect("") succeed only when every written token has been
		// consumed. Leftover text such as the b in "a b" fails with "the end".
		expect("");
		// The returned expression captures this read-only view of the token list.
		final MiList<McToken> result = McTypeSafe.unmodifiableList(tokens);
		return () -> result;
	}

	private void tokenize() throws McParserException {
		Matcher matcher = TOKEN.matcher(text);
		int index = 0;
		while (true) {
			// lookingAt anchors the match at index. It fails only on a character that no token can
			// start with, or on a quote that is never closed.
			if (!matcher.region(index, text.length()).lookingAt()) {
				// Skipping the spacing makes the message point at the offending character: in "a =
				// 'b" that is the quote at position 4. This cannot run off the end, because
				// trailing spacing alone would have matched the \z alternative.
				while (Character.isWhitespace(text.charAt(index))) {
					index++;
				}
				char first = text.charAt(index);
				throw error(index, first == '\'' || first == '"' ? "a closing " + first : "an operator or operand, not '" + first + "'");
			}
			tokens.add(new McToken(matcher.group(1), matcher.group(2)));
			// The \z alternative produces the empty token. It records the trailing spacing and
			// ends the list.
			if (matcher.group(2).isEmpty()) {
				return;
			}
			index = matcher.end();
		}
	}

	private void operand(int level) throws McParserException {
		if (level == BINARY_OPERATORS.size()) {
			unary();
			return;
		}
		operand(level + 1);
		// The loop makes operators of one level left-associative, so a - b - c consumes both '-'
		// at the same level.
		while (BINARY_OPERATORS.get(level).contains(token())) {
			current++;
			operand(level + 1);
		}
	}

	private void unary() throws McParserException {
		String token = token();
		// 'not' and unary '-' nest, so "not -x" recurses twice before it reaches x.
		if (accept("not") || accept("-")) {
			unary();
		} else if (accept("(")) {
			operand(0);
			expect(")");
		} else if (token.matches("[\\p{L}_].*") && !KEYWORDS.contains(token)) {
			current++;
			// A name followed by '(' is a call. An immediate ')' means no arguments; otherwise the
			// arguments are full expressions separated by commas.
			if (accept("(") && !accept(")")) {
				do {
					operand(0);
				} while (accept(","));
				expect(")");
			}
		} else if (token.matches("\\d.*") || tokens.get(current).isStringLiteral()) {
			current++;
		} else {
			throw error("an operand");
		}
	}

	private String token() {
		return tokens.get(current).getText();
	}

	private boolean accept(String expected) {
		boolean found = token().equals(expected);
		if (found) {
			current++;
		}
		return found;
	}

	private void expect(String expected) throws McParserException {
		if (!accept(expected)) {
			throw error(expected.isEmpty() ? "the end" : "'" + expected + "'");
		}
	}

	/**
	 * Rebuilds the character position by adding up the spacing and text of each consumed token,
	 * then adding the current token's spacing. For "a +": 0+1 for 'a', plus 1+1 for ' +', plus 0
	 * gives 3.
	 */
	private McParserException error(String expected) {
		int position = 0;
		for (McToken token : tokens.subList(0, current)) {
			position += token.getSpacing().length() + token.getText().length();
		}
		return error(position + tokens.get(current).getSpacing().length(), expected);
	}

	private McParserException error(int position, String expected) {
		return new McParserException("Expected " + expected + " at position " + position + " of \"" + text + "\"");
	}

}
