/*
 * Contract turning a PageType and a Bundle of data into an Intent.
 */
package com.syronix.services.api.page;

import android.content.Intent;
import android.os.Bundle;

public interface PageIntentFactory {
    public Intent createIntent(PageType pageType, Bundle data);
}
