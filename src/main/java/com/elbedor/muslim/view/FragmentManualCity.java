/*
 * Lets the user pick a city by name from the GeonameDataHelper database and saves the chosen one
 * to AppPreferences. Typing, the search key and the search button all run searchCities, which
 * replaces the shared results list that CityListAdapter reads. Tapping a row writes that entry's
 * values, passes false to setAipEnabled, refreshes the host and dismisses the dialog, so setDialog
 * and setRefreshListener must be called before a row is tapped.
 */
package com.elbedor.muslim.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elbedor.muslim.Base.BaseFragment;
import com.elbedor.muslim.Database.GeonameDataHelper;
import com.elbedor.muslim.Database.Location;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class FragmentManualCity extends BaseFragment{

    private EditText searchInput;
    private ListView listView;
    private TextView emptyView;
    private ChangeCityDialog.RefreshListener refreshListener;
    private CityListAdapter adapter;
    ChangeCityDialog dialog;
    /**
     * Shared by the search, the adapter and the click handler; searchCities swaps in a new list,
     * which the adapter picks up because it reads this field on every call.
     */
    List<Location> results = new ArrayList<>();

    public FragmentManualCity() {
    }

    private void searchCities() {
        // Leading and trailing spaces are trimmed before the query, so "  ab " searches for "ab".
        String name = searchInput.getText().toString().trim();
        results = GeonameDataHelper.getInstance(getContext()).searchLocations(name);
        // An empty result hides the list and shows emptyView; the adapter is only notified when
        // there are rows to show.
        if (results.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void setDialog(ChangeCityDialog dialog) {
        this.dialog = dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_city_manual, container, false);
        searchInput = (EditText) view.findViewById(R.id.et_city_search);
        searchInput.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // Clearing the field empties the list in place rather than querying an empty
                    // name; any other text runs a search on every keystroke.
                    if (TextUtils.isEmpty(sequence)) {
                        results.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        searchCities();
                    }
                }
            });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Handles both the keyboard's search action and a hardware Enter key; the keyboard
                // is hidden after the search, and returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchCities();
                    ((InputMethodManager) context.getSystemService("input_method"))
                            .hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        view.findViewById(R.id.btn_city_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCities();
                ((InputMethodManager) context.getSystemService("input_method"))
                        .hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
        });
        emptyView = (TextView) view.findViewById(R.id.emptyView);
        listView = (ListView) view.findViewById(R.id.city_list_view);
        adapter = new CityListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current results list, which matches the rows because the
                // adapter counts and reads that same list.
                Location location = results.get(position);
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                AppPreferences.setLat(String.valueOf(latitude));
                AppPreferences.setLng(String.valueOf(longitude));
                // The time zone comes from the stored entry, while the automatic page uses the
                // device default.
                AppPreferences.setTimeZoneId(location.getTimeZone().getID());
                AppPreferences.setCountryName(location.getName());
                AppPreferences.setAreaName(location.getCity());
                AppPreferences.setCityNameNew(location.getCountry());
                AppPreferences.setAipEnabled(false);
                refreshListener.refresh();
                dialog.dismiss();
            }
        });
        return view;
    }

    public void setRefreshListener(ChangeCityDialog.RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    final class CityListAdapter extends BaseAdapter {
        public int getCount() {
            return results.size();
        }

        public Object getItem(int position) {
            return results.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row view when given one and inflates item_city_search otherwise; each
         * row shows the country and the entry's full name.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View root = convertView;
            if (root == null) {
                root = LayoutInflater.from(getContext()).inflate(R.layout.item_city_search, null);
            }
            if (results != null && results.size() != 0) {
                Location location = results.get(position);
                TextView tv = (TextView) root.findViewById(R.id.country_name);
                tv.setText(location.getCountry());
                tv = (TextView) root.findViewById(R.id.city_name);
                tv.setText(location.getFullName());
            } else {
                root = null;
            }
            return root;
        }
    }
}
