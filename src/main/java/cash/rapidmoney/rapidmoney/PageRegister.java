/*
 * Runs a registration form whose personal and account details sit in two panels, switched by two
 * tab buttons. onCreate fills three date fields with today's date and ties them to one shared date
 * picker through three flags. It also loads three spinners whose first entry is a placeholder. The
 * register button checks the inputs in a fixed order and stops at the first missing one. Once all
 * pass, it joins the values with "__" and passes them to Module1.getHXR under the ECMREGISTRATION
 * code; the reply's prefix picks the message shown, and a DONE reply opens MainActivity carrying
 * the whole reply.
 */
package cash.rapidmoney.rapidmoney;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PageRegister extends AppCompatActivity {

    /**
     * Id passed to showDialog by all three date fields and matched in onCreateDialog, so the
     * fields share a single picker dialog.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Date used to build the picker, in Calendar terms: mMonth is zero-based, so 0 is January and
     * every display adds one. onCreate sets it to today, and onDateSet sets it to the last pick.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Reassigned in onCreate before each spinner is built. Each ArrayAdapter keeps the array it
     * was given, so assigning a new array later leaves earlier spinners unchanged; this initial
     * value is replaced before any use.
     */
    String[] DD_ITEM = {"ACCOUNT TYPE", "DEPOSIT ACCOUNT"};

    Button button1, button2;
    LinearLayout panel1, panel2;

    /**
     * Mark which date field the shared picker writes to. Each field's click sets its own flag and
     * clears the other two before opening the dialog.
     */
    Boolean lblDateS1 = false;
    Boolean lblDateS2 = false;
    Boolean lblDateS3 = false;

    @Override
    @SuppressLint("SimpleDateFormat")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_register);

        /*supprimer le StrictMode */
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        // Replaces the UI thread's policy with one that permits network access; the register click
        // handler below calls Module1 on this same thread.
        StrictMode.setThreadPolicy(policy);


        /*Affichage de la date du jour*/
        final Calendar c = Calendar.getInstance();
        // Today's date seeds both the picker's starting values and the text of the three date
        // fields.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // yyyy-MM-dd is the same shape onDateSet writes, so a prefilled date and a picked one look
        // alike.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        EditText t1 = findViewById(R.id.reg_PI_txt3);
        t1.setText(sdf.format(c.getTime()));
        EditText t2 = findViewById(R.id.reg_II_txt2);
        t2.setText(sdf.format(c.getTime()));
        EditText t3 = findViewById(R.id.reg_II_txt3);
        t3.setText(sdf.format(c.getTime()));
        /* Fin Affichage de la date du jour*/

        /***************** afficheur des calendriers**************/
        EditText t_d1 = findViewById(R.id.reg_PI_txt3);
        // Clicking a date field raises only its own flag and opens the shared dialog, and
        // onDateSet then writes to that one flagged field.
        t_d1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { /*utiliser pour afficher le calendrier....*/
                lblDateS1 = true; lblDateS2 = lblDateS3 = false; showDialog(DATE_DIALOG_ID);
            }
        });

        EditText t_d2 = findViewById(R.id.reg_II_txt2);
        t_d2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { /*utiliser pour afficher le calendrier....*/
                lblDateS2 = true; lblDateS1 = lblDateS3 = false; showDialog(DATE_DIALOG_ID);
            }
        });

        EditText t_d3 = findViewById(R.id.reg_II_txt3);
        t_d3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { /*utiliser pour afficher le calendrier....*/
                lblDateS3 = true; lblDateS1 = lblDateS2 = false; showDialog(DATE_DIALOG_ID);
            }
        });

        /*afficheur des calendriers */

        /********************DEFINITION des BUTTON***********************/
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);

        // Both tab buttons share one listener, which tells them apart by view id.
        button1.setOnClickListener(buttonClickListener);
        button2.setOnClickListener(buttonClickListener);

        panel1 = findViewById(R.id.panel1);
        panel2 = findViewById(R.id.panel2);
        // Only the first panel shows at start; the tab buttons switch which one is visible.
        panel2.setVisibility(View.GONE);
        /*************************FIN*************************************/


        /******initialisation des dropdown****/

        DD_ITEM = new String[]{"TOWN/VILLE", "BAMENDA", "BAFOUSSAM", "DOUALA", "YAOUNDE"};
        // Position 0 in each list is a heading, not a choice, and the register handler treats
        // position 0 as nothing chosen.
        final Spinner list_town = findViewById(R.id.reg_PI_list1);
        ArrayAdapter<String> adapter_town = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DD_ITEM);
        adapter_town.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        list_town.setAdapter(adapter_town);


        DD_ITEM = new String[]{"COUNTRY/PAYS", "CAMEROON", "NIGERIA", "GABON","CHAD","CENTRAL AFRICA REPUBLIC"};
        final Spinner list_country = findViewById(R.id.reg_PI_list2);
        ArrayAdapter<String> adapter_country = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DD_ITEM);
        adapter_country.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        list_country.setAdapter(adapter_country);
        /*set les valeur par defaut des dropdown*/
        Spinner cbodropview = findViewById(R.id.reg_PI_list2);
        // Index 1 is the first real entry, so the position-0 check in the register handler passes
        // by default.
        cbodropview.setSelection(1);
        /*deactiver les dropdown*/
        View cbodropview2 = findViewById(R.id.reg_PI_list2);
        // Disabled, so the user can't move the country away from this preset entry.
        cbodropview2.setEnabled(false);


        /***********************************/
        DD_ITEM = new String[]{"ACCOUNT TYPE", "DEPOSIT ACCOUNT" };
        final Spinner list_at = findViewById(R.id.reg_II_list1);
        ArrayAdapter<String> adapter_at = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DD_ITEM);
        adapter_at.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        list_at.setAdapter(adapter_at);
        /*set les valeur par defaut des dropdown*/
        Spinner cbodropviewat = findViewById(R.id.reg_II_list1);
        // As with the country list, the account type is preset to its only real entry and then
        // disabled below.
        cbodropviewat.setSelection(1);
        /*deactiver les dropdown*/
        View cbodropviewat2 = findViewById(R.id.reg_II_list1);
        cbodropviewat2.setEnabled(false);

        /******fin initialisation des dropdown****/


        /***********************VALIDATION DE DONNER REGISTER************************************************/
        Button active = findViewById(R.id.reg_btn1);

        // Validation runs as one if/else chain. The first empty field, tested after trimming, gets
        // its own hint as the error text and takes focus, and nothing after it is checked. For
        // example, if the first and fifth personal fields are both empty, only the first is
        // flagged until it is filled. Spinners fail while still on position 0, and the error is
        // set on the TextView the spinner currently shows.
        active.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                if (((EditText) findViewById(R.id.reg_PI_txt1)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.reg_PI_txt1)).setError(((EditText) findViewById(R.id.reg_PI_txt1)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_PI_txt1));
                } else if (((EditText) findViewById(R.id.reg_PI_txt2)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.reg_PI_txt2)).setError(((EditText) findViewById(R.id.reg_PI_txt2)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_PI_txt2));
                } else if (((EditText) findViewById(R.id.reg_PI_txt3)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.reg_PI_txt3)).setError(((EditText) findViewById(R.id.reg_PI_txt3)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_PI_txt3));
                } else if (((EditText) findViewById(R.id.reg_PI_txt4)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.reg_PI_txt4)).setError(((EditText) findViewById(R.id.reg_PI_txt4)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_PI_txt4));
                } else if (((EditText) findViewById(R.id.reg_PI_txt5)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.reg_PI_txt5)).setError(((EditText) findViewById(R.id.reg_PI_txt5)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_PI_txt5));
                } else if (((EditText) findViewById(R.id.reg_PI_txt6)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.reg_PI_txt6)).setError(((EditText) findViewById(R.id.reg_PI_txt6)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_PI_txt6));
                } else if (((EditText) findViewById(R.id.reg_PI_txt7)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.reg_PI_txt7)).setError(((EditText) findViewById(R.id.reg_PI_txt7)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_PI_txt7));
                } else if (((EditText) findViewById(R.id.reg_PI_txt8)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.reg_PI_txt8)).setError(((EditText) findViewById(R.id.reg_PI_txt8)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_PI_txt8));
                } else if (((EditText) findViewById(R.id.reg_PI_txt9)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.reg_PI_txt9)).setError(((EditText) findViewById(R.id.reg_PI_txt9)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_PI_txt9));
                } else if (((EditText) findViewById(R.id.reg_PI_txt10)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.reg_PI_txt10)).setError(((EditText) findViewById(R.id.reg_PI_txt10)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_PI_txt10));
                } else if (list_town.getSelectedItemPosition() == 0) {
                    ((TextView) list_town.getSelectedView()).setError("SELECT A TOWN");
                    requestFocus(findViewById(R.id.reg_PI_list1));
                } else if (list_country.getSelectedItemPosition() == 0) {
                    ((TextView) list_country.getSelectedView()).setError("SELECT A COUNTRY");
                    requestFocus(findViewById(R.id.reg_PI_list2));
                } else  if (list_at.getSelectedItemPosition() == 0) {
                    ((TextView) list_at.getSelectedView()).setError("SELECT THE ACCOUNT TYPE");
                    requestFocus(findViewById(R.id.reg_II_list1));

                } else if (((EditText) findViewById(R.id.reg_II_txt1)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.reg_II_txt1)).setError(((EditText) findViewById(R.id.reg_II_txt1)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_II_txt1));
                } else if (((EditText) findViewById(R.id.reg_II_txt2)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.reg_II_txt2)).setError(((EditText) findViewById(R.id.reg_II_txt2)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_II_txt2));
                } else if (((EditText) findViewById(R.id.reg_II_txt3)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.reg_II_txt3)).setError(((EditText) findViewById(R.id.reg_II_txt3)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_II_txt3));
                } else if (((EditText) findViewById(R.id.reg_II_txt4)).getText().toString().trim().isEmpty()) {
                    ((EditText) findViewById(R.id.reg_II_txt4)).setError(((EditText) findViewById(R.id.reg_II_txt4)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_II_txt4));
                } else if (!((RadioButton) findViewById(R.id.reg_rb1)).isChecked() && !((RadioButton) findViewById(R.id.reg_rb2)).isChecked()) {
                    ((RadioButton) findViewById(R.id.reg_rb1)).setError(((RadioButton) findViewById(R.id.reg_rb1)).getHint().toString());
                    requestFocus(findViewById(R.id.reg_rb1));
                } else {

                    /*********************DEBUT**************************/
                    RadioButton radioButton =null;
                    // Reached only once every field is filled and one sex button is checked. The
                    // button stays disabled until the reply has been handled below.
                    v.setEnabled(false);
                    String SEX="";
                    //debut
                    radioButton = findViewById(R.id.reg_rb1);
                    // If both buttons report checked, the second one wins. The validation above
                    // ensures at least one is checked, so SEX is never left empty here.
                    if (radioButton.isChecked()) {
                        // radioButton is checked
                        SEX="Male";
                    }
                    radioButton = findViewById(R.id.reg_rb2);
                    if (radioButton.isChecked()) {
                        // radioButton is checked
                        SEX="Female";
                    }
                      //fin
                    String SENT_DATA = "";
                     /*saisie de la personal information*/
                    SENT_DATA =  ((EditText) findViewById(R.id.reg_PI_txt1)).getText().toString()+"__"+((EditText) findViewById(R.id.reg_PI_txt2)).getText().toString()+"__"+((EditText) findViewById(R.id.reg_PI_txt3)).getText().toString()+"__"+((EditText) findViewById(R.id.reg_PI_txt4)).getText().toString()+"__"+((EditText) findViewById(R.id.reg_PI_txt5)).getText().toString()+"__"+((EditText) findViewById(R.id.reg_PI_txt6)).getText().toString()+"__"+SEX+"__"+((EditText) findViewById(R.id.reg_PI_txt7)).getText().toString()+"__"+((EditText) findViewById(R.id.reg_PI_txt8)).getText().toString()+"__"+((EditText) findViewById(R.id.reg_PI_txt9)).getText().toString()+"__"+((EditText) findViewById(R.id.reg_PI_txt10)).getText().toString();
                    // Fields are appended untrimmed, in this order: personal fields 1 to 6, SEX,
                    // personal fields 7 to 10, then the town and country names.
                    Spinner txtCmbo1 = findViewById(R.id.reg_PI_list1);
                    SENT_DATA += "__"+txtCmbo1.getItemAtPosition(txtCmbo1.getSelectedItemPosition());
                    Spinner txtCmbo2 = findViewById(R.id.reg_PI_list2);
                    SENT_DATA += "__"+txtCmbo2.getItemAtPosition(txtCmbo2.getSelectedItemPosition());
                    /*fin saisie de la personal information*/

                    /*SAISIE de L'INFORMATION SUR L'ACCOUNT INFO*/
                    Spinner txtCmbo3 = findViewById(R.id.reg_II_list1);
                    // The account type text and the four account fields close the record, giving
                    // 18 values joined by 17 "__" separators in all.
                    SENT_DATA += "__"+txtCmbo3.getItemAtPosition(txtCmbo3.getSelectedItemPosition())+"__"+((EditText) findViewById(R.id.reg_II_txt1)).getText().toString()+"__"+((EditText) findViewById(R.id.reg_II_txt2)).getText().toString()+"__"+((EditText) findViewById(R.id.reg_II_txt3)).getText().toString()+"__"+((EditText) findViewById(R.id.reg_II_txt4)).getText().toString();

                    // getHXR returns its reply as a string that is used right away on this thread,
                    // so nothing below runs until it returns.
                    Module1 mod1 = new Module1(getApplicationContext());
                    // The result is matched only by prefix below. Any other reply is shown as it
                    // is, and the button turns back on.
                    String rHTTP = mod1.getHXR("ECMREGISTRATION", SENT_DATA, "--", "English");


                    // On success, the second "__"-separated piece of the reply is shown, and
                    // MainActivity opens with the whole reply as its sysDATA extra.
                    if (rHTTP.startsWith("ECMREGISTRATION-DONE")){
                        String[] TabELT = rHTTP.split("__");
                        Toast.makeText(getApplicationContext(),TabELT[1], Toast.LENGTH_LONG).show();
                        OpenPage(MainActivity.class, rHTTP);
                    }else if (rHTTP.startsWith("ECMREGISTRATION-FAILED")){
                        // Failed and already-existing replies show their second piece the same
                        // way, but stay on this page so the user can edit and retry.
                        String[] TabELT = rHTTP.split("__");
                        Toast.makeText(getApplicationContext(),TabELT[1], Toast.LENGTH_LONG).show();
                    }else if (rHTTP.startsWith("ECMREGISTRATION-EXIST")){
                        String[] TabELT = rHTTP.split("__");
                        Toast.makeText(getApplicationContext(),TabELT[1], Toast.LENGTH_LONG).show();
                    }else{
                        // Any reply without one of the three known prefixes is shown whole.
                        Toast.makeText(getApplicationContext(),rHTTP, Toast.LENGTH_LONG).show();
                    }


                    // Runs after every outcome, the success path included, so the button works
                    // again if the user comes back to this page.
                    v.setEnabled(true);
                }
            }

        });
        /********************************************************************************************************/

        /*BACK BUTTON*/

        Button btn_back = findViewById(R.id.reg_btn0);
        btn_back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Back passes an empty sysDATA, whereas a successful registration passes the full
                // reply.
                OpenPage(MainActivity.class, "");
            }
        });

    }

    /**
     * Shows exactly one of the two panels; a view that is neither tab button changes nothing.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == button1.getId()) {
                panel1.setVisibility(View.VISIBLE);
                panel2.setVisibility(View.GONE);
            } else if (v.getId() == button2.getId()) {
                panel1.setVisibility(View.GONE);
                panel2.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        // The activity calls this once for the id, on the first showDialog, and then reuses that
        // dialog. Later openings therefore start from the dialog's own last date rather than from
        // mYear, mMonth and mDay.
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        // Any other id yields no dialog.
        return null;
    }

    /**
     * Shared by all three date fields; the flags set by the field clicks decide which text it
     * fills.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Stored so the fields hold the last pick; the dialog itself reads them only
                    // when it is first created.
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;

                    // Each set flag is cleared once its field is written. A click on another field
                    // clears the flag that a dismissed dialog left set.
                    if (lblDateS1){
                        lblDateS1 = false;
                        // Month and day are zero-padded to two digits: month index 8 becomes "09"
                        // but index 9 becomes "10", and day 5 becomes "05" while day 10 stays
                        // "10". The result matches the yyyy-MM-dd text set in onCreate.
                        EditText lblDate=findViewById(R.id.reg_PI_txt3); lblDate.setText(new StringBuilder().append(mYear).append("-").append(mMonth > 8 ? (mMonth+1) : ("0"+(mMonth+1))).append("-").append(mDay > 9 ? mDay : ("0"+mDay)));
                    }

                    if (lblDateS2){
                        lblDateS2 = false;
                        EditText lblDate=findViewById(R.id.reg_II_txt2); lblDate.setText(new StringBuilder().append(mYear).append("-").append(mMonth > 8 ? (mMonth+1) : ("0"+(mMonth+1))).append("-").append(mDay > 9 ? mDay : ("0"+mDay)));
                    }
                    if (lblDateS3){
                        lblDateS3 = false;
                        EditText lblDate=findViewById(R.id.reg_II_txt3); lblDate.setText(new StringBuilder().append(mYear).append("-").append(mMonth > 8 ? (mMonth+1) : ("0"+(mMonth+1))).append("-").append(mDay > 9 ? mDay : ("0"+mDay)));
                    }
                }
            };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items; returning true only allows the menu to be shown.
        return true;
    }

    /**
     * Starts objClass with SENT_DATA under the sysDATA extra.
     */
    public void OpenPage(Class objClass, String SENT_DATA) {

        Intent intent = new Intent(getApplicationContext(), objClass);
        intent.putExtra("sysDATA", SENT_DATA);
        // If an instance of objClass is already in the task, it comes to the front and the
        // activities above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Applies the keyboard setting only when the view actually takes focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the soft keyboard to be shown for this
            // window, so the user can type into the flagged field at once.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
