package com.zalralix.expression;

import com.zalralix.util.typesafe.MiList;

/**
 * A parsed expression standing for a value of type T. Its tokens, the last an empty one that
 * holds the trailing spacing, write it back as written. Nothing evaluates it.
 */
public interface MiExpression<T> {

	MiList<McToken> getTokens();

}
