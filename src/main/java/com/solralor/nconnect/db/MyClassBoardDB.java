/*
 * Keeps a local SQLite database of twelve tables, each row tagged with a user id and a student
 * enrolment id, and offers insert, lookup and delete calls over them. Each insert method opens the
 * helper's writable connection, adds one row through ContentValues and closes the connection, and
 * the next call reopens it. Methods that return a Cursor leave it open for the caller to close.
 * The grade, term and sub-skill helpers read their cursor to the end, close it and return plain
 * values, with "-" for a grade that has no match. Id columns carry no unique constraint, so
 * repeated inserts add repeated rows, and the per-user readers collapse them with GROUP BY on the
 * id. Raising DATABASE_VERSION makes onUpgrade drop every table and build it again.
 */
package com.solralor.nconnect.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The database opens lazily. SQLiteOpenHelper creates the file named by DATABASE_NAME and runs
 * onCreate on the first getReadableDatabase or getWritableDatabase call, and runs onUpgrade when
 * DATABASE_VERSION is above the version stored in the file.
 */
public class MyClassBoardDB extends SQLiteOpenHelper {
	// All Static variables

	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "Mcb_nConnect";

	// Profile details Table name
	private static final String TABLE_PROFILE = "Profile";
    /**
     * Each table name below is concatenated straight into SQL text, so it must stay a plain
     * identifier with no spaces or quotes.
     */
    private static final String TABLE_MESSAGES = "Messages";
	private static final String TABLE_PTA_MESSAGES = "PTAMessages";
	private static final String TABLE_ANNOUNCEMENTS = "Announcements";
	private static final String TABLE_ASSIGNMENTS = "Assignments";
	private static final String TABLE_GALLERY = "Gallery";
    private static final String TABLE_CCEEVALUATION = "CCEEvaluation";
    private static final String TABLE_COSCHOLASTIC = "Coscholastic";
    private static final String TABLE_CLASSDIARY = "Classdiary";
	private static final String TABLE_EVENTS = "Events";
	private static final String TABLE_SYNOPSIS = "Synopsis";
	private static final String TABLE_NEWS_LETTER = "NewsLetter";
	private static final String TABLE_LUNCHMENU = "LunchMenu";

	// Columns shared by all tables
	public static final String KEY_USER_ID = "User_id";
	/**
	 * The per-user readers and deletes filter on this column together with User_id. The evaluation
	 * and coscholastic readers do not use either column and read their whole table.
	 */
	public static final String KEY_STUDENT_ENROLMENT_ID = "Student_enrolment_id";

	// Messages Table Columns names
	public static final String KEY_MESSAGE_ID = "Message_id";
	public static final String KEY_MESSAGE_HEADING="Message_Heading";
	public static final String KEY_MESSAGE_DESCRIPTION = "Message_Description";
	public static final String KEY_MESSAGE_DURATION ="Message_Duration";
	/**
	 * Stored as INTEGER, unlike the other columns. updateMessageStatusToRead sets it to 1, and
	 * addMessagesData writes whatever int the caller passes.
	 */
	public static final String KEY_MESSAGE_STATUS = "Message_Status";

    // PTA Messages Table Columns names
    private static final String KEY_PTA_MESSAGE_ID = "PTAMessage_id";
    private static final String KEY_PTA_MESSAGE_HEADING="PTAMessage_Heading";
    private static final String KEY_PTA_MESSAGE_DESCRIPTION = "PTAMessage_Description";
    private static final String KEY_PTA_MESSAGE_DURATION ="PTAMessage_Duration";
    private static final String KEY_PTA_MESSAGE_STATUS = "PTAMessage_Status";
	/**
	 * The sender and receiver ids are declared not null in the PTA table, so a row needs both.
	 */
	private static final String KEY_PTA_FROM_ID = "PTAMessage_FromId";
	private static final String KEY_PTA_TO_ID = "PTAMessage_ToId";

    // Assignments Table Columns names
	public static final String KEY_ASSIGNMENTS_ID = "Assignments_id";
	public static final String KEY_ASSIGNMENTS_HEADING = "Assignments_Heading";
	public static final String KEY_ASSIGNMENTS_DESCRIPTION = "Assignments_Description";
	/**
	 * Due and start dates, like max marks and status, are declared TEXT, so any ordering or
	 * comparison done in SQL on them is textual, not numeric or by date.
	 */
	public static final String KEY_ASSIGNMENTS_DUE = "Assignments_Due";
	public static final String KEY_ASSIGNMENTS_SUBJECT = "Assignments_Subject";
	public static final String KEY_ASSIGNMENTS_START = "Assignments_Start";
	public static final String KEY_ASSIGNMENTS_STATUS = "Assignments_Status";
	public static final String KEY_ASSIGNMENTS_MAXMARKS = "Assignments_MaxMarks";
	public static final String KEY_ASSIGNMENTS_CATEGORY_NAME = "Assignments_Category";
	public static final String KEY_ASSIGNMENTS_FILESTATUS = "Assignments_FileStatus";

