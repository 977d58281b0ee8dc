/*
 * Contract for naming the activity class used ahead of hybrid pages and for building the Intent
 * that opens a given scheme.
 */
package com.baidu.homework.router2;

import android.content.Context;
import android.content.Intent;

public interface HybridRouteProvider {

    String getPreHybridActivityClassName();

    Intent getTargetIntent(Context context, String scheme);
}
