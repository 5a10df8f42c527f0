/*
 * Click handler that finishes ConfirmInfoActivity, closing the product screen whether or not its
 * details finished loading.
 */
package com.lc.fortunecat.activity;

import android.view.View;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmInfoActivity

final class ProductInfoCloseClickListener
    implements View.OnClickListener
{

    final ConfirmInfoActivity activity;

    ProductInfoCloseClickListener(ConfirmInfoActivity confirminfoactivity)
    {
        activity = confirminfoactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