	// Gallery Table Columns names
	private static final String KEY_GALLERY_ID = "Gallery_id";
	private static final String KEY_GALLERY_HEADING = "Gallery_Heading";
	private static final String KEY_GALLERY_DESCRIPTION = "Gallery_Description";
	private static final String KEY_GALLERY_DATE = "Gallery_Date";
	private static final String KEY_GALLERY_TIME = "Gallery_time";
	private static final String KEY_GALLERY_FILEPATH = "Gallery_filepath";
	/**
	 * Holiday flag kept as TEXT rather than a number or boolean, so its value is whatever string
	 * the caller passed to addGalleryData.
	 */
	private static final String KEY_GALLERY_ISHOLIDAY = "Gallery_isholiday";

    // CCE Evaluations Table Columns names
    private static final String KEY_EVALUATION_ID = "Evaluation_id";
    private static final String KEY_EVALUATION_NAME = "Evaluation_name";
    /**
     * Evaluation name and subject name together form the lookup key that getGrade uses. Nothing
     * enforces that the pair is unique.
     */
    private static final String KEY_SUBJECT_NAME = "Subject_name";
    private static final String KEY_GRADE = "Grade";

	// Coscholastic Table Columns names
	private static final String KEY_COSCHOLASTIC_PART_ID="CCEPartID";
	private static final String KEY_COSCHOLASTIC_PART_NAME="CCEPartName";
	private static final String KEY_COSCHOLASTIC_SKILL="CoScholasticSkillName";
	private static final String KEY_COSCHOLASTIC_SUB_SKILL="CoScholasticSubSkillName";
	private static final String KEY_COSCHOLASTIC_TERM="TermName";
	/**
	 * Same column name string as KEY_GRADE, but it lives in the Coscholastic table, so the two
	 * never clash.
	 */
	private static final String KEY_COSCHOLASTIC_GRADE="Grade";

	// Classdiary Table Columns names
	private static final String KEY_DIARY_ID = "Class_id";
	private static final String KEY_DIARY_HEADING = "Class_Heading";
	private static final String KEY_DIARY_DESCRIPTION = "Class_Description";
	private static final String KEY_DIARY_DURATION = "Class_Duration";
	private static final String KEY_DIARY_MONTH = "Class_Month";
	/**
	 * Month and year are the only diary columns created without not null, so rows may leave them
	 * empty.
	 */
	private static final String KEY_DIARY_YEAR = "Class_Year";

	// Events & News & Synopsis Table Columns names
	private static final String KEY_ID="id";
	private static final String KEY_HEADING="Heading";
	private static final String KEY_CLASSNAME="classname";
	private static final String KEY_DATE="Date";
	private static final String KEY_FILEPATH="Filepath";

	// Lunch Menu Table Columns name
	public static final String KEY_MENU_ID = "Menu_id";
	public static final String KEY_MENU_HEADING="Menu_Heading";
	public static final String KEY_MENU_DESCRIPTION = "Menu_Description";
	public static final String KEY_MENU_DURATION ="Menu_Duration";
	/**
	 * getMenuDataBasedOnId and deleteMenuTable match month and year as exact strings, so a row
	 * stored with "March" is not found by a query for "3".
	 */
	public static final String KEY_MENU_MONTH ="Menu_Month";
	public static final String KEY_MENU_YEAR ="Menu_Year";

	// Announcements Table Columns names
	public static final String KEY_ANNOUNCEMENTS_ID = "Announcements_id";
	public static final String KEY_ANNOUNCEMENTS_HEADING="Announcements_Heading";
	public static final String KEY_ANNOUNCEMENTS_DESCRIPTION = "Announcements_Description";
	public static final String KEY_ANNOUNCEMENTS_DURATION ="Announcements_Duration";
	public static final String KEY_ANNOUNCEMENTS_FILEPATH = "Announcements_Filepath";
	public static final String KEY_ANNOUNCEMENTS_FILENAME = "Announcements_Filename";
	public static final String KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM = "Announcements_Announcementfrom";
	public static final String KEY_ANNOUNCEMENTS_FILESTATUS = "Announcements_FileStatus";

