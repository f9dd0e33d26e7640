/*
 * Shows a pending transfer in thirteen read-only fields and submits it on confirm. onCreate splits
 * sysDATA at the colon: the underscore-separated head fills p1 and p11–p13. The "__"-separated
 * tail fills p2–p10 and is also kept whole in TabParam. Submit sends TabParam with the device name
 * through Module1.getHXR and maps the reply prefix to a toast. Both the done prefix and the failed
 * prefix reopen PageTransfer with the account, and back just finishes the page.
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

public class PageTransferA2PConfirm extends AppCompatActivity {

    //initialize
    SharedPreferences prefs; String TabParam=""; String SYS_USER_ACT="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_make_a2p_transfer_conf);
        // Network access is permitted on the main thread because the submit handler calls getHXR
        // directly in the click callback and blocks until it returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        // get saved data
        prefs = getSharedPreferences(MainActivity.globalPreferenceName, MODE_PRIVATE);
        // On this page the intent block never replaces this value, so PageTransfer is always
        // reopened with the stored account, or with "" if none was saved.
        SYS_USER_ACT=prefs.getString("SYS_USER_ACT","");

        // data
        findViewById(R.id.ca2pT_txt_p1).setEnabled(false);
        findViewById(R.id.ca2pT_txt_p2).setEnabled(false);
        findViewById(R.id.ca2pT_txt_p3).setEnabled(false);
        findViewById(R.id.ca2pT_txt_p4).setEnabled(false);
        findViewById(R.id.ca2pT_txt_p5).setEnabled(false);
        findViewById(R.id.ca2pT_txt_p6).setEnabled(false);

        findViewById(R.id.ca2pT_txt_p7).setEnabled(false);
        findViewById(R.id.ca2pT_txt_p8).setEnabled(false);
        findViewById(R.id.ca2pT_txt_p9).setEnabled(false);
        findViewById(R.id.ca2pT_txt_p10).setEnabled(false);

        findViewById(R.id.ca2pT_txt_p11).setEnabled(false);
        findViewById(R.id.ca2pT_txt_p12).setEnabled(false);
        findViewById(R.id.ca2pT_txt_p13).setEnabled(false);



        //--------------------------------------------------------------------------------------
        // GET data from the intent
        Intent incoming = getIntent();
        // The head before the colon needs at least four underscore fields, and the tail needs at
        // least eleven "__" pieces, or the indexing below throws. For example,
        // "111_222_333_444:a__b__c__d__e__f__g__h__i__j__k" sets p1=111, p11=222, p12=333,
        // p13=444, and p2=b, p3=d through p10=k.
        if(!incoming.getStringExtra("sysDATA").isEmpty()) {
            String sysData=incoming.getStringExtra("sysDATA");
            String[] TabSysData=sysData.split(":");
            String[] TabELT=TabSysData[0].split("_");

            // The whole tail, separators included, is what submit sends; top is split from it only
            // for display.
            TabParam=TabSysData[1];
            // top[0] and top[2] are never shown; p2 takes top[1], and p3–p10 take top[3]–top[10]
            // in order.
            String[] top=TabSysData[1].split("__");
            ((TextView) findViewById(R.id.ca2pT_txt_p1)).setText(TabELT[0]);
            ((TextView) findViewById(R.id.ca2pT_txt_p2)).setText(top[1]);
            ((TextView) findViewById(R.id.ca2pT_txt_p3)).setText(top[3]);
            ((TextView) findViewById(R.id.ca2pT_txt_p4)).setText(top[4]);
            ((TextView) findViewById(R.id.ca2pT_txt_p5)).setText(top[5]);
            ((TextView) findViewById(R.id.ca2pT_txt_p6)).setText(top[6]);
            ((TextView) findViewById(R.id.ca2pT_txt_p7)).setText(top[7]);
            ((TextView) findViewById(R.id.ca2pT_txt_p8)).setText(top[8]);
            ((TextView) findViewById(R.id.ca2pT_txt_p9)).setText(top[9]);
            ((TextView) findViewById(R.id.ca2pT_txt_p10)).setText(top[10]);
            ((TextView) findViewById(R.id.ca2pT_txt_p11)).setText(TabELT[1]);
            ((TextView) findViewById(R.id.ca2pT_txt_p12)).setText(TabELT[2]);
            ((TextView) findViewById(R.id.ca2pT_txt_p13)).setText(TabELT[3]);
        }
        //--------------------------------------------------------------------------------------

        //----------------------------------------------------------------------------------
        // BACK BUTTON
        Button btnBack=findViewById(R.id.ca2pT_btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //----------------------------------------------------------------------------------

        //----------------------------------------------------------------------------------
        // SUBMIT button
        Button btnOk = findViewById(R.id.ca2pT_btn_submit);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Disabled during the call so repeated taps cannot submit twice; it is enabled
                // again at the end of the handler.
                v.setEnabled(false);

                // get data
                Module1 Mod=new Module1(getApplicationContext());
                String DEVICE_INFO=Mod.getDeviceName();
                String SENT_DATA=TabParam;

                // get http response
                String rHTTP=Mod.getHXR("ECMMOBILETRANSFERA2PCONFIRM",SENT_DATA,"","English",DEVICE_INFO);

                //---------------------------------------------------------------
                // FAILED actions
                //---------------------------------------------------------------
                // auto top-up
                if(rHTTP.startsWith("[AUTO TOPUP]")){
                    // Message replies use "__", and index 1 is the toast text, so "[AUTO
                    // TOPUP]__msg" shows "msg". The prefixes are tested in order, and an unmatched
                    // reply shows nothing.
                    String[] TabELT=rHTTP.split("__");
                    Toast.makeText(getApplicationContext(),TabELT[1],Toast.LENGTH_LONG).show();
                }

                //---------------------------------------------------------------
                // SUCCESS actions
                //---------------------------------------------------------------
                // success - back to transfer page
                else if(rHTTP.startsWith("[ECMTA2PDONE]")){
                    String[] TabELT=rHTTP.split("__");
                    Toast.makeText(getApplicationContext(),TabELT[1],Toast.LENGTH_LONG).show();
                    // Returns to PageTransfer with the account under "SYSUSERACT"; the button is
                    // still enabled again afterwards.
                    OpenPage(PageTransfer.class,"SYSUSERACT",SYS_USER_ACT);
                }

                // failed - back to transfer page
                else if(rHTTP.startsWith("[ECMTA2PFAILED]")){
                    // A failed transfer also leaves this page for PageTransfer, unlike auto
                    // top-up, low balance and error replies, which keep the user here to retry.
                    String[] TabELT=rHTTP.split("__");
                    Toast.makeText(getApplicationContext(),TabELT[1],Toast.LENGTH_LONG).show();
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

                // Reached after every reply, including ones matching no prefix.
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
        // included, are closed instead of another copy being stacked.
        iPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(iPage);
    }
    //--------------------------------------------------------------------------
}
