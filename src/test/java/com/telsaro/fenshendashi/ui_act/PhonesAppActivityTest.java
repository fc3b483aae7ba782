package com.telsaro.fenshendashi.ui_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.config.StringDecoder;
import com.telsaro.fenshendashi.R;
import com.telsaro.fenshendashi.home.adapters.PhoneAppListAdapter;
import com.telsaro.fenshendashi.home.models.AppInfoToBeInstall;
import com.telsaro.fenshendashi.home.models.AppInfoToBeInstallWithoutIcon;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app list: once the scan is done, the app picked in the list goes back to the caller.
 * (The scan itself leaves every app out in this build: its excluded package prefixes are hidden strings, so "".)
 */
@RunWith(RobolectricTestRunner.class)
public class PhonesAppActivityTest {

    @Test
    public void pickedAppGoesBackToTheCaller() throws Exception {
        PhonesAppActivity list = Robolectric.buildActivity(PhonesAppActivity.class).setup().get();
        for (int i = 0; i < 100 && list.getMDataBinding().progressBar.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView recycler = list.getMDataBinding().recyclerView;
        AppInfoToBeInstall app = new AppInfoToBeInstall();
        app.packageName = "com.example.tiny";
        ((PhoneAppListAdapter) recycler.getAdapter()).setModels(Collections.singletonList(app));
        recycler.measure(1080, 1920);
        recycler.layout(0, 0, 1080, 1920);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.phone_app_action_button).performClick();

        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        ArrayList<AppInfoToBeInstallWithoutIcon> picked =
                shadowOf(list).getResultIntent().getParcelableArrayListExtra(StringDecoder.decrypt("", ""));
        assertEquals(1, picked.size());
        assertEquals(app.packageName, picked.get(0).packageName);
    }
}