	/**
	 * Context passed in at construction.
	 */
	Context mContext;

	/**
	 * Only records the context. No database file is opened or created until a read or write method
	 * first asks for a connection.
	 */
	public MyClassBoardDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// No column is a primary key and the id has no unique constraint, so inserting the same
		// message id twice stores two rows.
		String CREATE_MESSAGES_TABLE = "CREATE TABLE " + TABLE_MESSAGES + "("
				+ KEY_MESSAGE_ID + " TEXT,"
				+ KEY_MESSAGE_HEADING+ " TEXT not null,"
				+ KEY_MESSAGE_DESCRIPTION + " TEXT not null,"
				+ KEY_MESSAGE_DURATION + " TEXT not null,"
				+ KEY_MESSAGE_STATUS + " INTEGER,"
				+ KEY_USER_ID + " TEXT not null,"
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null"
				+ ")";

        // Same shape as the Messages table plus the sender and receiver id columns, all text
        // except the INTEGER status.
        String CREATE_PTA_MESSAGES_TABLE = "CREATE TABLE " + TABLE_PTA_MESSAGES + "("
                + KEY_PTA_MESSAGE_ID + " TEXT,"
                + KEY_PTA_MESSAGE_HEADING+ " TEXT not null,"
                + KEY_PTA_MESSAGE_DESCRIPTION + " TEXT not null,"
                + KEY_PTA_MESSAGE_DURATION + " TEXT not null,"
                + KEY_PTA_MESSAGE_STATUS + " INTEGER,"
				+ KEY_PTA_FROM_ID + " TEXT not null,"
				+ KEY_PTA_TO_ID + " TEXT not null,"
                + KEY_USER_ID + " TEXT not null,"
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null"
                + ")";
		// Every announcement column except the id is not null, so a null for any of them makes the
		// insert fail.
		String CREATE_ANNOUNCEMENTS_TABLE = "CREATE TABLE " + TABLE_ANNOUNCEMENTS + "("
				+ KEY_ANNOUNCEMENTS_ID + " TEXT,"
				+ KEY_ANNOUNCEMENTS_HEADING+ " TEXT not null,"
				+ KEY_ANNOUNCEMENTS_DESCRIPTION + " TEXT not null,"
				+ KEY_ANNOUNCEMENTS_DURATION + " TEXT not null,"
				+ KEY_ANNOUNCEMENTS_FILEPATH + " TEXT not null,"
				+ KEY_ANNOUNCEMENTS_FILENAME + " TEXT not null,"
				+ KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM + " TEXT not null,"
				+ KEY_ANNOUNCEMENTS_FILESTATUS + " TEXT not null,"
				+ KEY_USER_ID + " TEXT not null,"
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null"
				+ ")";
		// All assignment fields are not null. SQLiteDatabase.insert catches the constraint error
		// and returns -1, and addAssignmentsData does not check that value, so a rejected row
		// gives the caller no signal.
		String CREATE_ASSIGNMENTS_TABLE = "CREATE TABLE " + TABLE_ASSIGNMENTS + "("
				+ KEY_ASSIGNMENTS_ID + " TEXT,"
				+ KEY_ASSIGNMENTS_HEADING + " TEXT not null,"
				+ KEY_ASSIGNMENTS_DESCRIPTION + " TEXT not null,"
				+ KEY_ASSIGNMENTS_DUE + " TEXT not null,"
				+ KEY_ASSIGNMENTS_SUBJECT + " TEXT not null,"
				+ KEY_ASSIGNMENTS_START + " TEXT not null,"
				+ KEY_ASSIGNMENTS_STATUS + " TEXT not null,"
				+ KEY_ASSIGNMENTS_MAXMARKS + " TEXT not null,"
				+ KEY_ASSIGNMENTS_CATEGORY_NAME + " TEXT not null,"
				+ KEY_ASSIGNMENTS_FILESTATUS + " TEXT not null,"
				+ KEY_USER_ID + " TEXT not null,"
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null"
				+ " " + " )";

		// Gallery rows keep date and time in separate text columns, both required.
		String CREATE_GALLERY_TABLE = "CREATE TABLE " + TABLE_GALLERY + "("
				+ KEY_GALLERY_ID + " TEXT,"
				+ KEY_GALLERY_HEADING+ " TEXT not null,"
				+ KEY_GALLERY_DESCRIPTION + " TEXT not null,"
				+ KEY_GALLERY_DATE + " TEXT not null,"
				+ KEY_GALLERY_TIME + " TEXT not null,"
				+ KEY_GALLERY_FILEPATH + " TEXT not null,"
				+ KEY_GALLERY_ISHOLIDAY + " TEXT not null,"
				+ KEY_USER_ID + " TEXT not null,"
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null"
				+ " " + " )";

