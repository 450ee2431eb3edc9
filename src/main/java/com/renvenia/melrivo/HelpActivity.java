/*
 * An empty screen that takes all its behaviour from BaseFragmentActivity.
 */
package com.renvenia.melrivo;

import com.renvenia.base.BaseFragmentActivity;

public class HelpActivity extends BaseFragmentActivity {

}
