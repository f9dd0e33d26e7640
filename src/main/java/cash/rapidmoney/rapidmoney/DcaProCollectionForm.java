/*
 * An activity that shows only the dca_home layout and provides OpenPage for starting another
 * screen.
 */
package cash.rapidmoney.rapidmoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DcaProCollectionForm extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dca_home);
    }
    /**
     * Passes SysDATA as the "sysDATA" extra, and CLEAR_TOP reuses the target if it is already
     * open.
     */
    public void OpenPage(Class NextPage, String SysDATA){
        Intent i = new Intent(this.getApplicationContext(),NextPage);
        i.putExtra("sysDATA", SysDATA);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
