/*
 * Shows a seven-tab account form in which each tab button reveals its own panel and hides the
 * other six, and its bottom buttons lead to the login or home screen. One shared listener serves
 * all tab buttons and tells them apart by view id. For that reason the button and panel fields it
 * reads must be assigned in onCreate before any click arrives. After onCreate only panel1 is left
 * visible, so the first tab is the starting view.
 */
package cash.rapidmoney.rapidmoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class PageCreateAccount extends AppCompatActivity {

    /**
     * Tab buttons; btnTabN is paired with panelN by the listener.
     */
    Button btnTab1;
    Button btnTab2;
    Button btnTab3;
    Button btnTab4;
    Button btnTab5;
    Button btnTab6;
    Button btnTab7;


    /**
     * Panels switched by the tabs; after any tab click exactly one of them is VISIBLE.
     */
    LinearLayout panel1;
    LinearLayout panel2;
    LinearLayout panel3;
    LinearLayout panel4;
    LinearLayout panel5;
    LinearLayout panel6;
    LinearLayout panel7;

    // React to button clicks
    public View.OnClickListener buttonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Ids are compared in button order, so if two buttons shared an id the earlier branch
            // would win. A view that matches no button changes nothing.
            if(v.getId() == btnTab1.getId())
            {
                // GONE rather than INVISIBLE, so hidden panels take no layout space.
                panel1.setVisibility(View.VISIBLE);
                panel2.setVisibility(View.GONE);
                panel3.setVisibility(View.GONE);
                panel4.setVisibility(View.GONE);
                panel5.setVisibility(View.GONE);
                panel6.setVisibility(View.GONE);
                panel7.setVisibility(View.GONE);
            }
            else if(v.getId() == btnTab2.getId())
            {
                panel1.setVisibility(View.GONE);
                panel2.setVisibility(View.VISIBLE);
                panel3.setVisibility(View.GONE);
                panel4.setVisibility(View.GONE);
                panel5.setVisibility(View.GONE);
                panel6.setVisibility(View.GONE);
                panel7.setVisibility(View.GONE);
            }
            else if(v.getId() == btnTab3.getId())
            {
                panel1.setVisibility(View.GONE);
                panel2.setVisibility(View.GONE);
                panel3.setVisibility(View.VISIBLE);
                panel4.setVisibility(View.GONE);
                panel5.setVisibility(View.GONE);
                panel6.setVisibility(View.GONE);
                panel7.setVisibility(View.GONE);
            }
            else if(v.getId() == btnTab4.getId())
            {
                panel1.setVisibility(View.GONE);
                panel2.setVisibility(View.GONE);
                panel3.setVisibility(View.GONE);
                panel4.setVisibility(View.VISIBLE);
                panel5.setVisibility(View.GONE);
                panel6.setVisibility(View.GONE);
                panel7.setVisibility(View.GONE);
            }
            else if(v.getId() == btnTab5.getId())
            {
                panel1.setVisibility(View.GONE);
                panel2.setVisibility(View.GONE);
                panel3.setVisibility(View.GONE);
                panel4.setVisibility(View.GONE);
                panel5.setVisibility(View.VISIBLE);
                panel6.setVisibility(View.GONE);
                panel7.setVisibility(View.GONE);
            }
            else if(v.getId() == btnTab6.getId())
            {
                panel1.setVisibility(View.GONE);
                panel2.setVisibility(View.GONE);
                panel3.setVisibility(View.GONE);
                panel4.setVisibility(View.GONE);
                panel5.setVisibility(View.GONE);
                panel6.setVisibility(View.VISIBLE);
                panel7.setVisibility(View.GONE);
            }
            else if(v.getId() == btnTab7.getId())
            {
                panel1.setVisibility(View.GONE);
                panel2.setVisibility(View.GONE);
                panel3.setVisibility(View.GONE);
                panel4.setVisibility(View.GONE);
                panel5.setVisibility(View.GONE);
                panel6.setVisibility(View.GONE);
                panel7.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_create_account);

        btnTab1 = findViewById(R.id.ca_btnTab1);
        btnTab2 = findViewById(R.id.ca_btnTab2);
        btnTab3 = findViewById(R.id.ca_btnTab3);
        btnTab4 = findViewById(R.id.ca_btnTab4);
        btnTab5 = findViewById(R.id.ca_btnTab5);
        btnTab6 = findViewById(R.id.ca_btnTab6);
        btnTab7 = findViewById(R.id.ca_btnTab7);

        // Listeners are attached before the panels are looked up. This causes no problem because
        // no click is delivered until onCreate returns.
        btnTab1.setOnClickListener(buttonClickListener);
        btnTab2.setOnClickListener(buttonClickListener);
        btnTab3.setOnClickListener(buttonClickListener);
        btnTab4.setOnClickListener(buttonClickListener);
        btnTab5.setOnClickListener(buttonClickListener);
        btnTab6.setOnClickListener(buttonClickListener);
        btnTab7.setOnClickListener(buttonClickListener);

        panel1 = findViewById(R.id.ca_panel1);
        panel2 = findViewById(R.id.ca_panel2);
        panel3 = findViewById(R.id.ca_panel3);
        panel4 = findViewById(R.id.ca_panel4);
        panel5 = findViewById(R.id.ca_panel5);
        panel6 = findViewById(R.id.ca_panel6);
        panel7 = findViewById(R.id.ca_panel7);

        // panel1 is left alone here, so its starting visibility comes from the layout.
        panel2.setVisibility(View.GONE);
        panel3.setVisibility(View.GONE);
        panel4.setVisibility(View.GONE);
        panel5.setVisibility(View.GONE);
        panel6.setVisibility(View.GONE);
        panel7.setVisibility(View.GONE);

        Button b0 = findViewById(R.id.ca_btn0);
        b0.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // b0 and b1 both return to MainActivity, while bb goes to HomePage.
                OpenPage(MainActivity.class);
            }
        });

        Button bb = findViewById(R.id.ca_btnBACK);
        bb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                OpenPage(HomePage.class);
            }
        });

        Button b1 = findViewById(R.id.ca_btn1);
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
     * Starts the target with a fixed "hi" extra. With FLAG_ACTIVITY_CLEAR_TOP, the activities
     * above an existing instance of the target in this task are finished.
     */
    public void OpenPage(Class inClass)
    {
        Intent sysINT = new Intent(getApplicationContext(), inClass);
        sysINT.putExtra("hi", "HI");
        sysINT.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(sysINT);
    }

}
