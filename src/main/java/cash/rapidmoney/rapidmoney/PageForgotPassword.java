/*
 * Forgot-password screen whose two buttons both lead back to MainActivity; it reads no input and
 * sends nothing.
 */
package cash.rapidmoney.rapidmoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class PageForgotPassword extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_forgot_password);

        Button b0 = findViewById(R.id.fp_btn0);
        b0.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                OpenPage(MainActivity.class);
            }
        });

        Button b1 = findViewById(R.id.fp_btn1);
        b1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                OpenPage(MainActivity.class);
            }
        });
    }

    /**
     * Adds a fixed "hi" extra and FLAG_ACTIVITY_CLEAR_TOP, so returning to an existing
     * MainActivity finishes the screens above it.
     */
    public void OpenPage(Class inClass)
    {
        Intent sysINT = new Intent(getApplicationContext(), inClass);
        sysINT.putExtra("hi", "HI");
        sysINT.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(sysINT);
    }
}
