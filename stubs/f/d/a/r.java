// Stand-in for the same in-house billing helper under its R8 name (f.d.a.r):
// a(listener) = setListener, a(activity, sku) = launchPurchase.
package f.d.a;

import android.app.Activity;

import com.billing.helper.BillingHelper;

import java.util.ArrayList;

public class r extends BillingHelper {
    public r(Activity activity, ArrayList<String> skus) {
        super(activity, skus);
    }

    public void a(BillingListener listener) {
        setListener(listener);
    }

    public void a(Activity activity, String sku) {
        launchPurchase(activity, sku);
    }
}
