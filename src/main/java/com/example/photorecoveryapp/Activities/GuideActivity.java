/*
 * Shows the how-to-use guide; its restore button opens MainActivity and closes the guide.
 */
package com.example.photorecoveryapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public class GuideActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        TextView btn_restored=findViewById(R.id.btn_Restored);

        btn_restored.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                // finish removes the guide from the back stack, so pressing back in MainActivity
                // does not return here.
                finish();
            }
        });
    }
}
