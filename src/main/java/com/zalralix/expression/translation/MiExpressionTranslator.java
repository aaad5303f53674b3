package com.zalralix.expression.translation;

import com.zalralix.expression.MiExpression;

/**
 * Turns an expression into a T.
 */
public interface MiExpressionTranslator<T> {

	T translate(MiExpression<?> expression);

}
