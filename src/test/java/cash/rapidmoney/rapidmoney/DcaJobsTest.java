/*
 * Drives the collection agents' screens under Robolectric: agentHome logs the seeded agent in with
 * its CRN and BRN codes, then each menu screen is reached by its button, with the branch picked
 * before the collector. collect chains those steps into one saved collection, and the rule tests
 * reuse it together with the other static helpers. The tests rest on the server's seeded branch,
 * collectors and customers CU1 and CU2, and on its exact reply texts.
 */
package cash.rapidmoney.rapidmoney;

import static cash.rapidmoney.rapidmoney.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The collection agents' jobs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DcaJobsTest {

    /** Logs the seeded agent in and opens the agents' home screen. */
    static DcaProHome agentHome() throws Exception {
        // All four fields must be filled before dca_log_obj6 is clicked; the rule tests show that
        // a missing CRN or a wrong BRN stops at the login.
        DcaProLogin login = open(DcaProLogin.class);
        type(login, R.id.dca_log_obj1, "paul");
        type(login, R.id.dca_log_obj2, "paul123");
        type(login, R.id.dca_log_obj3, "CRN01");
        type(login, R.id.dca_log_obj4, "BRN01");
        click(login, R.id.dca_log_obj6);
        return next(login, DcaProHome.class);
    }

    @Test
    public void agentLogsInToTheMenu() throws Exception {
        DcaProHome home = agentHome();
        // The agent id AG1 is stored in the agents' own preference file, and no key holds the
        // password.
        SharedPreferences prefs = home.getSharedPreferences(DcaProLogin.globalPreferenceName, 0);
        assertEquals("AG1", prefs.getString("DCA_USER_ID", ""));
        assertFalse(prefs.getAll().toString(), prefs.getAll().toString().contains("paul123"));
        // The first and third menu buttons open the customer screen and the validation screen.
        click(home, R.id.menu_btn1);
        next(home, DcaManageCustomer.class);
        click(home, R.id.menu_btn3);
        next(home, DcaProValidateCollection.class);
    }

    /** Opens this agents' menu screen and picks the seeded branch and collector on it. */
    static <T extends Activity> T collectorScreen(int menuButton, Class<T> screen) throws Exception {
        // Each call logs in afresh, so it needs no state from earlier tests; the branch comes
        // before the collector because the collector list is emptied when no branch is chosen.
        DcaProHome home = agentHome();
        click(home, menuButton);
        T s = next(home, screen);
        pick(s, R.id.child_F1, "DOUALA AKWA");
        pick(s, R.id.child_F2, "Marie Essomba");
        return s;
    }

    static DcaProMakeCollection collectionScreen() throws Exception {
        return collectorScreen(R.id.menu_btn2, DcaProMakeCollection.class);
    }

    /** Collects this amount from the customer on the date, on the collection screen. */
    static void collect(String customer, String amount, int month, int day) throws Exception {
        DcaProMakeCollection c = collectionScreen();
        pick(c, R.id.child_F3, customer);
        type(c, R.id.child_F4, amount);
        // Months count from zero, so collect with month 0 and day 13 saves a collection dated
        // 2026-01-13.
        pickDate(c, R.id.child_F5, 2026, month, day);
        click(c, R.id.log_btn1);
    }

    @Test
    public void agentAddsACustomerToACollector() throws Exception {
        DcaManageCustomer m = collectorScreen(R.id.menu_btn1, DcaManageCustomer.class);
        // ids and values pair up by index over seven fields, with the customer's name first.
        int[] ids = {R.id.child_F3, R.id.child_F4, R.id.child_F8, R.id.child_F9, R.id.child_F10, R.id.child_F11, R.id.child_F12};
        String[] values = {"Luc Nana", "237690000077", "ID77", "DOUALA", "AKWA", "AC77", "500"};
        for (int i = 0; i < ids.length; i++) type(m, ids[i], values[i]);
        click(m, R.id.log_btn1);
        // The new customer number varies, so it is matched by pattern.
        assertTrue(toast(), toast().matches("CUSTOMER CU\\d+ SAVED"));
        // Saving the same form a second time is refused as a duplicate.
        click(m, R.id.log_btn1);
        assertEquals("THIS CUSTOMER IS ALREADY REGISTERED", toast());
        // The new customer must then be offered on the same collector's collection screen.
        DcaProMakeCollection c = collectionScreen();
        pick(c, R.id.child_F3, "Luc Nana");
    }

    @Test
    public void agentMakesACollection() throws Exception {
        collect("Jean Kamga", "1500", 0, 13);
        // The collection number after COL varies, so it is matched by pattern.
        assertTrue(toast(), toast().matches("COLLECTION COL\\d+ SAVED"));
    }

    @Test
    public void collectionsOfADateAreListedWithTheirMoneyIcon() throws Exception {
        // Two collections for 2026-01-14, one of 500 and one of 0, so that both icons can be
        // checked.
        collect("Jean Kamga", "500", 0, 14);
        collect("Rose Abena", "0", 0, 14);
        DcaProValidateCollection v = collectorScreen(R.id.menu_btn3, DcaProValidateCollection.class);
        pickDate(v, R.id.child_F3, 2026, 0, 14);
        click(v, R.id.log_btn1);
        ListView list = v.findViewById(R.id.dca_lv_sc1);
        // The rows must list in the order they were saved, with the customer ids, amounts and
        // collector code CO1.
        assertEquals(Arrays.asList("2026-01-14|CU1|Jean Kamga|500|CO1", "2026-01-14|CU2|Rose Abena|0|CO1"),
                rows(list, R.id.dca_lv_col2, R.id.dca_lv_col3, R.id.dca_lv_col4, R.id.dca_lv_col5, R.id.dca_lv_col6));
        int[] icons = new int[2];
        for (int i = 0; i < 2; i++) {
            // Positions are shifted by the header count so that the adapter builds each data row's
            // view; the icon's resource id is read through its shadow.
            ImageView img = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list).findViewById(R.id.dca_sc_lv_img);
            icons[i] = shadowOf(img.getDrawable()).getCreatedFromResId();
        }
        // The row for 500 shows money and the row for 0 shows money_off.
        assertEquals(Arrays.asList(R.drawable.money, R.drawable.money_off), Arrays.asList(icons[0], icons[1]));
    }
}
