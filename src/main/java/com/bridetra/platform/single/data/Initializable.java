/*
 * One-call contract for components that start their work from an Android context.
 */
package com.bridetra.platform.single.data;

import android.content.Context;

public interface Initializable {
    public void init(Context context);
}
