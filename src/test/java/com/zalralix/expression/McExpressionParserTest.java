/*
 * Checks that the parser accepts every construct of its grammar, and that each malformed text
 * fails with a message naming what was expected and at which character position.
 */
package com.zalralix.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class McExpressionParserTest {

	@Test
	public void acceptsTheWholeGrammar() throws Exception {
		MiExpression<?> expression = McExpressionParser.parser(" not -Var.amount + f(1.5, \"a\"\"b\") * (2) <= 3 and g() <> 'c' or _d / 4 > 5 ").parse();
		// 28 written tokens, from 'not' to '5', plus the closing empty token that holds the
		// trailing space.
		assertEquals(29, expression.getTokens().size());
	}

	@Test
	public void rejectsMalformedText() {
		String[][] cases = {
				{" ", "Expected an operand at position 1"},
				{"a = 'b", "Expected a closing ' at position 4"},
				{"a # b", "Expected an operator or operand, not '#' at position 2"},
				{"a +", "Expected an operand at position 3"},
				{"f(a, b", "Expected ')' at position 6"},
				{"(a", "Expected ')' at position 2"},
				{"a b", "Expected the end at position 2"},
				{"a and or b", "Expected an operand at position 6"}};
		// Positions count from zero and point past any spacing: in "a and or b", position 6 is
		// where 'or' starts.
		for (String[] malformed : cases) {
			try {
				McExpressionParser.parser(malformed[0]).parse();
				fail(malformed[0]);
			} catch (McParserException e) {
				assertEquals(malformed[1] + " of \"" + malformed[0] + "\"", e.getMessage());
			}
		}
	}

}
