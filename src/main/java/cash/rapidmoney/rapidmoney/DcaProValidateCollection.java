/*
 * Lets the user pick an entry from each of two spinners and a date, then lists the rows the server
 * returns for that choice. onCreate reads the DCA keys from shared preferences and fills the first
 * spinner from a DCA_GET_MY_BRN reply. Each change of the first spinner refills the second from a
 * DCA_GET_COL_BY_BRN reply. The date field starts at today and is changed through a managed date
 * dialog that shares the mYear/mMonth/mDay fields. log_btn1 checks both spinners, sends
 * DCA_SEARCH_COLLECTION and hands the split reply to CustomAdapter2 for drawing.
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
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DcaProValidateCollection extends AppCompatActivity {
    /**
     * Request code given to showDialog; onCreateDialog builds a dialog for this value alone and
     * returns null for any other.
     */
    static final int DATE_DIALOG_ID = 0;
    public static String globalPreferenceName = "com.sampleuser.profile";
    public String SYS_USER_ID;
    public String SYS_USER_NAME;
    public String SYS_USER_ACT;
    public String SYS_USER_SMS_LANG;
    /**
     * Date held for child_F3: today at start, then the last date picked, and the values the picker
     * opens with. mMonth is zero-based, as Calendar gives it.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    Module1 mod1;
    SharedPreferences SP1;
    String DEVICE_INFO;
    /**
     * Raw comma-separated entries of the two server replies; LLS1 and LLS2 hold the parsed id/name
     * pairs and back the first and second spinner.
     */
    String[] LS1 = {};
    String[] LS2 = {};
    ArrayList<DropdownList> LLS1 = new ArrayList<DropdownList>();
    ArrayList<DropdownList> LLS2 = new ArrayList<DropdownList>();
    /**
     * Stores the picked date and writes it into child_F3 as yyyy-MM-dd, the same form onCreate
     * uses for today.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    ((EditText)findViewById(R.id.child_F3)).setText(new StringBuilder().append(mYear).append("-").append(mMonth > 8? mMonth + 1 : "0" + (mMonth + 1)).append("-").append(mDay > 9? mDay : "0" + mDay));

                }
            };
    ListView simpleList;
    /**
     * Rows of the last non-empty search reply, one per "__"-separated part.
     */
    String[] LV_ITEMS1;

    @SuppressLint("CommitPrefEdits")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dca_collection_validation);
        // Allows network access on the UI thread, where every getHXR call in this class runs and
        // returns its reply directly.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);
        mod1 = new Module1(getApplicationContext());
        // Opens the preference file named by DcaProLogin, not by this class's own
        // globalPreferenceName field.
        SP1 = getSharedPreferences(DcaProLogin.globalPreferenceName, MODE_PRIVATE);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Same yyyy-MM-dd form the date listener writes, so the search sends one date format
        // whether or not the user picked a date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ((EditText)findViewById(R.id.child_F3)).setText(sdf.format(c.getTime()));
        findViewById(R.id.child_F3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });

        SYS_USER_ID = SP1.getString("SYS_USER_ID", "");
        SYS_USER_NAME = SP1.getString("SYS_USER_NAME", "");
        SYS_USER_ACT = SP1.getString("SYS_USER_ACT", "");
        SYS_USER_SMS_LANG = SP1.getString("SYS_USER_SMS_LANG", "");

        // Each key falls back to "" when absent; the three values are prefixed to every request
        // this screen sends.
        final String DCA_CRN = SP1.getString("DCA_CRN", ""), DCA_BRN = SP1.getString("DCA_BRN", ""), DCA_USER_ID = SP1.getString("DCA_USER_ID", "");
        DEVICE_INFO = mod1.getDeviceName();
        String RValue =  mod1.getHXR("DCA_GET_MY_BRN",DCA_CRN,DCA_BRN,DEVICE_INFO,"English");

        LS1 = RValue.split(",");
        // An entry without a "__" separator, such as the single empty entry an empty reply splits
        // into, is both id and name.
        for(String d:LS1) {
            String[] TB1 = d.split("__");
            // For "12__North" the id is "12" and the shown name "North"; for "a__b__c" the middle
            // part is dropped.
            LLS1.add(new DropdownList( TB1[0], TB1[TB1.length - 1]));
        }
        ArrayAdapter<DropdownList> ad1 = new ArrayAdapter<DropdownList>(this, android.R.layout.simple_spinner_item, LLS1);
        ad1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner)findViewById(R.id.child_F1)).setAdapter(ad1);
        ((Spinner)findViewById(R.id.child_F1)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The list is cleared before each refill so entries from the earlier choice do not
                // pile up; when the id is "0" the second spinner gets this empty list.
                LLS2.clear();
                String S_BRN =((DropdownList) ((Spinner)findViewById(R.id.child_F1)).getSelectedItem()).getId();
                // An id of "0" skips the request, leaving the second spinner empty.
                if (!S_BRN.equals("0")) {
                    // Request body is CRN__BRN__USER_ID__chosen id, with "__" between fields.
                    String V_REQ = DCA_CRN + "__" + DCA_BRN + "__" + DCA_USER_ID + "__" + S_BRN;
                    mod1 = new Module1(getApplicationContext());
                    String RValue2 = mod1.getHXR("DCA_GET_COL_BY_BRN", V_REQ, DEVICE_INFO, "English");
                    LS2 = RValue2.split(",");
                    for (String d : LS2) {
                        String[] TB2 = d.split("__");
                        LLS2.add(new DropdownList(TB2[0], TB2[TB2.length - 1]));
                    }
                    ArrayAdapter<DropdownList> ad2 = new ArrayAdapter<DropdownList>(DcaProValidateCollection.this, android.R.layout.simple_spinner_item, LLS2);
                    ad2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    ((Spinner) findViewById(R.id.child_F2)).setAdapter(ad2);
                } else {
                    ((Spinner) findViewById(R.id.child_F2)).setAdapter(new ArrayAdapter<DropdownList>(DcaProValidateCollection.this, android.R.layout.simple_spinner_item, LLS2));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        simpleList = findViewById(R.id.dca_lv_sc1);
        View headerView = getLayoutInflater().inflate(R.layout.dca_save_collection_header_col, null);
        simpleList.addHeaderView(headerView);

        findViewById(R.id.log_btn1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListView list = simpleList;
                String[] items = new String[list.getAdapter().getCount()];

                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    items[i] = (String) list.getAdapter().getItem(i);
                    Log.d("TAG", "Item nr: " + i + " " + list.getAdapter().getItem(i));
                }

            }
        });

        findViewById(R.id.log_btn1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    // Position 0 counts as nothing chosen; the error text comes from a label on
                    // screen, and checking stops at the first spinner that fails.
                    if (((Spinner)findViewById(R.id.child_F1)).getSelectedItemPosition() == 0) {
                        ((TextView)((Spinner) findViewById(R.id.child_F1)).getSelectedView()).setError(((TextView)findViewById(R.id.menu2_sm1_l1)).getText());
                        requestFocus(findViewById(R.id.child_F1));
                    } else    if (((Spinner)findViewById(R.id.child_F2)).getSelectedItemPosition() == 0) {
                        ((TextView)((Spinner) findViewById(R.id.child_F2)).getSelectedView()).setError(((TextView)findViewById(R.id.menu2_sm1_l2)).getText());
                        requestFocus(findViewById(R.id.child_F2));
                    }else{
                        mod1 = new Module1(getApplicationContext());
                        // Six "__"-joined fields: the three DCA keys, the ids of both spinner
                        // choices and the date text as shown.
                        String SENT_DATA = DCA_CRN + "__" + DCA_BRN + "__" + DCA_USER_ID  + "__" + ((DropdownList)((Spinner)findViewById(R.id.child_F1)).getSelectedItem()).getId() + "__" + ((DropdownList)((Spinner)findViewById(R.id.child_F2)).getSelectedItem()).getId() + "__" + ((TextView)findViewById(R.id.child_F3)).getText().toString();
                        String rHTTP = mod1.getHXR("DCA_SEARCH_COLLECTION", SENT_DATA,DEVICE_INFO,"English");
                        ((ListView)findViewById(R.id.dca_lv_sc1)).setAdapter(null);
                        if (!rHTTP.equals("") ){
                            // "r1__r2" becomes two rows; a reply without "__" becomes a single
                            // row.
                            if(rHTTP.indexOf("__") != -1){
                                LV_ITEMS1  = rHTTP.split("__");
                            }else{
                                LV_ITEMS1 = new String[]{rHTTP};
                            }
                            simpleList = findViewById(R.id.dca_lv_sc1);
                            CustomAdapter2 customAdapter2=new CustomAdapter2(getApplicationContext(),LV_ITEMS1);
                            simpleList.setAdapter(customAdapter2);
                        }
                    }
                }catch(Exception error1){
                    // Any exception thrown while checking, requesting or setting the adapter ends
                    // here and is shown as a toast of its message.
                    Toast.makeText(getApplicationContext(), error1.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Starts newActivity with NV under the "sysDATA" extra; FLAG_ACTIVITY_CLEAR_TOP closes any
     * activities above an existing instance of the target on the back stack.
     */
    public void OpenPage(Class newActivity, String NV) {
        Intent intent1 = new Intent(getApplicationContext(), newActivity);
        intent1.putExtra("sysDATA", NV);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
    }

    /**
     * Draws one search row per array entry, splitting each on single underscores into seven
     * columns, an icon and a ticked checkbox.
     */
    public class CustomAdapter2 extends BaseAdapter {
        private String[] DataList;
        private LayoutInflater inflater;

        CustomAdapter2(Context applicationContext, String[] DataList1) {
            this.DataList = DataList1;
            inflater = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return DataList.length;
        }

        @Override
        public Object getItem(final int i) {
            return DataList[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @SuppressLint({"ViewHolder", "InflateParams", "NewApi"})
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row view is inflated on each call rather than reusing the view passed in.
            view = inflater.inflate(R.layout.dca_save_collection_listview, null);
            String ROW = DataList[i];
            String[] LIST1_ITEMS;
            // For "A_B_C_D_0_E_F" columns one to seven show A to F in order, with field 4 "0"
            // giving the money_off icon.
            if(ROW.indexOf("_") != -1){
                LIST1_ITEMS  = ROW.split("_");
            }else{
                LIST1_ITEMS = new String[]{ROW, "", "", "", "", "", ""};
            }

            // A row without "_" shows whole in the first column. A row with "_" needs at least
            // seven fields, or it throws here, during layout, outside the click handler's try.
            // Field 4 equal to "0" switches the icon to money_off.
            if (!LIST1_ITEMS[4].equals("0")){
                ((ImageView)view.findViewById(R.id.dca_sc_lv_img)).setImageResource(R.drawable.money);
            }else{
                ((ImageView)view.findViewById(R.id.dca_sc_lv_img)).setImageResource(R.drawable.money_off);
            }
            ((TextView)view.findViewById(R.id.dca_lv_col1)).setText(LIST1_ITEMS[0]);
            ((TextView)view.findViewById(R.id.dca_lv_col2)).setText(LIST1_ITEMS[1]);
            ((TextView)view.findViewById(R.id.dca_lv_col3)).setText(LIST1_ITEMS[2]);
            ((TextView)view.findViewById(R.id.dca_lv_col4)).setText(LIST1_ITEMS[3]);
            ((TextView)view.findViewById(R.id.dca_lv_col5)).setText(LIST1_ITEMS[4]);
            ((TextView)view.findViewById(R.id.dca_lv_col6)).setText(LIST1_ITEMS[5]);
            ((TextView)view.findViewById(R.id.dca_lv_col7)).setText(LIST1_ITEMS[6]);
            ((CheckBox)view.findViewById(R.id.checkbox1)).setChecked(true);

            return view;
        }
    }

    /**
     * Id/name pair backing the spinners; toString returns the name, which is what ArrayAdapter
     * shows, and equals needs both id and name to match.
     */
    public class DropdownList {
        private String id;
        private String name;

        DropdownList (String id, String name) {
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
        public String toString() {
            return name;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof DropdownList) {
                DropdownList cp = (DropdownList) obj;
                return cp.getName().equals(name) && cp.getId().equals(id);
            }
            return false;
        }
    }
    /**
     * Only when the view accepts focus is the keyboard set to stay visible.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /**
     * Managed-dialog callback reached through showDialog; the picker opens on the date held in
     * mYear, mMonth and mDay.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this,mDateSetListener,mYear, mMonth, mDay);
        }
        return null;
    }
    /**
     * Returning true lets the options menu be shown, though no items are added to it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
