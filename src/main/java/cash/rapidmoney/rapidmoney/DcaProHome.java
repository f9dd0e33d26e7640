/*
 * The home menu activity, with three buttons that open the customer, collection and validation
 * screens. Each button calls OpenPage with an empty "sysDATA" extra, and OpenPage starts the
 * chosen activity with the clear-top flag.
 */
package cash.rapidmoney.rapidmoney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class DcaProHome extends AppCompatActivity {
    SharedPreferences SP1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dca_home);
        SP1=getSharedPreferences(MainActivity.globalPreferenceName,MODE_PRIVATE);

        Button b1=findViewById(R.id.menu_btn1);
        b1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // DcaManageCustomer reads its session values from shared preferences, so the extra
                // is left empty.
                OpenPage(DcaManageCustomer.class,"");
            }
        });
        findViewById(R.id.menu_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenPage(DcaProMakeCollection.class,"");
            }
        });
        findViewById(R.id.menu_btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenPage(DcaProValidateCollection.class,"");
            }
        });
    }
    /**
     * With CLEAR_TOP, reopening a screen already in the task closes the screens above it instead
     * of stacking another copy.
     */
    public void OpenPage(Class NextPage, String SysDATA){
        Intent i = new Intent(this.getApplicationContext(),NextPage);
        i.putExtra("sysDATA", SysDATA);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