		// Events, Synopsis and NewsLetter use one column layout built from the shared KEY_ID,
		// KEY_HEADING, KEY_CLASSNAME, KEY_DATE and KEY_FILEPATH names.
		String CREATE_EVENTS_TABLE = "CREATE TABLE " + TABLE_EVENTS + "("
				+ KEY_ID + " TEXT,"
				+ KEY_HEADING+ " TEXT not null,"
				+ KEY_CLASSNAME + " TEXT not null,"
				+ KEY_DATE + " TEXT not null,"
				+ KEY_FILEPATH + " TEXT not null,"
				+ KEY_USER_ID + " TEXT not null,"
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null"
				+ " " + " )";

		String CREATE_SYNOPSIS_TABLE = "CREATE TABLE " + TABLE_SYNOPSIS + "("
				+ KEY_ID + " TEXT,"
				+ KEY_HEADING+ " TEXT not null,"
				+ KEY_CLASSNAME + " TEXT not null,"
				+ KEY_DATE + " TEXT not null,"
				+ KEY_FILEPATH + " TEXT not null,"
				+ KEY_USER_ID + " TEXT not null,"
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null"
				+ " " + " )";

		String CREATE_NEWS_LETTER_TABLE = "CREATE TABLE " + TABLE_NEWS_LETTER + "("
				+ KEY_ID + " TEXT,"
				+ KEY_HEADING+ " TEXT not null,"
				+ KEY_CLASSNAME + " TEXT not null,"
				+ KEY_DATE + " TEXT not null,"
				+ KEY_FILEPATH + " TEXT not null,"
				+ KEY_USER_ID + " TEXT not null,"
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null"
				+ " " + " )";

        // Unlike the other tables, the evaluation id is declared not null. getEvaluations orders
        // by it, so it sets the display order of evaluation names.
        String CREATE_CCEEVALUATION_TABLE = "CREATE TABLE " + TABLE_CCEEVALUATION + "("
                + KEY_EVALUATION_ID + " TEXT not null,"
                + KEY_EVALUATION_NAME+ " TEXT not null,"
                + KEY_SUBJECT_NAME + " TEXT not null,"
                + KEY_GRADE + " TEXT not null,"
                + KEY_USER_ID + " TEXT not null,"
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null"
                + " " + " )";

		// Every coscholastic column is required. The part name, skill, sub-skill and term columns
		// are the filters used by getParts, getSubSkills and getCoscholasticGrade.
		String CREATE_COSCHOLASTIC_TABLE = "CREATE TABLE " + TABLE_COSCHOLASTIC + "("
				+ KEY_COSCHOLASTIC_PART_ID + " TEXT not null,"
				+ KEY_COSCHOLASTIC_PART_NAME + " TEXT not null,"
				+ KEY_COSCHOLASTIC_SKILL+ " TEXT not null,"
				+ KEY_COSCHOLASTIC_SUB_SKILL + " TEXT not null,"
				+ KEY_COSCHOLASTIC_TERM + " TEXT not null,"
				+ KEY_COSCHOLASTIC_GRADE + " TEXT not null,"
				+ KEY_USER_ID + " TEXT not null,"
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null"
				+ " " + " )";

		// Month and year are nullable here and in the lunch menu table, unlike the other content
		// columns.
		String CREATE_CLASSDIARY_TABLE = "CREATE TABLE " + TABLE_CLASSDIARY + "("
				+ KEY_DIARY_ID + " TEXT,"
				+ KEY_DIARY_HEADING + " TEXT not null,"
				+ KEY_DIARY_DESCRIPTION + " TEXT not null,"
				+ KEY_DIARY_DURATION + " TEXT not null,"
				+ KEY_DIARY_MONTH + " TEXT,"
				+ KEY_DIARY_YEAR + " TEXT,"
				+ KEY_USER_ID + " TEXT not null,"
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null"
				+ " " + " )";

		String CREATE_LUNCHMENU_TABLE = "CREATE TABLE " + TABLE_LUNCHMENU + "("
				+ KEY_MENU_ID + " TEXT,"
				+ KEY_MENU_HEADING + " TEXT not null,"
				+ KEY_MENU_DESCRIPTION + " TEXT not null,"
				+ KEY_MENU_DURATION + " TEXT not null,"
				+ KEY_MENU_MONTH + " TEXT,"
				+ KEY_MENU_YEAR + " TEXT,"
				+ KEY_USER_ID + " TEXT not null,"
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null"
				+ " " + " )";

