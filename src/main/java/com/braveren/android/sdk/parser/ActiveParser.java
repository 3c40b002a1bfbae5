package com.braveren.android.sdk.parser;

/**
 * The activation answer has the same form as every other answer.
 */
public class ActiveParser extends ResultParser {
}
