/*
 * Feeds a ListView from a JSONArray of banks, one row per entry showing the bank name and tick or
 * untick icons for its credit and debit flags. Row views are inflated with owner.activity's
 * resources and kept in views, so later getView calls for a position return that same View.
 */
package com.bridetra.platform.single.k.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.single.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankListAdapter extends BaseAdapter {

    /**
     * Holds one inflated row per position, appended in the order rows are first built.
     */
    List<View> views = new ArrayList<View>();
    private final JSONArray banks;
    final PaymentDialog owner;

    BankListAdapter(PaymentDialog owner, JSONArray banks) {
        this.owner = owner;
        this.banks = banks;
    }

    @Override
    public int getCount() {

        return banks.length();
    }

    @Override
    public Object getItem(int position) {
        JSONObject obj = null;
        try {
            obj = banks.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Gives the bank's JSONObject, or null when the position cannot be read as one.
        return obj == null ? null : obj;
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is built only when its position is past the cached rows; convertView is never
        // reused.
        if (position >= views.size()) {
            View view = LayoutInflater.from(owner.activity).inflate(ResUtil.getLayoutId(owner.activity, "dk_payment_item_banklist"), null, false);

            try {
                TextView tv_bankname = (TextView) view.findViewById(ResUtil.getId(owner.activity, "item_banklist_tv_bankname"));
                tv_bankname.setText(banks.getJSONObject(position).getString("name"));

                ImageView iv_credit = (ImageView) view.findViewById(ResUtil.getId(owner.activity, "item_banklist_iv_credit"));
                // A true flag shows new_icon_tick and false shows new_icon_untick; the debit icon
                // below follows the same rule.
                if (banks.getJSONObject(position).getBoolean("credit")) {
                    iv_credit.setImageResource(ResUtil.getDrawableId(owner.activity, "new_icon_tick"));
                } else {
                    iv_credit.setImageResource(ResUtil.getDrawableId(owner.activity, "new_icon_untick"));
                }

                ImageView iv_debit = (ImageView) view.findViewById(ResUtil.getId(owner.activity, "item_banklist_iv_debit"));
                if (banks.getJSONObject(position).getBoolean("debit")) {
                    iv_debit.setImageResource(ResUtil.getDrawableId(owner.activity, "new_icon_tick"));
                } else {
                    iv_debit.setImageResource(ResUtil.getDrawableId(owner.activity, "new_icon_untick"));
                }

            } catch (JSONException e) {

                // A JSON error leaves the row partly filled, but it is still cached and returned.
                e.printStackTrace();
            }
            views.add(view);
        }

        return views.get(position);
    }

}
