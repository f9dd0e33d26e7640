/*
 * Service selection screen with two buttons, one opening PageLogin and the other DcaProLogin.
 * Before that, it lets the UI thread use the network and opens an editor on preferences stored
 * under this class's own name.
 */
package cash.rapidmoney.rapidmoney;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class PageService extends AppCompatActivity {

    /**
     * This is the preference file name used by this screen, separate from the
     * MainActivity.globalPreferenceName field read by the report screens.
     */
    public static String globalPreferenceName = "com.sampledev.profile";
    SharedPreferences.Editor PrefEditor;

    static final String[] LANG_ITEMS = new String[]{"LANGUAGE/LANGUE", "ENGLISH/ANGLAIS", "FRENCH/FRANÇAIS"};
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_services);

        // Permits network access on the UI thread for the screens started from here.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        SharedPreferences p1 = getSharedPreferences(globalPreferenceName, MODE_PRIVATE);
        PrefEditor = p1.edit();

        findViewById(R.id.service_btn_m1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the login screen with an empty "sysDATA" extra.
                OpenPage(PageLogin.class,"");
            }
        });

        findViewById(R.id.service_btn_m4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OpenPage(DcaProLogin.class,"");
            }
        });
    }

    AlertDialog.Builder builder;
    String rHTTP = "";
    Module1 mod1;

    /**
     * Each navigation adds the "sysDATA" extra. CLEAR_TOP returns to an existing instance of dest
     * by finishing the activities above it.
     */
    public void OpenPage(Class dest, String Msg2)
    {
        Intent myIntent = new Intent(getApplicationContext(), dest);
        myIntent.putExtra("sysDATA", Msg2);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
    }
}
