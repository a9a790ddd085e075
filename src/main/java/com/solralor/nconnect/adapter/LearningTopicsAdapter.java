/*
 * Binds one grid tile per topic from the caller's list, reusing tiles through a ViewHolder in the
 * tile's tag. The Contents listener is made once per inflated tile and finds its topic through the
 * position stored in the link's tag on each bind. It then starts the topic details activity with
 * the chapter and subject values given to the constructor plus the topic's own fields. The counts
 * decide the texts and the read bar's background each time a tile is bound.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.LearningTopicDetailsActivity;
import com.solralor.nconnect.model.LearningTopicModelClass;
import com.solralor.nconnect.utils.Utility;

import java.util.ArrayList;

/**
 * Grid of the topics of one chapter: name, question count, how often it was read and how many
 * notes it has, with a read or unread bar on top. Tapping the tile itself is handled by the grid
 * (it opens the topic text); the "Contents" link of a tile opens the topic's sub-topics, files,
 * links, videos and self-assessment.
 */
public class LearningTopicsAdapter extends BaseAdapter {

    public Context mContext;
    Activity activity;
    ArrayList<LearningTopicModelClass> topics;
    String subjectName, subjectGUID;
    int chapterId;
    public LayoutInflater inflater;
    Typeface fontMuseo;

    /**
     * The subject name, subject GUID and chapter id are kept only to be passed on to the details
     * screen with every Contents tap.
     */
    public LearningTopicsAdapter(Context context, Activity activity, ArrayList<LearningTopicModelClass> topics,
                                 String subjectName, String subjectGUID, int chapterId) {
        this.mContext = context;
        this.activity = activity;
        this.topics = topics;
        this.subjectName = subjectName;
        this.subjectGUID = subjectGUID;
        this.chapterId = chapterId;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Devices at API level 16 or above get the museo_sans_500 font and older ones the Roboto
        // font; both come from the app's assets.
        if (Build.VERSION.SDK_INT >= 16) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
        }
    }

    public static class ViewHolder {
        View mReadView;
        TextView mTopic;
        TextView mQuestions;
        TextView mViews;
        TextView mNotes;
        TextView mContents;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // Inflation, view lookup, styling and the click listener happen once per tile; a recycled
        // tile reuses them all through its holder.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.grid_item_learning_topic, null);
            holder = new ViewHolder();
            holder.mReadView = vi.findViewById(R.id.view_topic_read);
            holder.mTopic = vi.findViewById(R.id.txv_topic_name);
            holder.mQuestions = vi.findViewById(R.id.txv_topic_questions);
            holder.mViews = vi.findViewById(R.id.txv_topic_views);
            holder.mNotes = vi.findViewById(R.id.txv_topic_notes);
            holder.mContents = vi.findViewById(R.id.txv_topic_contents);
            holder.mTopic.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mQuestions.setTypeface(fontMuseo);
            holder.mViews.setTypeface(fontMuseo);
            holder.mNotes.setTypeface(fontMuseo);
            holder.mContents.setTypeface(fontMuseo, Typeface.BOLD);
            // The listener reads the position from the tag at click time, so a recycled tile
            // opens the topic it currently shows.
            holder.mContents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the adapter position as an Integer set on the latest bind; the
                    // intent carries the chapter id, subject name and GUID, and the topic's id,
                    // question count, name and description under these string keys.
                    LearningTopicModelClass topic = topics.get((Integer) v.getTag());
                    Intent intent = new Intent(activity, LearningTopicDetailsActivity.class);
                    intent.putExtra("ChapterId", chapterId);
                    intent.putExtra("SubjectName", subjectName);
                    intent.putExtra("SubjectGUID", subjectGUID);
                    intent.putExtra("TopicId", topic.getTopicId());
                    intent.putExtra("QuestionsCount", topic.getQuestionsCount());
                    intent.putExtra("TopicName", topic.getTopicName());
                    intent.putExtra("Description", topic.getDescription());
                    activity.startActivity(intent);
                }
            });
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // Set on every bind, not only when the tile is inflated, so the Contents link always
        // points at the position now shown.
        holder.mContents.setTag(position);

        LearningTopicModelClass topic = topics.get(position);
        Utility.setTextViewText(holder.mTopic, topic.getTopicName());
        holder.mQuestions.setText(topic.getQuestionsCount() + " Questions");
        // Any positive view count marks the topic read, e.g. 1 gives "Read 1 time" and 3 gives
        // "Read 3 times" with the read gradient, while 0 gives "Not read yet" with the unread one.
        // Both branches set the text and the background because tiles are reused.
        if (topic.getViewCount() > 0) {
            holder.mViews.setText("Read " + topic.getViewCount() + (topic.getViewCount() == 1 ? " time" : " times"));
            holder.mReadView.setBackgroundResource(R.drawable.read_gradient);
        } else {
            holder.mViews.setText("Not read yet");
            holder.mReadView.setBackgroundResource(R.drawable.unread_gradient);
        }
        // The notes line is hidden when there are none and otherwise uses the singular only for
        // exactly one, e.g. 2 gives "2 Notes".
        if (topic.getNotesCount() > 0) {
            holder.mNotes.setText(topic.getNotesCount() + (topic.getNotesCount() == 1 ? " Note" : " Notes"));
            holder.mNotes.setVisibility(View.VISIBLE);
        } else {
            holder.mNotes.setVisibility(View.GONE);
        }
        return vi;
    }
}
