/*
 * Runs a form that submits an account number typed for a chosen MFI and service point. The MFI
 * list loads from the server at start, and each MFI choice loads that MFI's service points into
 * the second spinner. On submit, the two selections and the typed account are checked in order.
 * They are then joined with the stored user name, device name and ANDROID_ID and sent through
 * Module1.getHXR as an ECMMOBILETOPUPREGISTER call, and the reply's message is shown in a toast.
 */
package cash.rapidmoney.rapidmoney;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

@SuppressWarnings("deprecation")
public class PageTopupRequest extends AppCompatActivity {

    /**
     * Filled by splitting comma-separated server replies. Item 0 of each serves as the no-choice
     * entry for the submit checks.
     */
    String[] MFI_ITEMS = new String[]{};
    String[] POS_ITEMS = new String[]{};
    SharedPreferences SP1;
    Module1 mod1;
    String DEVICE_INFO;
    public String SYS_USER_NAME, SYS_USER_ACT;

    @SuppressWarnings("deprecation")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_topup_request);

        // Allow the synchronous server calls below to run on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        SP1 = getSharedPreferences(MainActivity.globalPreferenceName, Context.MODE_PRIVATE);
        // Missing preferences read as empty strings. The user name keys the MFI list request and
        // leads the submitted data.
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
        // Each comma-separated part becomes one spinner item. For example, "Select,Alpha" gives
        // two items with "Select" at position 0, and an empty reply still gives one empty item.
        String RValue1 = mod1.getHXR("ECM_GET_ALL_MFI", SYS_USER_NAME, DEVICE_INFO, "English");
        MFI_ITEMS = RValue1.split(",");
        Spinner listMFI = findViewById(R.id.tu_req_list1);
        ArrayAdapter<String> adapter_mfi = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, MFI_ITEMS);
        adapter_mfi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listMFI.setAdapter(adapter_mfi);

        Spinner listMF = findViewById(R.id.tu_req_list1);
        // Also fires for the initial selection once the adapter is set, so service points load for
        // the first MFI entry without a tap. Each change makes a new blocking server call keyed by
        // the MFI name.
        listMF.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String MFI_NAME = ((Spinner) findViewById(R.id.tu_req_list1)).getSelectedItem().toString();
                mod1 = new Module1(getApplicationContext());
                String RValue2 = mod1.getHXR("ECM_GET_POS_BY_MFI", MFI_NAME, DEVICE_INFO, "English");
                POS_ITEMS = RValue2.split(",");
                Spinner listPOS = findViewById(R.id.tu_req_list2);
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(PageTopupRequest.this, android.R.layout.simple_spinner_item, POS_ITEMS);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                listPOS.setAdapter(adapter2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        View btnS = findViewById(R.id.tu_req_btnS);
        btnS.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so only one error shows per
                // tap. Spinner errors go on the selected TextView, and the account field's hint
                // serves as its error text, so an account of only spaces fails.
                if (((Spinner) PageTopupRequest.this.findViewById(R.id.tu_req_list1)).getSelectedItemPosition() == 0) {
                    TextView errorText = (TextView) ((Spinner) PageTopupRequest.this.findViewById(R.id.tu_req_list1)).getSelectedView();
                    errorText.setError("YOU MUST SELECT THE MFI");
                    requestFocus(findViewById(R.id.tu_req_list1));
                } else if (((Spinner) PageTopupRequest.this.findViewById(R.id.tu_req_list2)).getSelectedItemPosition() == 0) {
                    TextView errorText = (TextView) ((Spinner) PageTopupRequest.this.findViewById(R.id.tu_req_list2)).getSelectedView();
                    errorText.setError("SELECT THE SERVICE POINT");
                    requestFocus(findViewById(R.id.tu_req_list2));
                } else if (((EditText) PageTopupRequest.this.findViewById(R.id.tu_req_txt1)).getText().toString().trim().isEmpty()) {
                    ((EditText) PageTopupRequest.this.findViewById(R.id.tu_req_txt1)).setError(
                            ((EditText) PageTopupRequest.this.findViewById(R.id.tu_req_txt1)).getHint().toString());
                    requestFocus(findViewById(R.id.tu_req_txt1));
                } else {
                    // The button is disabled for the request and re-enabled after any reply
                    // branch.
                    v.setEnabled(false);
                    // A local Module1 and device name shadow the fields for this request.
                    Module1 mod1 = new Module1(getApplicationContext());
                    String DEVICE_INFO = mod1.getDeviceName();
                    String sys_user = SYS_USER_NAME;
                    String mfi_name = (String) ((Spinner) PageTopupRequest.this.findViewById(R.id.tu_req_list1)).getSelectedItem();
                    String pos_name = (String) ((Spinner) PageTopupRequest.this.findViewById(R.id.tu_req_list2)).getSelectedItem();
                    String req_core_act = ((TextView) PageTopupRequest.this.findViewById(R.id.tu_req_txt1)).getText().toString();
                    // Order is user, MFI, service point, account text and device name, followed by
                    // "--" and the device's ANDROID_ID. The account text goes untrimmed, and a "__"
                    // inside any value shifts later fields.
                    String SENT_DATA = sys_user + "__" + mfi_name + "__" + pos_name + "__" + req_core_act + "__" + DEVICE_INFO + "--" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    String rHTTP = mod1.getHXR("ECMMOBILETOPUPREGISTER", SENT_DATA, "", "English");
                    // The reply needs "__" after its tag, since the second field is the message
                    // shown. No branch clears the form, so entries remain after success, and an
                    // unrecognized reply is shown as it is.
                    if (rHTTP.startsWith("[ECMMOBILETOPUPREGISTER-DONE]")) {
                        String[] TabELT = rHTTP.split("__");
                        Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                    } else if (rHTTP.startsWith("[ECMMOBILETOPUPREGISTER-FAILED]")) {
                        String[] TabELT = rHTTP.split("__");
                        Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                    } else if (rHTTP.startsWith("[ECMMOBILETOPUPREGISTER-EXIST]")) {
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
        // The soft keyboard is forced visible only if the view accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
