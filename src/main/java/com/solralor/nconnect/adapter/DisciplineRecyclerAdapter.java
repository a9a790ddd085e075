/*
 * Binds DisciplineModel items to RecyclerView rows, each showing the category in bold, the issue
 * rendered from HTML and the created date. The Calibri face is loaded once per adapter. Each view
 * holder finds its three TextViews and sets the font once when created, so onBindViewHolder only
 * sets texts. updateList replaces the whole list and redraws every row.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.model.DisciplineModel;

import java.util.ArrayList;

/**
 * Code-of-conduct entries of the student: category, the issue (HTML allowed) and the date it was
 * recorded. updateList swaps in a filtered list from the search box.
 */
public class DisciplineRecyclerAdapter extends RecyclerView.Adapter<DisciplineRecyclerAdapter.DisciplineViewHolder> {

    private Activity activity;
    private ArrayList<DisciplineModel> disciplineList;
    private Typeface fontMuseo;

    public DisciplineRecyclerAdapter(Activity activity, ArrayList<DisciplineModel> disciplineList) {
        this.activity = activity;
        this.disciplineList = disciplineList;
        fontMuseo = Typeface.createFromAsset(activity.getAssets(), "Calibri.ttf");
    }

    @Override
    public DisciplineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_discipline, parent, false);
        return new DisciplineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DisciplineViewHolder holder, int position) {
        DisciplineModel model = disciplineList.get(position);
        holder.category.setText(model.getMainCategoryName());
        String issue = model.getIssueDetails();
        // A null issue shows as empty text instead of being passed to Html.fromHtml. Markup such
        // as <b> is rendered, not shown as tags.
        holder.issue.setText(issue != null ? Html.fromHtml(issue) : "");
        holder.date.setText(model.getCreatedDate());
    }

    @Override
    public int getItemCount() {
        // A null list, possible through the constructor or updateList, shows zero rows.
        return disciplineList == null ? 0 : disciplineList.size();
    }

    public void updateList(ArrayList<DisciplineModel> list) {
        // The new list is kept by reference and every row is rebound, with no item-level change
        // animations.
        disciplineList = list;
        notifyDataSetChanged();
    }

    /**
     * An inner, non-static class so the holder can reach the adapter's shared fontMuseo.
     */
    class DisciplineViewHolder extends RecyclerView.ViewHolder {
        TextView category, issue, date;

        DisciplineViewHolder(View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.txv_discipline_category);
            issue = itemView.findViewById(R.id.txv_discipline_issue);
            date = itemView.findViewById(R.id.txv_discipline_date);
            category.setTypeface(fontMuseo, Typeface.BOLD);
            issue.setTypeface(fontMuseo);
            date.setTypeface(fontMuseo);
        }
    }
}
