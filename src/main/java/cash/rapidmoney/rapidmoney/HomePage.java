/*
 * Menu screen that reads SYS_USER_ACT and SYS_USER_NAME from shared preferences and wires its
 * views to actions. The balance label opens a prompt whose OK sends ECM_GET_USER_BALANCE with the
 * entered text and toasts the reply. btn_m1 posts a fixed local notification. The other buttons
 * open screens through OpenPage, and only the transfer screen is given data.
 */
package cash.rapidmoney.rapidmoney;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class HomePage extends AppCompatActivity {
    public static String globalPreferenceName = "com.sampleuser.profile";
    String SYS_USER_ACT;
    String SYS_USER_NAME;
    /**
     * The activity itself, used for the inflater and AlertDialog.Builder, which needs an activity
     * context to show a dialog window.
     */
    final Context context = this;
    @SuppressLint("SimpleDateFormat")
    SharedPreferences.Editor PrefEditor;

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_menu);
        PrefEditor = getSharedPreferences(globalPreferenceName, MODE_PRIVATE).edit();
        // Reads from the file named by MainActivity, while PrefEditor above opens the one named by
        // this class's field.
        SharedPreferences SP1 = getSharedPreferences(MainActivity.globalPreferenceName, MODE_PRIVATE);
        SYS_USER_ACT = SP1.getString("SYS_USER_ACT", "");
        SYS_USER_NAME = SP1.getString("SYS_USER_NAME", "");
        findViewById(R.id.hp_lblBal).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LayoutInflater li = LayoutInflater.from(context);
                View promptsView = li.inflate(R.layout.page_dialog_prompt, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setView(promptsView);

                final EditText userInput = promptsView.findViewById(R.id.editTextDialogUserInput);

                // Not cancelable, so back or a tap outside does not close the prompt; only OK or
                // Cancel do.
                alertDialogBuilder.setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The entered text is sent as typed, including when empty.
                                        String Pwd = userInput.getText().toString();
                                        Module1 mod1 = new Module1(getApplicationContext());
                                        // The reply string, whatever it holds, is shown to the
                                        // user as a long toast.
                                        String rHTTP = mod1.getHXR("ECM_GET_USER_BALANCE", SYS_USER_ACT, Pwd, "English");
                                        Toast.makeText(getApplicationContext(),rHTTP,Toast.LENGTH_LONG).show();
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
        Button b1 = findViewById(R.id.btn_m1);
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fixed title and text with default sound, vibration and lights; no tap action is
                // set on it.
                NotificationCompat.Builder notB = new NotificationCompat.Builder(getApplicationContext()).setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.drawable.notification_icon).setContentTitle("RapidMoney").setContentText("You have new transaction");
                NotificationManager notM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Posting again with id 1 replaces the earlier notification instead of adding
                // another.
                notM.notify(1, notB.build());

            }
        });
        Button b2 = findViewById(R.id.btn_m2);
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes "name__act" in sysDATA, e.g. "Ann__1002" for those two preference values.
                OpenPage(PageTransfer.class, SYS_USER_NAME + "__" + SYS_USER_ACT);
            }
        });

        Button b3 = findViewById(R.id.btn_m3);
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty string is passed, so the target screen gets "" under sysDATA.
                OpenPage(PageReportMenu.class, "");
            }
        });

        Button b4 = findViewById(R.id.btn_m4);
        b4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpenPage(PageMyProfile.class, "");
            }
        });

        Button b5 = findViewById(R.id.btn_pm_m5);
        b5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpenPage(PageTopupRequest.class, "");
            }
        });

        Button b6 = findViewById(R.id.btn_pm_m6);
        b6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpenPage(PageTopupRegisterAccount.class, "");
            }
        });

        Button b7 = findViewById(R.id.btn_pm_m7);
        b7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpenPage(DcaProHome.class, "");
            }
        });

    }

    /**
     * Same as the other screens' OpenPage: NV goes in the "sysDATA" extra, and CLEAR_TOP closes
     * activities above an existing instance of the target.
     */
    public void OpenPage(Class newActivity, String NV) {
        Intent intent1 = new Intent(getApplicationContext(), newActivity);
        intent1.putExtra("sysDATA", NV);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
    }

}