		// SQLiteOpenHelper runs onCreate inside a transaction. If any CREATE below throws, none of
		// the tables are kept and the open attempt fails.
		db.execSQL(CREATE_MESSAGES_TABLE);
        db.execSQL(CREATE_PTA_MESSAGES_TABLE);
		db.execSQL(CREATE_ANNOUNCEMENTS_TABLE);
		db.execSQL(CREATE_ASSIGNMENTS_TABLE);
		db.execSQL(CREATE_GALLERY_TABLE);
		db.execSQL(CREATE_EVENTS_TABLE);
		db.execSQL(CREATE_SYNOPSIS_TABLE);
		db.execSQL(CREATE_NEWS_LETTER_TABLE);
		db.execSQL(CREATE_CCEEVALUATION_TABLE);
		db.execSQL(CREATE_COSCHOLASTIC_TABLE);
		db.execSQL(CREATE_CLASSDIARY_TABLE);
		db.execSQL(CREATE_LUNCHMENU_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop the older tables
		for (String table : new String[] {TABLE_MESSAGES, TABLE_PTA_MESSAGES, TABLE_ANNOUNCEMENTS, TABLE_ASSIGNMENTS,
				TABLE_GALLERY, TABLE_EVENTS, TABLE_SYNOPSIS, TABLE_NEWS_LETTER, TABLE_CCEEVALUATION,
				TABLE_COSCHOLASTIC, TABLE_CLASSDIARY, TABLE_LUNCHMENU}) {
			// Drops every table this helper creates. IF EXISTS lets the loop go on when a table is
			// already absent, so onCreate then rebuilds all twelve from scratch and earlier data
			// is lost.
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}

		// Create tables again
		onCreate(db);
	}

	// Adding new Messages Data
	public void addMessagesData(String message_id, String heading, String description, String duration, int status,String id, String enrolmentID) {

		// Returns the helper's shared connection, opening or creating the database when needed.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_MESSAGE_ID, message_id);
		values.put(KEY_MESSAGE_HEADING, heading);
		values.put(KEY_MESSAGE_DESCRIPTION, description);
		values.put(KEY_MESSAGE_DURATION, duration);
		// The status value is stored as given, so a message can be added already marked 1 or left
		// at 0.
		values.put(KEY_MESSAGE_STATUS, status);
		values.put(KEY_USER_ID, id);
		values.put(KEY_STUDENT_ENROLMENT_ID, enrolmentID);

		// Inserting Row
		db.insert(TABLE_MESSAGES, null, values);
		// Closing the shared connection after each insert means the next getReadableDatabase or
		// getWritableDatabase call opens it again.
		db.close();
	}

	// Adding new Assignment Data
	public void addAssignmentsData(String assignment_id, String heading, String description, String due,String subject, String start,String status,String maxMarks, String categoryName, String fileStatus,String id, String enrolmentID) {

		// Same insert pattern as addMessagesData: one ContentValues row per call and the
		// connection closed afterwards. The arguments map one-to-one onto the columns in parameter
		// order.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ASSIGNMENTS_ID, assignment_id);
		values.put(KEY_ASSIGNMENTS_HEADING, heading);
		values.put(KEY_ASSIGNMENTS_DESCRIPTION, description);
		values.put(KEY_ASSIGNMENTS_DUE, due);
		values.put(KEY_ASSIGNMENTS_SUBJECT, subject);
		values.put(KEY_ASSIGNMENTS_START, start);
		values.put(KEY_ASSIGNMENTS_STATUS, status);
		values.put(KEY_ASSIGNMENTS_MAXMARKS, maxMarks);
		values.put(KEY_ASSIGNMENTS_CATEGORY_NAME, categoryName);
		values.put(KEY_ASSIGNMENTS_FILESTATUS, fileStatus);
		values.put(KEY_USER_ID, id);
		values.put(KEY_STUDENT_ENROLMENT_ID, enrolmentID);

		// Inserting Row
		db.insert(TABLE_ASSIGNMENTS, null, values);
		db.close();
	}

