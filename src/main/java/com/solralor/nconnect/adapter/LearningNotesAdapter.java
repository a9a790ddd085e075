/*
 * Lists learning notes with edit and delete icons and forwards both actions to the EditDeleteNote
 * callback as a note id plus text. One edit dialog is built in the constructor and shared by all
 * rows. Tapping edit stores the note's id in a field and preloads its text, and Save later sends
 * that id with the trimmed new text. Delete asks for confirmation and then sends the id with an
 * empty string, which Save never sends because it rejects blank input. Each bind re-tags both
 * icons with the current note, so recycled rows act on the right one.
 */
package com.solralor.nconnect.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solralor.nconnect.R;
import com.solralor.nconnect.activity.interfaces.EditDeleteNote;
import com.solralor.nconnect.model.LearningNoteModel;

import java.util.ArrayList;

public class LearningNotesAdapter extends BaseAdapter
{
	private LayoutInflater inflater;

	private Activity activity;

	private ArrayList<LearningNoteModel> noteList = new ArrayList<>();

	/**
	 * Created once per adapter and reused for every edit, so its EditText holds whichever note was
	 * loaded last.
	 */
	private Dialog mEditNoteDialog;

	private EditText mNoteEdt;

	private Context mContext;

	private EditDeleteNote editDeleteNote;

	private Typeface typeface;

	/**
	 * Id of the note being edited. The edit icon's click writes it and the Save button reads it,
	 * so Save sends the right id only after an edit tap.
	 */
	private int noteId;

	public LearningNotesAdapter(Context mContext, Activity activity, ArrayList<LearningNoteModel> noteList, EditDeleteNote editDeleteNote)
	{
		this.mContext = mContext;
		this.activity = activity;
		this.noteList = noteList;
		this.editDeleteNote = editDeleteNote;

		inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeface = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");

		createEditNoteDialog();
	}

	private void createEditNoteDialog()
	{
		mEditNoteDialog = new Dialog(activity);
		mEditNoteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mEditNoteDialog.setContentView(R.layout.dialog_edit_learning_topic_note);
		// Not cancelable, so the back key and outside taps leave it open and only Save or Cancel
		// close it.
		mEditNoteDialog.setCancelable(false);
		mEditNoteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		mNoteEdt = (EditText) mEditNoteDialog.findViewById(R.id.edt_note);
		Button saveBtn = (Button) mEditNoteDialog.findViewById(R.id.btn_save);
		Button cancelBtn = (Button) mEditNoteDialog.findViewById(R.id.btn_cancel);

		saveBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				String note = mNoteEdt.getText().toString().trim();
				// Whitespace-only input trims to empty and is refused with a toast, which leaves
				// the dialog open.
				if(note.isEmpty())
				{
					Toast.makeText(mContext, "Please enter note", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The dialog is dismissed before the callback runs, so the callback sees it
					// already closed.
					if(mEditNoteDialog != null && mEditNoteDialog.isShowing())
					{
						mEditNoteDialog.dismiss();
					}
					editDeleteNote.editDeleteNote(noteId, note);
				}
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if(mEditNoteDialog != null && mEditNoteDialog.isShowing())
				{
					mEditNoteDialog.dismiss();
				}
			}
		});
	}

	public static class ViewHolder
	{
		TextView mNote;
		ImageView mEdit, mDelete;
	}

	@Override
	public int getCount()
	{
		return noteList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, as getItemId below does, so item and id are both just the
		// row index.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		View vi = view;
		final ViewHolder holder;
		if (view == null)
		{
			vi = inflater.inflate(R.layout.list_item_note, null);
			holder = new ViewHolder();

			holder.mNote =  vi.findViewById(R.id.txv_note);
			holder.mEdit = vi.findViewById(R.id.img_edit);
			holder.mDelete = vi.findViewById(R.id.img_delete);

			holder.mNote.setTypeface(typeface);

			holder.mEdit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					final LearningNoteModel lnm = (LearningNoteModel) view.getTag();
					noteId = lnm.getNoteId();
					String note = lnm.getNote();

					mNoteEdt.setText(note);

					if(mEditNoteDialog != null && !mEditNoteDialog.isShowing())
					{
						mEditNoteDialog.show();
					}


				}
			});

			holder.mDelete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					final LearningNoteModel lnm = (LearningNoteModel) view.getTag();

					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
					builder.setMessage("Are you sure, you want delete");
					builder.setPositiveButton("YES",new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog,int id)
						{
							// an empty note text asks for deletion
							editDeleteNote.editDeleteNote(lnm.getNoteId(), "");
						}
					});
					builder.setNegativeButton("NO",new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog,int id)
						{
							dialog.cancel();
						}
					});
					builder.show();

				}
			});

			vi.setTag(holder);
		}
		else
		{
			holder =  (ViewHolder) vi.getTag();
		}

		LearningNoteModel learningNote = noteList.get(position);

		// The icons' click handlers read the note from these tags, so the tags must be reset on
		// every bind, not only at inflation.
		holder.mEdit.setTag(learningNote);
		holder.mDelete.setTag(learningNote);

		holder.mNote.setText(learningNote.getNote());

		return vi;
	}
}
