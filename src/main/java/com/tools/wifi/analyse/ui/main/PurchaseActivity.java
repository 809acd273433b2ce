/*
 * Sells one in-app item, "vip", and swaps the purchase panel for a congratulations image once the
 * user owns it. initEvents builds the billing helper from a key read from resources and starts its
 * asynchronous setup. When setup succeeds, it registers a receiver for purchase-update broadcasts
 * and queries the inventory for "vip". Both the inventory listener and the purchase-flow callback
 * store "vip" as true through SpUtil and switch the two views. Purchase results return through
 * onActivityResult, which must hand them to the helper first so the purchase callback can fire.
 */
package com.tools.wifi.analyse.ui.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.util.SpUtil;
import com.statusbar.util.StatusBarUtil;
import com.tools.wifi.analyse.util.billing.BillingResult;
import com.tools.wifi.analyse.util.billing.Inventory;
import com.tools.wifi.analyse.util.billing.Purchase;
import com.tools.wifi.analyse.util.billing.PurchaseBillingHelper;
import com.tools.wifi.analyse.util.billing.PurchaseUpdateReceiver;

import java.util.ArrayList;

public class PurchaseActivity extends BaseActivity implements PurchaseUpdateReceiver.PurchaseUpdateCallback {
    /**
     * Stays null until billing setup succeeds, which is why onDestroy checks it before
     * unregistering.
     */
    PurchaseUpdateReceiver purchaseReceiver;
    String logTag;

    /**
     * initEvents adds "vip" here before setup starts, so both the first query and every later
     * queryInventory call ask about that item.
     */
    ArrayList<String> skuList = new ArrayList<String>();
    /**
     * Shared by the query after setup and by queryInventory. A failed query or a missing "vip"
     * leaves the stored flag and the views untouched.
     */
    PurchaseBillingHelper.InventoryListener inventoryListener = new PurchaseBillingHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            // an owned "vip" (bought before a reinstall or on another device) restores "vip"
            if (result.isSuccess() && inventory.hasPurchase("vip")) {
                SpUtil.putBoolean(PurchaseActivity.this, "vip", true);
                rl_purchase.setVisibility(View.GONE);
                mCongratulations.setVisibility(View.VISIBLE);
            }
        }
    };

    @BindView(R.id.tv_original_price)
    TextView mOriginalPrice;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.iv_back_vip)
    ImageView mIvBack;
    @BindView(R.id.rl_purchase)
    RelativeLayout rl_purchase;//支付页面
    @BindView(R.id.iv_congratulations)
    ImageView mCongratulations;// 支付成功页

    PurchaseBillingHelper billingHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    protected void initEvents() {
        StatusBarUtil.setColor(this, activity.getResources().getColor(R.color.colorPrimary));
        // Draws the original price crossed out.
        mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The key is only passed to the helper; this class never reads it.
        String base64EncodedPublicKey = getResources().getString(R.string.google_iap_id);
        billingHelper = new PurchaseBillingHelper(this, base64EncodedPublicKey);
        billingHelper.enableDebugLogging(true);
        skuList.add("vip");
        // Setup is asynchronous, so the receiver registration and the first query happen later,
        // inside this listener.
        billingHelper.startSetup(new PurchaseBillingHelper.SetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                if (!result.isSuccess()) {
                    Log.e(logTag, "result为空");
                    return;
                }

                if (billingHelper == null) {
                    Log.e(logTag, "iabhelper为空");
                    return;
                }

                // Register for broadcast messages about updated purchases after setup,
                // before the inventory is queried.
                purchaseReceiver = new PurchaseUpdateReceiver(PurchaseActivity.this);
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(purchaseReceiver, filter);

                Log.e(logTag, "Setup successful. Querying inventory.");
                try {
                    // AsyncBusyException is only logged, so if the helper is busy the startup
                    // check for an earlier "vip" purchase is skipped.
                    billingHelper.queryInventoryAsync(true, skuList, null, inventoryListener);
                } catch (PurchaseBillingHelper.AsyncBusyException e) {
                    Log.e(logTag, "Error querying inventory. Another async operation in progress.");
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Result code 2 is reported to the caller, the same as tapping the back icon.
        setResult(2);
        finish();
    }

    @OnClick({R.id.iv_back_vip, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_vip:
                setResult(2);
                finish();
                break;
            case R.id.tv_buy:
                try {
                    // the developer payload is left empty
                    billingHelper.flagEndAsync();
                    billingHelper.launchPurchaseFlow(PurchaseActivity.this, "vip", 10001,
                            new PurchaseBillingHelper.PurchaseFinishedListener() {
                                @Override
                                public void onPurchaseFinished(BillingResult result, Purchase info) {
                                    Log.e(logTag, "purchase finished");
                                    // 失败
                                    if (result.isFailure()) {
                                        if (result.getResponse() == -1005) {
                                        }
                                        return;
                                    }
                                    // 成功
                                    SpUtil.putBoolean(PurchaseActivity.this, "vip", true);
                                    rl_purchase.setVisibility(View.GONE);
                                    mCongratulations.setVisibility(View.VISIBLE);
                                }
                            }, "");
                    break;
                } catch (Exception e) {
                    // Any exception from launching is logged and the user stays on the purchase
                    // panel.
                    Log.e(logTag, "Error launching purchase flow. Another async operation in progress.");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(logTag, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The helper gets the result first. Only results it reports as not handled go on to the
        // base class.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(logTag, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when setup failed or never finished, because registration only happens on a
        // successful setup.
        if (purchaseReceiver != null) {
            unregisterReceiver(purchaseReceiver);
        }
    }

    @Override
    public void queryInventory() {
        try {
            billingHelper.queryInventoryAsync(true, skuList, null, inventoryListener);
        } catch (PurchaseBillingHelper.AsyncBusyException e) {
            Log.e(logTag, "Error querying inventory. Another async operation in progress.");
        }
    }
}
