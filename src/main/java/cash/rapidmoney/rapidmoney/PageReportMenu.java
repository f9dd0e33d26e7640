/*
 * Report menu screen that sends the user to the deposit or transfer report, or back home. Two of
 * its buttons only show a "COMING SOON" toast. The preferences are opened but not read here.
 */
package cash.rapidmoney.rapidmoney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class PageReportMenu extends AppCompatActivity{
    SharedPreferences SP1;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_report_menu);
        SP1 = getSharedPreferences(MainActivity.globalPreferenceName, MODE_PRIVATE);

        // The top icon goes to HomePage, while the report screens' back button comes here.
        findViewById(R.id.iv_m0).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OpenPage(HomePage.class,"");
            }
        });

        Button b1 = findViewById(R.id.btn_m1);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A placeholder entry that opens no screen.
                Toast.makeText(getApplicationContext(), "COMING SOON", Toast.LENGTH_SHORT).show();
            }
            }
        );

        Button b2 = findViewById(R.id.btn_m2);
        b2.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View view) {
                                      // Opens the deposit history screen.
                                      OpenPage(PageReportDeposit.class, "");
                                  }
                              }
        );

        Button b3 = findViewById(R.id.btn_m3);
        b3.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View view) {
                                      // Opens the transfer history screen, which reuses the
                                      // deposit screen's list header layout.
                                      OpenPage(PageReportTransfer.class, "");
                                  }
                              }
        );

        Button b4 = findViewById(R.id.btn_m4);
        b4.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View view) {
                                      Toast.makeText(getApplicationContext(), "COMING SOON", Toast.LENGTH_SHORT).show();

                                  }
                              }
        );
    }
    /**
     * Same navigation as on the report screens: the "sysDATA" extra is always set, and CLEAR_TOP
     * reuses an existing dest instance in the task by finishing the activities stacked above it.
     */
    public void OpenPage(Class dest, String Msg2)
    {
        Intent myIntent = new Intent(getApplicationContext(), dest);
        myIntent.putExtra("sysDATA", Msg2);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
    }
}
