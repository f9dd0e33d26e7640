/*
 * Runs an Android screen that shows the signed-in user's header and a main menu. When the saved
 * login string does not mark registration as complete, it also shows a form for four next-of-kin
 * entries and two emergency contacts. onCreate reads saved preferences, splits the login string to
 * fill the header labels, and decides whether the menu buttons are enabled. Tab buttons share one
 * listener that shows a single panel at a time. The four date fields share one date dialog, and
 * boolean flags record which field gets the picked date. Submission sends every form value as one
 * "__"-joined string, and navigation goes through OpenPage, which passes a "sysDATA" extra.
 */
package cash.rapidmoney.rapidmoney;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("Registered")
public class PageCompleteRegistration extends AppCompatActivity {

    /**
     * Form sections toggled by the tab buttons; each panel with the same number as a tab button is
     * shown by it and hidden by the others.
     */
    LinearLayout panel2, panel3, panel4, panel5, panel6, panel7;
    Button btnTab2, btnTab3, btnTab4, btnTab5, btnTab6, btnTab7;
    public static String globalPreferenceName = "com.example.profile";
    /**
     * Filled from fields 8, 2 and 4 of the saved login string; they stay null when that string is
     * missing or lacks the LOGIN-DONE__ prefix.
     */
    String SYS_USER_NAME, SYS_REG_STATUS, SYS_USER_ACT;
    SharedPreferences.Editor PrefEditor;
    /**
     * Copy of the saved SENT_DATA preference, or "" when absent; it is handed back to this page
     * through OpenPage after a successful submission.
     */
    public String INFO_RELOAD;
    /**
     * Choices for all six relation spinners; the selected entry's text, not its index, goes into
     * the submitted string.
     */
    String[] RELATION_TYPE  = { "Son","Daughter","Husband","Spouse","Mother","Father","Sister","Brother" };
    /**
     * Starts false and is not changed in the shown code, so it never blocks the login-string
     * branch below.
     */
    Boolean IFRELOADPAGE = false;
    /**
     * Single dialog id shared by all four date fields; which field receives the result is decided
     * by the lblDateS flags, not by the id.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Last date chosen, seeded with today; month is zero-based as Calendar and DatePicker use it.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * At most one of these four flags is true after a date-field click, naming the field the
     * shared dialog must write to; onDateSet clears it again.
     */
    Boolean lblDateS1 = false;
    Boolean lblDateS2 = false;
    Boolean lblDateS3 = false;
    Boolean lblDateS4 = false;
    @SuppressLint({"SimpleDateFormat", "CommitPrefEdits", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_menu);
        // Editor on this class's preference file, while the reads below use the file named by
        // MainActivity.globalPreferenceName.
        PrefEditor = getSharedPreferences(globalPreferenceName, MODE_PRIVATE).edit();
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Same yyyy-MM-dd pattern that onDateSet builds by hand, so prefilled and picked dates
        // look alike.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences PrefDR = getSharedPreferences(MainActivity.globalPreferenceName, MODE_PRIVATE);
        INFO_RELOAD = PrefDR.getString("SENT_DATA", "");
        ((EditText) findViewById(R.id.creg_NKI_s1_txt3)).setText( sdf.format(c.getTime()));
        ((EditText) findViewById(R.id.creg_NKI_s2_txt3)).setText( sdf.format(c.getTime()));
        ((EditText) findViewById(R.id.creg_NKI_s3_txt3)).setText( sdf.format(c.getTime()));
        ((EditText) findViewById(R.id.creg_NKI_s4_txt3)).setText( sdf.format(c.getTime()));
        // Each date field selects itself as the dialog target before opening it. Clearing the
        // other three flags stops onDateSet from writing the same date into more than one field.
        findViewById(R.id.creg_NKI_s1_txt3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblDateS1 = true;
                lblDateS2 = lblDateS3 = lblDateS4 = false;
                showDialog(DATE_DIALOG_ID);
            }
        });
        findViewById(R.id.creg_NKI_s2_txt3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblDateS2 = true;
                lblDateS1 = lblDateS3 = lblDateS4 = false;
                showDialog(DATE_DIALOG_ID);
            }
        });
        findViewById(R.id.creg_NKI_s3_txt3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblDateS3 = true;
                lblDateS1 = lblDateS2 = lblDateS4 = false;
                showDialog(DATE_DIALOG_ID);
            }
        });

        findViewById(R.id.creg_NKI_s4_txt3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblDateS4 = true;
                lblDateS1 = lblDateS2 = lblDateS3 = false;
                showDialog(DATE_DIALOG_ID);
            }
        });

        // The tab buttons must be looked up before any tab click, because buttonClickListener
        // compares the clicked view's id against these fields.
        btnTab2 = findViewById(R.id.creg_btnTab2);
        btnTab3 = findViewById(R.id.creg_btnTab3);
        btnTab4 = findViewById(R.id.creg_btnTab4);
        btnTab5 = findViewById(R.id.creg_btnTab5);
        btnTab6 = findViewById(R.id.creg_btnTab6);
        btnTab7 = findViewById(R.id.creg_btnTab7);

        btnTab2.setOnClickListener(buttonClickListener);
        btnTab3.setOnClickListener(buttonClickListener);
        btnTab4.setOnClickListener(buttonClickListener);
        btnTab5.setOnClickListener(buttonClickListener);
        btnTab6.setOnClickListener(buttonClickListener);
        btnTab7.setOnClickListener(buttonClickListener);

        panel2 = findViewById(R.id.creg_panel2);
        panel3 = findViewById(R.id.creg_panel3);
        panel4 = findViewById(R.id.creg_panel4);
        panel5 = findViewById(R.id.creg_panel5);
        panel6 = findViewById(R.id.creg_panel6);
        panel7 = findViewById(R.id.creg_panel7);

        // All panels start hidden, so no form section shows until a tab button is pressed.
        panel2.setVisibility(View.GONE);
        panel3.setVisibility(View.GONE);
        panel4.setVisibility(View.GONE);
        panel5.setVisibility(View.GONE);
        panel6.setVisibility(View.GONE);
        panel7.setVisibility(View.GONE);

        // The login string is split on "__". Index 9 is read, so it must yield at least ten parts,
        // and index 8 becomes the user name used in later submissions and transfers.
        if (!PrefDR.getString("USER_DATA", "").isEmpty() && !IFRELOADPAGE) {
            String value1 = PrefDR.getString("USER_DATA", "");
            if (value1.startsWith("LOGIN-DONE__")) {
                String[] TabELT = value1.split("__");
                ((TextView) findViewById(R.id.hp_lblUN)).setText(TabELT[8]);
                ((TextView) findViewById(R.id.hp_lbl_acct)).setText(TabELT[4]);
                ((TextView) findViewById(R.id.hp_lblLLD)).setText( " LLD: " + TabELT[9]);
                SYS_USER_NAME = TabELT[8];
                SYS_REG_STATUS = TabELT[2];
                SYS_USER_ACT = TabELT[4];
            }
        }else{
            // An empty or missing login string leaves registration unmarked, so the branch below
            // shows the completion form and disables the menu.
            SYS_REG_STATUS = "";
        }

        // Only an exact "YES", ignoring surrounding spaces, counts as complete. Any other value,
        // including "yes", keeps the four menu buttons disabled.
        if (SYS_REG_STATUS.trim().equals("YES")) {
            findViewById(R.id.panel_comp_reg1).setVisibility(View.GONE);
            findViewById(R.id.btn_m1).setEnabled(true);
            findViewById(R.id.btn_m2).setEnabled(true);
            findViewById(R.id.btn_m3).setEnabled(true);
            findViewById(R.id.btn_m4).setEnabled(true);
        } else {
            findViewById(R.id.panel_comp_reg1).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_m1).setEnabled(false);
            findViewById(R.id.btn_m2).setEnabled(false);
            findViewById(R.id.btn_m3).setEnabled(false);
            findViewById(R.id.btn_m4).setEnabled(false);
            Spinner list1 = findViewById(R.id.creg_NKI_s1_list1);
            // One adapter is shared by all six spinners; the spinners only read from it, so each
            // keeps its own selection.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, RELATION_TYPE);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            list1.setAdapter(adapter);

            Spinner list2 = findViewById(R.id.creg_NKI_s2_list1);
            list2.setAdapter(adapter);

            Spinner list3 = findViewById(R.id.creg_NKI_s3_list1);
            list3.setAdapter(adapter);

            Spinner list4 = findViewById(R.id.creg_NKI_s4_list1);
            list4.setAdapter(adapter);

            Spinner list5 = findViewById(R.id.creg_EC_s1_list1);
            list5.setAdapter(adapter);

            Spinner list6 = findViewById(R.id.creg_EC_s2_list1);
            list6.setAdapter(adapter);
        }

        // Submit handler for the completion form; it reads the widgets at click time, so edits
        // made after onCreate are included.
        Button bCR = findViewById(R.id.creg_btn1);
        bCR.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // The string has 39 values joined by "__": the user name, then seven per
                // next-of-kin section (two texts, relation, date, three texts), then five per
                // emergency-contact section (two texts, relation, two texts). Position is the only
                // label each value has. Changing the order or count shifts every later field, and
                // a value that itself contains "__" shifts the later fields in the same way.
                String SENT_DATA = SYS_USER_NAME + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s1_txt1)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s1_txt2)).getText().toString() + "__" +
                        ((Spinner) findViewById(R.id.creg_NKI_s1_list1)).getItemAtPosition( ((Spinner) findViewById(R.id.creg_NKI_s1_list1)).getSelectedItemPosition()) + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s1_txt3)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s1_txt4)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s1_txt5)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s1_txt6)).getText().toString() + "__" +

                        ((EditText) findViewById(R.id.creg_NKI_s2_txt1)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s2_txt2)).getText().toString() + "__" +
                        ((Spinner) findViewById(R.id.creg_NKI_s2_list1)).getItemAtPosition( ((Spinner) findViewById(R.id.creg_NKI_s2_list1)).getSelectedItemPosition()) + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s2_txt3)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s2_txt4)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s2_txt5)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s2_txt6)).getText().toString() + "__" +

                        ((EditText) findViewById(R.id.creg_NKI_s3_txt1)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s3_txt2)).getText().toString() + "__" +
                        ((Spinner) findViewById(R.id.creg_NKI_s3_list1)).getItemAtPosition( ((Spinner) findViewById(R.id.creg_NKI_s3_list1)).getSelectedItemPosition()) + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s3_txt3)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s3_txt4)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s3_txt5)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s3_txt6)).getText().toString() + "__" +

                        ((EditText) findViewById(R.id.creg_NKI_s4_txt1)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s4_txt2)).getText().toString() + "__" +
                        ((Spinner) findViewById(R.id.creg_NKI_s4_list1)).getItemAtPosition( ((Spinner) findViewById(R.id.creg_NKI_s4_list1)).getSelectedItemPosition()) + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s4_txt3)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s4_txt4)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s4_txt5)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_NKI_s4_txt6)).getText().toString() + "__" +

                        ((EditText) findViewById(R.id.creg_EC_s1_txt1)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_EC_s1_txt2)).getText().toString() + "__" +
                        ((Spinner) findViewById(R.id.creg_EC_s1_list1)).getItemAtPosition( ((Spinner) findViewById(R.id.creg_EC_s1_list1)).getSelectedItemPosition()) + "__" +
                        ((EditText) findViewById(R.id.creg_EC_s1_txt3)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_EC_s1_txt4)).getText().toString() + "__" +

                        ((EditText) findViewById(R.id.creg_EC_s2_txt1)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_EC_s2_txt2)).getText().toString() + "__" +
                        ((Spinner) findViewById(R.id.creg_EC_s2_list1)).getItemAtPosition( ((Spinner) findViewById(R.id.creg_EC_s2_list1)).getSelectedItemPosition()) + "__" +
                        ((EditText) findViewById(R.id.creg_EC_s2_txt3)).getText().toString() + "__" +
                        ((EditText) findViewById(R.id.creg_EC_s2_txt4)).getText().toString();

                Module1 mod1 = new Module1(getApplicationContext());
                // The reply is handled by its prefix. Only the DONE reply leaves the page. A reply
                // matching none of the three prefixes is shown as it is.
                String rHTTP = mod1.getHXR("ECMCOMPLETEREG", SENT_DATA, "--", "English");
                // For a reply such as ECMCOMPLETEREG-DONE__Saved, the split gives index 1 "Saved"
                // for the toast. A reply with the prefix and nothing after it has no index 1.
                if (rHTTP.startsWith("ECMCOMPLETEREG-DONE__")) {
                    String[] TabELT = rHTTP.split("__");
                    Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                    // Reopens this same activity, passing INFO_RELOAD through OpenPage, so the
                    // page is rebuilt after a successful submission.
                    OpenPage(PageCompleteRegistration.class, INFO_RELOAD);
                } else if (rHTTP.startsWith("ECMCOMPLETEREG-FAILED__")) {
                    // A failed reply only shows its message, so the form keeps what the user typed
                    // and can be sent again.
                    String[] TabELT = rHTTP.split("__");
                    Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                } else if (rHTTP.startsWith("ECMCOMPLETEREG-STATE__")) {
                    // The STATE reply is handled like FAILED: its message is shown and the page
                    // stays.
                    String[] TabELT = rHTTP.split("__");
                    Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), rHTTP, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Menu button 1 only posts a toast and a notification. Reusing notification id 1 means
        // each click replaces the previous notification instead of adding another.
        Button b1 = findViewById(R.id.btn_m1);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "COMING SOON...", Toast.LENGTH_LONG).show();
                // This builder takes no channel id. On Android 8 and later, notifications with no
                // channel are not shown.
                NotificationCompat.Builder notB = new NotificationCompat.Builder(getApplicationContext())
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle("RapidMoney")
                        .setContentText("You have new transaction");
                NotificationManager notM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notM.notify(1, notB.build());
            }
        });

        Button b2 = findViewById(R.id.btn_m2);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The transfer page gets the user name and account joined by "__". Both are null,
                // and print as "null", when the login string was not parsed.
                OpenPage(PageTransfer.class, SYS_USER_NAME + "__" + SYS_USER_ACT);
            }
        });

        Button b3 = findViewById(R.id.btn_m3);
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenPage(PageReportMenu.class, "");
            }
        });

        Button b4 = findViewById(R.id.btn_m4);
        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenPage(PageMyProfile.class, "");
            }
        });

        // Buttons 5 to 7 are never disabled here, unlike buttons 1 to 4, so they work whether or
        // not registration is complete.
        Button b5 = findViewById(R.id.btn_pm_m5);
        b5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenPage(PageTopupRequest.class, "");
            }
        });

        Button b6 = findViewById(R.id.btn_pm_m6);
        b6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenPage(PageTopupRegisterAccount.class, "");
            }
        });

        Button b7 = findViewById(R.id.btn_pm_m7);
        b7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenPage(DcaProCollectionForm.class, "");
            }
        });
    }

    /**
     * Through the Activity showDialog mechanism this runs only the first time the id is shown.
     * Later openings reuse the same dialog, so mYear, mMonth and mDay seed only that first
     * display.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // Every click handler uses DATE_DIALOG_ID, so this case is the one that builds a
                // dialog; other ids return null.
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    // Writes the picked date as yyyy-MM-dd into whichever date field opened the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Month arrives zero-based, so values above 8 (October to December) print as two digits
        // after adding one, and smaller ones get a leading zero. Picking monthOfYear 2 and
        // dayOfMonth 5 appends "-03-05" after the year. The day is padded when it is 9 or less.
        @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            // Each flag is cleared as it is used, so a later dialog result with no field clicked
            // in between changes only the stored date and no field.
            if(lblDateS1){
                lblDateS1 = false;
                ((EditText) findViewById(R.id.creg_NKI_s1_txt3)).setText(new StringBuilder().append(mYear)
                        .append("-").append((mMonth > 8) ? mMonth + 1 : "0" + (mMonth + 1)).append("-")
                        .append((mDay > 9) ? mDay : "0" + mDay));
            }
            if(lblDateS2){
                lblDateS2 = false;
                ((EditText) findViewById(R.id.creg_NKI_s2_txt3)).setText(new StringBuilder().append(mYear)
                        .append("-").append((mMonth > 8) ? mMonth + 1 : "0" + (mMonth + 1)).append("-")
                        .append((mDay > 9) ? mDay : "0" + mDay));
            }
            if(lblDateS3){
                lblDateS3 = false;
                ((EditText) findViewById(R.id.creg_NKI_s3_txt3)).setText(new StringBuilder().append(mYear)
                        .append("-").append((mMonth > 8) ? mMonth + 1 : "0" + (mMonth + 1)).append("-")
                        .append((mDay > 9) ? mDay : "0" + mDay));
            }
            if(lblDateS4){
                lblDateS4 = false;
                ((EditText) findViewById(R.id.creg_NKI_s4_txt3)).setText(new StringBuilder().append(mYear)
                        .append("-").append((mMonth > 8) ? mMonth + 1 : "0" + (mMonth + 1)).append("-")
                        .append((mDay > 9) ? mDay : "0" + mDay));
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing added gives an options menu with no items.
        return true;
    }

    /**
     * Every navigation from this page goes through here; the target reads params from the
     * "sysDATA" extra. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance
     * of the target in the task, and this is how the DONE branch rebuilds this page.
     */
    public void OpenPage(Class cls, String params) {
        Intent ii = new Intent(this.getApplicationContext(), cls);
        ii.putExtra("sysDATA", params);
        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ii);
    }

    /**
     * Ids are compared, not views, so it matters that each tab button has a distinct id. A click
     * from a view matching none of the six buttons changes no panel.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each branch sets all six panels, so exactly one panel is visible after any tab
            // click, whatever was showing before.
            if (v.getId() == btnTab2.getId()) {
                panel2.setVisibility(View.VISIBLE);
                panel3.setVisibility(View.GONE);
                panel4.setVisibility(View.GONE);
                panel5.setVisibility(View.GONE);
                panel6.setVisibility(View.GONE);
                panel7.setVisibility(View.GONE);
            } else if (v.getId() == btnTab3.getId()) {
                panel2.setVisibility(View.GONE);
                panel3.setVisibility(View.VISIBLE);
                panel4.setVisibility(View.GONE);
                panel5.setVisibility(View.GONE);
                panel6.setVisibility(View.GONE);
                panel7.setVisibility(View.GONE);
            } else if (v.getId() == btnTab4.getId()) {
                panel2.setVisibility(View.GONE);
                panel3.setVisibility(View.GONE);
                panel4.setVisibility(View.VISIBLE);
                panel5.setVisibility(View.GONE);
                panel6.setVisibility(View.GONE);
                panel7.setVisibility(View.GONE);
            } else if (v.getId() == btnTab5.getId()) {
                panel2.setVisibility(View.GONE);
                panel3.setVisibility(View.GONE);
                panel4.setVisibility(View.GONE);
                panel5.setVisibility(View.VISIBLE);
                panel6.setVisibility(View.GONE);
                panel7.setVisibility(View.GONE);
            } else if (v.getId() == btnTab6.getId()) {
                panel2.setVisibility(View.GONE);
                panel3.setVisibility(View.GONE);
                panel4.setVisibility(View.GONE);
                panel5.setVisibility(View.GONE);
                panel6.setVisibility(View.VISIBLE);
                panel7.setVisibility(View.GONE);
            } else if (v.getId() == btnTab7.getId()) {
                panel2.setVisibility(View.GONE);
                panel3.setVisibility(View.GONE);
                panel4.setVisibility(View.GONE);
                panel5.setVisibility(View.GONE);
                panel6.setVisibility(View.GONE);
                panel7.setVisibility(View.VISIBLE);
            }
        }
    };
}
