/*
 * Fills a card-selection dialog list with one row per bound bank card. Each row holds the bank
 * name, a card-number line built from a string resource template and the card's last digits, and a
 * bind button. Each button carries its row position as id and the card item as tag. All buttons
 * share the one clickListener the caller assigns, which can read the card back from the clicked
 * view's tag. Rows are recycled through a holder kept in the view tag.
 */
package com.bridetra.platform.single.creditcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bridetra.platform.single.item.BankBindItem;
import com.bridetra.platform.single.util.ResUtil;

import java.util.ArrayList;

public class CreditCardDialogAdapter extends BaseAdapter
{
	
	private static final String TAG = "DKCreditCardDialogAdapter";
	private Context context;
    private ArrayList<BankBindItem> items;
    private LayoutInflater inflater;
    /**
     * Set by the caller before rows are built; rows bound while it is null get a null listener,
     * and a later change reaches only rows bound afterwards.
     */
    public View.OnClickListener clickListener;


    public CreditCardDialogAdapter(Context context, ArrayList<BankBindItem> items) {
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
            DialogViewHolder holder=null;
            // Inflates only when there is no reusable view carrying a holder, so the three lookups
            // below run once per row.
            if (   (convertView==null) 
                    || ((holder=(DialogViewHolder)convertView.getTag())==null)){
                convertView = inflater.inflate(ResUtil.getLayoutId(context,"dk_payment_item_dialog_bind"), null);
                holder = new DialogViewHolder();
                holder.nameView=(TextView) convertView.findViewById(ResUtil.getId(context,"dk_item_dialog_tv_credit_name"));
                holder.numberView=(TextView)convertView.findViewById(ResUtil.getId(context,"dk_item_dialog_tv_credit_number"));
                holder.bindButton=
                		(Button)convertView.findViewById(ResUtil.getId(context,"dk_item_ck_credit_bind"));
                convertView.setTag(holder);
            }


            BankBindItem item=getCardAt(position);

            convertView.setId(Integer.valueOf(item.getBindId()));
			// The resource string is a format pattern whose placeholder receives the card's last
			// digits.
			String cardNumber=String.format(
					context.getString(ResUtil.getStringId(context,"dk_dialog_string_card_number")),
					item.getLastNum()
			);
            holder.nameView.setText(item.getBankName());
            holder.numberView.setText(cardNumber);


            // The position id and item tag are reset on every bind, so a recycled button never
            // points at the previous card.
            holder.bindButton.setId(position);
            holder.bindButton.setTag(item);
            holder.bindButton.setOnClickListener(clickListener);

            return convertView;
    }
    

    private class DialogViewHolder {
        TextView nameView;
        TextView numberView;
        Button bindButton;
    }
    
}
