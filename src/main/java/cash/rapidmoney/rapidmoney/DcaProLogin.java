/*
 * Shows a sign-in form and checks, one field at a time, that account, password, CRN, BRN and a
 * language are filled in. It then sends them, with the device name and Android ID, as one
 * "__"-joined string through mod1.getHXR under "DCA_LOGIN" and reads the reply by its prefix. On
 * "LOGIN-DONE__" the entries and the whole reply are saved to the shared preferences file and
 * DcaProHome is opened with the reply. Other replies are shown in a toast. DcaProMakeCollection
 * reads the saved keys from the same file, so their names must stay in step with it.
 */
package cash.rapidmoney.rapidmoney;

import android.app.AlertDialog;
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class DcaProLogin extends AppCompatActivity {

    SharedPreferences.Editor PrefEditor;
    /**
     * Public so other activities open the same preferences file; DcaProMakeCollection reads
     * DCA_USER_ID, DCA_CRN and DCA_BRN from it.
     */
    public static String globalPreferenceName = "com.sampledev.profile";
    /**
     * Index 0 is a heading rather than a choice, so the click handler accepts only positions 1 and
     * 2.
     */
    static final String[] LANG_ITEMS = new String[]{"LANGUAGE/LANGUE", "ENGLISH/ANGLAIS", "FRENCH/FRANÇAIS"};
    AlertDialog.Builder builder;
    Module1 mod1;
    /**
     * Holds the latest server reply so it can be parsed and passed on to DcaProHome.
     */
    String rHTTP = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dca_login);

        // Permitting network access on this thread lets the blocking getHXR call in the click
        // handler run directly on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        SharedPreferences SP1 = getSharedPreferences(globalPreferenceName, MODE_PRIVATE);
        PrefEditor = SP1.edit();
        final Spinner LST_LANG = findViewById(R.id.dca_log_obj5);
        ArrayAdapter<String> ad1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LANG_ITEMS);
        ad1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) findViewById(R.id.dca_log_obj5)).setAdapter(ad1);
        // The spinner is disabled and set to position 1, so the user cannot change it and the
        // language check below sees the English entry.
        findViewById(R.id.dca_log_obj5).setEnabled(false);
        ((Spinner) findViewById(R.id.dca_log_obj5)).setSelection(1);

        findViewById(R.id.dca_log_obj6).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                String SYS_user = ((TextView) findViewById(R.id.dca_log_obj1)).getText().toString();
                String SYS_pwd = ((TextView) findViewById(R.id.dca_log_obj2)).getText().toString();
                String SYS_crn = ((TextView) findViewById(R.id.dca_log_obj3)).getText().toString();
                String SYS_brn = ((TextView) findViewById(R.id.dca_log_obj4)).getText().toString();
                int SYS_langPos = LST_LANG.getSelectedItemPosition();
                String SYS_lang = (String) ((Spinner) findViewById(R.id.dca_log_obj5)).getItemAtPosition(SYS_langPos);
                String DEVICE_UID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                String DEVICE_INFO = mod1.getDeviceName();

                // The checks run in field order and return at the first blank field, so only one
                // error shows at a time; trim makes an all-space entry count as blank.
                if (SYS_user.trim().isEmpty()){
                    (((EditText) findViewById(R.id.dca_log_obj1))).setError("ENTER YOUR ACCOUNT");
                    requestFocus(findViewById(R.id.dca_log_obj1));
                    return;
                }
                if (SYS_pwd.trim().isEmpty()){
                    (((EditText) findViewById(R.id.dca_log_obj2))).setError("ENTER YOUR PASSWORD");
                    requestFocus(findViewById(R.id.dca_log_obj2));
                    return;
                }
                if (SYS_crn.trim().isEmpty()){
                    (((EditText)findViewById(R.id.dca_log_obj3) )).setError("ENTER YOUR CRN");
                    requestFocus(findViewById(R.id.dca_log_obj3));
                    return;
                }
                if (SYS_brn.trim().isEmpty()){
                    (((EditText)findViewById(R.id.dca_log_obj4) )).setError("ENTER YOUR BRN");
                    requestFocus(findViewById(R.id.dca_log_obj4));
                    return;
                }
                // Positions outside 1..2 are rejected, e.g. the heading at 0 sets an error on the
                // shown row and stops the login.
                if (SYS_langPos <1 || SYS_langPos >2){
                    ((TextView)((Spinner) findViewById(R.id.dca_log_obj5)).getSelectedView()).setError("ENTER YOUR LANGUAGE");
                    requestFocus(findViewById(R.id.dca_log_obj5));
                    return;
                }
                ///////////// GET DATA FROM SERVER
                v.setEnabled(false);
                // Gives e.g. "name__pw__crn__brn__ENGLISH/ANGLAIS__model--id", the device name and
                // Android ID being joined by "--" rather than "__".
                String SENT_DATA = SYS_user + "__" + SYS_pwd + "__" + SYS_crn + "__" + SYS_brn + "__" +
                        SYS_lang + "__" + DEVICE_INFO + "--" + DEVICE_UID;
                rHTTP = mod1.getHXR("DCA_LOGIN", SENT_DATA, DEVICE_UID, "English");
                if (rHTTP.startsWith("LOGIN-DONE__")) {
                    // The id is the fourth "__" part, e.g. "LOGIN-DONE__a__b__42" splits into four
                    // parts and index 3 is "42", so a success reply must hold at least four parts.
                    String TabELT[] = rHTTP.split("__");
                    PrefEditor.putString("DCA_USER_NAME",SYS_user);
                    PrefEditor.putString("DCA_USER_FUL_NAME",SYS_user);
                    // Only the name, id, CRN, BRN and full reply are kept, and any stored
                    // DCA_USER_PWD entry is dropped in the same apply.
                    PrefEditor.remove("DCA_USER_PWD");
                    PrefEditor.putString("DCA_USER_ID",TabELT[3]);
                    PrefEditor.putString("DCA_CRN",SYS_crn);
                    PrefEditor.putString("DCA_BRN",SYS_brn);
                    PrefEditor.putString("DCA_USER_DATA",rHTTP);
                    PrefEditor.apply();
                    OpenPage(DcaProHome.class, rHTTP);
                } else if (rHTTP.startsWith("LOGIN-FAILED__")) {
                    builder = null;
                    String TabELT[] = rHTTP.split("__");
                    Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                } else if (rHTTP.startsWith("LOGIN-STATE__")) {
                    builder = null;
                    String TabELT[] = rHTTP.split("__");
                    Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), rHTTP + "\n", Toast.LENGTH_LONG).show();
                }
                v.setEnabled(true);
                v.setVisibility(View.VISIBLE);
            }
        });

        // Set after the listener is attached; this still works because clicks only arrive once
        // onCreate has returned, so mod1 is ready before any click uses it.
        mod1 = new Module1(getApplicationContext());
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
}
