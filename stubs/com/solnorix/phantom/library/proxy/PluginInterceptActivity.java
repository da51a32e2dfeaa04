/*
 * Stand-in for the plug-in framework's activity base ("phantom"), which the host app supplies at
 * run time. Here it is a plain FragmentActivity, since screens call getSupportFragmentManager().
 */
package com.solnorix.phantom.library.proxy;

import androidx.fragment.app.FragmentActivity;

public class PluginInterceptActivity extends FragmentActivity {
}
