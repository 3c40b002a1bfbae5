package com.braveren.android.sdk.page;

/** A page of the user centre that no flow opens (PersonActivity only names it). */
public class RealNamePage {
}
