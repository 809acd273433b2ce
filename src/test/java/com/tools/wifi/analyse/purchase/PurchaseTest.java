/*
 * Drives the VIP purchase screen through Robolectric by clicking its buy button, then checks the
 * stored "vip" flag and which of the purchase panel and the congratulations image is visible. A
 * static paid switch on StoreBillingService decides whether a purchase completes, and the @After
 * method turns it off so every test starts unpaid. Each test chains open(), which builds and idles
 * the activity, and buy(), which clicks and idles, then asserts on shared preferences and views;
 * paidScreen() combines the two visibility checks.
 */
package com.tools.wifi.analyse.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.android.vending.billing.StoreBillingService;
import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.model.bean.list.WifiWrapperBean;
import com.tools.wifi.analyse.ui.list.adapter.WifiListAdapter;
import com.tools.wifi.analyse.ui.main.PurchaseActivity;
import com.tools.wifi.analyse.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The VIP purchase screen, opened by its explicit intent, against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * The switch is static and outlives each activity, so without this reset a paid test would
     * carry a completed purchase into the next test.
     */
    @After
    public void storeAsShipped() {
        StoreBillingService.setPaid(false);
    }

    /**
     * Runs pending main-looper tasks after setup, so work posted while the screen starts, such as
     * restoring an owned purchase, has finished before the test reads views.
     */
    private static Activity open() {
        Activity activity = Robolectric.buildActivity(PurchaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Idling after the click lets callbacks that the purchase flow posts to the main thread run
     * before the assertions.
     */
    private static void buy(Activity activity) {
        activity.findViewById(R.id.tv_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True only when both hold: the purchase panel is gone and the congratulations image is
     * visible. Either one alone does not count.
     */
    private static boolean paidScreen(Activity activity) {
        return activity.findViewById(R.id.rl_purchase).getVisibility() == View.GONE
                && activity.findViewById(R.id.iv_congratulations).getVisibility() == View.VISIBLE;
    }

    @Test
    public void buyWithTheStoreAsShippedLeavesVipUnset() {
        Activity activity = open();
        buy(activity);
        assertFalse(SpUtil.getBoolean("vip", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_purchase).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_congratulations).getVisibility());
        // the flow that never completed does not block a second press
        buy(activity);
        // The second press is made in the same activity and must still leave the flag false
        // without throwing.
        assertFalse(SpUtil.getBoolean("vip", false));
    }

    @Test
    public void paidPurchaseSetsVipShowsCongratulationsAndHidesWifiListAds() {
        StoreBillingService.setPaid(true);
        Activity activity = open();
        // Opening the screen against a paid store does not set the flag by itself; only the click
        // does.
        assertFalse(SpUtil.getBoolean("vip", false));
        buy(activity);
        assertTrue(SpUtil.getBoolean("vip", false));
        assertTrue(paidScreen(activity));

        String title = activity.getString(R.string.password_required);
        // Builds a one-item list whose only row is a title, creates a holder of the title view
        // type, and binds position 0, to check that the stored VIP flag hides that row's ad frame.
        WifiListAdapter adapter = new WifiListAdapter(activity, Collections.singletonList(new WifiWrapperBean(title)), null);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), WifiWrapperBean.TYPE_TITLE);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.fl_ad).getVisibility());
    }

    @Test
    public void reopeningRestoresAnOwnedVip() {
        StoreBillingService.setPaid(true);
        buy(open());
        SpUtil.putBoolean("vip", false); // as after a reinstall
        // The flag was cleared after the purchase, so finding it true again shows that opening the
        // screen restores it from the owned purchase.
        Activity reopened = open();
        assertTrue(SpUtil.getBoolean("vip", false));
        assertTrue(paidScreen(reopened));
    }

    @Test
    public void backAndCloseReturnResultTwo() {
        // The back icon must set result code 2 and finish. A fresh activity is opened for the
        // system back path because the first one is already finishing.
        Activity activity = open();
        activity.findViewById(R.id.iv_back_vip).performClick();
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Activity again = open();
        again.onBackPressed();
        assertEquals(2, shadowOf(again).getResultCode());
    }
}
