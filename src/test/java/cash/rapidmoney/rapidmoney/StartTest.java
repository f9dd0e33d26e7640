package cash.rapidmoney.rapidmoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void serviceChooserOpensBothLogins() {
        Activity a = Robolectric.buildActivity(PageService.class).setup().get();
        a.findViewById(R.id.service_btn_m1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PageLogin.class.getName(), next.getComponent().getClassName());
        a.findViewById(R.id.service_btn_m4).performClick();
        assertEquals(DcaProLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
