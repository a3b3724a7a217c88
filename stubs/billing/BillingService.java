// Stand-in for the store's billing service, which can't be had here: every purchase is refused,
// so ad removal stays unpaid.
package billing;

import android.app.Activity;

public class BillingService
{
    public static BillingService instance = new BillingService();

    /** Buys the product; true only when it was paid for. */
    public boolean purchase(Activity activity, String productId)
    {
        return false;
    }
}