	// Adding new Gallery Data
	public void addGalleryData(String image_id, String heading, String description, String date,String time, String filepath,String isHoliday,String id, String enrolmentID) {

		// Passing a null for any gallery argument other than image_id breaks a not null rule, and
		// the row is not stored.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_GALLERY_ID, image_id);
		values.put(KEY_GALLERY_HEADING, heading);
		values.put(KEY_GALLERY_DESCRIPTION, description);
		values.put(KEY_GALLERY_DATE, date);
		values.put(KEY_GALLERY_TIME, time);
		values.put(KEY_GALLERY_FILEPATH, filepath);
		values.put(KEY_GALLERY_ISHOLIDAY, isHoliday);
		values.put(KEY_USER_ID, id);
		values.put(KEY_STUDENT_ENROLMENT_ID, enrolmentID);

		// Inserting Row
		db.insert(TABLE_GALLERY, null, values);
		db.close();
	}

    // Adding new CCE Evaluation Data
    public void addCCEEvaluationData(String evaluation_id, String evaluation_name, String subject_name, String grade,String id, String enrolmentID) {

        // Writes one grade for one evaluation and subject. Calling it again with the same pair
        // adds a second row rather than replacing the first.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_EVALUATION_ID, evaluation_id);
        values.put(KEY_EVALUATION_NAME, evaluation_name);
        values.put(KEY_SUBJECT_NAME, subject_name);
        values.put(KEY_GRADE, grade);
        values.put(KEY_USER_ID, id);
        values.put(KEY_STUDENT_ENROLMENT_ID, enrolmentID);

        // Inserting Row
        db.insert(TABLE_CCEEVALUATION, null, values);
        db.close();
    }

	// Adding new Coscholastic Data
	public void addCoscholasticData(String part_id, String part_name, String skill, String subSkill,String term, String grade,String id, String enrolmentID) {

		// Each call adds one grade cell for a part, skill, sub-skill and term.
		// deleteCoscholasticTable is the way to clear earlier rows, since inserts never overwrite.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_COSCHOLASTIC_PART_ID, part_id);
		values.put(KEY_COSCHOLASTIC_PART_NAME, part_name);
		values.put(KEY_COSCHOLASTIC_SKILL, skill);
		values.put(KEY_COSCHOLASTIC_SUB_SKILL, subSkill);
		values.put(KEY_COSCHOLASTIC_TERM, term);
		values.put(KEY_COSCHOLASTIC_GRADE, grade);
		values.put(KEY_USER_ID, id);
		values.put(KEY_STUDENT_ENROLMENT_ID, enrolmentID);

		// Inserting Row
		db.insert(TABLE_COSCHOLASTIC, null, values);
		db.close();
	}

	// Updating Message Status to Read Status
	public void updateMessageStatusToRead(String message_Id) {

		// Sets status 1 on every row carrying this message id, which covers duplicates stored by
		// repeated inserts. An unknown id updates zero rows and raises no error.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_MESSAGE_STATUS, 1);
		db.update(TABLE_MESSAGES, values,KEY_MESSAGE_ID+"=?", new String[] {message_Id});
		db.close();
	}

