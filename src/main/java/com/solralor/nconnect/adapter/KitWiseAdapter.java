/*
 * Shows purchasable kits as grid cards. Each card has a name, item and quantity totals, an
 * optional price, and an action button whose label depends on purchase and payment state. Tapping
 * the button reads the row position back from the button's tag. It then hands that kit, with the
 * academic year and class ids given at construction, to the BuyKits callback. The tag is refreshed
 * on every bind, so recycled cards report their current row.
 */
package com.solralor.nconnect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.interfaces.BuyKits;
import com.solralor.nconnect.model.KitWiseModelClass;
import com.solralor.nconnect.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class KitWiseAdapter extends BaseAdapter
{
	private LayoutInflater inflater;

	private ArrayList<KitWiseModelClass> kitWiseList = new ArrayList<>();

	/**
	 * pos holds the position most recently passed to getView, and the binding code below reads
	 * this field instead of the parameter.
	 */
	private int academicYearId, classId		, pos;

	private Typeface fontMuseo;

	private Context mContext;

	private BuyKits buyKits;

	public KitWiseAdapter(Context mContext, ArrayList<KitWiseModelClass> kitWiseList, int academicYearId, int classId, BuyKits buyKits)
	{
		this.mContext = mContext;
		this.kitWiseList = kitWiseList;
		this.academicYearId = academicYearId;
		this.classId = classId;
		this.buyKits = buyKits;

		inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(mContext);
	}

	public static class ViewHolder
	{
		TextView mKitName, mTotalItems, mTotalItemQuantity, mKitPrice, mBuyKit;
		CardView mMainCV;
	}

	@Override
	public int getCount()
	{
		return kitWiseList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent)
	{

		this.pos = pos;

		View vi = view;

		ViewHolder holder;
		if (view == null)
		{
			vi = inflater.inflate(R.layout.grid_item_kit_wise, null);
			holder = new ViewHolder();

			holder.mKitName = vi.findViewById(R.id.txv_kit_name);
			holder.mTotalItems =  vi.findViewById(R.id.txv_total_items);
			holder.mTotalItemQuantity =  vi.findViewById(R.id.txv_total_quantity);
			holder.mKitPrice =  vi.findViewById(R.id.txv_kit_price);
			holder.mBuyKit =  vi.findViewById(R.id.txv_buy);
			holder.mMainCV = vi.findViewById(R.id.cv);

			holder.mKitName.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mTotalItems.setTypeface(fontMuseo);
			holder.mTotalItemQuantity.setTypeface(fontMuseo);
			holder.mKitPrice.setTypeface(fontMuseo);
			holder.mBuyKit.setTypeface(fontMuseo, Typeface.BOLD);

			// The listener is attached once per inflated card. Because it reads the position from
			// the tag instead of capturing it, it stays correct when the card is reused for
			// another row.
			holder.mBuyKit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// the button's tag holds the row position
					int pos = Integer.parseInt(view.getTag().toString().trim());
					KitWiseModelClass kwmc = kitWiseList.get(pos);
					buyKits.buyKit(academicYearId, classId, kwmc);
				}
			});

			vi.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}

		holder.mBuyKit.setTag(this.pos);
		holder.mMainCV.setTag(this.pos);

		KitWiseModelClass kwmc = kitWiseList.get(this.pos);

		holder.mKitName.setText(kwmc.getKitName());
		holder.mTotalItems.setText("Total Items: " + kwmc.getTotalItems());
		holder.mTotalItemQuantity.setText("Total Quantity: " + kwmc.getItemQuantity());

		// A kit amount of zero or less hides the price with INVISIBLE, which keeps its space in
		// the card. The VISIBLE call in the other branch matters because a recycled card may have
		// been hidden before.
		if (kwmc.getKitAmount() > 0)
		{
			holder.mKitPrice.setText("Kit Price: Rs." + new DecimalFormat("##.##").format((kwmc.getKitAmount())));
			holder.mKitPrice.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mKitPrice.setVisibility(View.INVISIBLE);
		}

		// isPurchased 1 with payment mode 0 gives "Proceed To Pay", isPurchased 1 with any other
		// mode gives "View Items", and any other isPurchased value gives "Buy".
		if (kwmc.getIsPurchased() == 1)
		{
			if (kwmc.getPaymentModeId() == 0)
			{
				holder.mBuyKit.setText("Proceed To Pay");
			}
			else
			{
				holder.mBuyKit.setText("View Items");
			}
		}
		else
		{
			holder.mBuyKit.setText("Buy");
		}

		holder.mBuyKit.setVisibility(View.VISIBLE);

		return vi;
	}
}
