/*
 * An activity where the user picks a branch and then a collector from two spinners, fills in
 * customer fields, and submits them through getHXR. onCreate reads session values from shared
 * preferences, requests the branch list and fills the first spinner. Choosing a branch requests
 * that branch's collectors and refills the second spinner. The submit button checks the spinners
 * and required fields in a fixed order and marks the first gap. Only when all pass does it send
 * one "__"-joined record and show the reply as a toast.
 */
package cash.rapidmoney.rapidmoney;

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

import java.util.ArrayList;

public class DcaManageCustomer extends AppCompatActivity {
    /**
     * Raw comma-split replies: LS1 holds the branch list and LS2 holds the collector list for the
     * current branch.
     */
    String[] LS1 = new String[0],LS2 = new String[0];
    Module1 mod1;
    String DEVICE_INFO;
    /**
     * Backing lists for the two spinners; LLS2 is cleared and refilled each time a branch is
     * selected.
     */
    ArrayList<DropdownList> LLS1 = new ArrayList<>();
    ArrayList<DropdownList> LLS2 = new ArrayList<>();
    SharedPreferences SP1;
    public String SYS_USER_ID,SYS_USER_NAME,SYS_USER_ACT,SYS_USER_SMS_LANG;
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dca_manage_customer);
        // Replaces this thread's policy with one that permits network use, set before any getHXR
        // call here runs on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        mod1 = new Module1(getApplicationContext());
        DEVICE_INFO=mod1.getDeviceName();

        // Session values saved in DcaProLogin's preference file; a missing key reads as an empty
        // string.
        SP1=getSharedPreferences(DcaProLogin.globalPreferenceName,MODE_PRIVATE);

        SYS_USER_ID     = SP1.getString("SYS_USER_ID","");
        SYS_USER_NAME   = SP1.getString("SYS_USER_NAME","");
        SYS_USER_ACT    = SP1.getString("SYS_USER_ACT","");
        SYS_USER_SMS_LANG    = SP1.getString("SYS_USER_SMS_LANG","");

        // Final so that the listeners below can capture them; these three values open every
        // request string built here.
        final String DCA_CRN    = SP1.getString("DCA_CRN","");
        final String DCA_BRN    = SP1.getString("DCA_BRN","");
        final String DCA_USER_ID= SP1.getString("DCA_USER_ID","");

        // The reply is read as comma-separated "id__name" pairs; e.g. "0__Select,12__North" gives
        // two entries. An entry without "__" is both id and name.
        LS1 = mod1.getHXR("DCA_GET_MY_BRN",DCA_CRN,DCA_BRN,DEVICE_INFO,"English").split(",");
        for (String s : LS1) {
            String[] TMPLS = s.split("__");
            // An empty reply still gives one entry with empty id and name, since splitting ""
            // returns a single empty element.
            LLS1.add(new DropdownList(TMPLS[0], TMPLS[TMPLS.length - 1]));
        }
        // ArrayAdapter displays each entry through toString, which returns the name, while the id
        // stays available for requests.
        ArrayAdapter<DropdownList> adapter1 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, LLS1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner)findViewById(R.id.child_F1)).setAdapter(adapter1);

        ((Spinner)findViewById(R.id.child_F1)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Cleared first so that the previous branch's collectors never remain, whichever
                // branch below runs.
                LLS2.clear();
                String S_BRN    = (((DropdownList)((Spinner)findViewById(R.id.child_F1)).getSelectedItem()).getId());
                // Id "0" is the placeholder entry, so no collectors are requested for it and the
                // second spinner stays empty.
                if(!S_BRN.equals("0")){
                    // For example, CRN "C1", BRN "B2", user "U3" and selected branch "12" give
                    // "C1__B2__U3__12".
                    String V_REQ = DCA_CRN+"__"+DCA_BRN+"__"+DCA_USER_ID+"__"+S_BRN;
                    mod1 = new Module1(getApplicationContext());
                    String RS2=mod1.getHXR("DCA_GET_COL_BY_BRN",V_REQ,DEVICE_INFO,"English");

                    LS2 = RS2.split(",");
                    for (String s : LS2) {
                        String[] TMPLS = s.split("__");
                        LLS2.add(new DropdownList(TMPLS[0], TMPLS[TMPLS.length - 1]));
                    }
                    ArrayAdapter<DropdownList> adapter2 = new ArrayAdapter<>(DcaManageCustomer.this,
                            android.R.layout.simple_spinner_item, LLS2);
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    ((Spinner) findViewById(R.id.child_F2)).setAdapter(adapter2);
                }else{
                    ((Spinner) findViewById(R.id.child_F2)).setAdapter(new ArrayAdapter<>(DcaManageCustomer.this, android.R.layout.simple_spinner_item, LLS2));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        findViewById(R.id.log_btn1).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // Position 0 is the placeholder entry, so it counts as not chosen; the error text
                // is taken from the matching label view.
                if((((Spinner)findViewById(R.id.child_F1)).getSelectedItemPosition()==0) ){
                    ((TextView)((Spinner)findViewById(R.id.child_F1)).getSelectedView()).setError(((TextView)findViewById(R.id.menu2_sm1_l1)).getText());
                    requestFocus(findViewById(R.id.child_F1));
                }else if((((Spinner)findViewById(R.id.child_F2)).getSelectedItemPosition()==0) ){
                    ((TextView)((Spinner)findViewById(R.id.child_F2)).getSelectedView()).setError(((TextView)findViewById(R.id.menu2_sm1_l2)).getText());
                    requestFocus(findViewById(R.id.child_F2));
                }else if (((EditText)findViewById(R.id.child_F3)).getText().toString().trim().isEmpty()){
                    ((EditText)findViewById(R.id.child_F3)).setError(((EditText)findViewById(R.id.child_F3)).getHint().toString());
                    requestFocus(findViewById(R.id.child_F3));
                }else if (((EditText)findViewById(R.id.child_F4)).getText().toString().trim().isEmpty()){
                    ((EditText)findViewById(R.id.child_F4)).setError(((EditText)findViewById(R.id.child_F4)).getHint().toString());
                    requestFocus(findViewById(R.id.child_F4));
                }else if (((EditText)findViewById(R.id.child_F8)).getText().toString().trim().isEmpty()){
                    ((EditText)findViewById(R.id.child_F8)).setError(((EditText)findViewById(R.id.child_F8)).getHint().toString());
                    requestFocus(findViewById(R.id.child_F8));
                }else if (((EditText)findViewById(R.id.child_F9)).getText().toString().trim().isEmpty()){
                    ((EditText)findViewById(R.id.child_F9)).setError(((EditText)findViewById(R.id.child_F9)).getHint().toString());
                    requestFocus(findViewById(R.id.child_F9));
                }else if (((EditText)findViewById(R.id.child_F10)).getText().toString().trim().isEmpty()){
                    ((EditText)findViewById(R.id.child_F10)).setError(((EditText)findViewById(R.id.child_F10)).getHint().toString());
                    requestFocus(findViewById(R.id.child_F10));
                }else if (((EditText)findViewById(R.id.child_F11)).getText().toString().trim().isEmpty()){
                    ((EditText)findViewById(R.id.child_F11)).setError(((EditText)findViewById(R.id.child_F11)).getHint().toString());
                    requestFocus(findViewById(R.id.child_F11));
                }else if (((EditText)findViewById(R.id.child_F12)).getText().toString().trim().isEmpty()){
                    ((EditText)findViewById(R.id.child_F12)).setError(((EditText)findViewById(R.id.child_F12)).getHint().toString());
                    requestFocus(findViewById(R.id.child_F12));
                }else{
                    // Local copies shadow the fields of the same names for the rest of this block.
                    Module1 mod1 = new Module1(getApplicationContext());
                    String DEVICE_INFO=mod1.getDeviceName();

                    // Order: CRN, BRN, user id, branch id, collector id, then the texts of F3 to
                    // F12, all joined by "__", with the device name and the Android ID joined by
                    // "--" at the end.
                    final String SENT_DATA = DCA_CRN+"__"+DCA_BRN+"__"+DCA_USER_ID+"__"+((DropdownList)((Spinner)findViewById(R.id.child_F1)).getSelectedItem()).getId()+"__"+((DropdownList)((Spinner)findViewById(R.id.child_F2)).getSelectedItem()).getId()+"__"+((TextView)findViewById(R.id.child_F3)).getText().toString()+"__"+((TextView)findViewById(R.id.child_F4)).getText().toString()+"__"+((TextView)findViewById(R.id.child_F5)).getText().toString()+"__"+((TextView)findViewById(R.id.child_F6)).getText().toString()+"__"+((TextView)findViewById(R.id.child_F7)).getText().toString()+"__"+((TextView)findViewById(R.id.child_F8)).getText().toString()+"__"+((TextView)findViewById(R.id.child_F9)).getText().toString()+"__"+((TextView)findViewById(R.id.child_F10)).getText().toString()+"__"+((TextView)findViewById(R.id.child_F11)).getText().toString()+"__"+((TextView)findViewById(R.id.child_F12)).getText().toString()+"__"+DEVICE_INFO+"--"+Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    // The device details travel inside SENT_DATA here, so the third argument is
                    // left empty, unlike the two list requests.
                    String RESPOND = mod1.getHXR("DCA_CUSTOMER_INSERT",SENT_DATA,"","English");
                    // Each status reply is "[STATUS]__message", and only the message is shown. A
                    // reply with any other prefix is shown as it is.
                    if(RESPOND.startsWith("[ACTION-DONE]")){
                        String[] TabELT = RESPOND.split("__");
                        Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                    }else if(RESPOND.startsWith("[ACTION-FAILED]")){
                        String[] TabELT = RESPOND.split("__");
                        Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();

                    }else if(RESPOND.startsWith("[ACTION-EXIST]")){
                        String[] TabELT = RESPOND.split("__");
                        Toast.makeText(getApplicationContext(), TabELT[1], Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getApplicationContext(), RESPOND, Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
    }
    /**
     * Starts NextPage with the given "sysDATA" extra; CLEAR_TOP brings an existing instance
     * forward and closes the activities above it.
     */
    public void OpenPage(Class NextPage,String SysDATA){
        Intent i = new Intent(this.getApplicationContext(),NextPage);
        i.putExtra("sysDATA", SysDATA);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
    /**
     * Forces the soft keyboard visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /**
     * An id and name pair for one spinner entry: the name is shown and the id is sent in requests.
     */
    public class DropdownList {
        private String id;
        private String name;

        DropdownList(String id, String name)
        {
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
        public String toString()
        {
            return name;
        }
        @Override
        public boolean equals(Object obj) {
            // Two entries are equal only when both the id and the name match.
            if (obj instanceof DropdownList) {
                DropdownList p = (DropdownList) obj;
                return (p.getName().equals(name) && p.getId().equals(id));
            } else {
                return false;
            }
        }
    }
}
