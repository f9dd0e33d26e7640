/*
 * Shows the page_mt_acct_to_acct layout when started and sets up no views, listeners or state of
 * its own.
 */
package cash.rapidmoney.rapidmoney;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PagePayment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_mt_acct_to_acct);
    }
}
