/*
 * Sells ad removal: a click on the buy button asks the shared BillingService.instance to buy the
 * product and, when that reports a payment, stores true under the product's key in the app's
 * private preferences, or else shows the not_purchased toast. getIsPurchased reads the same flag
 * back and gives false until a purchase has been stored.
 */
package com.quavalin.square;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import billing.BillingService;

/**
 * Settings screen that sells the removal of ads through the store's billing service. A purchase
 * that went through is remembered in the app's preferences.
 */
public class FragmentBilling extends Fragment implements View.OnClickListener
{
    /**
     * Also the preference key, so the stored flag and the store product share one name.
     */
    static final String PRODUCT_REMOVE_ADS = "remove_ads";
    private static final String PREFERENCES = "billing";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_billing, container, false);
        view.findViewById(R.id.btnBuy).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v)
    {
        // The flag is only ever written as true; a refused purchase leaves any earlier true in
        // place.
        if( BillingService.instance.purchase(getActivity(), PRODUCT_REMOVE_ADS) )
        {
            getActivity().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                    .edit().putBoolean(PRODUCT_REMOVE_ADS, true).apply();
        }
        else
        {
            Toast.makeText(getActivity(), R.string.not_purchased, Toast.LENGTH_LONG).show();
        }
    }

    // приобрел ли юзер удаление рекламы
    public static boolean getIsPurchased(Context context)
    {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(PRODUCT_REMOVE_ADS, false);
    }
}
