/*
 * Uses no presenter: initView loads the extras into the views, initListener wires the controls,
 * and confirm returns the result. The negotiate flag and the visibility of iv_negotiate always
 * change together. The two choices exclude each other: turning negotiate on empties the price, and
 * focusing the price field turns negotiate off. Back finishes without setting a result.
 */
package com.valvaza.news.mctrelease.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.newslite.R;

/**
 * The price of a post: negotiable, or a price typed in (per month when "is_lease"). Confirming
 * returns "is_negotiate" and "custom_price" under result code 4102.
 */
public class EstatePriceActivity extends BaseActivity {

    private ImageView negotiateView;
    private EditText priceEdit;
    /**
     * Whenever it changes, iv_negotiate's visibility is set to match it.
     */
    private boolean negotiate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_estate_price;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void initView() {
        negotiateView = findViewById(R.id.iv_negotiate);
        priceEdit = findViewById(R.id.edit_price_custom);
        TextView unitView = findViewById(R.id.tv_price_symbol);
        unitView.setVisibility(getIntent().getBooleanExtra("is_lease", false) ? View.VISIBLE : View.GONE);
        // When the caller passes negotiate along with a price, the price is not put into the
        // field.
        negotiate = getIntent().getBooleanExtra("is_negotiate", false);
        String price = getIntent().getStringExtra("custom_price");
        if (!negotiate && price != null) {
            priceEdit.setText(price);
        }
        // INVISIBLE rather than GONE, so the row keeps its layout when the mark is hidden.
        negotiateView.setVisibility(negotiate ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.rl_price_negotiate).setOnClickListener(v -> {
            negotiate = !negotiate;
            negotiateView.setVisibility(negotiate ? View.VISIBLE : View.INVISIBLE);
            if (negotiate) {
                // Turning negotiate off again leaves the field empty; the earlier price is not
                // restored.
                priceEdit.setText("");
            }
        });
        priceEdit.setOnFocusChangeListener((v, hasFocus) -> {
            // Focusing the field turns negotiate off but keeps the field's text.
            if (hasFocus && negotiate) {
                negotiate = false;
                negotiateView.setVisibility(View.INVISIBLE);
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        String price = priceEdit.getText().toString().trim();
        // The text is trimmed first, so a price of only spaces counts as empty and is refused.
        if (!negotiate && TextUtils.isEmpty(price)) {
            Toast.makeText(this, R.string.release_send_alert_effective_price, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("is_negotiate", negotiate);
        // Negotiating always returns an empty price, even if the field had text.
        intent.putExtra("custom_price", negotiate ? "" : price);
        // The caller must check for 4102, not RESULT_OK.
        setResult(4102, intent);
        finish();
    }
}
