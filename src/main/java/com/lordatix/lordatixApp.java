package com.lordatix;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lordatix.activity.ActivityShop;

import java.util.List;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

public class lordatixApp extends Application {
    private static final String TAG = lordatixApp.class.getSimpleName();

    public Billing getBilling() {
        return billing;
    }

    private final Billing billing = new Billing(this, new Billing.DefaultConfiguration() {
        @Override
        public String getPublicKey() {
            return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        }
    });


    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        ActivityShop.CATEGORY_ON = sharedPref.getBoolean(ActivityShop.SKU_CATEGORIES, false) || sharedPref.getBoolean(ActivityShop.SKU_ALL_IN_ONE,false);
        ActivityShop.ADVISE_ON = sharedPref.getBoolean(ActivityShop.SKU_ADVISES, false) || sharedPref.getBoolean(ActivityShop.SKU_ALL_IN_ONE,false);
        ActivityShop.ADS_OFF = sharedPref.getBoolean(ActivityShop.SKU_ADS, false) || sharedPref.getBoolean(ActivityShop.SKU_ALL_IN_ONE,false);

        if (!ActivityShop.CATEGORY_ON && !ActivityShop.ADVISE_ON && !ActivityShop.ADS_OFF) {
            Checkout checkout = Checkout.forApplication(((lordatixApp) getApplicationContext()).getBilling());
            checkout.start();

            checkout.makeInventory().load(Inventory.Request.create()
                    .loadAllPurchases()
                    .loadSkus(ProductTypes.IN_APP, ActivityShop.SKU_ADS, ActivityShop.SKU_CATEGORIES, ActivityShop.SKU_ADVISES, ActivityShop.SKU_ALL_IN_ONE), new InventoryCallback());

        }
    }

    private class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(Inventory.Products products) {
            final Inventory.Product product = products.get(ProductTypes.IN_APP);

            final List<Purchase> purchases = product.getPurchases();
            Log.d(TAG, getResources().getString(R.string.shop_message_purchase_success, " " + purchases.size() + "шт. "));

            if (purchases.size() > 0) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(lordatixApp.this);

                for (final Purchase p : purchases) {
                    final String sku = p.sku;

                    prefs.edit().putBoolean(sku, p.state.equals(Purchase.State.PURCHASED)).commit();
                    if(sku.equals(ActivityShop.SKU_ADS)){
                        ActivityShop.ADS_OFF = true;
                    }
                    if(sku.equals(ActivityShop.SKU_CATEGORIES)){
                        ActivityShop.CATEGORY_ON = true;
                    }
                    if(sku.equals(ActivityShop.SKU_ADVISES)){
                        ActivityShop.ADVISE_ON = true;
                    }
                    if(sku.equals(ActivityShop.SKU_ALL_IN_ONE)){
                        ActivityShop.CATEGORY_ON = true;
                        ActivityShop.ADVISE_ON = true;
                        ActivityShop.ADS_OFF = true;
                    }
                }
            }
        }
    }
}
