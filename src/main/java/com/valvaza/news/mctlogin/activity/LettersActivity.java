/*
 * Lets the user pick a country entry from a searchable list and hands it back to the caller; the
 * register screen reads its name and code as country and area code. initView fills allContacts and
 * displayedContacts from ContactModel.getContacts() and reads the "is_dialog" extra. It then calls
 * initContactList, which builds the adapter over displayedContacts and wires the row click, the
 * letter side bar and the search box. A row tap returns the chosen entry under "contactModel" with
 * RESULT_OK unless dialog mode is on, and then always finishes. The search box rewrites the
 * adapter's list in place on every edit.
 */
package com.valvaza.news.mctlogin.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvaza.news.contact.adapter.ContactAdapter;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.news.mctlogin.model.ContactModel;
import com.valvaza.news.mctutils.PinyinUtils;
import com.valvaza.news.mctlogin.widget.WaveSideBarView;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

public class LettersActivity extends BaseActivity {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    private RecyclerView contactRecyclerView;
    /**
     * Full unfiltered list. The side bar scrolls by positions counted in this list, and the search
     * filter reads from it.
     */
    private List<ContactModel> allContacts;
    private List<ContactModel> displayedContacts;
    private ContactAdapter contactAdapter;
    /**
     * Set from the "is_dialog" extra. When true, a tap closes the screen without setting a result.
     */
    private boolean isDialogMode;
    private ContactModel selectedContact;
    @BindView(R.id.main_search)
    EditText mSearchEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_letters;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    private void initContactList() {
        contactAdapter = new ContactAdapter(displayedContacts);
        contactRecyclerView = findViewById(R.id.main_recycler);

        contactRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactRecyclerView.setAdapter(contactAdapter);

        contactAdapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current list, which may be the filtered one, so
                // the entry is looked up there rather than in allContacts.
                selectedContact = contactAdapter.getContacts().get(position);
                // In dialog mode no result is set, so the caller gets Activity's default
                // RESULT_CANCELED.
                if (!isDialogMode) {
                    Intent data = new Intent();
                    data.putExtra("contactModel", selectedContact);
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });

        WaveSideBarView sideBarView = findViewById(R.id.main_side_bar);
        sideBarView.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Picks the first entry whose index equals the touched letter and stops there. If
                // no entry matches, the list does not move.
                for (int i = 0; i < allContacts.size(); i++) {
                    if (allContacts.get(i).getIndex().equals(index)) {
                        ((LinearLayoutManager) contactRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list is emptied and refilled, so each edit filters from scratch rather than
                // narrowing the previous result.
                contactAdapter.getContacts().clear();
                if (TextUtils.isEmpty(s)) {
                    // An empty query restores the full list by asking ContactModel.getContacts()
                    // again.
                    contactAdapter.getContacts().addAll(ContactModel.getContacts());
                } else {
                    for (ContactModel model : allContacts) {
                        // Matching is a case-insensitive substring test on either the
                        // PinyinUtils.toPinyin form of the name or the name itself. For example,
                        // query "CAM" becomes "cam" and matches "Cambodia" through the plain name.
                        if (PinyinUtils.toPinyin(model.getName()).toLowerCase().contains(s.toString().toLowerCase())
                                || model.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                            contactAdapter.getContacts().add(model);
                        }
                    }
                }
                // A whole-list refresh, because the filter may add or remove any number of rows.
                contactAdapter.notifyDataSetChanged();

            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hides the soft keyboard when a touch lands outside the search box, then dispatches the
        // event as usual.
        AppUtils.hideKeyboardIfOutside(this,event,mSearchEditText);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initListener() {
        ibBack.setOnTouchListener(new ViewClickTouchListener() {
            @Override
            protected void onViewClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        //状态栏颜色
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
        allContacts = new ArrayList<>();
        displayedContacts = new ArrayList<>();
        allContacts.addAll(ContactModel.getContacts());
        displayedContacts.addAll(allContacts);
        isDialogMode = getIntent().getBooleanExtra("is_dialog", false);
        // Must run after both lists are filled, since the adapter is built over displayedContacts.
        initContactList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a second teardown; the list is cleared and dropped.
        if (allContacts != null) {
            allContacts.clear();
            allContacts = null;
        }
    }
}
