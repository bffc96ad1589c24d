/*
 * Lists saved zakat records, each with a computed total, followed by a trailing "add" row.
 * onResume reloads every record from ZakatDataHelper into the adapter, so changes made in
 * ZakatCalculatorActivity appear on return. Tapping a record opens the calculator with that
 * entity, and tapping the add row opens it without one, both under the same request code. Deleting
 * asks for confirmation, removes the record by id and reloads the list. The info button opens
 * ZakatInfoActivity.
 */
package com.elbedor.muslim.zakat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Database.ZakatDataHelper;
import com.elbedor.muslim.Entity.ZakatEntity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.PreferenceUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 计算zakat的主界面
 */
public class ZakatActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ZakatAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zakat_layout);
        setTitle(R.string.zakat_calculator);
        setBackButton();
        setMoreButton();
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        adapter = new ZakatAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setVerticalScrollBarEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        afterCreate();
    }

    /**
     * 设置信息按钮，点击打开ZakatInfoActivity
     */
    public void setMoreButton() {
        if (moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setImageResource(R.drawable.icon_zakat_info);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ZakatInfoActivity.class);
                    startActivity(intent);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == PreferenceUitl.requestCodeN2012) {
            String zakatCal = PreferenceUitl.getInstance(context).getString(PreferenceUitl.zakatCalIq);
            if (zakatCal.equals("1")) {

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, including the return from the calculator, keeps the list in
        // step with the database.
        adapter.setEntities(ZakatDataHelper.getInstance().getAllZakat());
    }

    /**
     * The entities list always ends with one placeholder entity after setEntities; the last
     * position is view type 1 (the add row) and all others are type 0.
     */
    public class ZakatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<ZakatEntity> entities = new ArrayList<>();
        private LayoutInflater inflater = LayoutInflater.from(MuslimApplication.getAppContext());

        /**
         * A null or empty list still yields one row, the add row; for example, three stored
         * records give four items, with position 3 as the add row.
         */
        public void setEntities(List<ZakatEntity> list) {
            entities.clear();
            if ((list != null) && (list.size() > 0)) {
                entities.addAll(list);
            }
            //无论如何，都要为最后一行留出空间
            entities.add(new ZakatEntity());
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return entities.size();
        }

        @Override
        public int getItemViewType(int pos) {
            // Before the first setEntities the list is empty, so the count is 0 and no position
            // reaches this check.
            if (pos + 1 == getItemCount()) {
                return 1;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // For the add row this is the blank placeholder, which that branch does not use.
            final ZakatEntity entity = entities.get(position);
            if (holder == null) {
                return;
            }
            if (holder instanceof ZakatViewHolder) {
                ZakatViewHolder viewHolder = (ZakatViewHolder) holder;
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ZakatCalculatorActivity.class);
                        // Passes the stored entity so the calculator opens that record rather than
                        // a new one.
                        intent.putExtra("entity", entity);
                        startActivityForResult(intent, PreferenceUitl.requestCodeN2012);
                    }
                });
                viewHolder.dateText.setText(entity.getDate());
                long totalZakat = 0;
                // 计算：年收入和赠送收入的zakat（工资，赠款，遗产，彩金……）
                long zakat1 = entity.getIncome_per_month() + entity.getReward_income_etc_per_month() - entity.getExpenditure_of_basic_needs_per_month() - entity.getCurrent_price_of_rice() * 520L;
                // 2.5% of the monthly net, computed as a float and truncated by the cast.
                // Continuing the example, 6,000,000 × 0.025 = 150,000, which becomes 1,800,000 for
                // the year.
                long zakat1Alsm = (long) ((entity.getIncome_per_month() + entity.getReward_income_etc_per_month() - entity.getExpenditure_of_basic_needs_per_month()) * 0.025f);
                if (zakat1 > 0) {
                    zakat1Alsm = zakat1Alsm * 12;
                } else {
                    zakat1Alsm = 0;
                }
                totalZakat = zakat1Alsm;

                //计算：资本利得（利润、租金、费用等）计算zakat（商业）
                long zakat2 = entity.getCapital_in_play_for_1_year() + entity.getProfit_for_1_year() - entity.getAccount_receivable() - entity.getDebt_maturity() - entity.getLoss_for_1_year();
                // Business net assets must exceed 85 × the gold price. For example, a net of
                // 100,000,000 against a gold price of 1,000,000 clears 85,000,000 and yields
                // 2,500,000.
                if (zakat2 - (85 * entity.getCurrent_gold_price()) > 0) {
                    zakat2 = (long) (zakat2 * 0.025f);
                } else {
                    zakat2 = 0;
                }
                totalZakat += zakat2;

                //计算：金银计算zakat
                long zakat3 = entity.getTotal_gold_held_in_gram() - 85;
                if (zakat3 > 0) {
                    zakat3 = (long) (entity.getTotal_gold_held_in_gram() * entity.getCurrent_gold_price() * 0.025f);
                } else {
                    zakat3 = 0;
                }
                totalZakat += zakat3;

                //计算：银行流动资金、债券、股票zakat
                long zakat4 = entity.getBalance() + entity.getProfit_sharing() - entity.getCurrent_gold_price() * 85;
                if (zakat4 > 0) {
                    zakat4 = (long) ((entity.getBalance() + entity.getProfit_sharing()) * 0.025f);
                } else {
                    zakat4 = 0;
                }
                totalZakat += zakat4;

                // The total of the four categories is formatted by AppUtils.formatNumberWithDots
                // and shown with an IDR suffix.
                viewHolder.totalText.setText(getString(R.string.total_zakat) + ": " + AppUtils.formatNumberWithDots(totalZakat) + " IDR");
                viewHolder.deleteIcon.setColorFilter(getResources().getColor(R.color.icon_close));
                viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context)
                                .setMessage(getString(R.string.delete_zakat_tip))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // After deleting, the list is rebuilt from the database
                                        // rather than by removing the row locally, which also
                                        // re-adds the placeholder.
                                        ZakatDataHelper.getInstance().deleteZakat(entity.getId());
                                        adapter.setEntities(ZakatDataHelper.getInstance().getAllZakat());
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), null)
                                .show();
                    }
                });
            } else if (holder instanceof AddViewHolder) {
                AddViewHolder viewHolder = (AddViewHolder) holder;
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ZakatCalculatorActivity.class);
                        // Starts the calculator without an entity extra, so it begins a new
                        // record.
                        startActivityForResult(intent, PreferenceUitl.requestCodeN2012);
                    }
                });
                viewHolder.addIcon.setColorFilter(getResources().getColor(R.color.ic_add));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View types 0 and 1 match getItemViewType; any other value returns null.
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.zakat_item, parent, false);
                ZakatViewHolder viewHolder = new ZakatViewHolder(view);
                return viewHolder;
            } else if (viewType == 1) {
                View view = inflater.inflate(R.layout.zakat_add_item, parent, false);
                AddViewHolder viewHolder = new AddViewHolder(view);
                return viewHolder;
            }
            return null;
        }
    }

    public class ZakatViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView dateText;
        TextView totalText;
        ImageView deleteIcon;

        public ZakatViewHolder(View itemView) {
            super(itemView);
            // The child views are looked up inside R.id.ll, so the layout must nest them under
            // that container.
            container = itemView.findViewById(R.id.ll);
            dateText = (TextView) container.findViewById(R.id.date_text);
            totalText = (TextView) container.findViewById(R.id.total_text);
            deleteIcon = (ImageView) container.findViewById(R.id.delete_icon);
        }

    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView addIcon;

        public AddViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll);
            addIcon = (ImageView) container.findViewById(R.id.add_icon);
        }
    }

}
