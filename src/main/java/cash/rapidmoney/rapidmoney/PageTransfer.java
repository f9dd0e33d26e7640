/*
 * Shows two collapsible forms for sending money, one sent to a pickup point ("A2P") and one sent
 * between accounts ("A2A"). onCreate reads the saved user values from shared preferences and fills
 * the spinners: the ID types and SMS languages come from fixed lists, and the countries and towns
 * come from one getHXR reply. Picking a town fetches that town's points. Each submit button checks
 * its panel's fields in order and stops at the first one that fails. When all pass, it sends one
 * "__"-joined string through getHXR, then either opens a confirm page with OpenPage or shows a
 * toast, chosen by the reply's prefix.
 */
package cash.rapidmoney.rapidmoney;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class PageTransfer extends AppCompatActivity {
    // shared preference fields
    SharedPreferences SP1;

    // mobile user information
    Module1 mod1;
    /**
     * Taken once in onCreate and passed to the country/town and point lookups; both submit
     * handlers read a fresh local copy that hides this field.
     */
    String DEVICE_INFO;

    /**
     * Both default to "" when the preference is absent; SYS_USER_NAME becomes the sys_user field
     * of both payloads.
     */
    public String SYS_USER_NAME, SYS_USER_ACT;

    Button btnTab1,btnTab2;
    LinearLayout panel1, panel2;
    /**
     * Each flag mirrors whether its panel is visible; the tab listener never leaves both true, and
     * both start false to match the panels hidden in onCreate.
     */
    Boolean openPanel1 = false;
    Boolean openPanel2 = false;

    /**
     * Stay empty unless the country/town reply holds ",__,"; POS_ITEMS is replaced on every town
     * selection.
     */
    String[] COUNTRY_ITEMS = {}, TOWN_ITEMS={}, POS_ITEMS={};

    /**
     * Entry 0 is "" so that position 0 reads as "no choice"; the first submit refuses position 0
     * only when reg_rb_A2 is checked.
     */
    String[] ID_TYPE_ITEMS = {"","Passport","Driving License Card","PHOTOCOPY OF CNI","PHOTOCOPY OF STUDENT ID",
            "PHOTOCOPY OF RECEIPT","Receipt of ID","Student ID"};

    /**
     * As with the ID types, the empty entry 0 means "not chosen", and the first submit always
     * refuses it.
     */
    String[] SMS_LANG_ITEMS = {"","English","French"};

    /**
     * Builds the whole page. Every findViewById below depends on setContentView having run first,
     * and the listeners set here hold all the page's behaviour.
     */
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_make_transfer);

        // allow http process
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        // Permits network access on the calling thread. The getHXR calls in onCreate and in the
        // listeners all run on this same thread.
        StrictMode.setThreadPolicy(policy);

        SP1 = getSharedPreferences(MainActivity.globalPreferenceName, Context.MODE_PRIVATE);

        // get user information
        mod1 = new Module1(getApplicationContext());
        DEVICE_INFO = mod1.getDeviceName();

        ((TextView) findViewById(R.id.trans_II_txt1)).setText(""+SP1.getString("SYS_USER_ACT",""));
        // The stored SYS_USER_ACT fills the A2A source account and is locked. If the preference is
        // missing, the field stays empty and disabled, so the second submit always stops at its
        // first check.
        findViewById(R.id.trans_II_txt1).setEnabled(false);

        // get user ID
        SYS_USER_NAME = SP1.getString("SYS_USER_NAME", "");
        SYS_USER_ACT = SP1.getString("SYS_USER_ACT", "");

        btnTab1 = findViewById(R.id.mt_btnTab1);
        btnTab2 = findViewById(R.id.mt_btnTab2);

        btnTab1.setOnClickListener(buttonClickListener);
        btnTab2.setOnClickListener(buttonClickListener);

        panel1 = findViewById(R.id.mt_panel1);
        panel2 = findViewById(R.id.mt_panel2);

        // Both panels start hidden, which matches openPanel1 and openPanel2 starting false.
        panel1.setVisibility(View.GONE);
        panel2.setVisibility(View.GONE);

        ArrayAdapter<String> adapterA1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, ID_TYPE_ITEMS);
        adapterA1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) findViewById(R.id.trans_A2P_list4)).setAdapter(adapterA1);

        ArrayAdapter<String> adapterA2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, SMS_LANG_ITEMS);
        adapterA2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) findViewById(R.id.trans_A2P_list5)).setAdapter(adapterA2);

        // Country and town lookup; no adapters are set here for the point spinner, which is filled
        // later from the town listener.
        String rHTTP = mod1.getHXR("ECM_GET_COUNTRIES_TOWNS",DEVICE_INFO,"","English");
        String[] TabELT;
        if(rHTTP.contains(",__,"))
        {
            // The reply is cut at ",__," into country and town lists. For example,
            // "C0,C1,__,T0,T1" gives countries {C0, C1} and towns {T0, T1}. Without ",__," in the
            // reply, neither spinner gets an adapter.
            TabELT = rHTTP.split(",__,", -1);
            // TabELT[1] always exists here, because contains() found the separator and the -1
            // limit keeps empty parts. For example, "A,__,B,__,C" gives three parts; the third is
            // ignored and towns are {"B"}.
            COUNTRY_ITEMS = TabELT[0].split(",");
            TOWN_ITEMS = TabELT[1].split(",");

            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, COUNTRY_ITEMS);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ((Spinner) findViewById(R.id.trans_A2P_list1)).setAdapter(adapter1);

            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, TOWN_ITEMS);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ((Spinner) findViewById(R.id.trans_A2P_list2)).setAdapter(adapter2);

        }

        ((RadioButton) findViewById(R.id.reg_rb_A1)).setChecked(true);
        ((RadioButton) findViewById(R.id.reg_rb_B1)).setChecked(true);

        // The starting state matches the radios checked just above: with A1 and B1 on, the ID-type
        // spinner and the password field are locked.
        findViewById(R.id.trans_A2P_list4).setEnabled(false);
        findViewById(R.id.trans_A2P_txt4).setEnabled(false);

        // Resetting to position 0 before locking clears any earlier ID type. That is why
        // ValidIDVal is sent as "" while A1 is checked.
        findViewById(R.id.reg_rb_A1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Spinner)findViewById(R.id.trans_A2P_list4)).setSelection(0);
                findViewById(R.id.trans_A2P_list4).setEnabled(false);
            }
        });

        findViewById(R.id.reg_rb_A2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlocks the ID-type spinner; from now on the submit requires a position other
                // than 0.
                findViewById(R.id.trans_A2P_list4).setEnabled(true);
            }
        });

        findViewById(R.id.reg_rb_B1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                (((EditText) findViewById(R.id.trans_A2P_txt4))).setText("");
                // Clearing the text before locking means Password is sent as "" while B1 is
                // checked.
                findViewById(R.id.trans_A2P_txt4).setEnabled(false);
            }
        });

        findViewById(R.id.reg_rb_B2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.trans_A2P_txt4).setEnabled(true);
            }
        });

        ((Spinner) findViewById(R.id.trans_A2P_list2)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Android also reports the first selection once an adapter is set, so this runs
                // once for the first town as well as for later user picks.
                String TOWN_NAME = ((Spinner) findViewById(R.id.trans_A2P_list2)).getSelectedItem().toString();
                mod1 = new Module1(getApplicationContext());
                // Unlike the country lookup, this call passes the town first and the device name
                // second.
                String RValue = mod1.getHXR("ECM_GET_POS_BY_TOWNS",TOWN_NAME,DEVICE_INFO,"English");
                // For example, the reply "P0,P1,P2" gives three points. The submit treats position
                // 0 as not chosen, so the first entry can never be sent.
                POS_ITEMS = RValue.split(",");
                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(PageTransfer.this,
                        android.R.layout.simple_spinner_item, POS_ITEMS);
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                ((Spinner) findViewById(R.id.trans_A2P_list3)).setAdapter(adapter1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Button active = findViewById(R.id.mt_sm_btnBack);
        active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty sysData string means HomePage receives an empty "sysDATA" extra.
                OpenPage(HomePage.class,"");
            }
        });


        findViewById(R.id.mt_sm_btnSubmit1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vw) {
                // Only the first failing check is marked, and its error text is the field's own
                // hint. Each check uses trimmed text, but the values sent below are read
                // untrimmed.
                if(((EditText) findViewById(R.id.trans_A2P_txt1)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.trans_A2P_txt1)).setError(
                            ((EditText) findViewById(R.id.trans_A2P_txt1)).getHint().toString());
                    requestFocus((findViewById(R.id.trans_A2P_txt1)));
                }

                else if(((EditText) findViewById(R.id.trans_A2P_txt2)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.trans_A2P_txt2)).setError(
                            ((EditText) findViewById(R.id.trans_A2P_txt2)).getHint().toString());
                    requestFocus((findViewById(R.id.trans_A2P_txt2)));
                }

                else if(!((EditText) findViewById(R.id.trans_A2P_txt2)).getText().toString().trim().startsWith("237")) {
                    ((EditText) findViewById(R.id.trans_A2P_txt2)).setError(
                            ((EditText) findViewById(R.id.trans_A2P_txt2)).getHint().toString());
                    requestFocus((findViewById(R.id.trans_A2P_txt2)));
                }

                else if(((EditText) findViewById(R.id.trans_A2P_txt3)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.trans_A2P_txt3)).setError(
                            ((EditText) findViewById(R.id.trans_A2P_txt3)).getHint().toString());
                    requestFocus((findViewById(R.id.trans_A2P_txt3)));
                }

                else if(((Spinner)findViewById(R.id.trans_A2P_list2)).getSelectedItemPosition() == 0) {
                    // The cast works because simple_spinner_item is a TextView layout; the error
                    // icon appears on the shown item.
                    TextView errorText = (TextView)((Spinner)findViewById(R.id.trans_A2P_list2)).getSelectedView();
                    errorText.setError("SELECT DESTINATION TOWN");
                    requestFocus((findViewById(R.id.trans_A2P_list2)));
                }

                else if(((Spinner)findViewById(R.id.trans_A2P_list3)).getSelectedItemPosition() == 0) {
                    TextView errorText = (TextView)((Spinner)findViewById(R.id.trans_A2P_list3)).getSelectedView();
                    errorText.setError("SELECT DESTINATION POINT");
                    requestFocus((findViewById(R.id.trans_A2P_list3)));
                }

                else if(((RadioButton) findViewById(R.id.reg_rb_A2)).isChecked() &&
                        ((Spinner)findViewById(R.id.trans_A2P_list4)).getSelectedItemPosition() == 0) {
                    TextView errorText = (TextView)((Spinner)findViewById(R.id.trans_A2P_list4)).getSelectedView();
                    errorText.setError("SELECT ID TYPE");
                    requestFocus((findViewById(R.id.trans_A2P_list4)));
                }

                else if(((RadioButton) findViewById(R.id.reg_rb_B2)).isChecked() &&
                        ((EditText) findViewById(R.id.trans_A2P_txt4)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.trans_A2P_txt4)).setError(
                            ((EditText) findViewById(R.id.trans_A2P_txt4)).getHint().toString());
                    requestFocus((findViewById(R.id.trans_A2P_txt4)));
                }
                else if(((Spinner)findViewById(R.id.trans_A2P_list5)).getSelectedItemPosition() == 0) {
                    TextView errorText = (TextView)((Spinner)findViewById(R.id.trans_A2P_list5)).getSelectedView();
                    errorText.setError("SELECT SMS LANGUAGE");
                    requestFocus((findViewById(R.id.trans_A2P_list5)));
                }
                else
                {
                    // Disabling the button blocks a second submit while the reply is awaited; it
                    // is enabled again after the reply is handled, whatever the prefix.
                    vw.setEnabled(false);
                    mod1 = new Module1(getApplicationContext());
                    // This local copy hides the field. mod1 itself is reassigned here, unlike in
                    // the second handler.
                    String DEVICE_INFO = mod1.getDeviceName();
                    String sys_user = SYS_USER_NAME;
                    String RName = ((TextView)findViewById(R.id.trans_A2P_txt1)).getText().toString();
                    String RPhone = ((TextView)findViewById(R.id.trans_A2P_txt2)).getText().toString();
                    String Amount = ((TextView)findViewById(R.id.trans_A2P_txt3)).getText().toString();
                    String Country = (String) ((Spinner)findViewById(R.id.trans_A2P_list1)).getSelectedItem();
                    String Town = (String) ((Spinner)findViewById(R.id.trans_A2P_list2)).getSelectedItem();
                    String LocationPOS = (String) ((Spinner)findViewById(R.id.trans_A2P_list3)).getSelectedItem();

                    String IFValidID = "Yes";
                    // "Yes" is sent when A1 is checked and "No" when A2 is checked.
                    if(((RadioButton) findViewById(R.id.reg_rb_A2)).isChecked()) IFValidID = "No";
                    String ValidIDVal = (String) ((Spinner)findViewById(R.id.trans_A2P_list4)).getSelectedItem();

                    String IFPassword = "Yes";
                    // "Yes" is sent when B1 is checked and "No" when B2 is checked.
                    if(((RadioButton) findViewById(R.id.reg_rb_B2)).isChecked()) IFPassword = "No";
                    String Password = ((TextView)findViewById(R.id.trans_A2P_txt4)).getText().toString();

                    String SMSLang = (String) ((Spinner)findViewById(R.id.trans_A2P_list5)).getSelectedItem();
                    // Thirteen fields are joined by "__" in a fixed order, and "--" with the device's
                    // ANDROID_ID is appended to the device name. For example,
                    // "Ann__2371__500__...__EN__u1__DevX--9774d56d682e549c". The order must stay the
                    // same, and any value containing "__" would add a field.
                    String SENT_DATA = RName+"__"+RPhone+"__"+Amount+"__"+Country+"__"+Town+"__"+LocationPOS+"__"+
                            IFValidID+"__"+ValidIDVal+"__"+IFPassword+"__"+Password+"__"+SMSLang+"__"+
                            sys_user+"__"+DEVICE_INFO+"--"+Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    // The reply's prefix picks the action, and a reply that matches none of the
                    // prefixes shows nothing. For "GOTOSUM,abc", the split gives {"", "abc"}, so
                    // the confirm page gets "RName_Amount_abc:" followed by SENT_DATA.
                    String rHTTP = mod1.getHXR("ECMMOBILETRANSFERA2P",SENT_DATA,"","English");
                    String [] TabELT;
                    if (rHTTP.startsWith("GOTOSUM,")) {
                        TabELT = rHTTP.split("GOTOSUM,");
                        OpenPage(PageTransferA2PConfirm.class, RName+"_"+Amount+"_"+TabELT[1]+":"+SENT_DATA);
                    } else if (rHTTP.startsWith("[AUTO TOPUP]")) {
                        // For bracketed replies, the text after the first "__" is shown. For
                        // example, "[AUTO TOPUP]__Done__x" shows "Done".
                        TabELT = rHTTP.split("__");
                        Toast.makeText(getApplicationContext(),TabELT[1],Toast.LENGTH_LONG).show();
                    } else if (rHTTP.startsWith("[ECMTA2PDONE]")) {
                        TabELT = rHTTP.split("__");
                        Toast.makeText(getApplicationContext(),TabELT[1],Toast.LENGTH_LONG).show();
                    }
                    else if (rHTTP.startsWith("Error details") ) {
                        // Error replies are shown whole rather than split.
                        Toast.makeText(getApplicationContext(),rHTTP,Toast.LENGTH_LONG).show();
                    }
                    else if (rHTTP.startsWith("[LOW BALANCE]")) {
                        TabELT = rHTTP.split("__");
                        Toast.makeText(getApplicationContext(),TabELT[1],Toast.LENGTH_LONG).show();
                    }
                    vw.setEnabled(true);
                }

            }
        });

        findViewById(R.id.mt_sm_btnSubmit2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vw) {
                // The A2A checks run in field order, one to five; as in the first form, only the
                // first failure is marked.
                if(((EditText) findViewById(R.id.trans_II_txt1)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.trans_II_txt1)).setError(
                            ((EditText) findViewById(R.id.trans_II_txt1)).getHint().toString());
                    requestFocus((findViewById(R.id.trans_II_txt1)));
                }

                else if(((EditText) findViewById(R.id.trans_II_txt2)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.trans_II_txt2)).setError(
                            ((EditText) findViewById(R.id.trans_II_txt2)).getHint().toString());
                    requestFocus((findViewById(R.id.trans_II_txt2)));
                }

                else if(((EditText) findViewById(R.id.trans_II_txt3)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.trans_II_txt3)).setError(
                            ((EditText) findViewById(R.id.trans_II_txt3)).getHint().toString());
                    requestFocus((findViewById(R.id.trans_II_txt3)));
                }

                else if(((EditText) findViewById(R.id.trans_II_txt4)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.trans_II_txt4)).setError(
                            ((EditText) findViewById(R.id.trans_II_txt4)).getHint().toString());
                    requestFocus((findViewById(R.id.trans_II_txt4)));
                }

                else if(((EditText) findViewById(R.id.trans_II_txt5)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.trans_II_txt5)).setError(
                            ((EditText) findViewById(R.id.trans_II_txt5)).getHint().toString());
                    requestFocus((findViewById(R.id.trans_II_txt5)));
                }

                else if(((TextView)findViewById(R.id.trans_II_txt1)).getText().toString().equals(
                        ((TextView)findViewById(R.id.trans_II_txt4)).getText().toString())) {
                    ((EditText) findViewById(R.id.trans_II_txt4)).setError("YOU ARE NOT AUTHORIZED TO PERFORM AUTO TOPUP");
                    requestFocus((findViewById(R.id.trans_II_txt4)));
                }
                else {
                    vw.setEnabled(false);
                    // This local Module1 hides the field mod1, which this handler leaves
                    // unchanged.
                    Module1 mod1 = new Module1(getApplicationContext());
                    String DEVICE_INFO = mod1.getDeviceName();
                    String sys_user = SYS_USER_NAME;
                    String FromACCT = ((TextView)findViewById(R.id.trans_II_txt1)).getText().toString();
                    String Amount = ((TextView)findViewById(R.id.trans_II_txt2)).getText().toString();
                    String MotiveSend = ((TextView)findViewById(R.id.trans_II_txt3)).getText().toString();
                    String ToACCT = ((TextView)findViewById(R.id.trans_II_txt4)).getText().toString();
                    String SplitNum = ((TextView)findViewById(R.id.trans_II_txt5)).getText().toString();

                    // There are seven "__"-joined fields here, in a fixed order, with the same
                    // "--" and ANDROID_ID suffix as the other transfer.
                    String SENT_DATA = FromACCT+"__"+Amount+"__"+MotiveSend+"__"+ToACCT+"__"+SplitNum+"__"+
                            sys_user+"__"+DEVICE_INFO+"--"+Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    // The replies are handled as in the first submit, with "[ECMTA2ADONE]" as the
                    // done prefix. The confirm page gets ToACCT in place of the recipient's name.
                    String rHTTP = mod1.getHXR("ECMMOBILETRANSFERA2A",SENT_DATA,"","English");
                    String [] TabELT;
                    if (rHTTP.startsWith("GOTOSUM,")) {
                        TabELT = rHTTP.split("GOTOSUM,");
                        OpenPage(PageTransferA2AConfirm.class, ToACCT+"_"+Amount+"_"+TabELT[1]+":"+SENT_DATA);
                    } else if (rHTTP.startsWith("[AUTO TOPUP]")) {
                        TabELT = rHTTP.split("__");
                        Toast.makeText(getApplicationContext(),TabELT[1],Toast.LENGTH_LONG).show();
                    } else if (rHTTP.startsWith("[ECMTA2ADONE]")) {
                        TabELT = rHTTP.split("__");
                        Toast.makeText(getApplicationContext(),TabELT[1],Toast.LENGTH_LONG).show();
                    }
                    else if (rHTTP.startsWith("Error details") ) {
                        Toast.makeText(getApplicationContext(),rHTTP,Toast.LENGTH_LONG).show();
                    }
                    else if (rHTTP.startsWith("[LOW BALANCE]")) {
                        TabELT = rHTTP.split("__");
                        Toast.makeText(getApplicationContext(),TabELT[1],Toast.LENGTH_LONG).show();
                    }
                    // Runs on every path after the reply, so the button is never left disabled.
                    vw.setEnabled(true);
                }

            }
        });
    }

    /**
     * Starts classpg with sysData under the "sysDATA" extra. With FLAG_ACTIVITY_CLEAR_TOP, an
     * instance of classpg already in the task has the activities above it closed.
     */
    public void OpenPage(Class classpg, String sysData) {
        Intent mainIntent = new Intent(getApplicationContext(), classpg);
        mainIntent.putExtra("sysDATA", sysData);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
    }


    /**
     * A tab opens its own panel and closes the other, and clicking the open tab closes both. For
     * example, tab1, tab2, tab2 shows panel1, then panel2, then neither.
     */
    public Button.OnClickListener buttonClickListener = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == btnTab1.getId()) {
                if (!openPanel1) {
                    panel1.setVisibility(View.VISIBLE);
                    panel2.setVisibility(View.GONE);
                    openPanel1 = true;
                    openPanel2 = false;
                } else if (openPanel1) {
                    panel1.setVisibility(View.GONE);
                    panel2.setVisibility(View.GONE);
                    openPanel1 = false;
                    openPanel2 = false;
                }
            } else if (v.getId() == btnTab2.getId()) {
                if (!openPanel2) {
                    panel1.setVisibility(View.GONE);
                    panel2.setVisibility(View.VISIBLE);
                    openPanel2 = true;
                    openPanel1 = false;
                } else if (openPanel2) {
                    panel1.setVisibility(View.GONE);
                    panel2.setVisibility(View.GONE);
                    openPanel1 = false;
                    openPanel2 = false;
                }
            }
        }
    };

    /**
     * The soft keyboard is forced visible only when the view accepts focus; this input mode then
     * stays set on the window for later focus changes.
     */
    private void requestFocus(View view){
        if (view.requestFocus()){
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
