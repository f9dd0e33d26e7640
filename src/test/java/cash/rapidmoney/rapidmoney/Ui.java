/*
 * Drives the app's screens from Robolectric tests the way a user would. open builds an activity
 * through its lifecycle after making sure the server process is running, and the action helpers
 * (click, pick, pickDate, cancelDate, answer) then run the main looper for 100 ms, so posted work
 * runs before the test reads texts, errors, dialogs, toasts or list rows. next follows the intent
 * the last screen started, and login chains open, type, click and next to reach the home screen.
 * The dialog and toast helpers see only the most recently shown one.
 */
package cash.rapidmoney.rapidmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests do on the screens, as a user does it. */
final class Ui {
    static <T extends Activity> T open(Class<T> screen) throws Exception {
        // Every screen opened without its own intent gets an empty sysDATA extra, so the extra is
        // present rather than missing.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sysDATA", ""));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        // Only the first call in a run starts the process; later calls return at once because
        // StubServer keeps it in a system property.
        StubServer.start(RuntimeEnvironment.getApplication());
        // setup() runs create, start, resume and visible, so the activity is on screen before idle
        // lets its posted work run.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    /** Opens the screen that the activity started last, checking that it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        // getNextStartedActivity consumes the intent, so a second call on the same activity gives
        // the next one started, or null.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", i);
        // Class names are compared, so a screen that started some other activity fails here with
        // both names in the message.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return open(screen, i);
    }

    static void idle() {
        // Advances the main looper's clock by 100 ms and runs what falls due; anything scheduled
        // later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Sets the text directly, without key events; text watchers on the field still fire.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String error(Activity a, int id) {
        // getError is null when the field shows no error, so null is passed on rather than a
        // string.
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    static String spinnerError(Activity a, int id) {
        // Reads the error set on the spinner's selected row view; unlike error(), this throws
        // NullPointerException when that row has none.
        return ((TextView) ((Spinner) a.findViewById(id)).getSelectedView()).getError().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Selects the spinner's entry that shows this text. */
    static void pick(Activity a, int id, String item) {
        Spinner s = a.findViewById(id);
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().equals(item)) {
                s.setSelection(i);
                idle();
                return;
            }
        }
        // On no match, the message lists every entry with a trailing comma, e.g. "X not in
        // spinner_id: A,B,".
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < s.getCount(); i++) items.append(s.getItemAtPosition(i)).append(",");
        throw new AssertionError(item + " not in " + a.getResources().getResourceEntryName(id) + ": " + items);
    }

    /** Picks a date in the date dialog that a click on the field opens. */
    static void pickDate(Activity a, int field, int year, int month, int day) {
        click(a, field);
        // The click must have shown a DatePickerDialog, or this cast fails; updateDate takes a
        // zero-based month (0 is January), as DatePicker does.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the date dialog with a click on the field and cancels it. */
    static void cancelDate(Activity a, int field) {
        click(a, field);
        // cancel rather than dismiss, so the dialog's cancel listener runs.
        ShadowDialog.getLatestDialog().cancel();
        idle();
    }

    static void answer(int button) {
        // button is a DialogInterface button constant such as BUTTON_POSITIVE, and the click goes
        // only to the latest alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list's rows below its header, each as the texts of these views joined by "|". */
    static List<String> rows(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        // Starts past the header views, which the list's adapter counts among its items.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no recycled view, so rows that are not laid out on
            // screen are read too.
            android.view.View v = list.getAdapter().getView(i, null, list);
            StringBuilder sb = new StringBuilder();
            // For ids of two views showing "Ann" and "500", the row becomes "Ann|500".
            for (int id : ids) sb.append(sb.length() == 0 ? "" : "|").append(((TextView) v.findViewById(id)).getText());
            rows.add(sb.toString());
        }
        return rows;
    }

    static PageCompleteRegistration login(String user, String pwd) throws Exception {
        return login(PageLogin.class, user, pwd);
    }

    /** Logs in on this customer login screen and opens the home screen it leads to. */
    static PageCompleteRegistration login(Class<? extends Activity> screen, String user, String pwd) throws Exception {
        // The screen must have the log_User, log_Pwd and log_btn1 views, and the test fails in
        // next if the click starts anything but PageCompleteRegistration.
        Activity login = open(screen);
        type(login, R.id.log_User, user);
        type(login, R.id.log_Pwd, pwd);
        click(login, R.id.log_btn1);
        return next(login, PageCompleteRegistration.class);
    }
}
