/*
 * Supplies a list view with one row per bound bank card. Each row shows the bank name with a
 * masked card number and a check box that mirrors the item's checked flag. Rows are recycled
 * through a holder stored in the view tag. Both the row and its check box take the card's bind id
 * as their view id, so click handlers can tell which card a view belongs to. The list passed in is
 * kept by reference, not copied.
 */
package com.bridetra.platform.single.creditcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridetra.platform.single.item.BankBindItem;
import com.bridetra.platform.single.util.ResUtil;

import java.util.ArrayList;

public class CreditCardBindAdapter extends BaseAdapter{
	
	private static final String TAG = "DKCreditCardBindAdapter";
	private static final int DEFAULT_VALUE = 0;
	private Context context;
    private ArrayList<BankBindItem> items;
    private LayoutInflater inflater;


    /**
     * Keeps the caller's list, so getCount and getCardAt follow later changes to it; the inflater
     * comes from the same context used for resource lookups.
     */
    public CreditCardBindAdapter(Context context, ArrayList<BankBindItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    
    public BankBindItem getCardAt(int position){
    	return items.get(position);
    }    
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getCardAt(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            BindViewHolder holder=null;
            // A recycled view is reused only if it carries a holder; otherwise a fresh row is
            // inflated and its holder cached in the tag, so the findViewById lookups run once per
            // row.
            if (   (convertView==null) 
                    || ((holder=(BindViewHolder)convertView.getTag())==null)){
                convertView = inflater.inflate(ResUtil.getLayoutId(context,"dk_payment_item_credit_bind"), null);
                holder = new BindViewHolder();
                holder.nameView=(TextView) convertView.findViewById(ResUtil.getId(context,"dk_item_tv_credit_bind"));
                holder.checkBox=(CheckBox)convertView.findViewById(ResUtil.getId(context,"dk_item_ck_credit_bind"));
                convertView.setTag(holder);
            }

            BankBindItem item=getCardAt(position);
            // The bind id becomes the row's view id; the check box below gets the same id.
            convertView.setId(Integer.valueOf(item.getBindId()));
            // Joins the bank name, eight masking asterisks and the last digits; a null bank name
            // shows as the text null.
            String cardinfo = new StringBuilder(String.valueOf(item.getBankName()))
							.append(" , ********")
							.append(item.getLastNum()).append(")")
							.toString();
            holder.nameView.setText(cardinfo);
            // The checked state is set on every bind because a recycled row still shows the
            // previous card's state.
            holder.checkBox.setChecked(item.isChecked());
            holder.checkBox.setId(Integer.valueOf(item.getBindId()));
            return convertView;
    }
    

    private class BindViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }

}
