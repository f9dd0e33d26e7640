/*
 * Shows the profile page; its reg_btn1 button opens HomePage through OpenPage, which adds a "hi"
 * extra and brings any HomePage already in the task to the front.
 */
package cash.rapidmoney.rapidmoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class PageMyProfile extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_myprofile);

        Button active = findViewById(R.id.reg_btn1);
        active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenPage(HomePage.class);
            }
        });

    }

    public void OpenPage(Class objClass) {
        Intent intent = new Intent(getApplicationContext(), objClass);
        intent.putExtra("hi", "HI");
        // CLEAR_TOP finishes any activities above an existing instance of objClass in the task, so
        // that instance is reused instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
