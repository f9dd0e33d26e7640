/*
 * Runs a top-up form whose three spinners are filled from the server in a chain: the MFI list
 * loads at start, an MFI choice loads its service points, and a service point choice loads its
 * account numbers. The user adds an amount and picks a date from a date picker. On submit, the
 * fields are checked in order and joined with "__" together with the stored user name, device name
 * and ANDROID_ID. They are then sent through Module1.getHXR as an ECMMOBILETOPUPREQUEST call. The
 * tag at the start of the reply decides whether the form is cleared, and its message is shown in a
 * toast.
 */
package cash.rapidmoney.rapidmoney;

import android.annotation.SuppressLint;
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

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class PageTopupRegisterAccount extends AppCompatActivity {

    /**
     * These start empty and are each replaced by splitting a comma-separated server reply. The
     * submit checks treat item 0 of each list as the no-choice entry.
     */
    String[] MFI_ITEMS = new String[]{};
    String[] POS_ITEMS = new String[]{};
    String[] ACT_ITEMS = new String[]{};
    /**
     * Holds the last date picked, with a zero-based month as in Calendar. It is seeded with today,
     * so the picker first opens on the current date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Set when the date field is tapped and cleared in onDateSet, so the picker writes into the
     * date field only after such a tap.
     */
    Boolean lblDateS1 = false;

    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 0;
    SharedPreferences SP1;
    Module1 mod1;
    String DEVICE_INFO;
    public String SYS_USER_NAME, SYS_USER_ACT;

    @SuppressWarnings("deprecation")
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_topup_register_account);

        // Allow the synchronous server calls below to run on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        View btnIN = findViewById(R.id.tu_reg_txt2);
        btnIN.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(View v) {
                lblDateS1 = true;
                showDialog(DATE_DIALOG_ID);
            }
        });
        // A missing preference reads as an empty string. The user name keys the MFI list request
        // and is the first field of the submitted data.
        SP1 = getSharedPreferences(MainActivity.globalPreferenceName, Context.MODE_PRIVATE);
        SYS_USER_NAME = SP1.getString("SYS_USER_NAME", "");
        SYS_USER_ACT = SP1.getString("SYS_USER_ACT", "");

        View btn0 = findViewById(R.id.mbb_btn0);
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenPage(HomePage.class, "");
            }
        });

        mod1 = new Module1(getApplicationContext());
        DEVICE_INFO = mod1.getDeviceName();
        // Each comma-separated part becomes one spinner item. For example, "Select,Alpha,Beta"
        // gives three items with "Select" at position 0. split drops trailing empty strings, but
        // an empty reply still gives one empty item.
        String RValue1 = mod1.getHXR("ECM_GET_ALL_MFI", SYS_USER_NAME, DEVICE_INFO, "English");
        MFI_ITEMS = RValue1.split(",");
        Spinner listMFI = findViewById(R.id.tu_reg_list1);
        ArrayAdapter<String> adapter_mfi = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, MFI_ITEMS);
        adapter_mfi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listMFI.setAdapter(adapter_mfi);

        Spinner listFind1 = findViewById(R.id.tu_reg_list1);
        // Android also reports the initial selection once an adapter is set, so the service point
        // list loads for the first MFI entry without a tap. Giving the service point spinner a new
        // adapter then triggers its own listener, which reloads the account list, so an MFI change
        // refreshes both dependent lists.
        listFind1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item's text, not its position, is the query key, and each change
                // makes a new blocking server call.
                String MFI_NAME = ((Spinner) findViewById(R.id.tu_reg_list1)).getSelectedItem().toString();
                mod1 = new Module1(getApplicationContext());
                String RValue2 = mod1.getHXR("ECM_GET_POS_BY_MFI", MFI_NAME, DEVICE_INFO, "English");
                POS_ITEMS = RValue2.split(",");
                Spinner listPOS = findViewById(R.id.tu_reg_list2);
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(PageTopupRegisterAccount.this, android.R.layout.simple_spinner_item, POS_ITEMS);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                listPOS.setAdapter(adapter2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Spinner listFind2 = findViewById(R.id.tu_reg_list2);
        listFind2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String POS_NAME = ((Spinner) findViewById(R.id.tu_reg_list2)).getSelectedItem().toString();
                mod1 = new Module1(getApplicationContext());
                // The service point name is the key for fetching its account numbers.
                String RValue2 = mod1.getHXR("ECM_GET_POS_CORE_ACCT_BY_POS", POS_NAME, DEVICE_INFO, "English");
                ACT_ITEMS = RValue2.split(",");
                Spinner listACT = findViewById(R.id.tu_reg_list3);
                ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(PageTopupRegisterAccount.this, android.R.layout.simple_spinner_item, ACT_ITEMS);
                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                listACT.setAdapter(adapter3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        View btnS = findViewById(R.id.tu_reg_btnS);
        btnS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so one error is shown per
                // tap, and position 0 counts as no choice. The error is set on the spinner's
                // selected view, which simple_spinner_item renders as a TextView.
                if (((Spinner) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_list1)).getSelectedItemPosition() == 0) {
                    TextView errorText = (TextView) ((Spinner) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_list1)).getSelectedView();
                    errorText.setError("YOU MUST SELECT THE MFI");
                    requestFocus(findViewById(R.id.tu_reg_list1));
                } else if (((Spinner) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_list2)).getSelectedItemPosition() == 0) {
                    TextView errorText = (TextView) ((Spinner) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_list2)).getSelectedView();
                    errorText.setError("SELECT THE SERVICE POINT");
                    requestFocus(findViewById(R.id.tu_reg_list2));
                } else if (((Spinner) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_list3)).getSelectedItemPosition() == 0) {
                    TextView errorText = (TextView) ((Spinner) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_list3)).getSelectedView();
                    errorText.setError("SELECT THE BANK ACCOUNT NUMBER");
                    requestFocus(findViewById(R.id.tu_reg_list3));
                } else if (((EditText) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_txt1)).getText().toString().trim().isEmpty()) {
                    ((EditText) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_txt1)).setError(
                            ((EditText) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_txt1)).getHint().toString());
                    // The amount field's hint is reused as its error text, and an amount of only
                    // spaces fails.
                    requestFocus(findViewById(R.id.tu_reg_txt1));
                } else {
                    // The date field has no check, so an untouched date is sent as an empty field.
                    // The button stays disabled until a reply branch has run.
                    v.setEnabled(false);
                    // A fresh Module1 and device name are used here, shadowing the fields of the
                    // same names.
                    Module1 mod1 = new Module1(getApplicationContext());
                    String DEVICE_INFO = mod1.getDeviceName();
                    String sys_user = SYS_USER_NAME;
                    String mfi_name = (String) ((Spinner) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_list1)).getSelectedItem();
                    String pos_name = (String) ((Spinner) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_list2)).getSelectedItem();
                    String pos_core_cn = (String) ((Spinner) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_list3)).getSelectedItem();
                    String req_amt = ((TextView) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_txt1)).getText().toString();
                    String req_date = ((TextView) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_txt2)).getText().toString();
                    // The field order is user, MFI, service point, account, amount text, date text
                    // and device name, then "--" and the ANDROID_ID. The amount is sent untrimmed.
                    String SENT_DATA = sys_user + "__" + mfi_name + "__" + pos_name + "__" + pos_core_cn + "__" + req_amt + "__" + req_date + "__" + DEVICE_INFO
                            + "--" + Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    String rHTTP = mod1.getHXR("ECMMOBILETOPUPREQUEST", SENT_DATA, "", "English");
                    // The reply must carry "__" after its tag, because the second "__"-separated
                    // field is the message shown. Only DONE clears the form. FAILED and EXIST keep
                    // the input, and any other reply is shown as it is.
                    if (rHTTP.startsWith("[ECMMOBILETOPUPREQUEST-DONE]")) {
                        // Setting each spinner back to 0 restores the no-choice entries. Where
                        // this changes the MFI or service point selection, the listeners reload
                        // the dependent lists.
                        String[] TabELT = rHTTP.split("__");
                        ((Spinner) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_list1)).setSelection(0);
                        ((Spinner) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_list2)).setSelection(0);
                        ((Spinner) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_list3)).setSelection(0);
                        ((TextView) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_txt1)).setText("");
                        ((TextView) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_txt2)).setText("");
                        Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                    } else if (rHTTP.startsWith("[ECMMOBILETOPUPREQUEST-FAILED]")) {
                        String[] TabELT = rHTTP.split("__");
                        Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                    } else if (rHTTP.startsWith("[ECMMOBILETOPUPREQUEST-EXIST]")) {
                        String[] TabELT = rHTTP.split("__");
                        Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), rHTTP, Toast.LENGTH_LONG).show();
                    }
                    v.setEnabled(true);
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Stores the picked date and, if the tap flag is set, writes it as year-month-day with a
     * two-digit month and day. For example, monthOfYear 2 and day 7 become "03" and "07", while
     * monthOfYear 9 becomes "10" with no padding.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            if (lblDateS1) {
                lblDateS1 = false;
                ((EditText) PageTopupRegisterAccount.this.findViewById(R.id.tu_reg_txt2)).setText(
                        new StringBuilder().append(mYear).append("-").append((mMonth > 8) ? (mMonth + 1) : ("0" + (mMonth + 1))).append("-").append((mDay > 9) ? mDay : ("0" + mDay)));
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added to the menu.
        return true;
    }

    /**
     * Starts cls with params in the sysDATA extra, and the home button passes an empty string.
     */
    public void OpenPage(Class cls, String params) {
        Intent i;
        i = new Intent(getApplicationContext(), cls);
        i.putExtra("sysDATA", params);
        // clear the activities above the target
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
