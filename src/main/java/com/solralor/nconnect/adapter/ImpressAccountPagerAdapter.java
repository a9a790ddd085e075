/*
 * Supplies the pages of a tabbed view. Position 0 gets a deposits fragment built from the deposit
 * list, and every other position gets a transactions fragment built from the transaction list. The
 * page count comes only from the tab count the caller passes, so with 2 the pager shows one page
 * of each kind.
 */
package com.solralor.nconnect.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solralor.nconnect.fragment.ImpressAccountDepositsFragment;
import com.solralor.nconnect.fragment.ImpressAccountTransactionsFragment;
import com.solralor.nconnect.model.DepositsModelClass;
import com.solralor.nconnect.model.TransactionsModelClass;

import java.util.ArrayList;

public class ImpressAccountPagerAdapter extends FragmentStatePagerAdapter 
{
	int NumbOfTabs;
	ArrayList<DepositsModelClass> depositList=new ArrayList<DepositsModelClass>();
	ArrayList<TransactionsModelClass> transactionList=new ArrayList<TransactionsModelClass>();

	public ImpressAccountPagerAdapter(FragmentManager fm,int NumbOfTabs,ArrayList<DepositsModelClass> deposits,ArrayList<TransactionsModelClass> transaction)
	{
		super(fm);
		this.NumbOfTabs = NumbOfTabs;
		this.depositList=deposits;
		this.transactionList=transaction;
	}

	@Override
	public Fragment getItem(int position) 
	{

		// Each call builds a new fragment and hands it the same list references the adapter holds.
		switch (position) 
		{
		case 0:
			ImpressAccountDepositsFragment tab1 = new ImpressAccountDepositsFragment(depositList);
			return tab1;
		default:
			ImpressAccountTransactionsFragment tab2 = new ImpressAccountTransactionsFragment(transactionList);
			return tab2;
		}
	}

	@Override
	public int getCount() 
	{
		return NumbOfTabs;
	}
}
