/*
 * Shows the details of a pending transfer in six read-only fields and submits it when the user
 * confirms. onCreate parses the sysDATA extra: the part before the colon fills the fields and
 * replaces SYS_USER_ACT, and the part after it is kept in TabParam. The submit handler sends
 * TabParam and the device name through Module1.getHXR. It then turns the reply into a toast based
 * on the reply's prefix. On the done prefix it reopens PageTransfer through OpenPage, passing the
 * account along; back simply finishes the page.
 */
package cash.rapidmoney.rapidmoney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class PageTransferA2AConfirm extends AppCompatActivity {

    //initialize
    SharedPreferences prefs; String TabParam=""; String SYS_USER_ACT="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_make_a2a_transfer_conf);
        // Network access is permitted on the main thread because the submit handler calls getHXR
        // directly in the click callback and waits for its returned string.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        // get saved data
        prefs = getSharedPreferences(MainActivity.globalPreferenceName, MODE_PRIVATE);
        // Empty when nothing is saved; this value is kept only when the sysDATA extra is empty,
        // since the block below overwrites it.
        SYS_USER_ACT=prefs.getString("SYS_USER_ACT","");

        // data
        findViewById(R.id.ca2aT_txt_p1).setEnabled(false);
        findViewById(R.id.ca2aT_txt_p2).setEnabled(false);
        findViewById(R.id.ca2aT_txt_p3).setEnabled(false);
        findViewById(R.id.ca2aT_txt_p4).setEnabled(false);
        findViewById(R.id.ca2aT_txt_p5).setEnabled(false);
        findViewById(R.id.ca2aT_txt_p6).setEnabled(false);

        //--------------------------------------------------------------------------------------
        // GET data from the intent
        Intent incoming = getIntent();
        // The extra must hold at least six underscore-separated fields, a colon, then the
        // parameter text. For example, "111_222_333_444_555_666:XYZ" shows p1=111, p2=333, p3=444,
        // p4=222, p5=555, p6=666 and sets TabParam to "XYZ". Fewer fields or no colon makes the
        // indexing below throw.
        if(!incoming.getStringExtra("sysDATA").isEmpty()) {
            String sysData=incoming.getStringExtra("sysDATA");
            String[] TabSysData=sysData.split(":");
            String[] TabELT=TabSysData[0].split("_");

            // split(":") keeps only the text between the first and second colon; this exact text
            // is what submit sends.
            TabParam=TabSysData[1];
            ((TextView) findViewById(R.id.ca2aT_txt_p1)).setText(TabELT[0]);
            ((TextView) findViewById(R.id.ca2aT_txt_p2)).setText(TabELT[2]);
            ((TextView) findViewById(R.id.ca2aT_txt_p3)).setText(TabELT[3]);

            ((TextView) findViewById(R.id.ca2aT_txt_p4)).setText(TabELT[1]);
            ((TextView) findViewById(R.id.ca2aT_txt_p5)).setText(TabELT[4]);
            ((TextView) findViewById(R.id.ca2aT_txt_p6)).setText(TabELT[5]);

            // user account taken from the intent data
            SYS_USER_ACT=TabELT[0];
        }
        //--------------------------------------------------------------------------------------

        //----------------------------------------------------------------------------------
        // BACK BUTTON
        Button btnBack=findViewById(R.id.ca2aT_btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //----------------------------------------------------------------------------------

        //----------------------------------------------------------------------------------
        // SUBMIT BUTTON
        Button btnOk = findViewById(R.id.ca2aT_btn_submit);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Disabled while the call runs so repeated taps cannot send the same transfer
                // twice; it is enabled again at the end of the handler.
                v.setEnabled(false);

                // get data
                Module1 Mod=new Module1(getApplicationContext());
                String DEVICE_INFO=Mod.getDeviceName();
                // Only TabParam goes to getHXR; the fields shown on screen are not sent.
                String SENT_DATA=TabParam;

                // get http response
                String rHTTP=Mod.getHXR("ECMMOBILETRANSFERA2ACONFIRM",SENT_DATA,"","English",DEVICE_INFO);

                //---------------------------------------------------------------
                // FAILED actions
                //---------------------------------------------------------------
                // auto top-up
                if(rHTTP.startsWith("[AUTO TOPUP]")){
                    // Replies with a message separate it by "__", and index 1 is what the toast
                    // shows, so "[AUTO TOPUP]__msg" shows "msg". The prefixes are tested in order,
                    // and a reply matching none of them shows nothing.
                    String[] TabELT=rHTTP.split("__");
                    Toast.makeText(getApplicationContext(),TabELT[1],Toast.LENGTH_LONG).show();
                }

                //---------------------------------------------------------------
                // SUCCESS actions
                //---------------------------------------------------------------
                // success - back to transfer page
                else if(rHTTP.startsWith("[ECMTA2ADONE]")){
                    String[] TabELT=rHTTP.split("__");
                    Toast.makeText(getApplicationContext(),TabELT[1],Toast.LENGTH_LONG).show();
                    // Goes back to PageTransfer with the account under "SYSUSERACT"; the button is
                    // still enabled again below.
                    OpenPage(PageTransfer.class,"SYSUSERACT",SYS_USER_ACT);
                }

                // error
                else if(rHTTP.startsWith("Error details")){
                    // The whole reply is shown, since it has no "__" part to split.
                    Toast.makeText(getApplicationContext(),rHTTP,Toast.LENGTH_LONG).show();
                }

                // low balance
                else if(rHTTP.startsWith("[LOW BALANCE]")){
                    String[] TabELT=rHTTP.split("__");
                    Toast.makeText(getApplicationContext(),TabELT[1],Toast.LENGTH_LONG).show();
                }

                // Reached after every reply, including unmatched ones.
                v.setEnabled(true);
            }
        });

        //----------------------------------------------------------------------------------

    }



    //--------------------------------------------------------------------------
    // open another page
    public void OpenPage(Class pClass, String S_key, String S_val){
        Intent iPage= new Intent(getApplicationContext(),pClass);
        iPage.putExtra(S_key,S_val);
        // With CLEAR_TOP, if pClass is already in the task, the activities above it, this page
        // included, are closed rather than a new copy being stacked on top.
        iPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(iPage);
    }
    //--------------------------------------------------------------------------

}
