/*
 * Shows the signed-in account's deposit history for a chosen date range. onCreate reads the stored
 * account id, fills both date boxes with today's date, and wires the two date boxes to one shared
 * date picker. Two boolean flags record which box opened the picker. The search button sends the
 * two dates, the account id and the device name through Module1, splits the reply into rows, and
 * binds them to the list. The back button returns to the report menu.
 */
package cash.rapidmoney.rapidmoney;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PageReportDeposit  extends AppCompatActivity {
    Module1 mod1;
    ListView simpleList;
    SharedPreferences SP1;
    /**
     * Each string is one list row with newline-separated lines. Each non-empty search replaces the
     * whole array. onCreate sets no adapter, so these starting entries are not shown by the code
     * here.
     */
    String[] DONOR_ITEMS = {"2018-05-03 10:09:17\nCash In: 150,000 XAF\nBy: Alex Sample\nStaus:CONFIRMED",
                            "2018-05-05 08:09:17\nCash In: 250,000 XAF\nBy: Jordan Example\nStaus:CONFIRMED"};
    int[] flags = {
            R.drawable.act_report,
            R.drawable.act_report
    };

    EditText editText1;
    EditText editText2;

    static final int DATE_DIALOG_ID = 0;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * These flags say which date box the next picker result belongs to. Each box's click handler
     * sets its own flag and clears the other, so at most one is true when the dialog opens.
     */
    Boolean lblDateS1 = false, lblDateS2= false;

    @SuppressLint("SimpleDateFormat")
    String SYS_USER_ACT = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_report_deposit);

        // Lets the UI thread do network access under StrictMode. The search handler calls Module1
        // synchronously on that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        SP1 = getSharedPreferences(MainActivity.globalPreferenceName, MODE_PRIVATE);
        // Falls back to an empty string when no account id has been stored, and that empty value
        // is still sent with the search.
        SYS_USER_ACT = SP1.getString("SYS_USER_ACT", "");

        mod1 = new Module1(getApplicationContext());

        simpleList = findViewById(R.id.sbb_list_v2);
        // The header is inflated with no parent and added before any adapter is set. On older
        // Android releases, addHeaderView fails once an adapter is already attached.
        View headerView = getLayoutInflater().inflate(R.layout.page_report_deposit_header_col, null);
        simpleList.addHeaderView(headerView);

        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        editText1 = this.findViewById(R.id.sbb_textD1);
        editText2 = this.findViewById(R.id.sbb_textD2);

        // Uses the same yyyy-MM-dd shape that mDateSetListener writes, so both boxes hold dates in
        // one format whether they were defaulted or picked.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String SYS_CDATE = sdf.format(c.getTime());
        editText1.setText(SYS_CDATE);
        editText2.setText(SYS_CDATE);

        editText1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lblDateS1 = true;
                lblDateS2 = false;
                showDialog(DATE_DIALOG_ID);
            }
        });
        editText2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lblDateS2 = true;
                lblDateS1 = false;
                showDialog(DATE_DIALOG_ID);
            }
        });

        findViewById(R.id.mbb_btn0).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OpenPage(PageReportMenu.class,"");
            }
        });

        Button btn_search = findViewById(R.id.mbb_btn_m4);
        btn_search.setOnClickListener(new View.OnClickListener()
        {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view)
            {
                // The dates are read back from the boxes at click time, so a value typed or picked
                // after onCreate is used.
                String DP_FROM = "" + ((EditText)findViewById(R.id.sbb_textD1)).getText().toString();
                String DP_TO = "" + ((EditText)findViewById(R.id.sbb_textD2)).getText().toString();
                // The device name comes from the Module1 made in onCreate. The request itself then
                // goes through a fresh instance.
                String DEVICE_INFO = mod1.getDeviceName();

                mod1 = new Module1(getApplicationContext());
                String rHTTP = mod1.getHXR("ECM_GET_DEPOSIT_HISTORY", DP_FROM, DP_TO, SYS_USER_ACT, DEVICE_INFO);

                // CLEAR VIEW
                ListView lv = findViewById(R.id.sbb_list_v2);
                // The list is cleared before the reply is checked. An empty reply therefore leaves
                // an empty list, not the previous results.
                lv.setAdapter(null);

                if (rHTTP.equals("")) {

                } else {
                    // With records separated by "__", a reply of "A__B__" splits into {"A","B"},
                    // because split drops trailing empty strings. A reply without the separator
                    // becomes a single row.
                    if (rHTTP.indexOf("__") != -1) { // Several records
                        DONOR_ITEMS = rHTTP.split("__");
                    } else {
                        DONOR_ITEMS = new String[]{rHTTP};
                    }

                    flags = new int[]{R.drawable.act_report, R.drawable.act_report};

                    flags = null;
                    simpleList = findViewById(R.id.sbb_list_v2);
                    // The adapter is built from the application context and the new rows,
                    // replacing the one cleared above.
                    CustomAdapter customAdapter = new CustomAdapter(getApplicationContext() , DONOR_ITEMS);
                    simpleList.setAdapter(customAdapter);
                }
            }
        });
    }

    /**
     * The activity builds this dialog once for DATE_DIALOG_ID and reuses it on later showDialog
     * calls. mYear, mMonth and mDay therefore seed only the first opening. Any other id returns
     * null.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // The picked date is kept in these fields, but the reused dialog does not read
                    // them again.
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    // monthOfYear is zero-based, so 1 is added and a leading zero is kept below
                    // October. For example, 2018, monthOfYear 4, day 3 gives "2018-05-03".
                    // monthOfYear 9 gives "10" with no zero.
                    if(lblDateS1) {
                        lblDateS1 = false;
                        editText1.setText(new StringBuilder()
                                .append(mYear).append("-")
                                .append(mMonth > 8 ? mMonth + 1 : "0" + (mMonth + 1)).append("-")
                                .append(mDay > 9 ? mDay : "0" + mDay));
                    }
                    if(lblDateS2) {
                        // The flag is cleared after use, so a later date set without a box click
                        // updates neither box.
                        lblDateS2 = false;
                        editText2.setText(new StringBuilder()
                                .append(mYear).append("-")
                                .append(mMonth > 8 ? mMonth + 1 : "0" + (mMonth + 1)).append("-")
                                .append(mDay > 9 ? mDay : "0" + mDay));
                    }
                }
            };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    /**
     * Every page opened here gets a "sysDATA" extra, which is empty from this screen.
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of dest in the
     * task and brings that instance forward.
     */
    public void OpenPage(Class dest, String Msg2)
    {
        Intent myIntent = new Intent(getApplicationContext(), dest);
        myIntent.putExtra("sysDATA", Msg2);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
    }
}
