/*
 * A title-less chooser that finishes on any of four options, each returning a "sex" extra with
 * result code 2. option1 and option2 hand back the caller's own "sex" value unchanged; option3 and
 * option4 hand back their label text.
 */
package com.tallevo.driver.ownbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;

public class ChooseSaxactivity extends BaseActivity implements View.OnClickListener {
    private TextView option1Text;
    private TextView option2Text;
    private TextView option3Text;
    private TextView option4Text;
    /**
     * Every option uses result code 2, not RESULT_OK (-1), so callers must check for 2.
     */
    private int resultCode = 2;
    private String sex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choose_sex);
        // Null if the caller passed no "sex" extra; option1 and option2 would then return null.
        sex = getIntent().getStringExtra("sex");
        bindViews();
    }
    private void bindViews(){
        option1Text = (TextView)findViewById(R.id.option1);
        option2Text = (TextView)findViewById(R.id.option2);
        option4Text = (TextView)findViewById(R.id.option4);
        option3Text = (TextView)findViewById(R.id.option3);


        option1Text.setOnClickListener(this);
        option2Text.setOnClickListener(this);
        option4Text.setOnClickListener(this);
        option3Text.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        Intent result = new Intent();
        switch (v.getId()){
            case R.id.option1:
                result.putExtra("sex",sex);
                setResult(resultCode,result);
                ChooseSaxactivity.this.finish();
                break;
            case R.id.option2:
                result.putExtra("sex",sex);
                setResult(resultCode,result);
                ChooseSaxactivity.this.finish();
                break;
            case R.id.option3:
                // getText returns a CharSequence, so options 3 and 4 store the extra as a
                // CharSequence rather than a String.
                result.putExtra("sex",option3Text.getText());
                setResult(resultCode,result);
                ChooseSaxactivity.this.finish();
                break;
            case R.id.option4:
                result.putExtra("sex",option4Text.getText());
                setResult(resultCode,result);
                ChooseSaxactivity.this.finish();
                break;

        }
    }
}
