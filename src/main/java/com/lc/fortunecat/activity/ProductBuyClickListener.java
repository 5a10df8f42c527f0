/*
 * Opens ConfirmActivity for the product only after ProductInfoCallback has set loaded, passing the
 * id, price, stock and post mode as extras. Before that, or after a load error clears loaded, the
 * click does nothing.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmInfoActivity, ConfirmActivity

final class ProductBuyClickListener
    implements View.OnClickListener
{

    final ConfirmInfoActivity activity;

    ProductBuyClickListener(ConfirmInfoActivity confirminfoactivity)
    {
        activity = confirminfoactivity;
    }

    public final void onClick(View view)
    {
        if (activity.loaded)
        {
            Intent intent = new Intent(activity.context, ConfirmActivity.class);
            intent.putExtra("id", activity.exchangeId);
            intent.putExtra("price", activity.totalPrice);
            // quantity, filled from "housenum", is sent under the "kucunstr" key.
            intent.putExtra("kucunstr", activity.quantity);
            intent.putExtra("postmode", activity.postMode);
            activity.startActivity(intent);
        }
    }
}
