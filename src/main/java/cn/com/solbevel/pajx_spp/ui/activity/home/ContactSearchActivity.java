/*
 * Searches contacts on the server by keyword and lists the matches. Tapping a match opens
 * ContactInfoActivity with that contact. A text watcher keeps keyword in step with the field, and
 * the keyboard's search action clears the list and calls presenter.fetchData. The response reaches
 * showStatus as a JSON array, which is parsed and appended to the same contacts list the adapter
 * displays. The tv_search view only closes the screen.
 */
package cn.com.solbevel.pajx_spp.ui.activity.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.home.ContactSearchAdapter;
import cn.com.solbevel.pajx_spp.base.BaseMvpActivity;
import cn.com.solbevel.pajx_spp.bean.home.HomeContactBean;
import cn.com.solbevel.pajx_spp.mvp.presenter.GetDataPresenterImpl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ContactSearchActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.rv_contact)
    public RecyclerView rvContact;
    /**
     * The adapter holds this same list instance, so it must be changed in place, not replaced, and
     * each change needs notifyDataSetChanged to show up.
     */
    public List<HomeContactBean> contacts = new ArrayList<>();
    /**
     * Stays null until the text first changes, and that null is what loadData would put into the
     * request.
     */
    public String keyword;
    public ContactSearchAdapter adapter;

    @Override
    public GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_search;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public void showStatus(String result, String fromTag, int page, String message) {
        super.showStatus(result, fromTag, page, message);
        // Clears any earlier error or empty state before deciding which one, if any, to show for
        // this response.
        stateLayoutHelper.reset();
        // Gson returns null for null or empty input, which the next check reports as a parse
        // error.
        List<HomeContactBean> tempList = new Gson().fromJson(result, new TypeToken<List<HomeContactBean>>() {
        }.getType());
        // showStatus does not look at fromTag, so every response reaching it is parsed as a
        // contact list.
        if (tempList == null) {
            stateLayoutHelper.showError("数据解析错误");
            return;
        }
        // Appends rather than replaces, relying on loadData having emptied the list. For example,
        // 3 old results and a new search returning 2 give 0 after loadData, then 2 here.
        contacts.addAll(tempList);
        if (contacts.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            stateLayoutHelper.showEmpty("数据为空");
        }
    }

    @Override
    public void initView() {
        setStateLayout(rvContact);
        initListeners();
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvContact.setLayoutManager(manager);
        adapter = new ContactSearchAdapter(context, R.layout.home_contact_item, contacts);
        rvContact.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // The position indexes contacts directly, because the adapter shows exactly this
                // list.
                HomeContactBean contactBean = contacts.get(position);
                Intent intent = new Intent(context, ContactInfoActivity.class);
                intent.putExtra("BEAN", contactBean);
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    private void initListeners() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field on every edit, so keyword always matches the current text
                // when the search action fires.
                keyword = etSearch.getText().toString();
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action triggers a request; returning false for other
            // actions leaves them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                loadData();
                return true;
            }
            return false;
        });

    }

    private void loadData() {
        // Empties the shared list and refreshes the adapter first, so old results disappear while
        // the new request runs.
        contacts.clear();
        adapter.notifyDataSetChanged();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("keyword", keyword);
        presenter.fetchData("api/dd/school/user/list", params, "HOME_CONTACT_SEARCH", "正在加载");
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        finish();
    }
}
