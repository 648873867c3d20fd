/*
 * Lets the user pick a report reason from a list loaded from the server, type an optional
 * description and submit it through ReportViewModel. The reported user's id and the source come
 * from the launch intent. The adapter's click listener stores the chosen reason on the view model,
 * and submit reads it from there. When reportUser returns no LiveData, the choose-a-reason tip
 * shows instead of a request being sent. A successful report closes the screen.
 */
package com.valletro.zalrivo.account.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.user.ui.adapter.ReportReasonAdapter;
import com.valletro.zalrivo.common.base.BaseMessageActivity;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

/**
 * Reports a user: the reasons come from the server (feedback.getreportreasons), the user picks one,
 * may add a description and sends it (feedback.report). The source tells where the report was made
 * (2 room, 3 private chat, 6 voice track).
 */
public class ReportActivity extends BaseMessageActivity {
    private static final String EXTRA_UID = "reported_uid";
    private static final String EXTRA_SOURCE = "report_source";

    private ReportViewModel viewModel;
    private ReportReasonAdapter adapter;
    private int source;

    public static void start(Context context, long uid, int source) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        viewModel = new ViewModelProvider(this).get(ReportViewModel.class);
        // A missing id reads as -1 and a missing source as 0, and neither is checked here.
        viewModel.reportedUserId = getIntent().getLongExtra(EXTRA_UID, -1L);
        source = getIntent().getIntExtra(EXTRA_SOURCE, 0);

        adapter = new ReportReasonAdapter();
        // The chosen reason's code is what the report request carries as its reason.
        adapter.itemClickListener = reason -> viewModel.reportSource = reason.getCode();
        RecyclerView reasonList = findViewById(R.id.rvReportReasons);
        reasonList.setLayoutManager(new LinearLayoutManager(this));
        reasonList.setAdapter(adapter);
        findViewById(R.id.tvReportSubmit).setOnClickListener(v -> submit());

        viewModel.getReportReasons().observe(this, result -> {
            if (result.isSuccess()) {
                // The whole reason list is swapped in and the list is redrawn.
                adapter.reasons = result.getData();
                adapter.notifyDataSetChanged();
            } else {
                toast(result.getMessage());
            }
        });
    }

    private void submit() {
        // The description is trimmed and may be empty.
        String content = ((EditText) findViewById(R.id.etReportContent)).getText().toString().trim();
        LiveData<DataResult<Boolean>> result = viewModel.reportUser(content, source);
        // reportUser hands back null instead of starting a request. The screen then asks for a
        // reason and sends nothing.
        if (result == null) {
            toast(R.string.report_choose_reason);
            return;
        }
        showLoading();
        // The loading indicator stays up until the result arrives. On success the screen finishes;
        // on failure it stays open so the user can try again.
        result.observe(this, it -> {
            hideLoading();
            if (it.isSuccess()) {
                toast(R.string.report_succeed);
                finish();
            } else {
                toast(it.getMessage());
            }
        });
    }
}
