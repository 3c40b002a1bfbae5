package com.talritia.loong.ui.activity;

import android.app.Activity;

/** The bug report page, started by the chat window's bug button. */
public class BugFeedBackActivity extends Activity {
}