	// Getting Messages data
	public Cursor getMessagesDataBasedOnId(String loginId, String enrollID) throws SQLException {
		Cursor mCursor;
		// SELECT * with GROUP BY on the id returns one row per distinct message id, with the other
		// columns taken from one row of that group. Two stored rows with id "7" therefore come
		// back as one. The caller must close the returned cursor.
		mCursor = this.getReadableDatabase().rawQuery(
				"SELECT * from "+TABLE_MESSAGES+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? GROUP BY "+KEY_MESSAGE_ID, new String[] {loginId, enrollID});

		return mCursor;
	}

	// Getting Assignment data
	public Cursor getAssignmentsDataBasedOnId(String loginId, String enrollID) throws SQLException {
		Cursor mCursor;
		// Same filtering and id grouping as the messages query, applied to assignments. The cursor
		// is returned open.
		mCursor = this.getReadableDatabase().rawQuery(
				"SELECT * from "+TABLE_ASSIGNMENTS+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? GROUP BY "+KEY_ASSIGNMENTS_ID, new String[] {loginId, enrollID});

		return mCursor;
	}

	// Getting Gallery data
	public Cursor getGalleryDataBasedOnId(String loginId, String enrollID) throws SQLException {
		Cursor mCursor;
		// One row per gallery id for this user and enrolment, returned as an open cursor for the
		// caller to iterate and close.
		mCursor = this.getReadableDatabase().rawQuery(
				"SELECT * from "+TABLE_GALLERY+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? GROUP BY "+KEY_GALLERY_ID, new String[] {loginId, enrollID});

		return mCursor;
	}

	// Getting CCE Evaluations data
	public Cursor getEvaluations() throws SQLException {
		Cursor mCursor;
		// Reads the whole evaluation table without any user or enrolment filter. DISTINCT keeps
		// each evaluation name once, ordered by evaluation id.
		mCursor = this.getReadableDatabase().rawQuery(
				"SELECT DISTINCT "+KEY_EVALUATION_NAME+" from "+ TABLE_CCEEVALUATION+" order by "+KEY_EVALUATION_ID, null);

		return mCursor;
	}

	// Getting Distinct Subjects data
	public Cursor getSubjects() throws SQLException {
		Cursor mCursor;
		// No ORDER BY, so subject names come back in whatever order SQLite produces them.
		mCursor = this.getReadableDatabase().rawQuery(
				"SELECT DISTINCT "+KEY_SUBJECT_NAME+" from "+TABLE_CCEEVALUATION, null);

		return mCursor;
	}

	// Get Grade for Nth Evaluation and Nth Subject
	public String getGrade(String evaluationName, String subjectName) throws SQLException {
		// Default returned when no row matches the evaluation and subject pair.
		String grade = "-";
		Cursor mCursor;
		mCursor = this.getReadableDatabase().rawQuery(
				"SELECT "+KEY_GRADE+" from "+ TABLE_CCEEVALUATION + " where "+ KEY_EVALUATION_NAME +" =? and " + KEY_SUBJECT_NAME +" =?", new String[] {evaluationName , subjectName});

		// The getCount check returns early with "-" for an empty result. moveToFirst guards the
		// loop start as well.
		if (mCursor.getCount() != 0) {
			if (mCursor.moveToFirst()) {
				// Walks every match and keeps the last grade read. With duplicates, the result
				// depends on row order.
				do {
					grade = mCursor.getString(0);
				} while (mCursor.moveToNext());
			}
		}
		// The cursor is closed here, so callers get a plain string and hold no open resource.
		mCursor.close();
		return grade;
	}

	// Getting CoScholastic Skill and Sub Skill data
	public Cursor getParts() throws SQLException {
		Cursor mCursor;
		// Returns each distinct part name and skill pair from the whole table as an open cursor.
		// getSubSkills and getCoscholasticGrade take these pairs as their first two arguments.
		mCursor = this.getReadableDatabase().rawQuery(
				"SELECT DISTINCT "+KEY_COSCHOLASTIC_PART_NAME+", "+KEY_COSCHOLASTIC_SKILL+" from "+TABLE_COSCHOLASTIC, null);

		return mCursor;
	}

	// Getting CoScholastic Term data
	public ArrayList<String> getTerms() throws SQLException {
		Cursor mCursor;
		// Terms are ordered as text, so "Term 10" sorts before "Term 2".
		mCursor = this.getReadableDatabase().rawQuery("SELECT DISTINCT "+KEY_COSCHOLASTIC_TERM+" from "+TABLE_COSCHOLASTIC+" order by "+KEY_COSCHOLASTIC_TERM, null);
		ArrayList<String> termList = new ArrayList<>();

		if (mCursor.getCount() != 0) {
			if (mCursor.moveToFirst()) {
				do {
					termList.add(mCursor.getString(0));
				} while (mCursor.moveToNext());
			}
		}
		mCursor.close();

		return termList;
	}

	// Get Sub Skills based on Part and Skill
	public ArrayList<String> getSubSkills(String partName, String skill) throws SQLException {
		Cursor mCursor;
		// Not DISTINCT, so a sub-skill stored more than once for the same part and skill appears
		// more than once in the list.
		mCursor = this.getReadableDatabase().rawQuery("SELECT "+KEY_COSCHOLASTIC_SUB_SKILL+" from "+TABLE_COSCHOLASTIC
				+ " where "+KEY_COSCHOLASTIC_PART_NAME+" =? and "+KEY_COSCHOLASTIC_SKILL+" =?" , new String[] {partName , skill});
		ArrayList<String> subSkillList = new ArrayList<>();

		// On no match the method returns an empty list rather than null.
		if (mCursor.getCount() != 0) {
			if (mCursor.moveToFirst()) {
				do {
					subSkillList.add(mCursor.getString(0));
				} while (mCursor.moveToNext());
			}
		}
		mCursor.close();
		return subSkillList;
	}

	// Get Grade based on part, skill, sub skill, term
	public String getCoscholasticGrade(String partName, String skill, String subSkill, String term) throws SQLException {
		Cursor mCursor;
		// Stays "-" when no row matches all four of part, skill, sub-skill and term. With several
		// matches, the last row read wins, as in getGrade.
		String grade = "-";
		mCursor = this.getReadableDatabase().rawQuery("SELECT "+KEY_COSCHOLASTIC_GRADE+" from "+TABLE_COSCHOLASTIC +
						" where "+KEY_COSCHOLASTIC_PART_NAME+" =? and "+KEY_COSCHOLASTIC_SKILL+" =? and "+KEY_COSCHOLASTIC_SUB_SKILL+" =? and "+KEY_COSCHOLASTIC_TERM+" =?",
                new String[]{partName , skill, subSkill, term});

		if (mCursor.getCount() != 0) {
			if (mCursor.moveToFirst()) {
				do {
					grade = mCursor.getString(0);
				} while (mCursor.moveToNext());
			}
		}
		mCursor.close();

		return grade;
	}

	// Deleting Messages data based on id
	public Cursor deleteMessagesTable(String loginId, String enrollID) throws SQLException {
		// Issues the DELETE through rawQuery, steps the cursor so it runs, and returns that cursor,
		// already closed, instead of a row count.
		Cursor mCursor;
		mCursor = this.getReadableDatabase().rawQuery(
				"DELETE FROM "+TABLE_MESSAGES+" WHERE "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?", new String[] {loginId, enrollID});
		mCursor.getCount();
		mCursor.close();

		return mCursor;
	}

	// Adding new Menu Data
	public void addMenuData(String menu_id, String heading, String description, String duration,String id, String enrolmentID, String menu_month, String menu_year) {

		// Month and year may be null because those columns have no not null rule. Such a row is
		// never matched by getMenuDataBasedOnId, since "=?" with a null bound value matches
		// nothing.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_MENU_ID, menu_id);
		values.put(KEY_MENU_HEADING, heading);
		values.put(KEY_MENU_DESCRIPTION, description);
		values.put(KEY_MENU_DURATION, duration);
		values.put(KEY_USER_ID, id);
		values.put(KEY_STUDENT_ENROLMENT_ID, enrolmentID);
		values.put(KEY_MENU_MONTH, menu_month);
		values.put(KEY_MENU_YEAR, menu_year);

		// Inserting Row
		db.insert(TABLE_LUNCHMENU, null, values);
		db.close();
	}

	// Getting Lunch Menu data for a month and year
	public Cursor getMenuDataBasedOnId(String loginId, String enrollID, String monthName, String yearName) throws SQLException {
		Cursor mCursor;
		// Filters on user, enrolment, month and year, then groups by menu id so duplicate inserts
		// show once. The caller closes the cursor.
		mCursor = this.getReadableDatabase().rawQuery(
				"SELECT * from "+TABLE_LUNCHMENU+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? and "+KEY_MENU_MONTH+"=? and "+KEY_MENU_YEAR+"=? GROUP BY "+KEY_MENU_ID, new String[] {loginId, enrollID, monthName, yearName});

		return mCursor;
	}

	// Deleting Lunch Menu data for a month and year
	public Cursor deleteMenuTable(String loginId, String enrollID, String monthName, String yearName) throws SQLException {
		Cursor mCursor;
		// Deletes the lunch menu rows for one user, enrolment, month and year, leaving other
		// months untouched.
		mCursor = this.getReadableDatabase().rawQuery(
				"DELETE FROM "+TABLE_LUNCHMENU+" WHERE "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? and "+KEY_MENU_MONTH+"=? and "+KEY_MENU_YEAR+"=?", new String[] {loginId, enrollID, monthName, yearName});
		// Stepping the cursor is what makes the DELETE run. Without this call rawQuery would only
		// prepare the statement.
		mCursor.getCount();
		mCursor.close();

		// The cursor returned is already closed and holds no rows, so callers can only use this
		// method for its side effect.
		return mCursor;
	}

    /**
     * Empties the evaluation table for every user at once. It takes no user or enrolment
     * arguments.
     */
    public void deleteCCEEvaluationTable() {
        SQLiteDatabase database = this.getWritableDatabase();
        // A where clause of "1" is true for every row, and SQLiteDatabase.delete then returns the
        // count of removed rows, which this method discards.
        database.delete(TABLE_CCEEVALUATION, "1", null);
    }

	public void deleteCoscholasticTable() {
		SQLiteDatabase database = this.getWritableDatabase();
		// Same whole-table delete as for evaluations, applied to the coscholastic grades. The
		// connection is left open.
		database.delete(TABLE_COSCHOLASTIC, "1", null);
	}

}
