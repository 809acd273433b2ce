package com.tools.wifi.analyse.hotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;
import com.tools.wifi.analyse.model.bean.history.HotSpotHistory;
import com.tools.wifi.analyse.ui.hotspot.HotSpotFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotSpotFragmentTest {

    @Test
    public void hostedFragmentShowsSavedApOpensClosesAndStoresSession() {
        HotSpotActivityTest.saveApConfiguration("FragAp", "password1");
        HotSpotActivityTest.allowWriteSettings(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HotSpotFragment fragment = new HotSpotFragment();
        fragment.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("FragAp", ((TextView) host.findViewById(R.id.et_hotspot_name)).getText().toString());
        assertEquals(2, ((ImageView) host.findViewById(R.id.switch_password)).getDrawable().getLevel());

        Button open = host.findViewById(R.id.btn_open_hotspot);
        HotSpotActivityTest.click(open);
        HotSpotActivityTest.apStateBroadcast(13);
        assertEquals("Close", open.getText().toString());
        HotSpotActivityTest.click(open);
        HotSpotActivityTest.apStateBroadcast(11);
        assertEquals("Open", open.getText().toString());

        List<HotSpotHistory> sessions = new AnalyzeRepositoryImpl().getHotSpotHistories();
        assertEquals(1, sessions.size());
        assertEquals("FragAp", sessions.get(0).getName());
        assertEquals("password1", sessions.get(0).getPassword());

        HotSpotActivityTest.click(host.findViewById(R.id.iv_hotspot_history));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("hotspot_history", next.getStringExtra("open_history_activity"));
        assertTrue(fragment.isAdded());
    }
}
