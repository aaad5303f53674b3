package com.zalralix.api.data.datavalue;

/**
 * The type of value that an MDML expression stands for.
 */
public abstract class McDataValue {
}
