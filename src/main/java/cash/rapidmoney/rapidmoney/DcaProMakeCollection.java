/*
 * Records a collection through three linked spinners whose lists come from the server. The first
 * list is loaded once in onCreate from the CRN and BRN saved at sign-in, choosing in child_F1
 * loads child_F2, and choosing in child_F2 loads child_F3. Each entry's id "0" or list position 0
 * counts as no choice. The submit button checks every field, joins the chosen ids, amount and date
 * with "__", sends them under "DCA_COL_INSERT" and shows the reply in a toast. The date field
 * starts at today and is changed through a DatePickerDialog that shares mYear, mMonth and mDay
 * with onCreateDialog.
 */
package cash.rapidmoney.rapidmoney;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DcaProMakeCollection extends AppCompatActivity {

    /**
     * Id passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * mYear, mMonth and mDay hold the date the picker opens on: today at start, then the last date
     * picked; mMonth is zero-based, as Calendar and DatePicker use it.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    String DEVICE_INFO;
    Module1 mod1;
    SharedPreferences SP1;
    public String SYS_USER_ID, SYS_USER_NAME, SYS_USER_ACT, SYS_USER_SMS_LANG;

    /**
     * Pairs a server id with a display name for the spinners. toString returns the name, which is
     * the text ArrayAdapter shows in each row, while the id is what gets sent back to the server.
     * Two entries are equal only when both id and name match.
     */
    public class DropdownList {
        private String id;
        private String name;

        DropdownList(String id, String name) {
            this.id = id;
            this.name = name;
        }
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        @Override
        public String toString() {
            return this.name;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof DropdownList) {
                DropdownList c = (DropdownList) obj;
                if (c.getName().equals(name) && c.getId().equals(id)) return true;
            }

            return false;
        }
    }

    /**
     * Raw comma-split server replies, one per spinner; LLS1 to LLS3 hold the parsed entries
     * backing each adapter.
     */
    String[] LS1 = {};
    String[] LS2 = {};
    String[] LS3 = {};

    ArrayList<DropdownList> LLS1 = new ArrayList<DropdownList>();
    ArrayList<DropdownList> LLS2 = new ArrayList<DropdownList>();
    ArrayList<DropdownList> LLS3 = new ArrayList<DropdownList>();

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dca_collection);

        // Permits network access on the UI thread, where the getHXR calls in onCreate and in the
        // listeners run.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);
        mod1 = new Module1(getApplicationContext());
        DEVICE_INFO = mod1.getDeviceName();
        // Get the current date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // yyyy-MM-dd matches the shape onDateSet writes, so the field keeps one format whether it
        // holds today or a picked date.
        SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");
        // Display the current date in the date field
        final String strDate = dateParser.format(c.getTime());
        ((EditText) findViewById(R.id.child_F5)).setText(strDate);
        (findViewById(R.id.child_F5)).setOnClickListener(new View.OnClickListener() {

            // Tapping the date field opens the dialog built by onCreateDialog for DATE_DIALOG_ID.
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });
        SP1 = this.getSharedPreferences(DcaProLogin.globalPreferenceName, Context.MODE_PRIVATE);
        SYS_USER_ID = SP1.getString("SYS_USER_ID", "");
        SYS_USER_NAME = SP1.getString("SYS_USER_NAME", "");
        SYS_USER_ACT = SP1.getString("SYS_USER_ACT", "");
        SYS_USER_SMS_LANG = SP1.getString("SYS_USER_SMS_LANG", "");

        // Written by DcaProLogin after a successful sign-in; when absent they are empty strings
        // and are sent that way.
        final String DCA_USER_ID = SP1.getString("DCA_USER_ID", "");
        final String DCA_CRN = SP1.getString("DCA_CRN", "");
        final String DCA_BRN = SP1.getString("DCA_BRN", "");
        // The reply is a comma-separated list of entries whose parts are joined by "__".
        String RValue1 = mod1.getHXR("DCA_GET_MY_BRN", DCA_CRN, DCA_BRN, DEVICE_INFO, "English");

        LS1 = RValue1.split(",");
        // The first part of each entry becomes the id and the last part the name, e.g. "7__Main"
        // gives id "7" and name "Main". An entry with no "__" uses its whole text for both, and an
        // empty reply yields one entry with empty id and name.
        for (String E : LS1) {
            String[] TB1 = E.split("__");
            LLS1.add(new DropdownList(TB1[0], TB1[TB1.length - 1]));
        }
        ArrayAdapter<DropdownList> ad1 = new ArrayAdapter<DropdownList>(this, android.R.layout.simple_spinner_item, LLS1);
        ad1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        (((Spinner) findViewById(R.id.child_F1))).setAdapter(ad1);
        (((Spinner) findViewById(R.id.child_F1))).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                // LLS2 is cleared before each load so the previous choice's entries do not pile
                // up; for id "0" the emptied list is set as the adapter, leaving child_F2 blank.
                LLS2.clear();
                String S_BRN = ((DropdownList) ((Spinner) findViewById(R.id.child_F1)).getSelectedItem()).getId();
                if (!S_BRN.equals("0")) {
                    // Carries the saved CRN, BRN and user id plus the id just chosen, e.g.
                    // "C__B__U__7" when the entry with id "7" is picked.
                    String V_REQ = DCA_CRN + "__" + DCA_BRN + "__" + DCA_USER_ID + "__" + S_BRN;
                    mod1 = new Module1(getApplicationContext());
                    String RValue2 = mod1.getHXR("DCA_GET_COL_BY_BRN", V_REQ, DEVICE_INFO, "English");
                    LS2 = RValue2.split(",");
                    for (String F : LS2) {
                        String[] TB2 = F.split("__");
                        LLS2.add(new DropdownList(TB2[0], TB2[TB2.length - 1]));
                    }
                    ArrayAdapter<DropdownList> ad2 = new ArrayAdapter<DropdownList>(DcaProMakeCollection.this, android.R.layout.simple_spinner_item, LLS2);
                    ad2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    (((Spinner) findViewById(R.id.child_F2))).setAdapter(ad2);
                } else {
                    ((Spinner) findViewById(R.id.child_F2)).setAdapter(new ArrayAdapter<DropdownList>(DcaProMakeCollection.this, android.R.layout.simple_spinner_item, LLS2));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        (((Spinner) findViewById(R.id.child_F2))).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                // Reads the child_F1 id again so the request matches the choice shown above. For
                // collector id "0" the load is skipped and child_F3 keeps its previous list, since
                // LLS3 is cleared only inside the branch.
                String S_BRN = ((DropdownList) ((Spinner) findViewById(R.id.child_F1)).getSelectedItem()).getId();
                String S_COL = ((DropdownList) ((Spinner) findViewById(R.id.child_F2)).getSelectedItem()).getId();
                if (!S_COL.equals("0")) {
                    LLS3.clear();
                    String V_REQ = DCA_CRN + "__" + DCA_BRN + "__" + DCA_USER_ID + "__" + S_BRN + "__" + S_COL;
                    mod1 = new Module1(getApplicationContext());
                    String RValue3 = mod1.getHXR("GET_CUSTOMER_BY_AGENT", V_REQ, DEVICE_INFO, "English");
                    LS3 = RValue3.split(",");
                    for (String F : LS3) {
                        String[] TB3 = F.split("__");
                        LLS3.add(new DropdownList(TB3[0], TB3[TB3.length - 1]));
                    }
                    ArrayAdapter<DropdownList> ad3 = new ArrayAdapter<DropdownList>(DcaProMakeCollection.this, android.R.layout.simple_spinner_item, LLS3);
                    ad3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    (((Spinner) findViewById(R.id.child_F3))).setAdapter(ad3);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        (findViewById(R.id.log_btn1)).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Position 0 of each list counts as no choice; the error goes on the spinner's
                // shown row, using the matching label's text as the message.
                if (((Spinner) findViewById(R.id.child_F1)).getSelectedItemPosition() == 0) {
                    (((TextView) ((Spinner) findViewById(R.id.child_F1)).getSelectedView())).setError(((TextView) findViewById(R.id.child_lbl1)).getText());
                    requestFocus(findViewById(R.id.child_F1));
                    return;
                }
                if (((Spinner) findViewById(R.id.child_F2)).getSelectedItemPosition() == 0) {
                    (((TextView) ((Spinner) findViewById(R.id.child_F2)).getSelectedView())).setError(((TextView) findViewById(R.id.child_lbl2)).getText());
                    requestFocus(findViewById(R.id.child_F2));
                    return;
                }
                if (((Spinner) findViewById(R.id.child_F3)).getSelectedItemPosition() == 0) {
                    (((TextView) ((Spinner) findViewById(R.id.child_F3)).getSelectedView())).setError(((TextView) findViewById(R.id.child_lbl3)).getText());
                    requestFocus(findViewById(R.id.child_F3));
                    return;
                }
                // The amount and date fields use their own hint as the error text; only blank or
                // all-space text is rejected here.
                if (((EditText) findViewById(R.id.child_F4)).getText().toString().trim().isEmpty()) {
                    (((EditText) findViewById(R.id.child_F4))).setError(((EditText) findViewById(R.id.child_F4)).getHint().toString());
                    requestFocus(findViewById(R.id.child_F4));
                    return;
                }
                if (((EditText) findViewById(R.id.child_F5)).getText().toString().trim().isEmpty()) {
                    (((EditText) findViewById(R.id.child_F5))).setError(((EditText) findViewById(R.id.child_F5)).getHint().toString());
                    requestFocus(findViewById(R.id.child_F5));
                    return;
                }
                String rHTTP = "";
                Module1 mod1 = new Module1(getApplicationContext());
                String DEVICE_INFO = mod1.getDeviceName();
                String S_BRN = ((DropdownList) ((Spinner) findViewById(R.id.child_F1)).getSelectedItem()).getId();
                String S_COL = ((DropdownList) ((Spinner) findViewById(R.id.child_F2)).getSelectedItem()).getId();
                String S_CUS = ((DropdownList) ((Spinner) findViewById(R.id.child_F3)).getSelectedItem()).getId();
                String amt_col = ((TextView) findViewById(R.id.child_F4)).getText().toString();
                String date_col = ((TextView) findViewById(R.id.child_F5)).getText().toString();
                // Fields go in a fixed order joined by "__", e.g. an amount of 250 follows the
                // customer id as "__250__". The device name and Android ID are joined by "--" and
                // form the last part.
                String SENT_DATA = DCA_CRN + "__" + DCA_BRN + "__" + DCA_USER_ID + "__" + S_BRN + "__" + S_COL + "__" + S_CUS + "__" + amt_col + "__" + date_col + "__" + DEVICE_INFO + "--" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                rHTTP = mod1.getHXR("DCA_COL_INSERT", SENT_DATA, "", "English");
                // Each of the three known prefixes shows the second "__" part, e.g.
                // "[ACTION-DONE]__Saved" shows "Saved", so such a reply must hold at least one
                // "__". Any other reply is shown whole.
                if (rHTTP.startsWith("[ACTION-DONE]")) {
                    String TabELT[] = rHTTP.split("__");
                    Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                } else if (rHTTP.startsWith("[ACTION-FAILED]")) {
                    String TabELT[] = rHTTP.split("__");
                    Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                } else if (rHTTP.startsWith("[ACTION-EXIST]")) {
                    String TabELT[] = rHTTP.split("__");
                    Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), rHTTP, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Stores the chosen date so a reopened picker starts there, and writes it to child_F5 in the
     * same year-month-day shape used in onCreate.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, so 1 is added. mMonth > 8 means a shown month of
                    // 10 to 12, which needs no leading zero, and days above 9 likewise need none;
                    // monthOfYear 2 and dayOfMonth 5 give "-03-05".
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    ((EditText) findViewById(R.id.child_F5)).setText(new StringBuilder()
                            .append(mYear).append("-")
                            .append(mMonth > 8 ? mMonth + 1 : "0" + (mMonth + 1)).append("-")
                            .append(mDay > 9 ? mDay : "0" + mDay)
                    );
                }
            };

    /**
     * Called by the framework for showDialog(DATE_DIALOG_ID) and seeded with the stored date; any
     * other id gets null, so no dialog is built.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Passes PA1 to the next screen under "sysDATA"; FLAG_ACTIVITY_CLEAR_TOP reuses a running
     * instance of cls and closes the activities above it.
     */
    public void OpenPage(Class cls, String PA1) {
        Intent i = new Intent(getApplicationContext(), cls);
        i.putExtra("sysDATA", PA1);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * The soft keyboard is asked for only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Returns true without adding any items to the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
