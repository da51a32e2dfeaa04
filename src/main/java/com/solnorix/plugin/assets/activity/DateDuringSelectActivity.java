/*
 * Lets the user pick a start date and an end date, then returns them as a range. Each row opens a
 * DatePickerHelper dialog bound to that row's TextView, which displays the picked date. Confirm
 * reads both texts and returns them as the "start_date" and "end_date" extras with RESULT_OK,
 * swapped if needed so start is not after end. If either is empty, a toast is shown and the screen
 * stays open.
 */
package com.solnorix.plugin.assets.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.plugin.assets.util.DatePickerHelper;
import com.solnorix.toast.ToastManager;

public class DateDuringSelectActivity extends MaterialManagerBaseActivity {
    LinearLayout startDateLayout;
    LinearLayout endDateLayout;
    TextView confirmView;
    TextView startDateText;
    TextView endDateText;


    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_date_during_select;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        startDateLayout = findViewById(R.id.ll_start_date);
        endDateLayout = findViewById(R.id.ll_end_date);
        confirmView = findViewById(R.id.tv_confirm);
        startDateText = findViewById(R.id.tv_start_date);
        endDateText = findViewById(R.id.tv_end_date);

    }

    @Override
    protected void initData() {
        super.initData();
        startDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper is made for each tap and bound to the text view it should fill.
                DatePickerHelper helper = new DatePickerHelper(DateDuringSelectActivity.this, startDateText);
                // initSelectedDate() is static and runs before each dialog is shown.
                DatePickerHelper.initSelectedDate();
                helper.showDialog();
            }
        });
        endDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerHelper helper = new DatePickerHelper(DateDuringSelectActivity.this, endDateText);
                DatePickerHelper.initSelectedDate();
                helper.showDialog();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts written by the picker are the only source of the chosen dates.
                String start = startDateText.getText().toString();
                String end = endDateText.getText().toString();
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                    Intent resultIntent = new Intent();
                    // The strings are compared character by character. If start sorts after end,
                    // the two are swapped, so the returned start_date never sorts after end_date;
                    // equal strings take the else branch unchanged.
                    if (start.compareTo(end) > 0) {
                        resultIntent.putExtra("start_date", end);
                        resultIntent.putExtra("end_date", start);
                    } else {
                        resultIntent.putExtra("start_date", start);
                        resultIntent.putExtra("end_date", end);
                    }
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    // Either date missing: nothing is returned and the activity stays open for
                    // another try.
                    ToastManager.getInstance().showText(getString(R.string.mm_action_choose_start_end_date)).show();
                }

            }
        });
    }
}
