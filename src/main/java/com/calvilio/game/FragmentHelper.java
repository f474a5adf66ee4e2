package com.calvilio.game;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Called once from AndroidLauncher.onCreate with the activity's fragment manager. The app keeps no
 * fragment of its own, so there is nothing to add.
 */
final class FragmentHelper {

    private FragmentHelper() {
    }

    static void attach(Activity activity, FragmentManager fragmentManager) {
    }
}
