package com.telsaro.fenshendashi.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.telsaro.fenshendashi.R;
import com.telsaro.fenshendashi.ui_act.WebActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The privacy dialog answers agree or reject, and its two links open WebActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivacyDialogTest {

    @Test
    public void agreeRejectAndLinks() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        PrivacyDialog dialog = new PrivacyDialog(activity, answers::add);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.findViewById(R.id.P).performClick();
        dialog.findViewById(R.id.O).performClick();
        assertEquals(List.of(true, false), answers);

        TextView message = dialog.findViewById(R.id.Q);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals(activity.getString(R.string.aaaaaa),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        for (ClickableSpan link : links) {
            link.onClick(message);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        }
        // the page opens: BMVVMActivity inflates the binding and WebActivity loads the link's address
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(activity, WebActivity.class).putExtra("", "http://localhost/terms")).setup().get();
        assertEquals("http://localhost/terms", shadowOf(web.getMDataBinding().webView).getLastLoadedUrl());
        assertTrue(dialog.isShowing());
    }
}
