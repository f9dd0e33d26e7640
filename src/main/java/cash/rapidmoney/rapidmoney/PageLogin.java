/*
 * Login page that validates the account, password and language fields, then sends them with the
 * device name and id to Module1.getHXR as one "__"-joined string. The reply's prefix decides what
 * follows. A "LOGIN-DONE" reply is split, its fields are stored in the preference file, and the
 * completion page opens with the whole reply. A "LOGIN-FAILED" or "LOGIN-STATE" reply shows its
 * second field in a toast, and anything else is shown as received. The registration link asks for
 * confirmation in a dialog before opening PageRegister.
 */
package cash.rapidmoney.rapidmoney;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class PageLogin extends AppCompatActivity {

    /**
     * Created once in onCreate and reused by each successful login; nothing is written until apply
     * is called.
     */
    SharedPreferences.Editor PrefEditor;
    public static String globalPreferenceName = "com.sampleuser.profile";
    AlertDialog.Builder builder;

    /**
     * Index 0 is only a prompt; the click handler rejects any position other than 1 or 2.
     */
    static final String[] LANG_ITEMS = new String[] {
            "LANGUAGE/LANGUE",
            "ENGLISH/ANGLAIS",
            "FRENCH/FRAN\u00c7AIS"
    };


    Module1 mod1;
    String rHTTP = "";


    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_login);


        // A fresh policy with only permitNetwork replaces this thread's default, so StrictMode
        // does not reject network calls that the login handler makes on this thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());


        SharedPreferences pref   = getSharedPreferences(globalPreferenceName, MODE_PRIVATE);   PrefEditor = pref.edit();


        mod1 = new Module1(PageLogin.this.getApplicationContext());


        final Spinner LST_LANG = findViewById(R.id.log_Lang);

        ArrayAdapter<String> LangAdapter = new ArrayAdapter<String>(PageLogin.this, android.R.layout.simple_spinner_item, LANG_ITEMS);

        LangAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        ((Spinner)findViewById(R.id.log_Lang)).setAdapter(LangAdapter);

        // The user cannot change the language, because the spinner is disabled and held at
        // position 1.
        findViewById(R.id.log_Lang).setEnabled(false);

        ((Spinner)findViewById(R.id.log_Lang)).setSelection(1);               // ANGLAIS lang. default

        findViewById(R.id.log_link2).setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                builder = new AlertDialog.Builder(PageLogin.this);

                builder.setTitle("REGISTRATION");

                builder.setMessage("Would You Like To Register Now ?");

                builder.setPositiveButton( "Yes", new DialogInterface.OnClickListener()
                {
                    @Override public void onClick(DialogInterface dialog, int which)
                    {
                        OpenPage(PageRegister.class, "");

                    }
                });

                builder.setNegativeButton( "No", new DialogInterface.OnClickListener()
                {
                    @Override public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });

                AlertDialog dialog = builder.create();

                dialog.show();

            }
        });

        findViewById(R.id.log_btn1).setOnClickListener(new View.OnClickListener()
        {
            // Everything here runs synchronously on the UI thread, including the getHXR call, so
            // the reply is ready as soon as that line returns.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT) @Override public void onClick(View v)
            {


                String SYS_user = ((TextView)findViewById(R.id.log_User)).getText().toString();
                String SYS_pwd  = ((TextView)findViewById(R.id.log_Pwd )).getText().toString();


                int    SYS_langPos = LST_LANG.getSelectedItemPosition();
                String SYS_lang    = (String) ((Spinner)findViewById(R.id.log_Lang)).getItemAtPosition(SYS_langPos);


                String DEVICE_UID  = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                String DEVICE_INFO = mod1.getDeviceName();


                // The first empty field wins: its error is shown and focus moves there. The return
                // comes before the button is disabled, so the button stays usable.
                if (SYS_user.trim().isEmpty())
                {
                    ((EditText)findViewById(R.id.log_User)).setError("ENTER YOUR ACCOUNT");

                    requestFocus(findViewById(R.id.log_User));

                    return;
                }
                else if (SYS_pwd.trim().isEmpty())
                {
                    ((EditText)findViewById(R.id.log_Pwd)).setError("ENTER YOUR PASSWORD");

                    requestFocus(findViewById(R.id.log_Pwd));

                    return;
                }
                else if (SYS_langPos < 1 || SYS_langPos > 2)
                {
                    ((TextView) LST_LANG.getSelectedView()).setError("ENTER YOUR LANGUAGE");

                    requestFocus(findViewById(R.id.log_Lang));

                    return;
                }


                // Kept disabled only while getHXR runs; every reply branch falls through to the
                // re-enable below.
                v.setEnabled(false);


                String ENT_TYPE  = "LOGIN";
                // Example: user "ann", password "pw", device "DEV", id "abc" gives
                // "ann__pw__ENGLISH/ANGLAIS__DEV--abc".
                String SENT_DATA = SYS_user + "__" + SYS_pwd + "__" + SYS_lang + "__" + DEVICE_INFO + "--" + DEVICE_UID;
                String SYS_LANG  = "English";

                rHTTP = mod1.getHXR(ENT_TYPE, SENT_DATA, DEVICE_UID, SYS_LANG);

                if (rHTTP.startsWith("LOGIN-DONE__"))
                {
                    // Reads go up to index 8, so a "LOGIN-DONE" reply must split into at least
                    // nine "__" fields; index 0 is the prefix itself.
                    String[] TabELT = rHTTP.split("__");

                    PrefEditor.putString("SYS_USER_NAME", SYS_user);
                    PrefEditor.putString("SYS_USER_ID",   TabELT[3]);
                    PrefEditor.putString("SYS_USER_FUL_NAME", SYS_user);
                    PrefEditor.remove("SYS_USER_PWD");
                    PrefEditor.putString("SYS_USER_ACT",  TabELT[4]);
                    PrefEditor.putString("SYS_USER_STATE",TabELT[6]);
                    PrefEditor.putString("SYS_USER_BAL",  TabELT[5]);
                    PrefEditor.putString("SYS_USER_LLD",  TabELT[8]);
                    PrefEditor.putString("SYS_USER_SMS_LANG", SYS_lang);

                    PrefEditor.putString("DEVICE_INFO", DEVICE_INFO);
                    PrefEditor.putString("DEVICE_UID",  DEVICE_UID);
                    // Same layout as the sent string with the password left empty: splitting
                    // "ann____ENGLISH/ANGLAIS__DEV--abc" on "__" keeps the language at index 2.
                    PrefEditor.putString("SENT_DATA",   SYS_user + "____" + SYS_lang + "__" + DEVICE_INFO + "--" + DEVICE_UID);
                    PrefEditor.putString("USER_DATA",   rHTTP);

                    PrefEditor.apply();


                    OpenPage(PageCompleteRegistration.class, rHTTP);
                }
                else if (rHTTP.startsWith("LOGIN-FAILED__"))
                {
                    builder = null;

                    String[] TabELT = rHTTP.split("__");

                    // Index 1 is the text between the first and second "__", so any later part of
                    // the message is dropped.
                    Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                }
                else if (rHTTP.startsWith("LOGIN-STATE__"))
                {
                    builder = null;

                    String[] TabELT = rHTTP.split("__");

                    Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();

                }
                else
                {
                    Toast.makeText(getApplicationContext(), rHTTP + "\n", Toast.LENGTH_LONG).show();
                }


                v.setEnabled(true);
                v.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * INFO travels as the "sysDATA" extra. FLAG_ACTIVITY_CLEAR_TOP finishes the activities above
     * an existing instance of the target in the task.
     */
    public void OpenPage(Class inClass, String INFO)
    {
        Intent sysINT = new Intent(getApplicationContext(), inClass);
        sysINT.putExtra("sysDATA", INFO);
        sysINT.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(sysINT);
    }

    /**
     * The soft keyboard is forced visible only when the view accepted focus; otherwise the window
     * is left unchanged.
     */
    private void requestFocus(View view)
    {
        if (view.requestFocus())
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
