package com.braveren.android.sdk.page;

/** A page of the user centre that no flow opens (PersonActivity only holds a field of it). */
public class SettingsPage {
}
